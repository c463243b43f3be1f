// Stand-in for Minecraft's ItemStack (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/** A count of an item, with the damage a tool has taken. */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("id").forGetter(stack -> stack.item.toString()),
            Codec.INT.fieldOf("count").forGetter(ItemStack::getCount)
    ).apply(instance, (id, count) -> new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), count)));

    private Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && item.getMaxDamage() > 0;
    }

    /** One more point of damage per amount; at the item's durability the stack breaks. */
    public void hurtAndBreak(int amount, LivingEntity owner, EquipmentSlot slot) {
        damage += amount;
        if (damage >= item.getMaxDamage()) count = 0;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return isEmpty() ? EMPTY : copy;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item + " x" + count + (damage > 0 ? " damage " + damage : "");
    }
}
