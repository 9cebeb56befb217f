/*
 * Checks rock salt against three kinds of mob and against blocks. One grain raises a base amount
 * of 4.0 to 12.0 for the zombie and the slime, and leaves 4.0 for Critter. Critter gets an effect
 * reading 40 instead, which the zombie does not get. hitTurns builds a grain marked only by its
 * tag, sets one block, hits the block's top, and reports whether the block became the expected
 * one. A level whose DimensionType is built with true changes one of the results.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.ServerWorldTest;
import com.tornelio.taczshotgunammo.shell.ShellServerEvents;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 10: rock salt against undead, slimes and the rest, and against snow and ice. */
class RockSaltBehaviorTest extends ServerWorldTest {


    /** A living mob that is neither undead nor a slime. */
    private static final class Critter extends Mob {
        /**
         * A mob type of its own, so the test has a target that is neither a Zombie nor a Slime.
         */
        static final EntityType<Critter> TYPE = new EntityType<>(Critter::new, 0.9F, 0.9F, false);

        /**
         * Has the factory shape EntityType takes, which lets Critter::new be passed above.
         */
        Critter(EntityType<Critter> type, Level level) {
            super(type, level);
        }
    }

    @Test
    void undeadAndSlimesTakeMoreTheRestAreStung() {
        EntityKineticBullet grain = Fixtures.fire(shooter, ShellType.ROCK_SALT, 4).get(0);
        Zombie zombie = Fixtures.zombie(level, 3.5, 64, 0.5);
        Slime slime = EntityType.f_20526_.m_20615_(level);
        Critter critter = Critter.TYPE.m_20615_(level);
        assertEquals(12.0F, Fixtures.hurt(grain, zombie, 4.0F, false).getBaseAmount(), 1e-6);
        assertEquals(12.0F, Fixtures.hurt(grain, slime, 4.0F, false).getBaseAmount(), 1e-6);
        // Undead and slimes take three times the base amount, while the critter keeps 4.0 and gets
        // the effect instead.
        assertEquals(4.0F, Fixtures.hurt(grain, critter, 4.0F, false).getBaseAmount(), 1e-6);
        assertNull(zombie.m_21124_(MobEffects.f_19597_));
        assertEquals(40, critter.m_21124_(MobEffects.f_19597_).m_19557_());
    }

    private static boolean hitTurns(ServerLevel level, Block before, Block after) {
        EntityKineticBullet grain = new EntityKineticBullet(EntityKineticBullet.TYPE, level);
        // No fire event runs here, so the block handling has only this persistent tag to identify
        // the grain as rock salt.
        grain.getPersistentData().m_128359_(ShellServerEvents.PELLET_TAG, ShellType.ROCK_SALT.serializedName());
        BlockPos pos = new BlockPos(2, 64, 0);
        level.m_46597_(pos, before.m_49966_());
        // The hit point is the centre of the block's top face, at y = 65.
        Fixtures.hitBlock(grain, pos, Direction.UP, new Vec3(2.5, 65, 0.5));
        return level.m_8055_(pos).m_60713_(after);
    }

    @Test
    void saltMeltsSnowAndIce() {
        assertTrue(hitTurns(level, Blocks.f_50125_, Blocks.f_50016_));
        assertTrue(hitTurns(level, Blocks.f_50126_, Blocks.f_49990_));
        assertTrue(hitTurns(level, Blocks.f_50449_, Blocks.f_49990_));
        // In the level built with DimensionType(true), the same f_50126_ turns into f_50016_
        // rather than f_49990_.
        assertTrue(hitTurns(new ServerLevel(new DimensionType(true)), Blocks.f_50126_, Blocks.f_50016_));
        // A block salt does not affect stays as it was.
        assertTrue(hitTurns(level, Blocks.f_50069_, Blocks.f_50069_));

        BlockPos front = new BlockPos(2, 65, 0);
        // After a hit on an unaffected block, the position in front of the struck face passes
        // m_60795_, so the hit reaches the block on that side too.
        level.m_46597_(front, Blocks.f_152499_.m_49966_());
        hitTurns(level, Blocks.f_50069_, Blocks.f_50069_);
        assertTrue(level.m_8055_(front).m_60795_());
    }
}
