// Stand-in of Minecraft's net.minecraft.world.entity.ai.control.Control for this project.
package net.minecraft.world.entity.ai.control;

public interface Control {
    default float rotateTowards(float from, float to, float max) {
        float f = net.minecraft.util.Mth.degreesDifference(from, to);
        float g = net.minecraft.util.Mth.clamp(f, -max, max);
        return from + g;
    }
}
