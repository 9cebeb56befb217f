/*
 * Mixin accessor that exposes fields of TACZ's EntityKineticBullet through methods carrying the
 * tacz_shotgun_ammo$ prefix. Each annotation names its field as written, since remap is off, so a
 * rename in EntityKineticBullet stops the mixin from applying. Several fields get a getter and a
 * setter, so a behaviour can read a value and write back a changed one. Others get only one side.
 */
package com.tornelio.taczshotgunammo.mixin;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the kinetic bullet's private fields so the shell behaviours can read and change them.
 */
@Mixin(value = EntityKineticBullet.class, remap = false)
public interface EntityKineticBulletAccessor {
    /**
     * Ignite and tracer flags are write-only here; nothing reads them back through this interface.
     */
    @Accessor(value = "igniteEntity", remap = false) void tacz_shotgun_ammo$setIgniteEntity(boolean v);
    @Accessor(value = "igniteEntityTime", remap = false) void tacz_shotgun_ammo$setIgniteEntityTime(int v);
    @Accessor(value = "isTracerAmmo", remap = false) void tacz_shotgun_ammo$setTracerAmmo(boolean v);

    /**
     * Life, gravity and friction each get a getter and a setter, so flight values can be read,
     * adjusted and written back on the same bullet.
     */
    @Accessor(value = "life", remap = false) int tacz_shotgun_ammo$getLife();
    @Accessor(value = "life", remap = false) void tacz_shotgun_ammo$setLife(int v);
    @Accessor(value = "gravity", remap = false) float tacz_shotgun_ammo$getGravity();
    @Accessor(value = "gravity", remap = false) void tacz_shotgun_ammo$setGravity(float v);
    @Accessor(value = "friction", remap = false) float tacz_shotgun_ammo$getFriction();
    @Accessor(value = "friction", remap = false) void tacz_shotgun_ammo$setFriction(float v);

    /**
     * Damage fields come as getter/setter pairs. The same damageModifier field is both set and
     * read back in the game tests.
     */
    @Accessor(value = "shotDamageMultiplier", remap = false) float tacz_shotgun_ammo$getShotDamageMultiplier();
    @Accessor(value = "shotDamageMultiplier", remap = false) void tacz_shotgun_ammo$setShotDamageMultiplier(float v);
    @Accessor(value = "damageModifier", remap = false) float tacz_shotgun_ammo$getDamageModifier();
    @Accessor(value = "damageModifier", remap = false) void tacz_shotgun_ammo$setDamageModifier(float v);
    @Accessor(value = "pierce", remap = false) int tacz_shotgun_ammo$getPierce();
    @Accessor(value = "pierce", remap = false) void tacz_shotgun_ammo$setPierce(int v);
    @Accessor(value = "knockback", remap = false) float tacz_shotgun_ammo$getKnockback();
    @Accessor(value = "knockback", remap = false) void tacz_shotgun_ammo$setKnockback(float v);
    @Accessor(value = "armorIgnore", remap = false) float tacz_shotgun_ammo$getArmorIgnore();
    @Accessor(value = "armorIgnore", remap = false) void tacz_shotgun_ammo$setArmorIgnore(float v);

    /**
     * Only the explosion flag can be read; the damage, radius, knockback, block-destruction and
     * delay values can only be written.
     */
    @Accessor(value = "explosion", remap = false) boolean tacz_shotgun_ammo$isExplosive();
    @Accessor(value = "explosion", remap = false) void tacz_shotgun_ammo$setExplosive(boolean v);
    @Accessor(value = "explosionDamage", remap = false) void tacz_shotgun_ammo$setExplosionDamage(float v);
    @Accessor(value = "explosionRadius", remap = false) void tacz_shotgun_ammo$setExplosionRadius(float v);
    @Accessor(value = "explosionKnockback", remap = false) void tacz_shotgun_ammo$setExplosionKnockback(boolean v);
    @Accessor(value = "explosionDestroyBlock", remap = false) void tacz_shotgun_ammo$setExplosionDestroyBlock(boolean v);
    @Accessor(value = "explosionDelayCount", remap = false) void tacz_shotgun_ammo$setExplosionDelayCount(int v);

    /**
     * The start position is read-only; no setter is declared for it.
     */
    @Accessor(value = "startPos", remap = false) Vec3 tacz_shotgun_ammo$getStartPos();
}
