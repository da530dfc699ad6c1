/*
 * Draws the jointed templar rig from TemplarArmorModels.bendy() over a knight boss, skipping lava
 * bosses and invisible ones. Before each draw it copies the root pose and the pose of every bend
 * bone from the parent KnightBossModel onto the matching rig bones, so the armor follows the
 * boss's animation, and then it renders the rig with the templar texture.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.BasicKnightBossEntity;
import com.torravio.medievaldimension.boss.LavaBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

/** Draws the templar set over the knight boss. */
public class TemplarBossFeatureRenderer extends RenderLayer<BasicKnightBossEntity, KnightBossModel> {
    /**
     * These must match the names in TemplarArmorModels' RIG, because find throws for any name it
     * cannot locate.
     */
    private static final String[] BONES = {
            "torso", "torso_bend", "head", "right_arm", "right_arm_bend",
            "left_arm", "left_arm_bend", "right_leg", "right_leg_bend",
            "left_leg", "left_leg_bend",
    };

    /**
     * Baked once per layer instance; its bone poses are overwritten on every render.
     */
    private final ModelPart root = TemplarArmorModels.bendy();
    private final Map<String, ModelPart> bones = new HashMap<>();

    public TemplarBossFeatureRenderer(RenderLayerParent<BasicKnightBossEntity, KnightBossModel> context) {
        super(context);
        for (String name : BONES) {
            bones.put(name, find(root, name));
        }
    }

    /**
     * Walks the whole tree and returns the child named name from the first part that has one,
     * throwing if no part does.
     */
    private static ModelPart find(ModelPart root, String name) {
        return root.getAllParts().filter(part -> part.hasChild(name)).findFirst()
                .map(part -> part.getChild(name)).orElseThrow();
    }

    @Override
    public void render(PoseStack matrices, MultiBufferSource vertices, int light,
                       BasicKnightBossEntity boss, float limbAngle, float limbDistance,
                       float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Lava bosses and invisible bosses get no templar set.
        if (boss instanceof LavaBossEntity || boss.isInvisible()) {
            return;
        }

        // Copy the parent model's pose onto the matching bones.
        KnightBossModel m = getParentModel();
        // The root pose is copied as well as each bone's, so movement of the parent model's root
        // carries over to the armor.
        root.copyFrom(m.root());
        bones.get("torso").copyFrom(m.torso());
        bones.get("torso_bend").copyFrom(m.torsoBend());
        bones.get("head").copyFrom(m.headPart());
        bones.get("right_arm").copyFrom(m.rightArmPart());
        bones.get("right_arm_bend").copyFrom(m.rightArmBendPart());
        bones.get("left_arm").copyFrom(m.leftArmPart());
        bones.get("left_arm_bend").copyFrom(m.leftArmBendPart());
        bones.get("right_leg").copyFrom(m.rightLegPart());
        bones.get("right_leg_bend").copyFrom(m.rightLegBendPart());
        bones.get("left_leg").copyFrom(m.leftLegPart());
        bones.get("left_leg_bend").copyFrom(m.leftLegBendPart());

        VertexConsumer buffer = vertices.getBuffer(
                RenderType.entityCutoutNoCull(TemplarArmorModels.TEXTURE));
        // Overlay coordinates come from the boss, so the armor shows the same hurt tint as the
        // body.
        root.render(matrices, buffer, light, LivingEntityRenderer.getOverlayCoords(boss, 0.0F));
    }
}
