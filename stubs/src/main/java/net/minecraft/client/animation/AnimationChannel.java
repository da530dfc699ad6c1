// Stand-in of Minecraft's net.minecraft.client.animation.AnimationChannel for this project.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import org.joml.Vector3f;

public record AnimationChannel(AnimationChannel.Target target, Keyframe... keyframes) {
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int target, float scale);
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, kf, cur, tgt, scale) -> {
            Vector3f a = kf[cur].target(), b = kf[tgt].target();
            return a.lerp(b, alpha, dest).mul(scale);
        };
        public static final Interpolation CATMULLROM = (dest, alpha, kf, cur, tgt, scale) -> {
            Vector3f p0 = kf[Math.max(0, cur - 1)].target(), p1 = kf[cur].target(), p2 = kf[tgt].target(),
                    p3 = kf[Math.min(kf.length - 1, tgt + 1)].target();
            dest.set(Mth.catmullrom(alpha, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
                    Mth.catmullrom(alpha, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
                    Mth.catmullrom(alpha, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
            return dest;
        };
    }

    public static class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;
    }

    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }
}
