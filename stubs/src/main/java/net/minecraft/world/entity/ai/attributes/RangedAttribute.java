// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.RangedAttribute for this project.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.util.Mth;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        // No range checks here; Minecraft throws if min exceeds max or the default lies outside
        // them.
        super(descriptionId, defaultValue);
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public double sanitizeValue(double value) { return Double.isNaN(value) ? this.minValue : Mth.clamp(value, this.minValue, this.maxValue); }
}
