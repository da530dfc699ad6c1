/*
 * Renders a mob's worn armour as an extra layer on a BendyBossModel. For each slot in SLOTS it
 * picks the inner model for legs or the outer model otherwise, copies the parent's current pose
 * into it, and hides every box but the slot's. It then draws each layer of the armour material, an
 * optional emissive lava overlay and the enchantment glint. The parent's armorAlpha is read once
 * per frame and decides skipping, render type and the alpha byte of the colour.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.registry.MedievalMaterials;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

/**
 * Draws the entity's worn armour through a {@link BendyArmorModel} that copies the parent
 * model's current pose, using the armour material's own layer textures. While the parent's
 * armour alpha is below 1 the armour is drawn translucent and without glow or glint.
 */
public class BendyArmorFeatureRenderer<T extends Mob, M extends BendyBossModel<T>> extends RenderLayer<T, M> {
  /**
   * Slots are drawn in this order. Feet, chest and head share the outer model, so each pass
   * re-copies the pose and re-selects boxes before drawing.
   */
  private static final EquipmentSlot[] SLOTS = { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };

  /**
   * The two inflations keep the leggings layer inside the chestplate where both cover the torso
   * pieces.
   */
  private final BendyArmorModel outer = new BendyArmorModel(1.0F);
  private final BendyArmorModel inner = new BendyArmorModel(0.5F);

  public BendyArmorFeatureRenderer(RenderLayerParent<T, M> context) {
    super(context);
  }

  @Override
  public void render(
      PoseStack matrices, MultiBufferSource vertexConsumers, int light, T entity,
      float limbAngle, float limbDistance, float tickDelta, float animationProgress,
      float headYaw, float headPitch) {
    float alpha = getParentModel().armorAlpha();
    // Below this alpha nothing is drawn at all; just under 0.02 the rounded byte would be at most
    // 5.
    if (alpha < 0.02F) {
      return;
    }
    // Fade alpha goes into the top byte of the packed colour.
    int alphaByte = Math.round(alpha * 255.0F) << 24;

    for (EquipmentSlot slot : SLOTS) {
      ItemStack stack = entity.getItemBySlot(slot);
      // A stack is drawn only if its armour slot matches the slot it is worn in.
      if (stack.getItem() instanceof ArmorItem armorItem && armorItem.getEquipmentSlot() == slot) {
        boolean isLegs = slot == EquipmentSlot.LEGS;
        BendyArmorModel model = isLegs ? inner : outer;
        // The model instance is shared, so the pose must be copied before each draw or it would
        // keep the previous frame's or slot's pose.
        model.copyPose(getParentModel());
        model.show(slot);

        for (ArmorMaterial.Layer layer : armorItem.getMaterial().value().layers()) {
          // Dyeable layers take the stack's dye, with the given packed default when undyed; other
          // layers are white. Only the low 24 RGB bits survive and the fade byte fills the top,
          // e.g. alpha 0.5 rounds to 128, turning white into 0x80FFFFFF.
          int dye = layer.dyeable() ? DyedItemColor.getOrDefault(stack, 0xFFA06540) : 0xFFFFFFFF;
          // The translucent type is needed for the fade to blend; the cutout type only keeps or
          // discards pixels.
          RenderType type = alpha < 1.0F
              ? RenderType.entityTranslucent(layer.texture(isLegs))
              : RenderType.armorCutoutNoCull(layer.texture(isLegs));
          model.getRoot().render(matrices, vertexConsumers.getBuffer(type),
              light, OverlayTexture.NO_OVERLAY, alphaByte | (dye & 0x00FFFFFF));
        }

        // Calidum armour gets a full-bright animated lava overlay once fully faded in.
        if (armorItem.getMaterial() == MedievalMaterials.CALIDUM_ARMOR && alpha >= 1.0F) {
          // Uses full-bright light so the overlay ignores world light; its texture is chosen by
          // LavaGlow.armor from the legs flag and animationProgress.
          model.getRoot().render(matrices, vertexConsumers.getBuffer(
              RenderType.entityTranslucentEmissive(LavaGlow.armor(isLegs, animationProgress))),
              LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        }

        // Like the lava overlay, the glint is skipped while the armour is still fading.
        if (stack.hasFoil() && alpha >= 1.0F) {
          model.getRoot().render(matrices, vertexConsumers.getBuffer(RenderType.armorEntityGlint()),
              light, OverlayTexture.NO_OVERLAY);
        }
      }
    }
  }
}
