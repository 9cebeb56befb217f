// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent: plain, written from this mod's calls.
package net.minecraftforge.network;

public class NetworkEvent {
    /** The receiving side's view of one message. */
    public static class Context {
        private boolean packetHandled;

        /** The stand-in delivers on the main thread already, so the work runs now. */
        public void enqueueWork(Runnable work) {
            // Forge returns a CompletableFuture from enqueueWork; this returns nothing.
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
