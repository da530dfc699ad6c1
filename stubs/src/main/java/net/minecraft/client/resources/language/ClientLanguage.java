// Stand-in of Minecraft's net.minecraft.client.resources.language.ClientLanguage for this project.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;

/** The client's language: every assets/<namespace>/lang/en_us.json on the classpath. */
public class ClientLanguage extends Language {
    private final Map<String, String> storage;

    private ClientLanguage(Map<String, String> storage) { this.storage = storage; }

    /**
     * Minecraft's loadFrom takes a resource manager and language codes; this one takes neither.
     */
    public static ClientLanguage loadFrom() {
        Map<String, String> storage = new HashMap<>();
        MinecraftServer.forEachJsonFile("assets", "lang", (id, json) -> {
            if (id.getPath().equals("en_us")) json.entrySet().forEach(e -> storage.put(e.getKey(), e.getValue().getAsString()));
        });
        return new ClientLanguage(storage);
    }

    @Override public String getOrDefault(String key) { return storage.getOrDefault(key, key); }
}
