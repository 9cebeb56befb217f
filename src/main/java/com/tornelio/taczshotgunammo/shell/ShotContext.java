/*
 * Mutable state of one special shot, written by the server event handlers and read by behaviors.
 * The final fields are fixed at fire time, while pellets and pelletIds grow as bullets join and
 * are emptied on flush.
 */
package com.tornelio.taczshotgunammo.shell;

import com.tacz.guns.entity.EntityKineticBullet;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * One special shot, collecting the pellets its shooter spawns on the tick it was fired.
 */
public final class ShotContext {

    public final LivingEntity shooter;
    public final ShellType type;
    public final long gameTime;
    public final Vec3 origin;
    public final Vec3 direction;
    public final List<EntityKineticBullet> pellets = new ArrayList<>();
    /**
     * Entity network ids kept in step with pellets and sent to clients.
     */
    public final IntArrayList pelletIds = new IntArrayList();
    /**
     * Counts every pellet offered to preparePellet, accepted or not, and supplies each pellet's
     * index.
     */
    public int spawned;
    /**
     * Cleared when the same shooter fires a standard shot, so that shot's pellets are not claimed.
     */
    public boolean collecting = true;

    public ShotContext(LivingEntity shooter, ShellType type, long gameTime, Vec3 origin, Vec3 direction) {
        this.shooter = shooter;
        this.type = type;
        this.gameTime = gameTime;
        this.origin = origin;
        this.direction = direction;
    }
}
