// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer: plain, written from this mod's calls
// (only the type taken by Particle's render).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
