// Stand-in of NeoForge's net.neoforged.fml.ModContainer for this project.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Path configDir;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus eventBus, Path configDir) {
        this.modId = modId;
        this.eventBus = eventBus;
        this.configDir = configDir;
    }



    public List<ModConfig> getConfigs() {
        return configs;
    }

    /** Registers the spec and loads its file at once, as the game does for common configs. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        ModConfig config = new ModConfig(spec,
                configDir.resolve(modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml"));
        configs.add(config);
        config.load();
    }
}
