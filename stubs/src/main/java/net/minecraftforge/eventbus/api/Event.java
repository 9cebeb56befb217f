// Stand-in for Forge 47's net.minecraftforge.eventbus.api.Event: plain, written from this mod's calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /** True when the event's class or a superclass carries {@link Cancelable}. */
    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(getClass().getName() + " is not cancelable");
        }
        canceled = cancel;
    }
}
