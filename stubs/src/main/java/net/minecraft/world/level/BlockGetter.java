// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.BlockGetter: plain, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    // Walks the voxels the segment crosses, in order (Amanatides-Woo); the first full-cube collider stops it.
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from, to = context.to, d = to.m_82546_(from);
        Direction back = facing(d.m_82490_(-1.0));
        if (d.m_82556_() == 0.0) {
            return BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
        }
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(o[i]);
            step[i] = dir[i] > 0 ? 1 : dir[i] < 0 ? -1 : 0;
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : (cell[i] + (step[i] > 0 ? 1 : 0) - o[i]) / dir[i];
        }
        BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
        // Only full-cube colliders stop the ray; a partial shape is passed through here, where the
        // game clips against the shape itself.
        if (m_8055_(pos).isCollisionShapeFullBlock(this, pos)) {
            return new BlockHitResult(from, back, pos, true);
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        while (true) {
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[a];
            if (t > 1.0) {
                return BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
            }
            cell[a] += step[a];
            next[a] = (cell[a] + (step[a] > 0 ? 1 : 0) - o[a]) / dir[a];
            pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (m_8055_(pos).isCollisionShapeFullBlock(this, pos)) {
                return new BlockHitResult(from.m_165921_(to, t), faces[a][step[a] > 0 ? 1 : 0], pos, false);
            }
        }
    }

    private static Direction facing(Vec3 v) {
        double x = Math.abs(v.f_82479_), y = Math.abs(v.f_82480_), z = Math.abs(v.f_82481_);
        if (x >= y && x >= z) {
            return v.f_82479_ >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (y >= z) {
            return v.f_82480_ >= 0 ? Direction.UP : Direction.DOWN;
        }
        return v.f_82481_ >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
