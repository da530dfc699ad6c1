// Stand-in of Minecraft's net.minecraft.nbt.CompoundTag for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Insertion order is kept, so write and toString follow put order; Minecraft backs this with a
     * HashMap, which has no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public void remove(String key) { tags.remove(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public byte getTagType(String key) { Tag t = tags.get(key); return t == null ? TAG_END : t.getId(); }
    public boolean contains(String key, int type) {
        int t = getTagType(key);
        return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
    }

    public void putByte(String key, byte v) { put(key, ByteTag.valueOf(v)); }
    public void putShort(String key, short v) { put(key, ShortTag.valueOf(v)); }
    public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }
    public void putLong(String key, long v) { put(key, LongTag.valueOf(v)); }
    public void putFloat(String key, float v) { put(key, FloatTag.valueOf(v)); }
    public void putDouble(String key, double v) { put(key, DoubleTag.valueOf(v)); }
    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }
    public void putBoolean(String key, boolean v) { put(key, ByteTag.valueOf(v)); }
    public void putLongArray(String key, long[] v) { put(key, new LongArrayTag(v)); }
    public void putUUID(String key, UUID id) {
        put(key, new IntArrayTag(new int[]{(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
                (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()}));
    }

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    public byte getByte(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsByte(); }
    public short getShort(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsShort(); }
    public int getInt(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsInt(); }
    public long getLong(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsLong(); }
    public float getFloat(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsFloat(); }
    public double getDouble(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsDouble(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0]; }
    public long[] getLongArray(String key) { return tags.get(key) instanceof LongArrayTag t ? t.getAsLongArray() : new long[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4; }
    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> tags.put(k, v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine ? mine.merge(c) : v.copy()));
        return this;
    }
    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }
    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }
    /**
     * Keys are never quoted here; Minecraft quotes any key that has characters outside letters,
     * digits and ._+-.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
