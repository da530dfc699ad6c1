// Stand-in of Minecraft's net.minecraft.client.resources.language.ClientLanguage for this project.
package net.minecraft.client.resources.language;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.locale.Language;

/** The client's language: every assets/<namespace>/lang/en_us.json on the classpath. */
public class ClientLanguage extends Language {
    private final Map<String, String> storage;

    private ClientLanguage(Map<String, String> storage) { this.storage = storage; }

    public static ClientLanguage loadFrom() {
        Map<String, String> storage = new HashMap<>();
        try {
            for (URL url : Collections.list(ClientLanguage.class.getClassLoader().getResources("assets"))) {
                String s = url.toString();
                FileSystem fs = s.startsWith("jar:") ? FileSystems.newFileSystem(URI.create(s.substring(0, s.indexOf("!/"))), Map.of()) : null;
                Path assets = fs != null ? fs.getPath("/assets") : Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                            storage.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } finally {
                    if (fs != null) fs.close();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ClientLanguage(storage);
    }

    @Override public String getOrDefault(String key) { return storage.getOrDefault(key, key); }
}
