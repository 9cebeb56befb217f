// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder: plain, written from this mod's calls
// (a no-op: nothing is buffered).
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }
}
