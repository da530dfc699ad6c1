// Stand-in of Minecraft's net.minecraft.world.entity.projectile.Fireball for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's Fireball, this stub carries no item stack and does not implement
 * ItemSupplier.
 */
public abstract class Fireball extends AbstractHurtingProjectile {
    public Fireball(EntityType<? extends Fireball> type, Level level) { super(type, level); }
    public Fireball(EntityType<? extends Fireball> type, double x, double y, double z, Vec3 movement, Level level) { super(type, x, y, z, movement, level); }
    public Fireball(EntityType<? extends Fireball> type, LivingEntity owner, Vec3 movement, Level level) { super(type, owner, movement, level); }
}
