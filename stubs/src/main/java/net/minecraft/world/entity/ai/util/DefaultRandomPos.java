// Stand-in of Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos for this project.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

// Plain form: up to ten random spots within the ranges, each dropped onto standable ground.
public class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int h, int v) { return pick(mob, h, v, null, false); }

    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int h, int v, Vec3 away) { return pick(mob, h, v, mob.position().subtract(away), false); }

    @Nullable
    static Vec3 pick(PathfinderMob mob, int h, int v, @Nullable Vec3 dir, boolean land) {
        RandomSource r = mob.getRandom();
        Level level = mob.level();
        // Minecraft also rejects spots the mob cannot path to and keeps the try with the best
        // walk-target value; this stub returns the first standable spot.
        for (int n = 0; n < 10; n++) {
            int dx = r.nextInt(2 * h + 1) - h, dz = r.nextInt(2 * h + 1) - h;
            if (dir != null && dx * dir.x + dz * dir.z < 0.0) { dx = -dx; dz = -dz; }
            BlockPos base = BlockPos.containing(mob.getX() + dx, mob.getY(), mob.getZ() + dz);
            for (int dy = v; dy >= -v; dy--) {
                BlockPos p = base.above(dy);
                if (!mob.isWithinRestriction(p)) continue;
                if (level.getBlockState(p.below()).blocksMotion() && !level.getBlockState(p).blocksMotion() && !level.getBlockState(p.above()).blocksMotion()
                        && (!land || level.getFluidState(p).isEmpty())) return Vec3.atBottomCenterOf(p);
            }
        }
        return null;
    }
}
