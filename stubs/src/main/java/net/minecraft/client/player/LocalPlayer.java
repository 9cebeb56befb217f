// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: plain, written from this mod's calls.
// TaCZ mixes IClientPlayerGunOperator into the real class; here it is implemented directly.
package net.minecraft.client.player;

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player implements IClientPlayerGunOperator {
    public float aimingProgress;

    public LocalPlayer(Level level) {
        super(EntityType.f_20532_, level);
    }

    @Override
    public float getClientAimingProgress(float partialTicks) {
        return aimingProgress;
    }
}
