// Stand-in for Forge 47's net.minecraftforge.eventbus.api.SubscribeEvent: plain, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;

    /** Also called for an event a listener before it cancelled. */
    boolean receiveCanceled() default false;
}
