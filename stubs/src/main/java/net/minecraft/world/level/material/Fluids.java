// Stand-in of Minecraft's net.minecraft.world.level.material.Fluids for this project.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
}
