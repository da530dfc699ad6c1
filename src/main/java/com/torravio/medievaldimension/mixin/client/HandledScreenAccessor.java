/*
 * Exposes the container screen's private hovered slot through a mixin accessor, so other client
 * code can read which slot the cursor is over.
 */
package com.torravio.medievaldimension.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface HandledScreenAccessor {

    @Accessor("hoveredSlot")
    Slot medievaldimension$getHoveredSlot();
}
