// Stand-in of Minecraft's net.minecraft.world.level.block.Mirror for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation getRotation(Direction d) {
        Direction.Axis a = d.getAxis();
        return (this == FRONT_BACK && a == Direction.Axis.X) || (this == LEFT_RIGHT && a == Direction.Axis.Z) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
