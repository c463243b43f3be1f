// Stand-in for Minecraft's Entity (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

/** An entity of a type in a level: position, rotation, tags and a few flags. */
public class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean noGravity;
    private boolean invulnerable;
    private boolean removed;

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

    /** Set by the level the entity is added to. */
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

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public float getEyeHeight() {
        return 0;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYBodyRot(float rot) {
    }

    public void setYHeadRot(float rot) {
    }

    /** Only a player receives messages. */
    public void sendSystemMessage(Component message) {
    }

    public void setDeltaMovement(double x, double y, double z) {
    }

    public void clearFire() {
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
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

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Leaves its level. */
    public void remove(RemovalReason reason) {
        removed = true;
        level.removeEntity(this);
    }

    /** Moves to the position, into the transition's level when that is another one. */
    public void teleport(TeleportTransition transition) {
        if (transition.newLevel() != level) {
            level.removeEntity(this);
            transition.newLevel().addFreshEntity(this);
        }
        setPos(transition.position());
        setYRot(transition.yRot());
        setXRot(transition.xRot());
    }

    public String problemPath() {
        return uuid.toString();
    }

    /** Writes UUID, Tags, NoGravity, Invulnerable and what the kind of entity adds. */
    public void saveWithoutId(TagValueOutput output) {
        CompoundTag tag = output.buildResult();
        tag.putString("UUID", uuid.toString());
        ListTag tagList = new ListTag();
        tags.forEach(name -> tagList.add(StringTag.valueOf(name)));
        tag.put("Tags", tagList);
        tag.putBoolean("NoGravity", noGravity);
        tag.putBoolean("Invulnerable", invulnerable);
        save(tag);
    }

    /** Reads the keys that are present; others stay as they are. */
    public void load(TagValueInput input) {
        CompoundTag tag = input.tag();
        tag.getString("UUID").ifPresent(id -> uuid = UUID.fromString(id));
        if (tag.contains("Tags")) {
            tags.clear();
            tag.getListOrEmpty("Tags").forEach(name -> tags.add(((StringTag) name).value()));
        }
        noGravity = tag.getBooleanOr("NoGravity", noGravity);
        invulnerable = tag.getBooleanOr("Invulnerable", invulnerable);
        read(tag);
    }

    protected void save(CompoundTag tag) {
    }

    protected void read(CompoundTag tag) {
    }

    /** What a display shows, for the entity list. */
    protected String shown() {
        return "";
    }

    @Override
    public String toString() {
        return uuid + " " + MinecraftServer.typeId(type) + " " + level.dimension() + " " + position + ", tags " + tags + shown();
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
