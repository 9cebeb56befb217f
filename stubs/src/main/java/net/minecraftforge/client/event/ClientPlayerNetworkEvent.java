// Stand-in for Forge 47's net.minecraftforge.client.event.ClientPlayerNetworkEvent: plain, written from this mod's calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Holds no player, game mode or connection, which Forge's event carries.
 */
public abstract class ClientPlayerNetworkEvent extends Event {
    /** The local player leaves the world (disconnect or back to the menu). */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
