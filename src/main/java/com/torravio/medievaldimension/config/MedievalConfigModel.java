/*
 * Declares an owo-lib config model. The library generates a MedievalConfigWrapper from these
 * public fields, lists it in Mod Menu, and lets the server's values override the client's.
 */
package com.torravio.medievaldimension.config;

import io.wispforest.owo.config.Option;
import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.Modmenu;
import io.wispforest.owo.config.annotation.RangeConstraint;
import io.wispforest.owo.config.annotation.Sync;

@Modmenu(modId = "medievaldimension")
@Config(name = "medievaldimension", wrapperName = "MedievalConfigWrapper")
@Sync(Option.SyncMode.OVERRIDE_CLIENT)
public class MedievalConfigModel {

    public boolean consumeNetheriteScrap = true;
    public boolean restrictPortalsToOverworld = true;
    public boolean forceSurfaceArrival = true;

    /**
     * The range constraint keeps this between 1 and 400 ticks.
     */
    @RangeConstraint(min = 1, max = 400)
    public int portalDelayTicks = 80;

    @RangeConstraint(min = 16, max = 128)
    public int portalSearchRadius = 64;
}
