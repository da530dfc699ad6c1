/*
 * Builds one NeoForge config spec with five settings and exposes a getter for each one. All values
 * are defined on a single builder in the constructor, and the spec is built only after the last
 * definition. Each getter reads the value that is loaded at the time of the call. spec() has to be
 * registered with the mod's config system so these values get loaded before anything reads them.
 */
package com.torravio.medievaldimension.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class MedievalConfig {
    /**
     * Built once at the end of the constructor. A value defined on the builder after build() would
     * not be part of this spec.
     */
    private final ModConfigSpec spec;

    private final ModConfigSpec.BooleanValue consumeNetheriteScrap;
    private final ModConfigSpec.BooleanValue restrictPortalsToOverworld;
    private final ModConfigSpec.BooleanValue forceSurfaceArrival;
    private final ModConfigSpec.IntValue portalDelayTicks;
    private final ModConfigSpec.IntValue portalSearchRadius;

    public MedievalConfig() {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        this.consumeNetheriteScrap = builder
                .comment("Lighting a portal uses up one Netherite Scrap (never in creative).")
                .define("consumeNetheriteScrap", true);

        this.restrictPortalsToOverworld = builder
                .comment("Portals can only be lit in the Overworld and the Medieval Dimension.")
                .define("restrictPortalsToOverworld", true);

        this.forceSurfaceArrival = builder
                .comment("Anyone arriving in the Medieval Dimension underground (from any portal/mod) is moved to the surface.")
                .define("forceSurfaceArrival", true);

        // Both limits are inclusive: 1 to 400 ticks, default 80. The spec does not accept values
        // outside that range.
        this.portalDelayTicks = builder
                .comment("Ticks a survival player must stand in the portal (vanilla nether portal = 80).")
                .defineInRange("portalDelayTicks", 80, 1, 400);

        // Inclusive range 16 to 128 blocks, default 64.
        this.portalSearchRadius = builder
                .comment("Block radius searched for an existing portal before building a new one.")
                .defineInRange("portalSearchRadius", 64, 16, 128);

        // Must stay the last builder call, after every define, so that all five values are
        // included.
        this.spec = builder.build();
    }

    public ModConfigSpec spec() {
        return spec;
    }

    public boolean consumeNetheriteScrap() {
        return consumeNetheriteScrap.get();
    }

    public boolean restrictPortalsToOverworld() {
        return restrictPortalsToOverworld.get();
    }

    public boolean forceSurfaceArrival() {
        return forceSurfaceArrival.get();
    }

    public int portalDelayTicks() {
        return portalDelayTicks.get();
    }

    public int portalSearchRadius() {
        return portalSearchRadius.get();
    }
}
