// Stand-in for Minecraft's Entity (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Position, level, tags and flags; no physics: nothing moves, falls or burns by itself, so motion
 * and fire are accepted and dropped.
 */
public class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new LinkedHashSet<>();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private boolean invulnerable;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component getName() {
        return Component.translatable(type.getDescriptionId());
    }

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /**
     * Head and body rotation both overwrite yRot here, so getYRot changes; in Minecraft these
     * setters leave yRot alone.
     */
    public void setYHeadRot(float yHeadRot) {
        this.yRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yRot = yBodyRot;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
    }

    public void clearFire() {
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** Moves the entity, into the transition's level when that is another one. */
    public Entity teleport(TeleportTransition transition) {
        // Across levels this stub moves this same object and returns it; Minecraft instead creates
        // a copy in the new level, removes the original and returns the copy.
        if (transition.newLevel() != level) {
            level.removeEntity(this);
            transition.newLevel().addFreshEntity(this);
        }
        setPos(transition.position());
        setYRot(transition.yRot());
        setXRot(transition.xRot());
        transition.postTeleportTransition().accept(this);
        return this;
    }

    /** Takes the entity out of its level; the level forgets it. */
    public void remove(RemovalReason reason) {
        this.removalReason = reason;
        level.removeEntity(this);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public String problemPath() {
        return type + " " + uuid;
    }

    public void saveWithoutId(TagValueOutput output) {
        addAdditionalSaveData(output.tag);
    }

    public void load(TagValueInput input) {
        readAdditionalSaveData(input.tag());
    }

    /** Writes UUID, Pos, Tags, NoGravity and Invulnerable. */
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Minecraft saves UUID as an array of four ints, not as a string, and also writes keys
        // such as Motion, Rotation, Fire and Air.
        tag.putString("UUID", uuid.toString());
        ListTag pos = new ListTag();
        pos.add(new DoubleTag(x));
        pos.add(new DoubleTag(y));
        pos.add(new DoubleTag(z));
        tag.put("Pos", pos);
        ListTag tagList = new ListTag();
        tags.forEach(name -> tagList.add(StringTag.valueOf(name)));
        tag.put("Tags", tagList);
        tag.putBoolean("NoGravity", noGravity);
        tag.putBoolean("Invulnerable", invulnerable);
    }

    /** Reads what addAdditionalSaveData writes; a missing key keeps the current value. */
    protected void readAdditionalSaveData(CompoundTag tag) {
        tag.getString("UUID").ifPresent(id -> uuid = UUID.fromString(id));
        ListTag pos = tag.getListOrEmpty("Pos");
        if (pos.size() == 3) setPos(((DoubleTag) pos.get(0)).value(), ((DoubleTag) pos.get(1)).value(), ((DoubleTag) pos.get(2)).value());
        if (tag.contains("Tags")) {
            tags.clear();
            for (Tag name : tag.getListOrEmpty("Tags")) tags.add(((StringTag) name).value());
        }
        noGravity = tag.getBooleanOr("NoGravity", noGravity);
        invulnerable = tag.getBooleanOr("Invulnerable", invulnerable);
    }

    /** One console line: UUID, type, dimension, position and tags. */
    @Override
    public String toString() {
        return uuid + " " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " " + level.dimension() + " " + position() + " " + tags;
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
