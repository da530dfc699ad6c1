// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.OpenDoorGoal for this project.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

// Plain form: when its navigation may open doors, a door touched while walking (the mob's own block or the one it faces) is opened, and closed again behind it.
public class OpenDoorGoal extends Goal {
    protected final Mob mob;
    protected BlockPos doorPos = BlockPos.ZERO;
    private final boolean closeDoor;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    private boolean isDoor(BlockPos p) {
        BlockState s = this.mob.level().getBlockState(p);
        return s.getBlock() instanceof DoorBlock && DoorBlock.isWoodenDoor(s);
    }

    @Override
    public boolean canUse() {
        if (!(this.mob.getNavigation() instanceof GroundPathNavigation nav) || !nav.canOpenDoors()) return false;
        if (!this.mob.horizontalCollision && !this.isDoor(this.mob.blockPosition())) return false;
        for (BlockPos p : new BlockPos[]{this.mob.blockPosition(), this.mob.blockPosition().relative(this.mob.getDirection())}) {
            if (this.isDoor(p)) { this.doorPos = p; return true; }
        }
        return false;
    }

    /**
     * Only the 20-tick count ends the goal here. Minecraft's door goal also ends once the mob has
     * walked past the door.
     */
    @Override public boolean canContinueToUse() { return this.closeDoor && this.forgetTime > 0; }

    @Override
    public void start() {
        this.forgetTime = 20;
        this.setOpen(true);
    }

    @Override
    public void stop() { if (this.closeDoor) this.setOpen(false); }

    @Override
    public void tick() { --this.forgetTime; }

    protected void setOpen(boolean open) {
        BlockState s = this.mob.level().getBlockState(this.doorPos);
        if (s.getBlock() instanceof DoorBlock door) door.setOpen(this.mob, this.mob.level(), s, this.doorPos, open);
    }
}
