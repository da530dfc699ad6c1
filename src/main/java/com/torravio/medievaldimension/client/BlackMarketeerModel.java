/*
 * Poses the black marketeer's baked model each frame. The head follows the look angles, and the
 * two legs swing in opposite phase, scaled by walking speed.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.BlackMarketeerEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class BlackMarketeerModel extends HierarchicalModel<BlackMarketeerEntity> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart leg0;
    private final ModelPart leg1;

    /**
     * The head and legs are children of "body", so any transform on the body carries them along.
     */
    public BlackMarketeerModel(ModelPart root) {
        this.root = root;
        ModelPart body = root.getChild("body");
        this.head = body.getChild("head");
        this.leg0 = body.getChild("leg0");
        this.leg1 = body.getChild("leg1");
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(BlackMarketeerEntity dealer, float limbAngle, float limbDistance,
                          float animationProgress, float headYaw, float headPitch) {
        // Resetting every part first stops rotations from piling up across frames and clears poses
        // left by other entities drawn with this same model.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        this.head.yRot = headYaw * Mth.DEG_TO_RAD;
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        // At full limb distance each leg swings at most 0.7 rad (1.4 × 0.5); leg1 adds π, so it
        // always moves opposite to leg0.
        this.leg0.xRot = Mth.cos(limbAngle * 0.6662F) * 1.4F * limbDistance * 0.5F;
        this.leg1.xRot = Mth.cos(limbAngle * 0.6662F + Mth.PI) * 1.4F * limbDistance * 0.5F;
    }
}
