// Stand-in of Minecraft's net.minecraft.client.model.geom.ModelLayers for this project.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation HORSE = register("horse");
    public static final ModelLayerLocation PLAYER = register("player");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = register("player", "inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = register("player", "outer_armor");
    public static final ModelLayerLocation PLAYER_SLIM = register("player_slim");
    public static final ModelLayerLocation SHIELD = register("shield");
    public static final ModelLayerLocation SKELETON = register("skeleton");
    public static final ModelLayerLocation SKELETON_INNER_ARMOR = register("skeleton", "inner_armor");
    public static final ModelLayerLocation SKELETON_OUTER_ARMOR = register("skeleton", "outer_armor");
    public static final ModelLayerLocation WITHER_SKULL = register("wither_skull");

    private static ModelLayerLocation register(String path) { return register(path, "main"); }

    /**
     * Minecraft also records each location and throws on a duplicate, while this stub keeps no
     * record and accepts duplicates.
     */
    private static ModelLayerLocation register(String path, String layer) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(path), layer);
    }
}
