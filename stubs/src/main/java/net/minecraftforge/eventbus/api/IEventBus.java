// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus: plain, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** The event type is the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns true when the event ended cancelled. */
    boolean post(Event event);
}
