// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos: plain, written from this mod's calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_121945_(Direction d) {
        Vec3i n = d.m_122436_();
        return new BlockPos(m_123341_() + n.m_123341_(), m_123342_() + n.m_123342_(), m_123343_() + n.m_123343_());
    }

    public static BlockPos m_274446_(Position p) {
        return new BlockPos((int) Math.floor(p.m_7096_()), (int) Math.floor(p.m_7098_()), (int) Math.floor(p.m_7094_()));
    }
}
