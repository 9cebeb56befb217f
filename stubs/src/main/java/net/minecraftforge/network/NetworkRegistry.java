// Stand-in for Forge 47's net.minecraftforge.network.NetworkRegistry: plain, written from this mod's calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** The versions matter only between different installs; the stand-in's one process always agrees with itself. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> protocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // The name is ignored as well, so every call gives a new, unregistered channel.
        return new SimpleChannel();
    }
}
