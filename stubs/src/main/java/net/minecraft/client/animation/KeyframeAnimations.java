// Stand-in of Minecraft's net.minecraft.client.animation.KeyframeAnimations for this project.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.util.Mth;
import org.joml.Vector3f;

public class KeyframeAnimations {
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedTime, float scale, Vector3f cache) {
        float time = getElapsedSeconds(definition, accumulatedTime);
        for (Map.Entry<String, List<AnimationChannel>> entry : definition.boneAnimations().entrySet()) {
            model.getAnyDescendantWithName(entry.getKey()).ifPresent(part -> entry.getValue().forEach(channel -> {
                Keyframe[] kf = channel.keyframes();
                int cur = Math.max(0, Mth.binarySearch(0, kf.length, i -> time <= kf[i].timestamp()) - 1);
                int tgt = Math.min(kf.length - 1, cur + 1);
                Keyframe a = kf[cur], b = kf[tgt];
                float alpha = tgt != cur ? Mth.clamp((time - a.timestamp()) / (b.timestamp() - a.timestamp()), 0.0F, 1.0F) : 0.0F;
                b.interpolation().apply(cache, alpha, kf, cur, tgt, scale);
                channel.target().apply(part, cache);
            }));
        }
    }

    private static float getElapsedSeconds(AnimationDefinition definition, long ms) {
        float seconds = ms / 1000.0F;
        return definition.looping() ? seconds % definition.lengthInSeconds() : seconds;
    }

    public static Vector3f posVec(float x, float y, float z) { return new Vector3f(x, -y, z); }

    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x * (float) (Math.PI / 180.0), y * (float) (Math.PI / 180.0), z * (float) (Math.PI / 180.0));
    }

    public static Vector3f scaleVec(double x, double y, double z) { return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0)); }
}
