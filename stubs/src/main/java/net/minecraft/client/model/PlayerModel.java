// Stand-in of Minecraft's net.minecraft.client.model.PlayerModel for this project.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * slim is ignored here, while Minecraft's PlayerModel keeps it and also takes sleeve, jacket,
     * trouser, ear and cloak parts that this mesh never builds.
     */
    public PlayerModel(ModelPart root, boolean slim) { super(root, RenderType::entityTranslucent); }

    // The humanoid mesh; a slim one has arms a pixel narrower.
    public static MeshDefinition createMesh(CubeDeformation grow, boolean slim) {
        MeshDefinition mesh = HumanoidModel.createMesh(grow, 0.0F);
        if (slim) {
            PartDefinition root = mesh.getRoot();
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(-1, -2, -1.5F, 2, 12, 3, grow), PartPose.offset(-5, 2, 0));
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().addBox(-1, -2, -1.5F, 2, 12, 3, grow), PartPose.offset(5, 2, 0));
        }
        return mesh;
    }
}
