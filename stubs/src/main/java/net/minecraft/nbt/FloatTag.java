// Stand-in of Minecraft's net.minecraft.nbt.FloatTag for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /**
     * Always new; Minecraft reuses one shared zero instance.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public byte getId() { return TAG_FLOAT; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
}
