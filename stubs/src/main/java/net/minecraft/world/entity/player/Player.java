// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: plain, written from this mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /**
     * Plain flag; the game asks the game mode.
     */
    public boolean spectator;

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }
}
