// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat: plain, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        /**
         * Minecraft's Mode has more draw modes than QUADS.
         */
        QUADS
    }
}
