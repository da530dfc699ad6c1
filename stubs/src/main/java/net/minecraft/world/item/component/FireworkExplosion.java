// Stand-in of Minecraft's net.minecraft.world.item.component.FireworkExplosion for this project.
package net.minecraft.world.item.component;

import it.unimi.dsi.fastutil.ints.IntList;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    public enum Shape {
        LARGE_BALL, STAR
    }
}
