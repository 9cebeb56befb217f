/*
 * Checks SpecialShotMessage's wire format by encoding into an unpooled Netty buffer and decoding
 * from that same buffer. A round trip must use up every byte, keep the origin exactly, and keep
 * the direction only to float precision, which is why the expected direction parts are cast to
 * float. A type id that names no ShellType decodes as STANDARD. The pellet id list is capped at
 * 256 entries, and a longer list makes decode throw DecoderException.
 */
package com.tornelio.taczshotgunammo.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tornelio.taczshotgunammo.shell.ShellType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SpecialShotMessageTest {

    /**
     * The reader index is left at 0, so the buffer can go straight into decode.
     */
    private static FriendlyByteBuf encoded(SpecialShotMessage msg) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        SpecialShotMessage.encode(msg, buf);
        return buf;
    }

    @Test
    void roundTripKeepsEveryField() {
        Vec3 dir = new Vec3(0.1, -0.2, 0.3).m_82541_();
        SpecialShotMessage sent = new SpecialShotMessage(ShellType.BOLO, 300, new Vec3(1.25, 64.5, -7.125), dir,
                new int[]{5, 70000, 12});
        FriendlyByteBuf buf = encoded(sent);
        SpecialShotMessage got = SpecialShotMessage.decode(buf);

        // No readable bytes left means decode reads exactly what encode wrote, with nothing
        // trailing.
        assertEquals(0, buf.readableBytes());
        assertEquals(ShellType.BOLO, got.type());
        assertEquals(300, got.shooterId());
        assertEquals(sent.origin().f_82479_, got.origin().f_82479_);
        assertEquals(sent.origin().f_82480_, got.origin().f_82480_);
        assertEquals(sent.origin().f_82481_, got.origin().f_82481_);
        assertEquals((float) dir.f_82479_, got.direction().f_82479_);
        assertEquals((float) dir.f_82480_, got.direction().f_82480_);
        assertEquals((float) dir.f_82481_, got.direction().f_82481_);
        assertArrayEquals(sent.pelletIds(), got.pelletIds());
    }

    @Test
    void unknownTypeIdDecodesAsStandard() {
        ByteBuf raw = Unpooled.buffer();
        SpecialShotMessage.encode(new SpecialShotMessage(ShellType.SLUG, 1, Vec3.f_82478_, Vec3.f_82478_, new int[0]),
                new FriendlyByteBuf(raw));
        // The first byte is the one this test treats as the type id; 42 is overwritten there to
        // name no ShellType.
        raw.setByte(0, 42);
        assertEquals(ShellType.STANDARD, SpecialShotMessage.decode(new FriendlyByteBuf(raw)).type());
    }

    @Test
    void idListLongerThan256IsRefused() {
        // 256 is the largest accepted length; one more and decode throws.
        FriendlyByteBuf ok = encoded(new SpecialShotMessage(ShellType.SLUG, 1, Vec3.f_82478_, Vec3.f_82478_, new int[256]));
        assertEquals(256, SpecialShotMessage.decode(ok).pelletIds().length);
        FriendlyByteBuf tooLong = encoded(new SpecialShotMessage(ShellType.SLUG, 1, Vec3.f_82478_, Vec3.f_82478_, new int[257]));
        assertThrows(DecoderException.class, () -> SpecialShotMessage.decode(tooLong));
    }
}
