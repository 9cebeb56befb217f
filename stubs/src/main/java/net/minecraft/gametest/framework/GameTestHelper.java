// Stand-in for Minecraft 1.20.1's net.minecraft.gametest.framework.GameTestHelper: plain, written from this mod's calls.
// The test area is the level around origin; succeeded() reports whether the test called succeed.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel m_177100_() {
        return level;
    }

    /**
     * This is a plain offset from origin; the game also applies the test structure's rotation.
     */
    public BlockPos m_177449_(BlockPos relative) {
        return new BlockPos(origin.m_123341_() + relative.m_123341_(), origin.m_123342_() + relative.m_123342_(),
                origin.m_123343_() + relative.m_123343_());
    }

    public <E extends Mob> E m_177329_(EntityType<E> type, BlockPos relative) {
        // The game also marks the spawned mob as persistent; this stub does not.
        E mob = type.m_20615_(level);
        mob.m_146884_(Vec3.m_82528_(m_177449_(relative)).m_82520_(0.5, 0.0, 0.5));
        level.m_7967_(mob);
        return mob;
    }

    public void m_177284_(String message) {
        throw new GameTestAssertException(message);
    }

    public void m_177412_() {
        succeeded = true;
    }

    public boolean succeeded() {
        return succeeded;
    }
}
