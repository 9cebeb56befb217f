// Stand-in for Forge 47's net.minecraftforge.fml.LogicalSide: plain, written from this mod's calls.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
