// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.OpenDoorGoal for this project.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
    protected final Mob mob;
    private final boolean closeDoor;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean canUse() { return false; }
}
