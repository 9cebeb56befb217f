// Stand-in for Forge 47's net.minecraftforge.network.PacketDistributor: plain, written from this mod's calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

/** Who a message goes to. */
public class PacketDistributor<T> {
    /** The entity itself (when a player) and every player tracking it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        // The supplier is never called, so the target holds no entity.
        return new PacketTarget();
    }

    /**
     * In the stand-in the only player is the local one, who tracks every entity of the integrated
     * server, so a target reaches the client whenever one runs.
     */
    public static class PacketTarget {
    }
}
