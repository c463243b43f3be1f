// Stand-in for Minecraft's Player (host of the MAB mod); not the real class.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;

/** A player: profile, inventory, ender chest, abilities, item cooldowns, shift key. */
public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final SimpleContainer enderChest = new SimpleContainer(27);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean shiftKeyDown;

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.id());
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    @Override
    public Component getName() {
        return Component.literal(profile.name());
    }

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    /** The scoreboard team of the player's name, or null. */
    public PlayerTeam getTeam() {
        return level().getScoreboard().getPlayersTeam(profile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public SimpleContainer getEnderChestInventory() {
        return enderChest;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Effects and item cooldowns count down. */
    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
