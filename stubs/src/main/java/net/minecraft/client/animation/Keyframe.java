// Stand-in of Minecraft's net.minecraft.client.animation.Keyframe for this project.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
