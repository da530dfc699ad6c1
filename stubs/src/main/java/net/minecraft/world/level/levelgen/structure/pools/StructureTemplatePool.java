// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.util.StringRepresentable;

public class StructureTemplatePool {
    public enum Projection implements StringRepresentable {
        /**
         * Only RIGID exists here; Minecraft also defines TERRAIN_MATCHING.
         */
        RIGID("rigid");

        private final String name;

        Projection(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
    }
}
