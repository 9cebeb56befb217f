// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect: plain, written from this mod's calls.
package net.minecraft.world.effect;

public class MobEffect {
}
