// Stand-in of Minecraft's net.minecraft.client.model.SkullModel for this project.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;

public class SkullModel extends SkullModelBase {
    private final ModelPart root;
    protected final ModelPart head;

    public SkullModel(ModelPart root) {
        this.root = root;
        head = root.getChild("head");
    }

    @Override
    public void setupAnim(float mouthAnimation, float yRot, float xRot) {
        head.yRot = yRot * (float) (Math.PI / 180.0);
        head.xRot = xRot * (float) (Math.PI / 180.0);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        root.render(poseStack, buffer, light, overlay, color);
    }
}
