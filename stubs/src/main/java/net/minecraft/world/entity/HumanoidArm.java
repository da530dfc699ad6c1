// Stand-in of Minecraft's net.minecraft.world.entity.HumanoidArm for this project.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

    public HumanoidArm getOpposite() { return this == LEFT ? RIGHT : LEFT; }
}
