// Stand-in for Forge 47's net.minecraftforge.event.server.ServerStoppingEvent: plain, written from this mod's calls.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** The server is shutting down. */
public class ServerStoppingEvent extends Event {
}
