// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.dimension.DimensionType: plain, written from this mod's calls.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63857_) {
}
