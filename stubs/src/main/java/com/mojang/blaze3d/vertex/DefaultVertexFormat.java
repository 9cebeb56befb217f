// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat: plain, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
