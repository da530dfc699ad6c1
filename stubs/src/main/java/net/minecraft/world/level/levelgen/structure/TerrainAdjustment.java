// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.TerrainAdjustment for this project.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.util.StringRepresentable;

public enum TerrainAdjustment implements StringRepresentable {
    NONE("none"), BURY("bury"), BEARD_THIN("beard_thin"), BEARD_BOX("beard_box"), ENCAPSULATE("encapsulate");

    private final String id;

    TerrainAdjustment(String id) { this.id = id; }
    @Override public String getSerializedName() { return id; }
}
