// Stand-in of Minecraft's net.minecraft.world.level.storage.DimensionDataStorage for this project.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) { this.dataFolder = dataFolder; this.registries = registries; }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data != null) return data;
        T fresh = factory.constructor().get();
        set(name, fresh);
        return fresh;
    }
    @SuppressWarnings("unchecked")
    @Nullable public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            data = readSavedData(factory, name);
            cache.put(name, data);
        }
        return (T) data;
    }
    @Nullable private <T extends SavedData> T readSavedData(SavedData.Factory<T> factory, String name) {
        Path file = getDataFile(name);
        if (!Files.exists(file)) return null;
        try {
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            // factory.type() is ignored here, where Minecraft first upgrades the tag through the
            // data fixer for that type.
            return factory.deserializer().apply(root.getCompound("data"), registries);
        } catch (IOException e) {
            // Throws here, unlike Minecraft, which logs the failure and returns null.
            throw new java.io.UncheckedIOException(e);
        }
    }
    public void set(String name, SavedData data) { cache.put(name, data); }
    public void save() { cache.forEach((name, data) -> { if (data != null) data.save(getDataFile(name), registries); }); }
    private Path getDataFile(String name) { return dataFolder.resolve(name + ".dat"); }
}
