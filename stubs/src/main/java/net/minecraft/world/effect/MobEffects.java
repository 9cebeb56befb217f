// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: plain, written from this mod's calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = new MobEffect(); // DIG_SLOWDOWN
    public static final MobEffect f_19604_ = new MobEffect(); // CONFUSION
    public static final MobEffect f_19613_ = new MobEffect(); // WEAKNESS

    private MobEffects() {
    }
}
