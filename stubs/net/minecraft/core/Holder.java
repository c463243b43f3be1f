// Stand-in for Minecraft's Holder (host of the MAB mod); not the real class.
package net.minecraft.core;

public record Holder<T>(T value) {
}
