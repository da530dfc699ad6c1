// Stand-in of Minecraft's net.minecraft.world.flag.FeatureFlagSet for this project.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet VANILLA = new FeatureFlagSet();

    private FeatureFlagSet() {}
}
