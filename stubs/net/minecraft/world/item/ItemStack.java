// Stand-in for Minecraft's ItemStack (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/** An item and a count; a damageable item also wears. */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Item id and count. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("id").forGetter(stack -> stack.getItem().toString()),
            Codec.INT.fieldOf("count").forGetter(ItemStack::getCount)
    ).apply(instance, (id, count) -> new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), count)));

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int getDamageValue() {
        return damage;
    }

    public boolean isDamageableItem() {
        return getItem().maxDamage > 0;
    }

    /** A stack worn past its item's durability breaks and is empty after. */
    public void hurtAndBreak(int amount, LivingEntity owner, EquipmentSlot slot) {
        // Owner and slot are ignored here, so a creative player's exemption and enchantments such
        // as Unbreaking never apply. A broken stack is emptied outright, where Minecraft shrinks
        // it by one.
        if (!isDamageableItem()) return;
        damage += amount;
        if (damage >= item.maxDamage) count = 0;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
