// Stand-in for Minecraft's InteractionResult (host of the MAB mod); not the real class.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS
}
