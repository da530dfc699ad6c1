// Stand-in of Minecraft's com.mojang.blaze3d.vertex.BufferBuilder for this project.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps vertices as records in a list read through vertices(), whereas Minecraft packs them into a
 * byte buffer.
 */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v;
    private int color = -1, overlay, light;
    private boolean open;

    private void flush() {
        if (open) vertices.add(new Vertex(x, y, z, color, u, v, overlay, light));
        open = false;
    }

    public List<Vertex> vertices() {
        flush();
        return vertices;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        flush();
        this.x = x;
        this.y = y;
        this.z = z;
        color = -1;
        open = true;
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        color = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        overlay = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        // Discards the normal, which Minecraft stores.
        return this;
    }
}
