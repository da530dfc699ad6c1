package com.torravio.medievaldimension.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface HandledScreenAccessor {

    /**
     * The getter name differs from the field it reads, hoveredSlot.
     */
    @Accessor("hoveredSlot")
    Slot medievaldimension$getFocusedSlot();
}
