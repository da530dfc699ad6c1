// Stand-in of Minecraft's net.minecraft.client.model.geom.EntityModelSet for this project.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /**
     * This map is filled at construction, while Minecraft's set stays empty until a resource
     * reload fills it.
     */
    private final Map<ModelLayerLocation, LayerDefinition> roots = LayerDefinitions.createRoots();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition layer = roots.get(location);
        if (layer == null) throw new IllegalArgumentException("No model for layer " + location);
        return layer.bakeRoot();
    }
}
