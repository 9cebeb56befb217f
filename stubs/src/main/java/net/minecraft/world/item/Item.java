// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item: plain, written from this mod's calls.
package net.minecraft.world.item;

public class Item {
}
