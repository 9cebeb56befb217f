// Stand-in for Forge 47's net.minecraftforge.gametest.PrefixGameTestTemplate: plain, written from this mod's calls.
package net.minecraftforge.gametest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Whether template names get the class name as prefix (the stand-in runs tests without templates). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefixGameTestTemplate {
    boolean value();
}
