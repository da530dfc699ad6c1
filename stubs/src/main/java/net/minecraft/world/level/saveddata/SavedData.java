// Stand-in of Minecraft's net.minecraft.world.level.saveddata.SavedData for this project.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.util.datafix.DataFixTypes;
import org.jetbrains.annotations.Nullable;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);
    public void setDirty() { setDirty(true); }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public boolean isDirty() { return dirty; }

    public void save(Path file, HolderLookup.Provider registries) {
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        root.put("data", save(new CompoundTag(), registries));
        // Writes a fixed DataVersion, where Minecraft writes the running game's current data
        // version.
        root.putInt("DataVersion", 3955);
        try {
            Files.createDirectories(file.getParent());
            NbtIo.writeCompressed(root, file);
        } catch (IOException e) {
            // Throws and leaves the data dirty, unlike Minecraft, which logs the error and still
            // clears the dirty flag.
            throw new java.io.UncheckedIOException(e);
        }
        setDirty(false);
    }

    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, @Nullable DataFixTypes type) {}
}
