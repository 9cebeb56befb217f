// Stand-in for Forge 47's net.minecraftforge.network.NetworkDirection: plain, written from this mod's calls.
package net.minecraftforge.network;

/**
 * Only PLAY_TO_CLIENT exists here; Forge's enum has more directions.
 */
public enum NetworkDirection {
    /** Server to client, while in a world. */
    PLAY_TO_CLIENT
}
