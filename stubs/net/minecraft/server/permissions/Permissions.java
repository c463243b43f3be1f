// Stand-in for Minecraft's Permissions (host of the MAB mod); not the real class.
package net.minecraft.server.permissions;

/** Permission levels: 0 for every player, 3 for admins, 4 for operators and the console. */
public class Permissions {
    public static final int COMMANDS_ADMIN = 3;
}
