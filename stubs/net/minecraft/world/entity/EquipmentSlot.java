// Stand-in for Minecraft's EquipmentSlot (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
