// Stand-in for Minecraft's Registries (host of the MAB mod); not the real class.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Registries {
    public static final ResourceKey<Registry<Level>> DIMENSION =
            new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace("dimension"));
}
