// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator: plain, written from this mod's calls.
package com.tacz.guns.api.client.gameplay;

import net.minecraft.client.player.LocalPlayer;

/** The stand-in LocalPlayer implements this (TaCZ mixes it in). */
public interface IClientPlayerGunOperator {
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        return (IClientPlayerGunOperator) player;
    }

    /** 0..1 aim-down-sights progress. */
    float getClientAimingProgress(float partialTicks);
}
