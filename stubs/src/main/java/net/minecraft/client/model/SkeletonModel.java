// Stand-in of Minecraft's net.minecraft.client.model.SkeletonModel for this project.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class SkeletonModel<T extends Mob & RangedAttackMob> extends HumanoidModel<T> {
    public SkeletonModel(ModelPart root) { super(root); }

    public static LayerDefinition createBodyLayer() {
        // The arms and legs keep the humanoid boxes here, unlike Minecraft's thinner skeleton
        // limbs.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 32);
    }
}
