// Stand-in of Minecraft's net.minecraft.world.level.Explosion for this project.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator damageCalculator;
    private final double x, y, z;
    private final float radius;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damage, @Nullable ExplosionDamageCalculator calc, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.blockInteraction = interaction;
        this.damageSource = damage == null ? level.damageSources().explosion(this) : damage;
        this.damageCalculator = calc == null ? new ExplosionDamageCalculator() : calc;
    }

    public float radius() { return radius; }
    public Vec3 center() { return new Vec3(x, y, z); }
    @Nullable public Entity getDirectSourceEntity() { return source; }
    @Nullable public net.minecraft.world.entity.LivingEntity getIndirectSourceEntity() {
        if (source instanceof net.minecraft.world.entity.projectile.Projectile p && p.getOwner() instanceof net.minecraft.world.entity.LivingEntity o) return o;
        return source instanceof net.minecraft.world.entity.LivingEntity l ? l : null;
    }

    /**
     * Minecraft casts rays whose power falls with block resistance and randomness, but this stub
     * takes every non-air block within the radius whose resistance is under four times the radius,
     * and entities get no knockback.
     */
    public void explode() {
        int r = (int) Math.ceil(radius);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(x - r, y - r, z - r), BlockPos.containing(x + r, y + r, z + r))) {
            BlockState s = level.getBlockState(p);
            if (!s.isAir() && p.distToCenterSqr(x, y, z) <= radius * radius && s.getBlock().getExplosionResistance() < radius * 4 && damageCalculator.shouldBlockExplode(this, level, p, s, radius)) toBlow.add(p);
        }
        float d = radius * 2.0F;
        AABB box = new AABB(x - d - 1, y - d - 1, z - d - 1, x + d + 1, y + d + 1, z + d + 1);
        for (Entity e : level.getEntities(source, box)) {
            if (e.ignoreExplosion(this) || Math.sqrt(e.distanceToSqr(center())) / d > 1.0) continue;
            if (damageCalculator.shouldDamageEntity(this, e)) e.hurt(damageSource, damageCalculator.getEntityDamageAmount(this, e));
        }
    }

    /**
     * spawnParticles is ignored, and blocks become air with no drops, sounds or fire, unlike in
     * the game.
     */
    public void finalizeExplosion(boolean spawnParticles) {
        if (blockInteraction == BlockInteraction.KEEP) return;
        for (BlockPos p : toBlow) level.setBlock(p, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
    }

    public enum BlockInteraction { KEEP, DESTROY }
}
