// Stand-in for Minecraft's HolderLookup (host of the MAB mod); not the real class.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup {
    /** Registries are global here, so a serialization context is the ops themselves. */
    interface Provider {
        default <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) {
            return ops;
        }
    }
}
