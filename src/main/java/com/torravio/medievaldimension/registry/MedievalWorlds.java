/*
 * Holds the resource keys for the mod's dimension and its portal point of interest, and registers
 * that point-of-interest type when given a registry helper.
 */
package com.torravio.medievaldimension.registry;

import com.google.common.collect.ImmutableSet;
import com.torravio.medievaldimension.MedievalDimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Dimension and portal point-of-interest keys.
 */
public final class MedievalWorlds {
    private MedievalWorlds() {}

    public static final ResourceKey<Level> MEDIEVAL =
            ResourceKey.create(Registries.DIMENSION, MedievalDimension.id("medieval"));

    /** Point of interest covering every state of the portal block. */
    public static final ResourceKey<PoiType> PORTAL_POI =
            ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, MedievalDimension.id("medieval_portal"));

    /**
     * Reads MedievalBlocks.MEDIEVAL_PORTAL, so it must run after that block exists; copying every
     * possible state lets point-of-interest searches find a portal in any state.
     */
    public static void registerPoi(final RegisterEvent.RegisterHelper<PoiType> helper) {
        /* No tickets, valid range of one block. */
        helper.register(PORTAL_POI.location(), new PoiType(
                ImmutableSet.copyOf(MedievalBlocks.MEDIEVAL_PORTAL.getStateDefinition().getPossibleStates()),
                0, 1));
    }
}
