// Stand-in of Minecraft's net.minecraft.world.entity.ai.navigation.GroundPathNavigation for this project.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;

    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    /**
     * The flag is only stored; nothing here reads it.
     */
    public void setCanOpenDoors(boolean b) { this.canOpenDoors = b; }
    public boolean canOpenDoors() { return this.canOpenDoors; }
}
