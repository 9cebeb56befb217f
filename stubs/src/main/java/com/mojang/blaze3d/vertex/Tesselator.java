// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.Tesselator: plain, written from this mod's calls
// (a no-op: nothing is drawn).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    public void m_85914_() {
    }
}
