// Stand-in for Forge 47's net.minecraftforge.eventbus.api.EventPriority: plain, written from this mod's calls.
package net.minecraftforge.eventbus.api;

/** Listener order, first to last. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
