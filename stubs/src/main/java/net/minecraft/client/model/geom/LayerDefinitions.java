// Stand-in of Minecraft's net.minecraft.client.model.geom.LayerDefinitions for this project.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class LayerDefinitions {
    public static final CubeDeformation OUTER_ARMOR_DEFORMATION = new CubeDeformation(1.0F);
    public static final CubeDeformation INNER_ARMOR_DEFORMATION = new CubeDeformation(0.5F);

    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        // Only ten layers are registered here, while Minecraft registers one for each entity model
        // it has.
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        LayerDefinition inner = LayerDefinition.create(HumanoidModel.createMesh(INNER_ARMOR_DEFORMATION, 0.0F), 64, 32);
        LayerDefinition outer = LayerDefinition.create(HumanoidModel.createMesh(OUTER_ARMOR_DEFORMATION, 0.0F), 64, 32);
        MeshDefinition skull = new MeshDefinition();
        skull.getRoot().addOrReplaceChild("head", CubeListBuilder.create().addBox(-3, -6, -3, 6, 6, 6), PartPose.ZERO);
        roots.put(ModelLayers.HORSE, LayerDefinition.create(HorseModel.createBodyMesh(CubeDeformation.NONE), 64, 64));
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
        roots.put(ModelLayers.PLAYER_INNER_ARMOR, inner);
        roots.put(ModelLayers.PLAYER_OUTER_ARMOR, outer);
        roots.put(ModelLayers.SHIELD, ShieldModel.createLayer());
        roots.put(ModelLayers.SKELETON, SkeletonModel.createBodyLayer());
        roots.put(ModelLayers.SKELETON_INNER_ARMOR, inner);
        roots.put(ModelLayers.SKELETON_OUTER_ARMOR, outer);
        roots.put(ModelLayers.WITHER_SKULL, LayerDefinition.create(skull, 64, 64));
        return roots;
    }
}
