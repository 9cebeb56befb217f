// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.event.common.EntityHurtByGunEvent: plain, written from this mod's calls.
package com.tacz.guns.api.event.common;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public abstract class EntityHurtByGunEvent extends Event {
    /** Posted before a bullet hurts an entity; the headshot multiplier applies after it. */
    @Cancelable
    public static class Pre extends EntityHurtByGunEvent {
        private final Entity bullet;
        private final @Nullable Entity hurtEntity;
        private final boolean isHeadShot;
        private final float headshotMultiplier;
        private final LogicalSide logicalSide;
        private float baseAmount;

        /** The attacker and gun id are TaCZ's too; nothing here reads them. */
        public Pre(Entity bullet, @Nullable Entity hurtEntity, @Nullable LivingEntity attacker, ResourceLocation gunId,
                   float baseAmount, boolean isHeadShot, float headshotMultiplier, LogicalSide logicalSide) {
            this.bullet = bullet;
            this.hurtEntity = hurtEntity;
            this.baseAmount = baseAmount;
            this.isHeadShot = isHeadShot;
            this.headshotMultiplier = headshotMultiplier;
            this.logicalSide = logicalSide;
        }

        public Entity getBullet() {
            return bullet;
        }

        @Nullable
        public Entity getHurtEntity() {
            return hurtEntity;
        }

        public float getBaseAmount() {
            return baseAmount;
        }

        public final void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }

        public boolean isHeadShot() {
            return isHeadShot;
        }

        public float getHeadshotMultiplier() {
            return headshotMultiplier;
        }

        public LogicalSide getLogicalSide() {
            return logicalSide;
        }
    }
}
