// Stand-in of Minecraft's net.minecraft.world.entity.ai.util.LandRandomPos for this project.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class LandRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int h, int v) { return DefaultRandomPos.pick(mob, h, v, null, true); }
}
