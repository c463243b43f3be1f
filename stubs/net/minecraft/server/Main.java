// Stand-in for Minecraft's dedicated server start (host of the MAB mod); not the real class.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/**
 * The console: starts a server on the world folder (argument, default "world"), then runs one
 * action per line of standard input until "stop" or the end of input, which stop the server.
 * Each line is echoed as "> line"; a line starting with # is a comment. The actions are listed in
 * README.md.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        // The first argument is taken as the world folder itself, with nothing else read;
        // Minecraft's Main instead parses options such as --world and --nogui and reads
        // server.properties and the EULA before starting.
        MinecraftServer server = MinecraftServer.start(Path.of(args.length > 0 ? args[0] : "world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike Minecraft's server console, where every line runs as a command, a line here is a
        // scripted action, and only lines starting with / run as commands.
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.startsWith("#")) continue;
            try {
                run(server, line, line.split(" +"));
            } catch (RuntimeException e) {
                server.print("[server] error: " + e);
            }
        }
        System.out.println("> stop");
        server.stop();
    }

    private static void run(MinecraftServer server, String line, String[] w) {
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            case "leave" -> server.leave(w[1]);
            case "op" -> server.op(w[1]);
            case "spawn" -> server.spawn(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(w[1])), num(w[2]), num(w[3]), num(w[4]), level(server, w, 5));
            case "setblock" -> server.overworld().setBlock(pos(w, 1), blockState(w), 3);
            case "entities" -> server.printEntities(w.length > 1 ? w[1] : null);
            case "tick" -> server.tick(Integer.parseInt(w[1]));
            default -> {
                if (w[0].startsWith("/")) {
                    server.command(null, line);
                    return;
                }
                ServerPlayer player = server.getPlayerList().getPlayerByName(w[0]);
                if (player == null) throw new IllegalArgumentException("no player " + w[0] + " online");
                playerAction(server, player, line.substring(w[0].length() + 1), w);
            }
        }
    }

    private static void playerAction(MinecraftServer server, ServerPlayer player, String action, String[] w) {
        if (action.startsWith("/")) {
            server.command(player, action);
            return;
        }
        switch (w[1]) {
            case "say" -> player.say(action.substring(4));
            case "attack" -> player.attack(w[2]);
            case "use" -> player.use(w[2]);
            case "slot" -> player.getInventory().setSelectedSlot(Integer.parseInt(w[2]));
            case "sneak", "stand" -> player.setShiftKeyDown(w[1].equals("sneak"));
            case "hold" -> player.hold(BuiltInRegistries.ITEM.getValue(Identifier.parse(w[2])));
            case "put" -> player.put(Integer.parseInt(w[2]));
            case "useblock" -> player.useBlock();
            case "break" -> player.breakBlock(pos(w, 2));
            case "kill" -> player.kill(w[2]);
            case "die" -> player.die();
            case "tp" -> player.teleport(new TeleportTransition(level(server, w, 5), new Vec3(num(w[2]), num(w[3]), num(w[4])),
                    Vec3.ZERO, player.getYRot(), player.getXRot(), Set.of(), TeleportTransition.DO_NOTHING));
            case "look" -> player.look();
            default -> throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** The dimension named at w[index], the overworld when none is given. */
    private static ServerLevel level(MinecraftServer server, String[] w, int index) {
        return w.length > index ? server.getLevel(w[index]) : server.overworld();
    }

    /** "setblock X Y Z BLOCK [PROPERTY=VALUE ...]". */
    private static BlockState blockState(String[] w) {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(w[4]));
        BlockState state = block.defaultBlockState();
        for (int i = 5; i < w.length; i++) {
            String[] pair = w[i].split("=");
            for (Property<?> property : block.getProperties()) {
                if (property.name().equals(pair[0])) state = with(state, property, pair[1]);
            }
        }
        return state;
    }

    private static <T extends Enum<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.parse(value));
    }
}
