// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: plain, written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Unlike the game's, these events are only built, never added to a sound registry.
     */
    public static final SoundEvent f_11668_ = of("block.anvil.land");
    public static final SoundEvent f_11705_ = of("entity.blaze.shoot");
    public static final SoundEvent f_11744_ = of("block.chain.hit");
    public static final SoundEvent f_11745_ = of("block.chain.place");
    public static final SoundEvent f_11874_ = of("item.firecharge.use");
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");
    public static final SoundEvent f_12314_ = of("entity.player.attack.knockback");
    public static final SoundEvent f_12641_ = of("block.wool.hit");

    private SoundEvents() {
    }

    private static SoundEvent of(String path) {
        return new SoundEvent(new ResourceLocation(path));
    }
}
