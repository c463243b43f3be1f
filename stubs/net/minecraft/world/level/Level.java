// Stand-in for Minecraft's Level (host of the MAB mod); not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Scoreboard;

/** A dimension: its entities by UUID and its blocks by position (air elsewhere). */
public class Level {
    protected final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Random random = new Random();

    public Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public Scoreboard getScoreboard() {
        return server.getScoreboard();
    }

    public HolderLookup.Provider registryAccess() {
        return server.registryAccess();
    }

    public Random getRandom() {
        return random;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getUUID());
    }

    /** A copy, in the order the entities were added. */
    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public Entity getEntity(UUID uuid) {
        return entities.get(uuid);
    }

    public List<? extends Player> players() {
        return getEntities().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** Nothing reacts to neighbours here. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
    }

    public void playSound(Player except, BlockPos pos, Identifier sound, SoundSource source, float volume, float pitch) {
        server.print("[sound] " + sound + " at " + pos);
    }
}
