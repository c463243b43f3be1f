// Stand-in for Minecraft's InteractionHand (host of the MAB mod); not the real class.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
