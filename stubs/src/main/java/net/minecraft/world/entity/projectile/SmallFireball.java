// Stand-in of Minecraft's net.minecraft.world.entity.projectile.SmallFireball for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * This stub does not override onHitBlock, so unlike Minecraft a small fireball never sets fire
 * next to the block it strikes.
 */
public class SmallFireball extends Fireball {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }
    public SmallFireball(Level level, LivingEntity owner, Vec3 movement) { super(EntityType.SMALL_FIREBALL, owner, movement, level); }
    public SmallFireball(Level level, double x, double y, double z, Vec3 movement) { super(EntityType.SMALL_FIREBALL, x, y, z, movement, level); }

    /**
     * Minecraft also applies post-hit enchantment effects when the owner is a living entity and
     * the damage lands; this stub does not.
     */
    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        if (this.level().isClientSide) return;
        Entity target = hit.getEntity();
        Entity owner = this.getOwner();
        int fire = target.getRemainingFireTicks();
        target.igniteForSeconds(5.0F);
        if (!target.hurt(this.damageSources().fireball(this, owner), 5.0F)) target.setRemainingFireTicks(fire);
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        if (!this.level().isClientSide) this.discard();
    }

    @Override
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }
}
