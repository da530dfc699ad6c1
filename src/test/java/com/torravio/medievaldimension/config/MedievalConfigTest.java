package com.torravio.medievaldimension.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/** J2: the common config file, its edits and its range correction. */
class MedievalConfigTest {
    @Test
    void fileHoldsDefaultsAndEditsAreReadAndCorrected(@TempDir Path dir) throws Exception {
        MedievalConfig config = new MedievalConfig();
        ModContainer container = new ModContainer("medievaldimension", BusBuilder.builder().build(), dir);
        container.registerConfig(ModConfig.Type.COMMON, config.spec());

        Path file = dir.resolve("medievaldimension-common.toml");
        String text = Files.readString(file);
        for (String key : new String[] {"consumeNetheriteScrap = true", "restrictPortalsToOverworld = true",
                "forceSurfaceArrival = true", "portalDelayTicks = 80", "portalSearchRadius = 64"}) {
            assertTrue(text.contains(key), key);
        }

        Files.writeString(file, text.replace("portalDelayTicks = 80", "portalDelayTicks = 20")
                .replace("consumeNetheriteScrap = true", "consumeNetheriteScrap = false"));
        container.getConfigs().forEach(ModConfig::load);
        assertEquals(20, config.portalDelayTicks());
        assertEquals(false, config.consumeNetheriteScrap());

        Files.writeString(file, Files.readString(file).replace("portalDelayTicks = 20", "portalDelayTicks = 0")
                .replace("portalSearchRadius = 64", "portalSearchRadius = 500"));
        container.getConfigs().forEach(ModConfig::load);
        assertEquals(1, config.portalDelayTicks());
        assertEquals(128, config.portalSearchRadius());
        assertTrue(Files.readString(file).contains("portalDelayTicks = 1"));
    }
}
