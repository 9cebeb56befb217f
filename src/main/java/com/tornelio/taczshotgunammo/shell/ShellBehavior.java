package com.tornelio.taczshotgunammo.shell;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;

/**
 * What one round does. Every method is optional by default — a behavior only says what is special
 * about it, because TaCZ already knows how to move, spread, hurt and stop a pellet.
 *
 * <p>Behaviors turn into <b>properties on TaCZ's own projectile</b>, never into a simulation of
 * one.
 */
public interface ShellBehavior {

    /** A special shell was fired, before any of its pellets have spawned. */
    default void onFire(ServerLevel level, ShotContext shot) {
    }

    /**
     * A pellet of the shot is joining the world. Rewrite it into the special shot here; returning
     * false keeps it from spawning.
     */
    default boolean preparePellet(ServerLevel level, EntityKineticBullet pellet, int index, ShotContext shot) {
        // Index counts pellets offered to this shot from 0, rejected ones included. A rejected
        // pellet has its join cancelled and is never tagged.
        return true;
    }

    /** Every pellet of the shot has been placed in the world. */
    default void onPelletsReady(ServerLevel level, ShotContext shot) {
    }

    /** A pellet is about to hurt {@code target}; {@code event} is TaCZ's pre-hurt event for that hit. */
    default void onHitEntity(ServerLevel level, EntityKineticBullet pellet, Entity target, EntityHurtByGunEvent.Pre event) {
    }

    /** A pellet struck a block. Return {@code true} to cancel TaCZ's own handling of the hit. */
    default boolean onHitBlock(ServerLevel level, EntityKineticBullet pellet, BlockHitResult hit) {
        // Called only for pellets tagged with a special shell, and only in a ServerLevel.
        return false;
    }
}
