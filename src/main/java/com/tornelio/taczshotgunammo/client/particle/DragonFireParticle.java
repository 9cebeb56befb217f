/*
 * Builds a client-side particle whose look and motion come from a Style record: provider binds one
 * SpriteSet and Style, and each spawn builds one particle from them. The constructor scales sizes,
 * sets lifetime, spin, color and alpha from the style, and for sizeFromVx styles turns x speed
 * into a size multiplier and zeroes motion. Each m_5989_ call saves the previous size and angle,
 * runs the superclass step, then advances spin, sprite, size and alpha along progress = f_107224_
 * / f_107225_. m_5902_ blends saved and current size by partialTicks, and additive styles switch
 * render type and light value.
 */
package com.tornelio.taczshotgunammo.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class DragonFireParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final Style style;
    private final float startSize;
    private final float endSize;
    private final float rollVelocity;
    private float prevSize;

    protected DragonFireParticle(ClientLevel level,
                                 double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed,
                                 SpriteSet sprites,
                                 Style style) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.style = style;

        // The base scale is 0.8 plus 0.4 times m_188501_, and it multiplies both startSize and
        // endSize.
        float speedScale = 0.8F + this.f_107223_.m_188501_() * 0.4F;
        double appliedX = xSpeed;
        double appliedY = ySpeed;
        double appliedZ = zSpeed;
        // For these styles the x speed carries a size multiplier and the particle stays in place
        if (style.sizeFromVx()) {
            // Only a positive x speed scales the size. With a base scale of 1.0 and xSpeed 2.0,
            // FLARE gets startSize 2.0 and endSize 2.7, while zero or negative values leave the
            // scale unchanged.
            if (appliedX > 0.0D) {
                speedScale *= (float) appliedX;
            }
            appliedX = 0.0D;
            appliedY = 0.0D;
            appliedZ = 0.0D;
        }

        this.f_107215_ = appliedX;
        this.f_107216_ = appliedY;
        this.f_107217_ = appliedZ;

        // Math.max keeps the argument to m_188503_ at least 1. FLAME passes 11 - 6 + 1 = 6, and
        // WIRE, with equal min and max of 2, passes 1.
        this.f_107225_ = style.minLife() + this.f_107223_.m_188503_(Math.max(1, style.maxLife() - style.minLife() + 1));
        this.startSize = style.startSize() * speedScale;
        this.endSize = style.endSize() * speedScale;
        this.f_107663_ = this.startSize;
        this.prevSize = this.startSize;

        this.f_172258_ = style.friction();
        this.f_107226_ = style.gravity();
        this.f_107219_ = style.physics();

        this.f_107231_ = this.f_107204_ = this.f_107223_.m_188501_() * 6.2831855F;
        // The expression is centered on zero, so the roll can go either way, and its size is
        // scaled by rollSpeed. Styles with rollSpeed 0 never spin.
        this.rollVelocity = (this.f_107223_.m_188501_() - 0.5F) * 2.0F * style.rollSpeed();
        this.f_107230_ = style.startAlpha();
        this.f_107227_ = style.red();
        this.f_107228_ = style.green();
        this.f_107229_ = style.blue();

        // Animated styles call m_108339_ here and again in every step. Other styles call m_108335_
        // once and keep that sprite.
        if (style.animated()) {
            this.m_108339_(sprites);
        } else {
            this.m_108335_(sprites);
        }
    }

    @Override
    public void m_5989_() {
        // The previous angle and size are saved before the superclass step so m_5902_ can blend
        // between them and the new size.
        this.f_107204_ = this.f_107231_;
        this.prevSize = this.f_107663_;
        super.m_5989_();
        // If f_107220_ is set after the superclass step, the roll, sprite, size and alpha updates
        // are skipped.
        if (this.f_107220_) {
            return;
        }

        this.f_107231_ += this.rollVelocity;
        if (this.style.animated()) {
            this.m_108339_(this.sprites);
        }

        // Ease-out growth from start to end size over the lifetime
        float progress = Mth.m_14036_((float) this.f_107224_ / this.f_107225_, 0.0F, 1.0F);
        // At progress 0.5, eased is 0.75, so three quarters of the size change has happened at
        // half the lifetime.
        float eased = 1.0F - (1.0F - progress) * (1.0F - progress);
        this.f_107663_ = Mth.m_14179_(eased, this.startSize, this.endSize);

        // Higher fadePower keeps alpha high for longer. For FLAME at progress 0.5, 0.5^1.6 ≈ 0.33,
        // so alpha is about 0.85 × 0.67 ≈ 0.57.
        float fade = 1.0F - (float) Math.pow(progress, this.style.fadePower());
        this.f_107230_ = this.style.startAlpha() * fade;
        if (this.style.flicker()) {
            // For EMBER and GLINT the factor of 0.55 plus 0.45 times m_188501_ is recomputed every
            // step, so alpha changes from step to step.
            this.f_107230_ *= 0.55F + this.f_107223_.m_188501_() * 0.45F;
        }
    }

    @Override
    public float m_5902_(float partialTicks) {
        return Mth.m_14179_(partialTicks, this.prevSize, this.f_107663_);
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Additive styles draw with AdditiveParticleRenderType, and all others with f_107431_.
        return this.style.additive()
                ? AdditiveParticleRenderType.INSTANCE
                : ParticleRenderType.f_107431_;
    }

    // Additive styles render at full brightness
    @Override
    protected int m_6355_(float partialTick) {
        return this.style.additive() ? 0xF000F0 : super.m_6355_(partialTick);
    }

    /**
     * Each particle this provider creates shares the same SpriteSet and Style and receives the
     * spawn speeds unchanged.
     */
    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites, Style style) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                new DragonFireParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, style);
    }

    /**
     * Constants pass their values by position, so reordering these components silently changes
     * every style. sizeFromVx enables the constructor's size-from-speed path, and physics is
     * copied into f_107219_.
     */
    public record Style(float startSize, float endSize, int minLife, int maxLife, float friction, float gravity,
                        boolean additive, boolean animated, float rollSpeed, float startAlpha, float fadePower,
                        boolean flicker, boolean sizeFromVx, boolean physics, float red, float green, float blue) {

        public static final Style FLAME = new Style(0.100F, 0.420F, 6, 11, 0.86F, -0.020F, true, true, 0.25F, 0.85F, 1.6F, false, false, false, 1.0F, 1.0F, 1.0F);
        public static final Style FIREBALL = new Style(0.400F, 1.550F, 10, 18, 0.80F, -0.035F, true, true, 0.15F, 0.90F, 1.3F, false, false, false, 1.0F, 1.0F, 1.0F);
        public static final Style SPARK = new Style(0.320F, 0.040F, 4, 8, 0.80F, 0.000F, true, true, 0.60F, 1.00F, 2.2F, false, false, false, 1.0F, 1.0F, 1.0F);
        public static final Style FLARE = new Style(1.000F, 1.350F, 2, 3, 0.00F, 0.000F, true, false, 0.05F, 0.75F, 1.0F, false, true, false, 1.0F, 1.0F, 1.0F);
        public static final Style EMBER = new Style(0.055F, 0.020F, 16, 34, 0.93F, 0.550F, true, false, 0.00F, 1.00F, 3.0F, true, false, true, 1.0F, 1.0F, 1.0F);
        public static final Style SMOKE = new Style(0.450F, 1.800F, 30, 55, 0.90F, -0.015F, false, true, 0.08F, 0.45F, 1.0F, false, false, false, 0.22F, 0.22F, 0.22F);
        public static final Style METAL_SPARK = new Style(0.160F, 0.030F, 3, 7, 0.85F, 0.350F, true, true, 0.50F, 1.00F, 2.0F, false, false, false, 1.0F, 0.86F, 0.60F);
        public static final Style GLINT = new Style(0.070F, 0.020F, 3, 5, 0.90F, 0.000F, true, false, 0.00F, 0.90F, 1.5F, true, false, false, 0.85F, 0.92F, 1.0F);
        /**
         * With minLife equal to maxLife, WIRE always lives exactly 2 steps, and its fadePower of 8
         * keeps alpha near full until the end.
         */
        public static final Style WIRE = new Style(0.035F, 0.035F, 2, 2, 0.00F, 0.000F, false, false, 0.00F, 1.00F, 8.0F, false, false, false, 0.20F, 0.20F, 0.22F);
        public static final Style SALT_GRAIN = new Style(0.050F, 0.040F, 18, 32, 0.95F, 0.900F, false, false, 0.30F, 1.00F, 4.0F, false, false, true, 1.0F, 1.0F, 1.0F);
        public static final Style DUST_PUFF = new Style(0.250F, 0.850F, 12, 20, 0.85F, -0.005F, false, true, 0.10F, 0.50F, 1.2F, false, false, false, 0.78F, 0.70F, 0.56F);
        public static final Style TRAIL_SMOKE = new Style(0.120F, 0.600F, 20, 35, 0.90F, -0.010F, false, true, 0.10F, 0.35F, 1.0F, false, false, false, 0.62F, 0.62F, 0.62F);
    }
}
