// Stand-in of Minecraft's net.minecraft.world.level.material.MapColor for this project.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor STONE = new MapColor(11, 7368816);
    public static final MapColor METAL = new MapColor(6, 10987431);
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor(22, 10066329);
    public static final MapColor DEEPSLATE = new MapColor(59, 6579300);

    public final int id, col;

    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
