// Stand-in for Minecraft's ServerPlayer (host of the MAB mod); not the real class.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A connected player. Besides what the mod calls, it has the actions a person takes at the console
 * (attack, use, say, break, kill, die, ...), so the console and the tests drive it alike.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    private RespawnConfig respawnConfig;
    private SimpleMenuProvider openMenu;
    private ChestMenu containerMenu;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, (ServerLevel) level(), server.getPermissionLevel(this));
    }

    @Override
    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    /** Abilities are read on the server only; there is no client to tell. */
    public void onUpdateAbilities() {
    }

    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    public void setRespawnPosition(RespawnConfig respawnConfig, boolean sendMessage) {
        this.respawnConfig = respawnConfig;
    }

    public void openMenu(SimpleMenuProvider provider) {
        openMenu = provider;
        containerMenu = provider.menuConstructor().createMenu(1, getInventory(), this);
        server.print("[" + getName().getString() + "] menu: " + provider.title().getString() + " (" + containerMenu.slotCount() + " slots)");
    }

    public ChestMenu getContainerMenu() {
        return containerMenu;
    }

    /* ---------- What a person does ---------- */

    /** Left click on the nearest entity in this level that has the tag. */
    public InteractionResult attack(String tag) {
        return AttackEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, nearestTagged(tag), null);
    }

    /** Right click on it with the main hand, with a hit result. */
    public InteractionResult use(String tag) {
        Entity target = nearestTagged(tag);
        return UseEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
    }

    /** Right click on the block under the player with the main hand. */
    public InteractionResult useBlock() {
        return UseBlockCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, new BlockHitResult(blockPosition().below()));
    }

    /** Chat: sent to everyone as "<NAME> TEXT" unless a listener stops it. */
    public void say(String text) {
        if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new PlayerChatMessage(text), this, "minecraft:chat")) {
            server.print("<" + getName().getString() + "> " + text);
        }
    }

    /** Puts one of the item into the selected hotbar slot. */
    public void hold(Item item) {
        getInventory().setItem(getInventory().getSelectedSlot(), new ItemStack(item, 1));
    }

    /** Moves the held stack into a slot of the open menu. */
    public void put(int slot) {
        containerMenu.container().setItem(slot, getMainHandItem());
        getInventory().setItem(getInventory().getSelectedSlot(), ItemStack.EMPTY);
    }

    /** Breaks a block: BEFORE; if every listener allows it the break and drop, then AFTER. */
    public void breakBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) level();
        BlockState state = level.getBlockState(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, this, pos, state, null)) return;
        state = state.getBlock().playerWillDestroy(level, pos, state, this);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (level.getGameRules().get(GameRules.BLOCK_DROPS) && !getAbilities().instabuild) {
            Block.popResource(level, pos, new ItemStack(state.getBlock().asItem(), 1));
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, this, pos, state, null);
    }

    /** Kills the nearest living entity that has the tag or is of the type (e.g. zombie). */
    public LivingEntity kill(String tagOrType) {
        LivingEntity target = (LivingEntity) nearest(entity -> entity instanceof LivingEntity && entity != this
                && (entity.entityTags().contains(tagOrType) || MinecraftServer.typeId(entity.getType()).equals(tagOrType)));
        if (target != null) target.die(new DamageSource(this));
        return target;
    }

    /** Dies and respawns at the respawn point (the overworld spawn when none) as a new player object. */
    public ServerPlayer die() {
        die(new DamageSource(null));
        ServerPlayer respawned = new ServerPlayer(server, server.overworld(), getGameProfile());
        entityTags().forEach(respawned::addTag);
        respawned.respawnConfig = respawnConfig;
        if (((ServerLevel) level()).getGameRules().get(GameRules.KEEP_INVENTORY)) {
            for (int slot = 0; slot < getInventory().getContainerSize(); slot++) respawned.getInventory().setItem(slot, getInventory().getItem(slot));
        }
        for (int slot = 0; slot < 27; slot++) respawned.getEnderChestInventory().setItem(slot, getEnderChestInventory().getItem(slot));
        LevelData.RespawnData point = respawnConfig == null ? null : respawnConfig.respawnData();
        ServerLevel level = point == null ? server.overworld() : server.getLevel(point.dimension());
        BlockPos pos = point == null ? MinecraftServer.SPAWN : point.pos();
        level.addFreshEntity(respawned);
        respawned.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        server.getPlayerList().getPlayers().replaceAll(player -> player == this ? respawned : player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, respawned, false);
        return respawned;
    }

    /** Dimension, position, team, tags, items, effects, abilities, respawn point, boss bars, menu. */
    public void look() {
        String me = "[" + getName().getString() + "] ";
        server.print(me + "at " + level().dimension() + " " + position() + ", team " + (getTeam() == null ? "none" : getTeam().getName()) + ", tags " + entityTags());
        server.print(me + "inventory: " + getInventory().describe() + "; ender chest: " + getEnderChestInventory().describe());
        server.print(me + "effects: " + getActiveEffects().values() + "; abilities: " + getAbilities());
        server.print(me + "respawn point: " + (respawnConfig == null ? "none" : respawnConfig.respawnData().dimension() + " " + respawnConfig.respawnData().pos()));
        bossBars.stream().filter(ServerBossEvent::isVisible).forEach(bar -> server.print(me + "boss bar: " + bar));
        if (containerMenu != null) {
            server.print(me + "menu: " + openMenu.title().getString() + ": " + containerMenu.container().describe());
        }
    }

    private Entity nearestTagged(String tag) {
        Entity target = nearest(entity -> entity.entityTags().contains(tag));
        if (target == null) throw new IllegalArgumentException("nothing tagged " + tag + " near " + getName().getString());
        return target;
    }

    private Entity nearest(Predicate<Entity> filter) {
        return level().getEntities().stream().filter(filter)
                .min(Comparator.comparingDouble(entity -> entity.position().subtract(position()).length())).orElse(null);
    }

    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {
    }
}
