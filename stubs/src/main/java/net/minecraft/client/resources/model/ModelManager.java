// Stand-in of Minecraft's net.minecraft.client.resources.model.ModelManager for this project.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

public class ModelManager {
    private final BakedModel missingModel = new BakedModel() {};
    private final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();

    public BakedModel getModel(ModelResourceLocation location) { return bakedRegistry.getOrDefault(location, missingModel); }


    /**
     * Stores only an empty model; Minecraft bakes from files.
     */
    public void bake(ModelResourceLocation location) { bakedRegistry.putIfAbsent(location, new BakedModel() {}); }
}
