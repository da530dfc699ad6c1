// Stand-in of Minecraft's net.minecraft.nbt.ListTag for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override public byte getId() { return TAG_LIST; }
    public byte getElementType() { return type; }
    @Override public int size() { return list.size(); }
    @Override public Tag get(int i) { return list.get(i); }
    /**
     * Accepts any tag and retypes the list from it; Minecraft throws on a type mismatch.
     */
    @Override public Tag set(int i, Tag t) { type = t.getId(); return list.set(i, t); }
    @Override public void add(int i, Tag t) {
        if (type != TAG_END && t.getId() != type && !list.isEmpty()) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        type = t.getId();
        list.add(i, t);
    }
    @Override public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return i >= 0 && i < size() ? list.get(i).getAsString() : ""; }
    /**
     * Any numeric element is read here; Minecraft's getDouble returns 0 unless the element is
     * exactly a double tag, and getFloat and getInt do the same for their own types.
     */
    public double getDouble(int i) { return i >= 0 && i < size() && list.get(i) instanceof NumericTag n ? n.getAsDouble() : 0; }
    public float getFloat(int i) { return i >= 0 && i < size() && list.get(i) instanceof NumericTag n ? n.getAsFloat() : 0; }
    public int getInt(int i) { return i >= 0 && i < size() && list.get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
    @Override public ListTag copy() {
        ListTag l = new ListTag();
        l.type = type;
        for (Tag t : list) l.list.add(t.copy());
        return l;
    }
    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }
    @Override public String toString() { return list.toString(); }
}
