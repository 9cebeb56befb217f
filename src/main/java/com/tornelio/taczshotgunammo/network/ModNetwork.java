/*
 * Owns the mod's single Forge network channel and registers its one client-bound message on it,
 * with a flag so repeated register calls add it only once.
 */
package com.tornelio.taczshotgunammo.network;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;

import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's own play channel; client and server must agree on {@link #PROTOCOL}.
 */
public final class ModNetwork {

    /**
     * The same value is sent as the version and checked by both acceptors with equals, so a peer
     * reporting any other string is refused.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            TaczShotgunAmmo.id("main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private static boolean registered;

    private ModNetwork() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        // Set before building so a later call returns early instead of adding discriminator 0
        // again.
        registered = true;

        CHANNEL.messageBuilder(SpecialShotMessage.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SpecialShotMessage::encode)
                .decoder(SpecialShotMessage::decode)
                .consumerMainThread(SpecialShotMessage::handle)
                .add();
    }
}
