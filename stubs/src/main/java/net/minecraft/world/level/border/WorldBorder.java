// Stand-in of Minecraft's net.minecraft.world.level.border.WorldBorder for this project.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class WorldBorder {
    /**
     * The centre and size are fixed at Minecraft's starting border, and nothing here moves or
     * resizes it.
     */
    private final double centerX = 0, centerZ = 0, size = 5.999997E7;

    public double getMinX() { return centerX - size / 2; }
    public double getMaxX() { return centerX + size / 2; }
    public double getMinZ() { return centerZ - size / 2; }
    public double getMaxZ() { return centerZ + size / 2; }
    public boolean isWithinBounds(double x, double z) { return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ(); }
    public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX(), pos.getZ()); }
    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Mth.clamp(x, getMinX(), getMaxX() - 1.0), y, Mth.clamp(z, getMinZ(), getMaxZ() - 1.0));
    }
}
