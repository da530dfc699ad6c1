package com.torravio.medievaldimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.standin.MixinAgent;

/** J1: the mod starts through the launcher as the game starts it. */
class MedievalDimensionTest {
    @Test
    void serverStartLogsAndTicks() throws Exception {
        String agent = System.getProperty("standin.agent", "");
        Process p = new ProcessBuilder(List.of(ProcessHandle.current().info().command().orElse("java"),
                "-javaagent:" + agent + "=SERVER", "-cp", System.getProperty("java.class.path"),
                "net.neoforged.fml.standin.Launcher", "SERVER", "5"))
                .directory(new java.io.File("target")).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("The Medieval Dimension awaits."), out);
        assertTrue(out.contains("medievaldimension:medieval"), out);
        assertEquals(List.of("medievaldimension.mixins.json"), MixinAgent.CONFIGS);
    }
}
