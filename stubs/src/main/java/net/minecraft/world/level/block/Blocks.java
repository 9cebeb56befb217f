// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: plain, written from this mod's calls.
// Sound type, hardness and whether the block is a full-cube collider.
package net.minecraft.world.level.block;

public final class Blocks {
    private static final SoundType GLASS = new SoundType();

    public static final Block f_50016_ = new Block(new SoundType(), 0.0F, false); // AIR
    public static final Block f_50069_ = new Block(SoundType.f_56742_, 1.5F, true); // STONE
    public static final Block f_152480_ = new LightBlock(); // LIGHT
    public static final Block f_152499_ = new Block(new SoundType(), 0.25F, false); // POWDER_SNOW
    public static final Block f_49990_ = new Block(new SoundType(), 100.0F, false); // WATER
    public static final Block f_50125_ = new Block(new SoundType(), 0.1F, false); // SNOW (layer)
    public static final Block f_50126_ = new Block(GLASS, 0.5F, true); // ICE
    public static final Block f_50449_ = new Block(GLASS, 0.5F, true); // FROSTED_ICE
    public static final Block f_50083_ = new Block(new SoundType(), 0.0F, false); // FIRE

    private Blocks() {
    }
}
