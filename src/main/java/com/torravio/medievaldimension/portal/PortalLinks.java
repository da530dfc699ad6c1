/*
 * Keeps a saved map from each portal end to its partner in the overworld's data storage, so links
 * persist with the world. Ends are keyed by a string of dimension id and coordinates, and each
 * link writes two entries, one per direction. On save every entry becomes a From/To pair, with
 * From rebuilt by splitting its key; on load the pairs are read back, and any pair whose dimension
 * or position cannot be parsed is dropped.
 */
package com.torravio.medievaldimension.portal;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved links between portal ends, stored in both directions and kept in the
 * overworld's data storage.
 */
public class PortalLinks extends SavedData {

    /**
     * Name of the saved-data entry in the overworld's storage.
     */
    private static final String KEY = "medievaldimension_portal_links";

    /**
     * Builds an empty store for a new world and reads a saved one through fromNbt; the null third
     * argument means no data-fixer type is applied.
     */
    public static final SavedData.Factory<PortalLinks> TYPE = new SavedData.Factory<>(
            PortalLinks::new, PortalLinks::fromNbt, null);

    /** A portal end: its dimension and anchor position. */
    public record End(ResourceKey<Level> world, BlockPos anchor) {

        /**
         * Joins dimension id and coordinates with '|', e.g. minecraft:overworld at (10, 64, -3)
         * gives "minecraft:overworld|10|64|-3"; save splits on the same character.
         */
        String key() {
            return world.location() + "|" + anchor.getX() + "|" + anchor.getY() + "|" + anchor.getZ();
        }
    }

    private final Map<String, End> links = new HashMap<>();

    /**
     * Creates and stores an empty instance on first use; later calls return that same instance.
     */
    public static PortalLinks get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE, KEY);
    }

    /** The end linked to {@code from}, if any. */
    public Optional<End> get(End from) {
        return Optional.ofNullable(links.get(from.key()));
    }

    /** Links both ends to each other; marks the data dirty only if something changed. */
    public void link(End a, End b) {
        // Overwrites any earlier partner of either end; the old partner's own entry pointing back
        // is left unchanged.
        End oldA = links.put(a.key(), b);
        End oldB = links.put(b.key(), a);
        // Dirty unless both puts replaced equal values, so relinking an existing pair changes
        // nothing to save.
        if (!b.equals(oldA) || !a.equals(oldB)) {
            setDirty();
        }
    }

    private static PortalLinks fromNbt(CompoundTag nbt, HolderLookup.Provider lookup) {
        PortalLinks state = new PortalLinks();
        // A missing Links list reads as an empty list, giving an empty store.
        ListTag list = nbt.getList("Links", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            Optional<End> from = read(entry.getCompound("From"));
            Optional<End> to = read(entry.getCompound("To"));
            if (from.isPresent() && to.isPresent()) {
                // Keyed by From's key, matching how link stores entries.
                state.links.put(from.get().key(), to.get());
            }
        }
        return state;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookup) {
        ListTag list = new ListTag();
        for (Map.Entry<String, End> entry : links.entrySet()) {
            // Each map entry is saved as a From/To pair; the From end is
            // rebuilt from its key.
            String[] k = entry.getKey().split("\\|");
            CompoundTag from = new CompoundTag();
            // k[0] is the dimension id and k[1] to k[3] the coordinates; resource ids cannot
            // contain '|', so the split always yields these four parts.
            from.putString("Dimension", k[0]);
            from.put("Pos", NbtUtils.writeBlockPos(new BlockPos(
                    Integer.parseInt(k[1]), Integer.parseInt(k[2]), Integer.parseInt(k[3]))));
            CompoundTag e = new CompoundTag();
            e.put("From", from);
            e.put("To", write(entry.getValue()));
            list.add(e);
        }
        nbt.put("Links", list);
        return nbt;
    }

    private static CompoundTag write(End end) {
        CompoundTag c = new CompoundTag();
        c.putString("Dimension", end.world().location().toString());
        c.put("Pos", NbtUtils.writeBlockPos(end.anchor()));
        return c;
    }

    private static Optional<End> read(CompoundTag c) {
        // A malformed id gives null and a missing Pos tag gives an empty position; either case
        // drops the entry.
        ResourceLocation id = ResourceLocation.tryParse(c.getString("Dimension"));
        Optional<BlockPos> pos = NbtUtils.readBlockPos(c, "Pos");
        if (id == null || pos.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new End(ResourceKey.create(Registries.DIMENSION, id), pos.get()));
    }
}
