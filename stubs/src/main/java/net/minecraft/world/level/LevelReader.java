// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelReader: plain, written from this mod's calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
