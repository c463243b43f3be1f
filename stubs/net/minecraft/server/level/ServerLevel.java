// Stand-in for Minecraft's ServerLevel (host of the MAB mod); not the real class.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A level on the server, with its game rules and saved data; placed structures and particles are recorded. */
public class ServerLevel extends Level {
    private final GameRules gameRules = new GameRules();
    private final DimensionDataStorage dataStorage;
    public final List<String> placedStructures = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(server, dimension);
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    public long getSeed() {
        return server.getSeed();
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // The position is ignored and a fixed value is given; Minecraft derives it from the
        // world's difficulty, the time and how long the chunk was inhabited.
        return new DifficultyInstance(2);
    }

    public int sendParticles(Identifier type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type + " at " + BlockPos.containing(x, y, z));
        return count;
    }

    /** Counts down effects and item cooldowns. */
    public void tick() {
        // Only living entities are ticked here, with no time, weather or block ticks as in
        // Minecraft.
        for (Entity entity : getEntities()) {
            if (entity instanceof LivingEntity living) living.tick();
        }
    }
}
