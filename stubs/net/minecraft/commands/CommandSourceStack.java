// Stand-in for Minecraft's CommandSourceStack (host of the MAB mod); not the real class.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

/** Who runs a command: a player, or the server itself (player null). */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, ServerLevel level, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public PermissionSet permissions() {
        return new PermissionSet(permissionLevel);
    }

    /**
     * broadcastToAdmins is ignored, and both kinds of message go to the server's print; Minecraft
     * sends them to the source and, when the flag is true, may also tell other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        tell("chat: " + message.get().getString());
    }

    public void sendFailure(Component message) {
        tell("error: " + message.getString());
    }

    private void tell(String line) {
        server.print("[" + (player == null ? "console" : player.getName().getString()) + "] " + line);
    }
}
