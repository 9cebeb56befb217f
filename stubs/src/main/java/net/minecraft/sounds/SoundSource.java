// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource: plain, written from this mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * This holds only three of the game's sources, in a different order, so ordinal() values
     * differ from the game's.
     */
    HOSTILE, BLOCKS, PLAYERS
}
