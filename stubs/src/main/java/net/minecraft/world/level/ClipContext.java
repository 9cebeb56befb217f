// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext: plain, written from this mod's calls.
// Only the modes the mod uses: block colliders, no fluids.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from;
    final Vec3 to;

    /**
     * Ignores block, fluid and entity; the game picks shapes by them.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
    }

    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }
}
