// Stand-in for Minecraft's TeleportTransition (host of the MAB mod); not the real class.
package net.minecraft.world.level.portal;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Where a teleport goes; relatives is kept, positions are always absolute here. */
public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                                 Set<?> relatives, Consumer<Entity> postTeleportTransition) {
    public static final Consumer<Entity> DO_NOTHING = entity -> {
    };
}
