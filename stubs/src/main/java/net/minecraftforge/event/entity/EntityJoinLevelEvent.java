// Stand-in for Forge 47's net.minecraftforge.event.entity.EntityJoinLevelEvent: plain, written from this mod's calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** An entity is about to join a level; cancelling keeps it out. */
@Cancelable
public class EntityJoinLevelEvent extends Event {
    private final Entity entity;
    private final Level level;

    public EntityJoinLevelEvent(Entity entity, Level level) {
        this.entity = entity;
        this.level = level;
    }

    public Entity getEntity() {
        return entity;
    }

    public Level getLevel() {
        return level;
    }

    /** True for an entity read back from a saved chunk; the stand-in saves no chunks. */
    public boolean loadedFromDisk() {
        return false;
    }
}
