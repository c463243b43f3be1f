// Stand-in for Minecraft's PermissionSet (host of the MAB mod); not the real class.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(int required) {
        return level >= required;
    }
}
