/*
 * Samples each bone's channels at a time in milliseconds and writes the results onto the matching
 * parts. Bones with no part in the map are skipped. For each channel it finds the two keyframes
 * around the time, interpolates between them with the later frame's interpolation, and applies the
 * result through the channel's target.
 */
package com.torravio.medievaldimension.client;

import java.util.Map;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Samples an {@link AnimationDefinition} at a given time and writes the result onto baked model parts,
 * using a caller-supplied scale.
 */
public final class KeyframePlayer {

    /**
     * A single shared scratch vector, so calls must stay on one thread, and each channel's value
     * is applied before the next one is computed.
     */
    private static final Vector3f TEMP = new Vector3f();

    /** Looping animations wrap around; others hold their last keyframe past the end. */
    public static void play(Map<String, ModelPart> parts, AnimationDefinition animation,
                            long millis, float scale) {
        float time = millis / 1000.0F;
        // For a 2-second looping animation, 4500 ms gives t = 0.5 s.
        if (animation.looping()) time %= animation.lengthInSeconds();
        final float t = time;
        animation.boneAnimations().forEach((bone, rawChannels) -> {
            ModelPart part = parts.get(bone);
            if (part == null) return;
            for (AnimationChannel channel : rawChannels) {
                Keyframe[] keyframes = channel.keyframes();
                // The search finds the first keyframe at or after t, and the frame before it
                // becomes the active one. The result is clamped to 0, so times before the first
                // keyframe use that first frame.
                int index = Math.max(0,
                        Mth.binarySearch(0, keyframes.length, i -> t <= keyframes[i].timestamp()) - 1);
                int next = Math.min(keyframes.length - 1, index + 1);
                Keyframe active = keyframes[index];
                Keyframe nextFrame = keyframes[next];
                float f = next == index ? 0.0F
                        : Mth.clamp((t - active.timestamp())
                                / (nextFrame.timestamp() - active.timestamp()), 0.0F, 1.0F);
                nextFrame.interpolation().apply(TEMP, f, keyframes, index, next, scale);
                channel.target().apply(part, TEMP);
            }
        });
    }

    private KeyframePlayer() {}
}
