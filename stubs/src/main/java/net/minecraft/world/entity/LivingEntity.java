// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: plain, written from this mod's calls.
// Health (max 20), hurt with invulnerability frames and fire immunity, potion effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private static final float MAX_HEALTH = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = MAX_HEALTH;
    private float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, MAX_HEALTH);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || (f_19802_ > 10 && amount <= lastHurt) || (source.m_276093_(DamageTypes.f_268631_) && m_5825_())) {
            return false;
        }
        // A stronger hit during the frames takes the full amount and restarts the 20 frames; the
        // game takes only the excess and keeps the timer. Hits of 4 then 6 give health 20→16→10
        // here, 20→16→14 in the game.
        m_21153_(health - amount);
        lastHurt = amount;
        f_19802_ = 20;
        return true;
    }

    // Keeps the stronger effect, or the longer one at the same amplifier.
    public final boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance current = effects.get(effect.m_19544_());
        if (current != null && (effect.m_19564_() < current.m_19564_()
                || (effect.m_19564_() == current.m_19564_() && effect.m_19557_() <= current.m_19557_()))) {
            return false;
        }
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return m_6084_();
    }
}
