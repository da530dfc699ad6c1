/*
 * Builds the block entity type that creates ThroneMarkerBlockEntity instances for the throne
 * marker block.
 */
package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.block.ThroneMarkerBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class MedievalBlockEntities {

    /**
     * Reading MedievalBlocks.THRONE_MARKER forces that class to initialize first; build(null)
     * attaches no data-fixer type.
     */
    public static final BlockEntityType<ThroneMarkerBlockEntity> THRONE_MARKER =
            BlockEntityType.Builder.of(ThroneMarkerBlockEntity::new, new Block[]{MedievalBlocks.THRONE_MARKER}).build(null);
}
