// Stand-in of Minecraft's net.minecraft.world.flag.FeatureFlags for this project.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.VANILLA;
}
