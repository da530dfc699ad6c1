// Stand-in of NeoForge's net.neoforged.fml.config.ModConfig for this project.
package net.neoforged.fml.config;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ModConfigSpec spec;
    private final Path file;

    public ModConfig(ModConfigSpec spec, Path file) {
        this.spec = spec;
        this.file = file;
    }

    /** Reads the file (made with the defaults when missing), corrects it to the spec and saves it back. */
    public void load() {
        try {
            Files.createDirectories(file.getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        try (CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            data.load();
            if (!spec.isCorrect(data)) {
                spec.correct(data);
                data.save();
            }
            spec.acceptConfig(data.unmodifiable());
        }
    }
}
