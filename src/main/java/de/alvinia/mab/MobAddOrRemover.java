/*
 * Builds an in-world counter for one entity type of one team. It stacks a spawn-egg item display,
 * a text display showing the count for the team's selected wave, and a clickable interaction
 * entity at one spot. The static registry maps each interaction to its instance, so click handling
 * can find the counter. add and remove change the team's per-wave count through TeamData, then
 * refresh the text and the team's boss bar. The bar shows used versus total for this type, and the
 * team's online members are added to it.
 */
package de.alvinia.mab;

import com.mojang.math.Transformation;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class MobAddOrRemover {
    /**
     * Keyed by the clickable Interaction entity. The constructor puts each new counter here, and
     * nothing in this class removes entries.
     */
    public static final Map<Interaction, MobAddOrRemover> registry = new HashMap<>();
    /**
     * The entity type's string form. It is the key into TeamData's per-wave counts and is also
     * added as a tag on the interaction entity.
     */
    String tag = "";
    Interaction interaction;
    Display.TextDisplay text;
    Display.ItemDisplay spawnEgg;
    public final TeamData teamData;
    /**
     * The team's single boss bar, shared by all of that team's counters. Whichever counter was
     * refreshed last decides its name and progress.
     */
    ServerBossEvent configBossBar;
    EntityType entityType;

    public MobAddOrRemover(Level world, EntityType entityType, TeamData teamData, double x, double y, double z) {
        this.entityType = entityType;
        this.teamData = teamData;
        this.configBossBar = teamData.bossBar;
        interaction = new Interaction(EntityType.INTERACTION, world);
        text = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        spawnEgg = new Display.ItemDisplay(EntityType.ITEM_DISPLAY, world);
        // The egg floats half a block above the hitbox, and the number sits 0.05 further along z.
        spawnEgg.setPos(x, y + 0.5 , z);
        text.setPos(x , y , z + 0.05);
        interaction.setPos(x , y , z);
        // The clickable box is 0.5 wide and 0.8 tall, standing on y.
        interaction.setHeight(0.8f);
        interaction.setWidth(0.5f);
        tag = entityType.toString();

        interaction.addTag("MobAddOrRemover");
        interaction.addTag(entityType.toString());

        Transformation transform = new Transformation(
                new Vector3f(0, 0, 0),
                new Quaternionf(),
                new Vector3f(0.7f,0.7f,0.7f),
                new Quaternionf()
        );

        // The initial label is the count stored for the team's currently selected wave.
        text.setText(Component.literal(String.valueOf(teamData.getEntityCountForWave(String.valueOf(entityType), teamData.getSelected_Wave()))));

        spawnEgg.setTransformation(transform);

        text.setBackgroundColor(1);

        // Types without a spawn egg fall back to a plain egg item, so the display never stays
        // empty.
        Optional<Holder<Item>> eggHolder = SpawnEggItem.byId(entityType);

        if (eggHolder.isPresent()) {
            spawnEgg.setItemStack(new ItemStack(eggHolder.get().value(), 1));
        } else {
            spawnEgg.setItemStack(new ItemStack(Items.EGG, 1));
        }

        world.addFreshEntity(text);
        world.addFreshEntity(spawnEgg);
        world.addFreshEntity(interaction);
        // Registered only after all three entities have been spawned.
        registry.put(interaction, this);
    }

    public void add() {
        // Marks this type as the team's current selection before the count changes.
        teamData.current_selected_entity_by_tag = tag;
        int wave = teamData.getSelected_Wave();
        teamData.addToWave(tag, wave);
        refresh();

        // add all players of this team to the bossbar
        addPlayersToBossbar();
    }

    public void remove() {
        teamData.current_selected_entity_by_tag = tag;
        int wave = teamData.getSelected_Wave();
        teamData.removeFromWave(tag, wave);
        refresh();

        // add all players of this team to the bossbar
        addPlayersToBossbar();
    }

    public void refresh() {
        int wave = teamData.getSelected_Wave();
        text.setText(Component.literal(String.valueOf(teamData.getEntityCountForWave(tag, wave))));
        refreshBossbar();
    }

    /**
     * Updates only the number, leaving the shared boss bar's name and progress untouched.
     */
    public void refreshWithoutBossbar() {
        int wave = teamData.getSelected_Wave();
        text.setText(Component.literal(String.valueOf(teamData.getEntityCountForWave(tag, wave))));
    }


    public void addPlayersToBossbar() {
        teamData.getPlayersUUIDS().forEach((uuid) -> {
            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);

            // offline team members are skipped
            if (player != null) {
                configBossBar.addPlayer(player);
            }
        });
    }

    public void removeAllPlayersFromBossbar() {
        configBossBar.removeAllPlayers();
    }


    /**
     * Shows this type's usage on the team bar as "Name: used/total".
     */
    public void refreshBossbar() {
        // get name from entitytype
        Component entityName = Component.translatable(entityType.getDescriptionId());

        Component bossBarText = Component.literal(entityName.getString() + ": " + teamData.getUsedEntityCount(tag) + "/" + teamData.getTotalEntityCount(tag));
        configBossBar.setName(bossBarText);
        // The cast to float happens before dividing; plain int division would give 0 for anything
        // below full. For example, 3 used of 12 gives progress 0.25.
        configBossBar.setProgress((float) teamData.getUsedEntityCount(tag) / teamData.getTotalEntityCount(tag));
    }
}
