// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: plain, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final SoundType soundType;
    public final float destroyTime;
    public final boolean solidCube;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(SoundType soundType, float destroyTime, boolean solidCube) {
        this.soundType = soundType;
        this.destroyTime = destroyTime;
        this.solidCube = solidCube;
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }
}
