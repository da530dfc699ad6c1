// Stand-in of Minecraft's com.mojang.math.Axis for this project.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    /**
     * Only the positive axes are here; Minecraft also has XN, YN and ZN.
     */
    Axis XP = f -> new Quaternionf().rotationX(f);
    Axis YP = f -> new Quaternionf().rotationY(f);
    Axis ZP = f -> new Quaternionf().rotationZ(f);

    static Axis of(Vector3f axis) {
        return f -> new Quaternionf().rotationAxis(f, axis);
    }

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation(degrees * (float) (Math.PI / 180.0));
    }
}
