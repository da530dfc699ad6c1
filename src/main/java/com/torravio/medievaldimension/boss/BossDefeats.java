/*
 * Keeps a world-wide, append-only list of boss defeats in the overworld's saved data. A caller
 * fetches the shared instance with get, and record adds one compound entry per defeat and marks
 * the data dirty so that save writes the whole list under "Defeats". On load, fromNbt copies the
 * stored compound entries back into a fresh list. getDefeats hands out that live list itself, not
 * a copy.
 */
package com.torravio.medievaldimension.boss;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world record of which bosses were slain, kept in the overworld's saved
 * data so the record survives restarts.
 */
public class BossDefeats extends SavedData {
    private static final String KEY = "medievaldimension_boss_defeats";

    public static final SavedData.Factory<BossDefeats> TYPE =
            new SavedData.Factory<>(BossDefeats::new, BossDefeats::fromNbt, null);

    private final ListTag defeats = new ListTag();

    public static BossDefeats get(MinecraftServer server) {
        // The overworld's storage is used whatever dimension the boss died in, so every dimension
        // shares one record; the first call creates an empty instance with the no-argument
        // constructor.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE, KEY);
    }

    private static BossDefeats fromNbt(CompoundTag nbt, HolderLookup.Provider lookup) {
        BossDefeats state = new BossDefeats();
        // Only compound elements are read back, and a missing "Defeats" key gives an empty list,
        // so a new world starts with no entries.
        state.defeats.addAll(nbt.getList("Defeats", Tag.TAG_COMPOUND));
        return state;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookup) {
        nbt.put("Defeats", defeats);
        return nbt;
    }

    public void record(MedievalBossEntity boss, DamageSource source, BlockPos home) {
        CompoundTag entry = new CompoundTag();
        entry.putString("Boss", BuiltInRegistries.ENTITY_TYPE.getKey(boss.getType()).toString());
        entry.putString("Dimension", boss.level().dimension().location().toString());
        entry.put("Home", NbtUtils.writeBlockPos(home));
        entry.putLong("GameTime", boss.level().getGameTime());
        // A source with no entity behind it leaves the entry without a "Killer" key, so readers
        // must treat that key as optional.
        Entity killer = source.getEntity();
        if (killer != null) {
            entry.putString("Killer", killer.getName().getString());
        }
        defeats.add(entry);
        // Without setDirty the new entry would sit in memory and never reach disk.
        setDirty();
    }

    public ListTag getDefeats() {
        return defeats;
    }
}
