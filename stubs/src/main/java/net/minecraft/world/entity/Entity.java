// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: plain, written from this mod's calls.
// Position, motion, box (the type's size around the feet), rotation, fire, Forge's persistent data, removal.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    public int f_19802_;
    public boolean f_19864_;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final int id = NEXT_ID.incrementAndGet();
    private Vec3 position;
    private Vec3 motion = Vec3.f_82478_;
    private AABB box;
    private float yRot;
    private float xRot;
    private boolean removed;
    private int fireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_6034_(0.0, 0.0, 0.0);
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double w = type.width / 2.0;
        box = new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public final void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public Vec3 m_20182_() {
        return position;
    }

    public final double m_20185_() {
        return position.f_82479_;
    }

    public final double m_20186_() {
        return position.f_82480_;
    }

    public final double m_20189_() {
        return position.f_82481_;
    }

    public final AABB m_20191_() {
        return box;
    }

    public final float m_20205_() {
        return type.width;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /**
     * Eye height is always 0.85 of the type's height here, so a player's eye sits 1.8 × 0.85 =
     * 1.53 above the feet; the game gives players their own 1.62.
     */
    public final Vec3 m_146892_() {
        return position.m_82520_(0.0, type.height * 0.85, 0.0);
    }

    /**
     * partialTick is ignored; the game interpolates between last tick's and this tick's eye
     * position.
     */
    public final Vec3 m_20299_(float partialTick) {
        return m_146892_();
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    // Yaw 0 looks south (+Z), yaw 90 west (-X); positive pitch looks down.
    public final Vec3 m_20252_(float partialTick) {
        // partialTick is ignored; the game interpolates the rotation between ticks.
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Only the water block at the feet counts; the game measures fluid over the whole box.
     */
    public boolean m_20069_() {
        return level.m_8055_(BlockPos.m_274446_(position)).m_60713_(Blocks.f_49990_);
    }

    // The stand-in has no physics: no entity ever stands on the ground.
    public boolean m_20096_() {
        return false;
    }

    public void m_20254_(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int m_20094_() {
        return fireTicks;
    }

    public boolean m_5825_() {
        return type.fireImmune;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Always false here, as there are no teams.
     */
    public boolean m_7307_(Entity other) {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public final boolean m_213877_() {
        return removed;
    }

    public final void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }
}
