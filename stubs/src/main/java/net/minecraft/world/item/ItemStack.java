// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack: plain, written from this mod's calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    @Nullable
    private final Item item;
    private final int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    // null for the empty stack (the game gives air).
    @Nullable
    public Item m_41720_() {
        return item;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }
}
