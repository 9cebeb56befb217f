// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel: plain, written from this mod's calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

/**
 * Messages by index. Sending encodes the index byte and the message into a buffer; when a client
 * runs (the integrated server's), it reads the buffer back, decodes and handles the message at once.
 */
public class SimpleChannel {
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        // The direction is ignored.
        return new MessageBuilder<>(type, index);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> out = (MessageBuilder<M>) messages.stream()
                .filter(m -> m.type == message.getClass())
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index);
        out.encoder.accept(message, buf);

        Host host = Host.current();
        // With no client the message is encoded and then dropped; nothing goes over a network.
        if (host == null || host.client() == null) {
            return;
        }
        // Reads back the index written above and dispatches by it, decoding and handling on this
        // same thread.
        int index = buf.readByte() & 0xFF;
        messages.stream().filter(m -> m.index == index).findFirst().orElseThrow().receive(buf);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int index) {
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The consumer runs as the context's work, on the main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.add(this);
        }

        private void receive(FriendlyByteBuf buf) {
            M message = decoder.apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context();
            context.enqueueWork(() -> consumer.accept(message, () -> context));
        }
    }
}
