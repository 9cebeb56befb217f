// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BaseFireBlock: only its two static helpers,
// plain, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class BaseFireBlock {
    private BaseFireBlock() {
    }

    // Fire fits in air with a solid block below or beside it.
    public static boolean m_49255_(Level level, BlockPos pos, Direction direction) {
        if (!level.m_8055_(pos).m_60795_()) {
            return false;
        }
        for (Direction d : Direction.values()) {
            BlockPos next = pos.m_121945_(d);
            if (d != Direction.UP && level.m_8055_(next).isCollisionShapeFullBlock(level, next)) {
                return true;
            }
        }
        return false;
    }

    public static BlockState m_49245_(BlockGetter level, BlockPos pos) {
        return Blocks.f_50083_.m_49966_();
    }
}
