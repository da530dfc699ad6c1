// Stand-in of Minecraft's net.minecraft.world.level.material.Fluid for this project.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState defaultFluidState() { return defaultState; }
}
