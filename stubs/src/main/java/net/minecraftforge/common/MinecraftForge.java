// Stand-in for Forge 47's net.minecraftforge.common.MinecraftForge: plain, written from this mod's calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game's bus: ticks, entities, server and client play events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
