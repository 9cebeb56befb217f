package com.tornelio.taczshotgunammo.network;

import com.tornelio.taczshotgunammo.client.ClientShellEffects;
import com.tornelio.taczshotgunammo.shell.ShellType;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * "These pellets were special — play your effects for them", sent to the firer and everyone
 * tracking them.
 */
public record SpecialShotMessage(
        ShellType type,
        int shooterId,
        Vec3 origin,
        Vec3 direction,
        int[] pelletIds) {

    /**
     * Field order must match decode exactly. The type travels as its one-byte id, so an id the
     * receiver does not know decodes as STANDARD.
     */
    public static void encode(SpecialShotMessage msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.type.id());
        buf.m_130130_(msg.shooterId);
        buf.writeDouble(msg.origin.f_82479_);
        buf.writeDouble(msg.origin.f_82480_);
        buf.writeDouble(msg.origin.f_82481_);
        // Direction is a unit vector: floats are plenty and half the bytes.
        buf.writeFloat((float) msg.direction.f_82479_);
        buf.writeFloat((float) msg.direction.f_82480_);
        buf.writeFloat((float) msg.direction.f_82481_);
        // ShellServerEvents stops collecting at 256 pellets, which keeps this array within the
        // length decode accepts.
        buf.m_130089_(msg.pelletIds);
    }

    /**
     * Reads the fields in the order encode writes them. Direction comes back at float precision,
     * so it may be slightly off unit length.
     */
    public static SpecialShotMessage decode(FriendlyByteBuf buf) {
        ShellType type = ShellType.byId(buf.readByte());
        int shooterId = buf.m_130242_();
        Vec3 origin = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 direction = new Vec3(buf.readFloat(), buf.readFloat(), buf.readFloat());
        // Cap the id list so a corrupt/hostile length cannot become an allocation bomb.
        int[] ids = buf.m_130116_(256);
        return new SpecialShotMessage(type, shooterId, origin, direction, ids);
    }

    public static void handle(SpecialShotMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // Effects run only on the client. The packet is marked handled either way.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientShellEffects.onSpecialShot(msg));
        ctx.get().setPacketHandled(true);
    }
}
