// Stand-in for Forge 47's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: plain, written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /** Queued, run by the loader once the event has been posted. */
    public void enqueueWork(Runnable task) {
        // Nothing is returned here, while Forge's enqueueWork returns a CompletableFuture.
        work.add(task);
    }

    /** Stand-in: the loader runs the queued work, in order. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
