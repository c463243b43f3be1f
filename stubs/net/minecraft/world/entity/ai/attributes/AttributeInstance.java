// Stand-in for Minecraft's AttributeInstance (host of the MAB mod); not the real class.
package net.minecraft.world.entity.ai.attributes;

/** An attribute's value on one entity; there are no modifiers here. */
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }
}
