// Stand-in of Minecraft's net.minecraft.world.level.ExplosionDamageCalculator for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ExplosionDamageCalculator {
    public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) { return true; }
    public boolean shouldDamageEntity(Explosion explosion, Entity entity) { return true; }
    /**
     * Minecraft multiplies in the entity's exposure to the blast, but this stub leaves it out, so
     * cover never lowers damage here.
     */
    public float getEntityDamageAmount(Explosion explosion, Entity entity) {
        float d = explosion.radius() * 2.0F;
        Vec3 c = explosion.center();
        double dist = Math.sqrt(entity.distanceToSqr(c)) / d;
        double f = (1.0 - dist);
        return (float) ((f * f + f) / 2.0 * 7.0 * d + 1.0);
    }
}
