// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType: plain, written from this mod's calls.
// Only identity matters here; soft blocks get their own instances in Blocks.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(); // STONE
    public static final SoundType f_56743_ = new SoundType(); // METAL
    public static final SoundType f_56749_ = new SoundType(); // ANVIL
    public static final SoundType f_56762_ = new SoundType(); // LANTERN
    public static final SoundType f_56718_ = new SoundType(); // BASALT
    public static final SoundType f_56721_ = new SoundType(); // NETHER_BRICKS
    public static final SoundType f_56725_ = new SoundType(); // NETHERITE_BLOCK
    public static final SoundType f_56728_ = new SoundType(); // CHAIN
    public static final SoundType f_154659_ = new SoundType(); // TUFF
    public static final SoundType f_154660_ = new SoundType(); // CALCITE
    public static final SoundType f_154663_ = new SoundType(); // COPPER
    public static final SoundType f_154677_ = new SoundType(); // DEEPSLATE
    public static final SoundType f_154678_ = new SoundType(); // DEEPSLATE_BRICKS
    public static final SoundType f_154679_ = new SoundType(); // DEEPSLATE_TILES
    public static final SoundType f_154680_ = new SoundType(); // POLISHED_DEEPSLATE
}
