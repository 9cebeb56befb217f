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

    // Fire fits in air with a sturdy block below it (the stand-in has no flammable blocks).
    public static boolean m_49255_(Level level, BlockPos pos, Direction direction) {
        BlockPos below = pos.m_121945_(Direction.DOWN);
        return level.m_8055_(pos).m_60795_() && level.m_8055_(below).isCollisionShapeFullBlock(level, below);
    }

    public static BlockState m_49245_(BlockGetter level, BlockPos pos) {
        // Always plain fire; the game gives soul fire above soul soil or sand.
        return Blocks.f_50083_.m_49966_();
    }
}
