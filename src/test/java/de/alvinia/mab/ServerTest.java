package de.alvinia.mab;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Shared setup: the stand-in host started on a fresh world folder, driven through the same calls
 * the console makes. Each test class runs in its own JVM (see pom.xml), as the mod's game state
 * is static; the tests of one class share it.
 */
abstract class ServerTest {
    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeEach
    void startServer() {
        server = MinecraftServer.start(world);
    }

    /** Stops the server and starts a new one on the same world folder. */
    void restart() {
        server.stop();
        server = MinecraftServer.start(world);
    }

    /** A player who joins with admin permission. */
    ServerPlayer admin(String name) {
        server.op(name);
        return server.join(name);
    }

    void run(ServerPlayer player, String command) {
        server.command(player, command);
    }

    /** An admin who joins, opens the settings panel and clicks the team's block. */
    ServerPlayer onTeam(String name, String team) {
        ServerPlayer player = admin(name);
        run(player, "/config");
        player.attack(team);
        return player;
    }

    /** The player kills that many freshly spawned mobs of the type (e.g. "zombie") beside them. */
    void collect(ServerPlayer player, String type, int count) {
        for (int i = 0; i < count; i++) {
            server.spawn(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(type)),
                    player.getX() + 1, player.getY(), player.getZ(), (ServerLevel) player.level());
            player.kill(type);
        }
    }

    void assertPrinted(String line) {
        assertTrue(server.log.contains(line), () -> "not printed: " + line + "\nlog: " + server.log);
    }
}
