// Stand-in for Minecraft's dedicated server (host of the MAB mod); not the real class.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.Launcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.scores.Scoreboard;

/**
 * A dedicated server on a world folder: the overworld plus every datapack dimension on the
 * classpath, players, one scoreboard and the commands. What players receive is printed and kept
 * in log. The actions of the console (join, command, tick, stop, ...) are methods here and on
 * ServerPlayer, so tests call the same ones.
 */
public class MinecraftServer {
    public static final BlockPos SPAWN = new BlockPos(0, -60, 0);
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    public final List<String> log = new ArrayList<>();
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Map<String, ServerPlayer> offlinePlayers = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final Commands commands;

    private MinecraftServer(Path worldDir) {
        this.seed = worldDir.toAbsolutePath().getFileName().toString().hashCode();
        addLevel(Identifier.withDefaultNamespace("overworld"), worldDir.resolve("data"));
        for (Identifier dimension : datapackDimensions()) {
            addLevel(dimension, worldDir.resolve("dimensions").resolve(dimension.namespace()).resolve(dimension.getPath()).resolve("data"));
        }
        this.commands = new Commands(this);
    }

    /** Loads the mods (once per process), starts a server on the world folder, fires SERVER_STARTED. */
    public static MinecraftServer start(Path worldDir) {
        Launcher.loadMods();
        MinecraftServer server = new MinecraftServer(worldDir);
        ServerLifecycleEvents.SERVER_STARTED.invoker().accept(server);
        return server;
    }

    private void addLevel(Identifier id, Path dataFolder) {
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
        levels.put(key, new ServerLevel(this, key, dataFolder));
    }

    /** Each data/<namespace>/dimension/<path>.json in a classpath folder. */
    private static List<Identifier> datapackDimensions() {
        List<Identifier> dimensions = new ArrayList<>();
        try {
            for (URL data : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (!data.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Path.of(data.toURI()), 3)) {
                    files.filter(file -> file.getParent().getFileName().toString().equals("dimension") && file.toString().endsWith(".json"))
                            .forEach(file -> dimensions.add(Identifier.fromNamespaceAndPath(file.getParent().getParent().getFileName().toString(),
                                    file.getFileName().toString().replace(".json", ""))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return dimensions;
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    public ServerLevel overworld() {
        return levels.values().iterator().next();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** The level of a dimension id such as "mab:arena_dimension", or null. */
    public ServerLevel getLevel(String dimension) {
        return getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(dimension)));
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public Commands getCommands() {
        return commands;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    public long getSeed() {
        return seed;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, overworld(), 4);
    }

    public int getPermissionLevel(ServerPlayer player) {
        return operators.contains(player.getName().getString()) ? 4 : 0;
    }

    /* ---------- What the console does ---------- */

    /** A player connects: one seen before comes back as they were, a new one stands at SPAWN. */
    public ServerPlayer join(String name) {
        ServerPlayer player = offlinePlayers.remove(name);
        if (player == null) {
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            player = new ServerPlayer(this, overworld(), new GameProfile(uuid, name));
            player.setPos(SPAWN.getX(), SPAWN.getY(), SPAWN.getZ());
        }
        player.level().addFreshEntity(player);
        playerList.getPlayers().add(player);
        ServerPlayerEvents.JOIN.invoker().accept(player);
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = playerList.getPlayerByName(name);
        playerList.getPlayers().remove(player);
        player.level().removeEntity(player);
        offlinePlayers.put(name, player);
    }

    public void op(String name) {
        operators.add(name);
    }

    /** Runs a command as that player, or as the console when player is null. */
    public void command(ServerPlayer player, String command) {
        commands.performPrefixedCommand(player == null ? createCommandSourceStack() : player.createCommandSourceStack(), command);
    }

    /** A new entity of that type at the position; a mob is set up as a fresh spawn. */
    public Entity spawn(EntityType<?> type, double x, double y, double z, ServerLevel level) {
        Entity entity = type.create(level, EntitySpawnReason.COMMAND);
        if (entity instanceof Mob mob) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), EntitySpawnReason.COMMAND, null);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** START_SERVER_TICK, every level's tick, END_SERVER_TICK; n times. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            ServerTickEvents.START_SERVER_TICK.invoker().accept(this);
            levels.values().forEach(ServerLevel::tick);
            ServerTickEvents.END_SERVER_TICK.invoker().accept(this);
        }
    }

    /** Fires SERVER_STOPPING, then writes every level's dirty saved data. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(this);
        levels.values().forEach(level -> level.getDataStorage().scheduleSave());
    }

    /** One line per entity with the tag (every entity when tag is null), in every level. */
    public void printEntities(String tag) {
        levels.values().forEach(level -> level.getEntities().stream()
                .filter(entity -> tag == null || entity.entityTags().contains(tag))
                .forEach(entity -> print(entity.toString())));
    }

    /** The registry path of an entity type, e.g. "zombie". */
    public static String typeId(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
    }
}
