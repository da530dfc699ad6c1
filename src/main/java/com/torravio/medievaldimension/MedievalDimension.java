/*
 * Mod entry point: the constructor, run once when the mod loads, registers the common config spec,
 * adds four mod-bus listeners for registries, entity attributes, spawn rules and network payloads,
 * then calls register() on nine feature classes so they can attach their own game listeners.
 * Client-only setup runs only on the physical client. Other classes reach the shared logger,
 * config and id helper through its static fields.
 */
package com.torravio.medievaldimension;

import com.torravio.medievaldimension.ability.NightsClothCharge;
import com.torravio.medievaldimension.ability.SetBonuses;
import com.torravio.medievaldimension.boss.RiderSpawns;
import com.torravio.medievaldimension.boss.SandwormGuarantee;
import com.torravio.medievaldimension.client.MedievalDimensionClient;
import com.torravio.medievaldimension.config.MedievalConfig;
import com.torravio.medievaldimension.entity.BlackMarketeerSpawns;
import com.torravio.medievaldimension.entity.KnightAnger;
import com.torravio.medievaldimension.item.ScrollReading;
import com.torravio.medievaldimension.portal.PortalLighting;
import com.torravio.medievaldimension.portal.SurfaceArrival;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.Registrar;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MedievalDimension.MOD_ID)
public class MedievalDimension {
    public static final String MOD_ID = "medievaldimension";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Shared config instance whose spec the constructor hands to the container as a COMMON config.
     */
    public static final MedievalConfig CONFIG = new MedievalConfig();

    /**
     * Builds a mod-namespaced id: id("nights_cloth_dash") gives
     * medievaldimension:nights_cloth_dash. Payload types and attribute modifiers are named through
     * it.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public MedievalDimension(IEventBus bus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, CONFIG.spec());
        bus.addListener(Registrar::onRegister);
        bus.addListener(MedievalEntities::registerAttributes);
        bus.addListener(MedievalEntities::registerSpawns);
        bus.addListener(Network::register);
        SandwormGuarantee.register();
        SetBonuses.register();
        BlackMarketeerSpawns.register();
        RiderSpawns.register();
        ScrollReading.register();
        NightsClothCharge.register();
        PortalLighting.register();
        SurfaceArrival.register();
        KnightAnger.register();
        // Checked against the physical side so that client-only classes are never loaded on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MedievalDimensionClient.init(bus);
        }
        LOGGER.info("The Medieval Dimension awaits.");
    }
}
