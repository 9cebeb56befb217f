// Stand-in for TaCZ 1.1.x's com.tacz.guns.entity.EntityKineticBullet: plain, written from this mod's calls.
package com.tacz.guns.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The private fields are reached only through the mod's accessor mixin; defaults are TaCZ's. */
@SuppressWarnings("unused")
public class EntityKineticBullet extends Projectile {
    public static final EntityType<EntityKineticBullet> TYPE =
            new EntityType<>(EntityKineticBullet::new, 0.0625F, 0.0625F, false);

    private int life = 200;
    private float gravity = 0;
    private float friction = 0.01F;
    private float knockback;
    private boolean explosion;
    private boolean igniteEntity;
    private int igniteEntityTime = 2;
    private float explosionDamage = 3;
    private float explosionRadius = 3;
    private int explosionDelayCount = Integer.MAX_VALUE;
    private boolean explosionKnockback;
    private boolean explosionDestroyBlock;
    private float damageModifier = 1;
    private int pierce = 1;
    private Vec3 startPos;
    private boolean isTracerAmmo;
    private float armorIgnore;
    private float shotDamageMultiplier = 1;

    public EntityKineticBullet(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Stand-in for TaCZ's full constructor: owned by the shooter, starting at its eye. */
    public EntityKineticBullet(Level level, LivingEntity shooter) {
        this(TYPE, level);
        m_5602_(shooter);
        m_146884_(shooter.m_146892_());
        startPos = shooter.m_146892_();
    }
}
