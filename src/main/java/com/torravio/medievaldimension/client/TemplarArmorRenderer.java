/*
 * Gives out one shared HumanoidModel, baked from TemplarArmorModels.biped(), for every worn
 * templar piece, and changes which slot holders are visible before each return.
 */
package com.torravio.medievaldimension.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Renders the templar pieces as worn equipment, showing only the parts of
 * the requested slot.
 */
public class TemplarArmorRenderer implements IClientItemExtensions {
    private final ModelPart root;
    private final HumanoidModel<LivingEntity> model;
    /**
     * Holders for all four slots are collected once so that each call can hide every one of them.
     */
    private final List<ModelPart> all = new ArrayList<>();

    public TemplarArmorRenderer() {
        this.root = TemplarArmorModels.biped().bakeRoot();
        this.model = new HumanoidModel<>(root);
        for (EquipmentSlot slot : new EquipmentSlot[]
                {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            all.addAll(TemplarArmorModels.slotParts(root, slot));
        }
    }

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(
            LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        // Every slot gets the same model object, so each call overwrites the visibility set by the
        // call before it: everything is hidden first, then only the requested slot's holders are
        // shown.
        all.forEach(part -> part.visible = false);
        TemplarArmorModels.slotParts(root, slot).forEach(part -> part.visible = true);
        return model;
    }
}
