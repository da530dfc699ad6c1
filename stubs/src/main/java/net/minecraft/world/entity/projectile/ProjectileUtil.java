// Stand-in of Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil for this project.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Minecraft's ProjectileUtil has further helpers, such as a view-vector hit test, that this stub
 * leaves out.
 */
public final class ProjectileUtil {
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 v = projectile.getDeltaMovement();
        Level level = projectile.level();
        Vec3 from = projectile.position();
        Vec3 to = from.add(v);
        HitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        HitResult ehit = getEntityHitResult(level, projectile, from, to, projectile.getBoundingBox().expandTowards(v).inflate(1.0), filter);
        return ehit != null ? ehit : hit;
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        return getEntityHitResult(level, projectile, from, to, box, filter, 0.3F);
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity e : level.getEntities(projectile, box, filter)) {
            AABB b = e.getBoundingBox().inflate(margin);
            java.util.Optional<Vec3> hit = b.clip(from, to);
            if (hit.isPresent()) {
                double d = from.distanceToSqr(hit.get());
                if (d < best) { found = e; best = d; }
            }
        }
        // Minecraft gives the hit result the point where the line meets the inflated box; this
        // stub uses the one-argument constructor, so the hit location is the entity's own
        // position.
        return found == null ? null : new EntityHitResult(found);
    }

    public static void rotateTowardsMovement(Entity e, float factor) {
        Vec3 v = e.getDeltaMovement();
        if (v.lengthSqr() == 0.0) return;
        double h = v.horizontalDistance();
        e.setYRot((float) (Mth.atan2(v.z, v.x) * 180.0F / (float) Math.PI) + 90.0F);
        e.setXRot((float) (Mth.atan2(h, v.y) * 180.0F / (float) Math.PI) - 90.0F);
        while (e.getXRot() - e.xRotO < -180.0F) e.xRotO -= 360.0F;
        while (e.getXRot() - e.xRotO >= 180.0F) e.xRotO += 360.0F;
        while (e.getYRot() - e.yRotO < -180.0F) e.yRotO -= 360.0F;
        while (e.getYRot() - e.yRotO >= 180.0F) e.yRotO += 360.0F;
        e.setXRot(Mth.lerp(factor, e.xRotO, e.getXRot()));
        e.setYRot(Mth.lerp(factor, e.yRotO, e.getYRot()));
    }

    public static InteractionHand getWeaponHoldingHand(LivingEntity shooter, Item item) {
        return shooter.getMainHandItem().is(item) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack ammo, float power, @Nullable ItemStack weapon) {
        ArrowItem item = (ArrowItem) (ammo.getItem() instanceof ArrowItem ? ammo.getItem() : Items.ARROW);
        AbstractArrow arrow = item.createArrow(shooter.level(), ammo, shooter, weapon);
        arrow.setBaseDamageFromMob(power);
        return arrow;
    }
}
