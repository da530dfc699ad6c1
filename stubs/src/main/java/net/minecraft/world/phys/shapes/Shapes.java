// Stand-in of Minecraft's net.minecraft.world.phys.shapes.Shapes for this project.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    private Shapes() {}
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        if (x0 == 0 && y0 == 0 && z0 == 0 && x1 == 1 && y1 == 1 && z1 == 1) return BLOCK;
        // Min above max gives EMPTY here; Minecraft throws IllegalArgumentException.
        return x1 <= x0 || y1 <= y0 || z1 <= z0 ? EMPTY : new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
    }
}
