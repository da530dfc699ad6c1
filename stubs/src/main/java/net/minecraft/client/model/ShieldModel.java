// Stand-in of Minecraft's net.minecraft.client.model.ShieldModel for this project.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;

public class ShieldModel extends Model {
    private final ModelPart root;
    private final ModelPart plate;
    private final ModelPart handle;

    public ShieldModel(ModelPart root) {
        super(RenderType::entitySolid);
        this.root = root;
        plate = root.getChild("plate");
        handle = root.getChild("handle");
    }

    // One plain box each: a flat plate and a handle behind it.
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Minecraft's plate is 12 by 22 by 1 and its handle 2 by 6 by 6, each with its own texture
        // offset, while these boxes are smaller and set no offset.
        mesh.getRoot().addOrReplaceChild("plate", CubeListBuilder.create().addBox(-5, -10, -1, 10, 20, 1), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("handle", CubeListBuilder.create().addBox(-1, -2, 0, 2, 4, 4), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    public ModelPart plate() { return plate; }

    public ModelPart handle() { return handle; }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        root.render(poseStack, buffer, light, overlay, color);
    }
}
