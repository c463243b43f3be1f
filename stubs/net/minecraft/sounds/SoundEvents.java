// Stand-in for Minecraft's SoundEvents (host of the MAB mod); not the real class.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final Identifier BEACON_ACTIVATE = Identifier.withDefaultNamespace("block.beacon.activate");
}
