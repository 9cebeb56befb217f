// Stand-in for Forge 47's net.minecraftforge.api.distmarker.Dist: plain, written from this mod's calls.
package net.minecraftforge.api.distmarker;

/** Which program runs: the game client (with its integrated server) or a dedicated server. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
