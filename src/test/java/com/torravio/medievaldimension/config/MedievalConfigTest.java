/*
 * Boots the game, then checks that the mod's common config file was written with its default
 * entries. It edits the file and reloads it to check that the values are read back, and that
 * out-of-range values are clamped and written back corrected. The finally block restores the
 * original text and reloads it, so that later tests see the defaults.
 */
package com.torravio.medievaldimension.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;

import net.neoforged.fml.standin.Launcher;

/** The common config that the mod registers at its start: its file, its edits and its range correction. */
class MedievalConfigTest {
    @Test
    void fileHoldsDefaultsAndEditsAreReadAndCorrected() throws Exception {
        Launcher game = TestGame.boot();
        MedievalConfig config = MedievalDimension.CONFIG;
        // The file sits under the game directory's config folder, named after the mod id.
        Path file = game.gameDir.resolve("config").resolve("medievaldimension-common.toml");
        String text = Files.readString(file);
        for (String key : new String[] {"consumeNetheriteScrap = true", "restrictPortalsToOverworld = true",
                "forceSurfaceArrival = true", "portalDelayTicks = 80", "portalSearchRadius = 64"}) {
            assertTrue(text.contains(key), key);
        }

        try {
            Files.writeString(file, text.replace("portalDelayTicks = 80", "portalDelayTicks = 20")
                    .replace("consumeNetheriteScrap = true", "consumeNetheriteScrap = false"));
            // Reloading after the file is written is what makes the config getters return the new
            // values.
            game.reloadConfigs();
            assertEquals(20, config.portalDelayTicks());
            assertEquals(false, config.consumeNetheriteScrap());

            Files.writeString(file, Files.readString(file).replace("portalDelayTicks = 20", "portalDelayTicks = 0")
                    .replace("portalSearchRadius = 64", "portalSearchRadius = 500"));
            game.reloadConfigs();
            // Zero is raised to the minimum of 1 and 500 is capped at 128; the corrected delay is
            // also saved back to the file.
            assertEquals(1, config.portalDelayTicks());
            assertEquals(128, config.portalSearchRadius());
            assertTrue(Files.readString(file).contains("portalDelayTicks = 1"));
        } finally {
            // Runs even when an assertion fails, so a failed run does not leave edited values for
            // other tests.
            Files.writeString(file, text);
            game.reloadConfigs();
        }
    }
}
