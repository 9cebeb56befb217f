// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageType: plain, written from this mod's calls.
package net.minecraft.world.damagesource;

public final class DamageType {
}
