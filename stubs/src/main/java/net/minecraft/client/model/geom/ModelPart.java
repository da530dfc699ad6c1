// Stand-in of Minecraft's net.minecraft.client.model.geom.ModelPart for this project.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) { initialPose = pose; }
    public void resetPose() { loadPose(initialPose); }

    public void loadPose(PartPose pose) {
        x = pose.x; y = pose.y; z = pose.z;
        xRot = pose.xRot; yRot = pose.yRot; zRot = pose.zRot;
        xScale = 1.0F; yScale = 1.0F; zScale = 1.0F;
    }

    public void copyFrom(ModelPart part) {
        xScale = part.xScale; yScale = part.yScale; zScale = part.zScale;
        xRot = part.xRot; yRot = part.yRot; zRot = part.zRot;
        x = part.x; y = part.y; z = part.z;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        render(poseStack, buffer, light, overlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!skipDraw) compile(poseStack.last(), buffer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, light, overlay, color);
        poseStack.popPose();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.scale(xScale, yScale, zScale);
    }

    private void compile(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
        Matrix4f m = pose.pose();
        Matrix3f n = pose.normal();
        for (Cube cube : cubes) {
            for (Polygon p : cube.polygons) {
                Vector3f normal = n.transform(new Vector3f(p.normal));
                for (Vertex v : p.vertices) {
                    Vector4f pos = m.transform(new Vector4f(v.pos.x() / 16.0F, v.pos.y() / 16.0F, v.pos.z() / 16.0F, 1.0F));
                    buffer.addVertex(pos.x(), pos.y(), pos.z(), color, v.u, v.v, overlay, light, normal.x(), normal.y(), normal.z());
                }
            }
        }
    }

    public void offsetPos(Vector3f offset) { x += offset.x(); y += offset.y(); z += offset.z(); }
    public void offsetRotation(Vector3f offset) { xRot += offset.x(); yRot += offset.y(); zRot += offset.z(); }
    public void offsetScale(Vector3f offset) { xScale += offset.x(); yScale += offset.y(); zScale += offset.z(); }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public static class Cube {
        private final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /**
         * Every cube gets all six faces here, while Minecraft's Cube also takes the set of faces
         * to build.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                    float growX, float growY, float growZ, boolean mirror, float texW, float texH) {
            minX = x; minY = y; minZ = z; maxX = x + w; maxY = y + h; maxZ = z + d;
            float x2 = x + w + growX, y2 = y + h + growY, z2 = z + d + growZ;
            x -= growX; y -= growY; z -= growZ;
            if (mirror) { float t = x2; x2 = x; x = t; }
            Vertex v1 = new Vertex(x, y, z, 0, 0), v2 = new Vertex(x2, y, z, 0, 8), v3 = new Vertex(x2, y2, z, 8, 8),
                    v4 = new Vertex(x, y2, z, 8, 0), v5 = new Vertex(x, y, z2, 0, 0), v6 = new Vertex(x2, y, z2, 0, 8),
                    v7 = new Vertex(x2, y2, z2, 8, 8), v8 = new Vertex(x, y2, z2, 8, 0);
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d,
                    u5 = texU + d + w + d + w, t0 = texV, t1 = texV + d, t2 = texV + d + h;
            polygons = new Polygon[] {
                    new Polygon(new Vertex[] {v6, v5, v1, v2}, u1, t0, u2, t1, texW, texH, mirror, new Vector3f(0, -1, 0)),
                    new Polygon(new Vertex[] {v3, v4, v8, v7}, u2, t1, u3, t0, texW, texH, mirror, new Vector3f(0, 1, 0)),
                    new Polygon(new Vertex[] {v1, v5, v8, v4}, u0, t1, u1, t2, texW, texH, mirror, new Vector3f(-1, 0, 0)),
                    new Polygon(new Vertex[] {v2, v1, v4, v3}, u1, t1, u2, t2, texW, texH, mirror, new Vector3f(0, 0, -1)),
                    new Polygon(new Vertex[] {v6, v2, v3, v7}, u2, t1, u4, t2, texW, texH, mirror, new Vector3f(1, 0, 0)),
                    new Polygon(new Vertex[] {v5, v6, v7, v8}, u4, t1, u5, t2, texW, texH, mirror, new Vector3f(0, 0, 1))};
        }
    }

    record Polygon(Vertex[] vertices, Vector3f normal) {
        Polygon(Vertex[] v, float u1, float v1, float u2, float v2, float texW, float texH, boolean mirror, Vector3f normal) {
            this(remap(v, u1 / texW, v1 / texH, u2 / texW, v2 / texH, mirror), mirror ? normal.mul(-1.0F, 1.0F, 1.0F) : normal);
        }

        private static Vertex[] remap(Vertex[] v, float u1, float v1, float u2, float v2, boolean mirror) {
            Vertex[] r = {v[0].remap(u2, v1), v[1].remap(u1, v1), v[2].remap(u1, v2), v[3].remap(u2, v2)};
            if (mirror) { Vertex t = r[0]; r[0] = r[3]; r[3] = t; t = r[1]; r[1] = r[2]; r[2] = t; }
            return r;
        }
    }

    record Vertex(Vector3f pos, float u, float v) {
        Vertex(float x, float y, float z, float u, float v) { this(new Vector3f(x, y, z), u, v); }
        Vertex remap(float u, float v) { return new Vertex(pos, u, v); }
    }
}
