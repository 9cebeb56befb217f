// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.LightBlock: plain, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = IntegerProperty.m_61631_("level", 0, 15);

    public LightBlock() {
        super(new SoundType(), -1.0F, false);
        registerDefaultState(new BlockState(this, Map.of(f_153657_, 15)));
    }
}
