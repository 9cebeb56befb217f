// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.item.builder.GunItemBuilder: plain, written from this mod's calls.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GunItemBuilder {
    /** Stands in for TaCZ's registered gun item. */
    private static final AbstractGunItem GUN = new AbstractGunItem() {
    };

    private ResourceLocation id = DefaultAssets.EMPTY;
    private int ammoCount;

    private GunItemBuilder() {
    }

    public static GunItemBuilder create() {
        return new GunItemBuilder();
    }

    public GunItemBuilder setId(ResourceLocation id) {
        this.id = id;
        return this;
    }

    public GunItemBuilder setAmmoCount(int ammoCount) {
        this.ammoCount = Math.max(0, ammoCount);
        return this;
    }

    /** Throws IllegalArgumentException when the gun id has no loaded index. */
    public ItemStack build() {
        if (TimelessAPI.getCommonGunIndex(id).isEmpty()) {
            throw new IllegalArgumentException("no gun index for " + id);
        }
        ItemStack stack = new ItemStack(GUN, 1);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(AbstractGunItem.GUN_ID, id.toString());
        tag.m_128405_("GunCurrentAmmoCount", ammoCount);
        return stack;
    }
}
