// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.EntityHitResult: plain, written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
    }

    @Override
    public Type m_6662_() {
        return Type.ENTITY;
    }
}
