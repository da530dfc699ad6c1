/*
 * Builds the sandworm's pose each frame from a chain of five stacked body segments topped by a
 * head with four jaws and four tendrils. The constructor looks up the parts by the names
 * SandwormModelData gives them. setupAnim first resets every part, then sets a fixed body curve, a
 * jaw pulse and tendril sway, and a side-to-side wave unless the worm is dying. Last, it plays the
 * entity's keyframe animations on top of that pose.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.SandwormEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Sandworm model — a segmented worm (HierarchicalModel).
 */
public class SandwormModel extends HierarchicalModel<SandwormEntity> {

    private final ModelPart root;
    /**
     * Each part in this chain is a child of the one before it, so bending a lower segment also
     * carries every segment above it and the head.
     */
    private final ModelPart seg1, seg2, seg3, seg4;
    private final ModelPart head, jawTop, jawBottom, jawLeft, jawRight;
    private final ModelPart[] segs, tendrils;

    public SandwormModel(ModelPart root) {
        this.root = root;
        ModelPart worm = root.getChild("worm");
        ModelPart seg0 = worm.getChild("seg0");
        this.seg1 = seg0.getChild("seg1");
        this.seg2 = seg1.getChild("seg2");
        this.seg3 = seg2.getChild("seg3");
        this.seg4 = seg3.getChild("seg4");
        this.head = seg4.getChild("head");
        this.jawTop = head.getChild("jaw_top");
        this.jawBottom = head.getChild("jaw_bottom");
        this.jawLeft = head.getChild("jaw_left");
        this.jawRight = head.getChild("jaw_right");
        // tail -> head
        this.segs = new ModelPart[]{seg0, seg1, seg2, seg3, seg4};
        this.tendrils = new ModelPart[]{head.getChild("tendril1"), head.getChild("tendril2"),
                head.getChild("tendril3"), head.getChild("tendril4")};
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(SandwormEntity worm, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
        // Without this reset, the wave's += on zRot would keep adding to the last frame's value
        // and the body would drift further every frame.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // Body curvature.
        seg2.xRot = 0.06F;
        seg3.xRot = 0.10F;
        seg4.xRot = 0.14F;
        head.xRot = -0.3F;

        // Mouth opens and closes over time — subtle movement.
        float jaw = Mth.sin(age * 0.08F) * 0.04F;
        // Each pair gets opposite signs, so the top and bottom jaws open and close together, as do
        // the left and right jaws.
        jawTop.xRot = -0.12F - jaw;
        jawBottom.xRot = 0.12F + jaw;
        jawLeft.yRot = -0.10F - jaw;
        jawRight.yRot = 0.10F + jaw;

        // Slithering wave down the body, skipped in state 9.
        if (worm.getState() != SandwormEntity.DEATH) {
            // The loop starts at 1, so seg0 stays planted. The amplitude grows with i (0.0175 at
            // i=1, 0.07 at i=4), and the 0.8 phase step per segment makes the sway travel up the
            // body.
            for (int i = 1; i < segs.length; i++) {
                segs[i].zRot += Mth.sin(age * 0.07F + i * 0.8F) * 0.035F * i / 2.0F;
            }
        }

        // Jaw tendrils waver.
        for (int i = 0; i < tendrils.length; i++) {
            // A 1.7 phase step per tendril keeps the four from swaying in unison.
            tendrils[i].yRot = Mth.sin(age * 0.2F + i * 1.7F) * 0.25F;
            tendrils[i].xRot = Mth.cos(age * 0.17F + i) * 0.2F;
        }

        // These calls run after the procedural pose, so the keyframes apply on top of it; each one
        // follows its own animation state on the entity.
        this.animate(worm.emergeAnimation, SandwormAnimations.EMERGE, age);
        this.animate(worm.roarAnimation, SandwormAnimations.ROAR, age);
        this.animate(worm.lungeAnimation, SandwormAnimations.LUNGE, age);
        this.animate(worm.spitAnimation, SandwormAnimations.SPIT, age);
        this.animate(worm.slamAnimation, SandwormAnimations.SLAM, age);
        this.animate(worm.burrowAnimation, SandwormAnimations.BURROW, age);
        this.animate(worm.deathAnimation, SandwormAnimations.DEATH, age);
        this.animate(worm.sweepAnimation, SandwormAnimations.SWEEP, age);
    }
}
