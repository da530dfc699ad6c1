/*
 * Poses the medieval skeleton each frame. The constructor looks up the root, head and buckler
 * parts once. setupAnim resets every part, aims the head, hides a broken buckler and then calls
 * animateAll, which layers the walk cycle and the entity's animation states on top. A subclass can
 * adjust the pose after calling super.setupAnim, because all keyframe work is finished by then.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.MedievalSkeletonEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Model for the medieval skeleton. Subclasses override {@link #animateAll} to
 * swap or rescale the keyframe animations.
 */
public class MedievalSkeletonModel extends HierarchicalModel<MedievalSkeletonEntity> {

    protected final ModelPart root;
    protected final ModelPart head;
    protected final ModelPart buckler;

    public MedievalSkeletonModel(ModelPart data) {
        root = data.getChild("root");
        // find throws if the layer has no "head" or "buckler" part, so a model built from the
        // wrong layer fails here rather than at draw time.
        head = find(root, "head");
        buckler = find(root, "buckler");
    }

    // Finds the named part anywhere below root.
    protected static ModelPart find(ModelPart root, String name) {
        // getAllParts includes root itself, so a direct child of root is found too; if two parts
        // share the name, the first match in traversal order wins.
        return root.getAllParts()
                .filter(part -> part.hasChild(name))
                .findFirst()
                .map(part -> part.getChild(name))
                .orElseThrow();
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(MedievalSkeletonEntity mob, float limbAngle, float limbDistance, float animationProgress,
                          float headYaw, float headPitch) {
        // Keyframe animations add onto the current pose, so without this reset the offsets from
        // earlier frames would pile up.
        root().getAllParts().forEach(ModelPart::resetPose);

        head.yRot = headYaw * Mth.DEG_TO_RAD;
        head.xRot = headPitch * Mth.DEG_TO_RAD;

        buckler.visible = !mob.isBucklerBroken();

        animateAll(mob, limbAngle, limbDistance, animationProgress);
    }

    /**
     * Plays the walk cycle and the entity's keyframe animations.
     */
    protected void animateAll(MedievalSkeletonEntity mob, float limbAngle, float limbDistance, float animationProgress) {
        if (mob.getState() == MedievalSkeletonEntity.NONE) {
            animateWalk(MedievalSkeletonAnimations.WALK, limbAngle, limbDistance, 2f, 2.5f);
        }

        this.animate(mob.idleAnimation, MedievalSkeletonAnimations.IDLE, animationProgress);
        this.animate(mob.chargeAnimation, MedievalSkeletonAnimations.CHARGE, animationProgress);
        this.animate(mob.slashAnimation, MedievalSkeletonAnimations.SLASH, animationProgress);
        this.animate(mob.beginBlockAnimation, MedievalSkeletonAnimations.BEGIN_BLOCK, animationProgress);
        this.animate(mob.blockAnimation, MedievalSkeletonAnimations.BLOCK, animationProgress);
        this.animate(mob.blockStopAnimation, MedievalSkeletonAnimations.BLOCK_STOP, animationProgress);
        this.animate(mob.blockDestroyAnimation, MedievalSkeletonAnimations.BLOCK_DESTROY, animationProgress);
    }
}
