// Stand-in for Minecraft 1.20.1's net.minecraft.client.Camera: plain, written from this mod's calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private final Vector3f look = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    public Vec3 m_90583_() {
        return position;
    }

    public final Vector3f m_253058_() {
        return look;
    }

    public final Vector3f m_253028_() {
        return up;
    }

    public final Vector3f m_252775_() {
        return left;
    }

    public void m_90584_(Vec3 position) {
        this.position = position;
    }

    /** Yaw 0 looks south (+Z), yaw 90 west (-X); positive pitch looks down. */
    public void m_90572_(float yRot, float xRot) {
        // In Minecraft this method is protected and also keeps yRot and xRot for its angle
        // getters; here it is public and keeps only the three axes, which match Minecraft's for
        // the same angles.
        float yaw = (float) Math.toRadians(yRot);
        float pitch = (float) Math.toRadians(xRot);
        float sy = (float) Math.sin(yaw), cy = (float) Math.cos(yaw);
        float sp = (float) Math.sin(pitch), cp = (float) Math.cos(pitch);
        look.set(-sy * cp, -sp, cy * cp);
        up.set(-sy * sp, cp, cy * sp);
        left.set(cy, 0.0F, sy);
    }
}
