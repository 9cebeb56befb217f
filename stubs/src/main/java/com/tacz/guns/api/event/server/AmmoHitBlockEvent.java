// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.event.server.AmmoHitBlockEvent: plain, written from this mod's calls.
package com.tacz.guns.api.event.server;

import com.tacz.guns.entity.EntityKineticBullet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the server when a bullet hits a block; cancelled, TaCZ skips its own handling and keeps the bullet. */
@Cancelable
public class AmmoHitBlockEvent extends Event {
    private final Level level;
    private final BlockHitResult hitResult;
    private final EntityKineticBullet ammo;

    /** The block state is TaCZ's too; nothing here reads it. */
    public AmmoHitBlockEvent(Level level, BlockHitResult hitResult, BlockState state, EntityKineticBullet ammo) {
        this.level = level;
        this.hitResult = hitResult;
        this.ammo = ammo;
    }

    public Level getLevel() {
        return level;
    }

    public BlockHitResult getHitResult() {
        return hitResult;
    }

    public EntityKineticBullet getAmmo() {
        return ammo;
    }
}
