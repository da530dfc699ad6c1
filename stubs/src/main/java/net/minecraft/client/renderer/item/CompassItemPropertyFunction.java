// Stand-in of Minecraft's net.minecraft.client.renderer.item.CompassItemPropertyFunction for this project.
package net.minecraft.client.renderer.item;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    private final CompassTarget compassTarget;

    public CompassItemPropertyFunction(CompassTarget compassTarget) { this.compassTarget = compassTarget; }

    @Override
    public float unclampedCall(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
        // With no entity this returns 0, where Minecraft first tries the entity displaying the
        // stack.
        if (entity == null) return 0.0F;
        if (level == null && entity.level() instanceof ClientLevel client) level = client;
        if (level == null) return 0.0F;
        GlobalPos target = compassTarget.getPos(level, stack, entity);
        if (target == null || target.dimension() != entity.level().dimension()) {
            return Mth.positiveModulo((float) (level.getGameTime() / 20.0 + hash(seed) / 2.14748365E9F), 1.0F);
        }
        // The needle points straight at the target here; Minecraft smooths the local player's
        // needle with a wobble.
        return getRotationTowardsCompassTarget(entity, target.pos());
    }

    private static float getRotationTowardsCompassTarget(Entity entity, BlockPos pos) {
        double angle = Math.atan2(pos.getZ() + 0.5 - entity.getZ(), pos.getX() + 0.5 - entity.getX()) / (Math.PI * 2);
        double yaw = Mth.positiveModulo(entity.getYRot() / 360.0F, 1.0);
        return Mth.positiveModulo((float) (0.5 - (yaw - 0.25 - angle)), 1.0F);
    }

    private static int hash(int seed) { return seed * 1327217883; }

    @FunctionalInterface
    public interface CompassTarget {
        @Nullable
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }
}
