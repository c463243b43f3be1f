/*
 * Spawns a start button made of a tagged Interaction, a half-size end crystal and a text label,
 * and registers it under its Interaction so a click handler can find this object and call start.
 * start checks that every player in this world is on a team. If so, it applies effects, removes
 * the config setup, folds surplus minutes into hours and starts the shared Timer; otherwise it
 * warns all players.
 */
package de.alvinia.mab.gameconfig;

import com.mojang.math.Transformation;

import de.alvinia.mab.GameConfig;
import de.alvinia.mab.GameRuleUtil;
import de.alvinia.mab.MAB;
import de.alvinia.mab.Timer;
import de.alvinia.mab.TitleUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.gamerules.GameRules;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class StartGame {

    private final ServerLevel world;

    private final Interaction interaction;
    private final Display.ItemDisplay itemDisplay;
    private final Display.TextDisplay textDisplay;

    /**
     * Shared static map from an Interaction entity to its button. Entries are added in the
     * constructor.
     */
    public static final Map<Interaction, StartGame> registry = new HashMap<>();

    public StartGame(ServerLevel world, double x, double y, double z, String label) {
        this.world = world;

        // Erstelle Interaction
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        // The hitbox sits half a block below the label, with the crystal between them at y - 0.2.
        this.interaction.setPos(x, y - 0.5, z + 0.5);
        interaction.setWidth(0.5f);
        interaction.setHeight(0.5f);
        this.interaction.addTag("start_game");
        world.addFreshEntity(interaction);


        Transformation transform = new Transformation(
                new Vector3f(0f, 0f, 0f),
                new Quaternionf(),
                new Vector3f(0.5f, 0.5f, 0.5f),
                new Quaternionf()
        );




        itemDisplay = new Display.ItemDisplay(EntityType.ITEM_DISPLAY, world);
        itemDisplay.setTransformation(transform);
        itemDisplay.setPos(x, y - 0.2, z + 0.5);
        itemDisplay.setItemStack(new ItemStack(Items.END_CRYSTAL, 1));
        world.addFreshEntity(itemDisplay);

        // Erstelle TextDisplay
        textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        textDisplay.setPos(x, y, z + 0.5);
        textDisplay.setText(Component.literal(label));
        world.addFreshEntity(textDisplay);

        registry.put(this.interaction, this);
    }

    public void remove() {
        textDisplay.remove(Entity.RemovalReason.DISCARDED);
        interaction.remove(Entity.RemovalReason.DISCARDED);
        itemDisplay.remove(Entity.RemovalReason.DISCARDED);
    }

    public void start() {

        // Immediate respawn is set on all worlds before the team check, so it applies even when
        // the check fails.
        GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.IMMEDIATE_RESPAWN, true);


        // A one-element array lets the lambda change the flag, because captured locals must be
        // effectively final. Any player without a team sets it to false.
        final boolean[] all_on_team = {true};

        world.players().forEach((player -> {
            if (player.getTeam() == null) {
                all_on_team[0] = false;
            }
        }));

        if (all_on_team[0]) {

            world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "effect give @a minecraft:night_vision infinite 0 true");
            world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "execute as @a at @s run playsound minecraft:entity.player.levelup ambient @s ~ ~ ~");
            // Uses the same array trick to count the players in this world while the titles are
            // sent.
            int[] playerCount = {0};
            world.players().forEach((player -> {
                TitleUtil.sendTitle(player, "Game started!", ChatFormatting.GREEN, "", ChatFormatting.WHITE, 10, 70, 20);
                playerCount[0]++;
            }));
            // With exactly one player, MAB.fightAgainstOwnMobs is switched on.
            if (playerCount[0] == 1) {
                MAB.fightAgainstOwnMobs = true;
            }
            GameConfig.gameConfig[0].removeConfig();

            // Moves whole hours out of Timer.minutes, so 125 minutes becomes 2 hours and 5
            // minutes. Exactly 60 stays as 60 minutes, because the test is strictly greater than
            // 60.
            while (Timer.minutes > 60)  {
                Timer.minutes -= 60;
                Timer.hours++;
            }
            if (MAB.spreadTeams) {
                // spreadplayers centres on 0 0 and keeps at least 10000 blocks between targets
                // within a 100000 range; true keeps team members together. The next command then
                // sets each player's spawn point to where they landed.
                world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "spreadplayers 0 0 10000 100000 true @a");
                world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "execute as @a at @s run spawnpoint @s ~ ~ ~");
            }
            // Starts on MAB.mainServer rather than this world's server, using the normalised hours
            // and minutes.
            Timer.start(MAB.mainServer, Timer.hours, Timer.minutes);

        } else {
            // A didgeridoo at pitch 0.4 and a red subtitle signal that the game did not start.
            world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "execute as @a at @s run playsound minecraft:block.note_block.didgeridoo master @s ~ ~ ~ 1 0.4");
            world.players().forEach((player -> TitleUtil.sendTitle(player, "", ChatFormatting.RED, "Not every player is in a team!", ChatFormatting.RED, 10, 70, 20)));
        }


    }

    public Interaction getInteractionEntity() {
        return interaction;
    }
}
