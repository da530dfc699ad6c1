package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.boss.SandwormSpitEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Sandworm Maw: hold to charge, release to spit a glob whose speed grows with the charge.
 * Sneaking on release spits a spread of three globes instead.
 */
public class SandwormMawItem extends Item {
    /** Ticks to full charge. */
    public static final int FULL_CHARGE = 30;
    /** Minimum held ticks before a release fires. */
    public static final int MIN_CHARGE = 4;
    public static final int COOLDOWN = 15; // 0.75 s
    // the spread is three globes at once — a longer wait before the next spit
    public static final int SPREAD_COOLDOWN = 30; // 1.5 s
    /** Spit speed from no charge to full charge. */
    private static final float MIN_SPEED = 0.55f;
    /**
     * Speed at charge 0.5 (15 ticks) is 0.55 + 1.55 × 0.5 = 1.325.
     */
    private static final float MAX_SPEED = 2.1f;

    public SandwormMawItem(Properties settings) {
        super(settings);
    }

    /** Charge 0–1 for a held-time — shared by firing and the mouth opening. */
    public static float charge(int usedTicks) {
        // Never below 0 or above 1. For example, MIN_CHARGE's 4 ticks gives 0.133, and 30 or more
        // ticks gives 1.
        return Mth.clamp(usedTicks / (float) FULL_CHARGE, 0.0f, 1.0f);
    }

    /** Mouth opening for the held maw: 0.25 or 0.5 while charging, 1 then 0.75 while the cooldown runs, else 0. */
    public static float mouth(ItemStack stack, LivingEntity holder) {
        if (holder.isUsingItem() && holder.getUseItem() == stack) {
            // Half charge means 15 or more ticks held.
            return charge(holder.getTicksUsingItem()) >= 0.5f ? 0.5f : 0.25f;
        }
        if (holder instanceof Player player) {
            // The cooldown fraction falls from near 1 to 0. The mouth is wide open for its first
            // 40%, then 0.75 until 30% remains, then closed.
            float p = player.getCooldowns().getCooldownPercent(stack.getItem(), 0);
            if (p > 0.6f) return 1.0f;
            if (p > 0.3f) return 0.75f;
        }
        return 0;
    }

    @Override
    public net.minecraft.world.item.UseAnim getUseAnimation(ItemStack stack) {
        return net.minecraft.world.item.UseAnim.BOW; // held like a draw-back
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // Effectively unlimited hold. releaseUsing derives ticks held from this value.
        return 72_000;
    }

    /** Right-click: start charging; aim before you let go. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        // let a shield take the use instead when ShieldFirst says so
        if (ShieldFirst.passToShield(user, hand)) {
            return InteractionResultHolder.pass(user.getItemInHand(hand));
        }
        user.startUsingItem(hand);
        world.playSound(null, user.blockPosition(), SoundEvents.BREWING_STAND_BREW,
                SoundSource.PLAYERS, 0.8f, 0.6f);
        return InteractionResultHolder.consume(user.getItemInHand(hand));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity user, int remainingUseTicks) {
        int used = getUseDuration(stack, user) - remainingUseTicks;
        // A short tap, or a non-player holder, fires nothing, costs no durability and starts no
        // cooldown.
        if (used < MIN_CHARGE || !(user instanceof Player player)) return;

        // sneaking fires a spread of three globes instead of one
        boolean spread = player.isShiftKeyDown();

        if (world instanceof ServerLevel server) {
            float speed = MIN_SPEED + (MAX_SPEED - MIN_SPEED) * charge(used);
            Vec3 look = player.getLookAngle();
            int globs = spread ? 3 : 1;
            for (int i = 0; i < globs; i++) {
                // fan 12 degrees either side of where you look; a single spit stays dead-on
                double a = Math.toRadians((i - (globs - 1) / 2.0) * 12.0);
                // Rotates the look vector about the vertical axis. The y component is kept, so
                // pitch is unchanged and the horizontal length is preserved.
                Vec3 dir = new Vec3(look.x * Math.cos(a) - look.z * Math.sin(a), look.y,
                        look.x * Math.sin(a) + look.z * Math.cos(a));
                SandwormSpitEntity glob = new SandwormSpitEntity(server, player);
                // Spawned just below eye level at the player's x and z.
                glob.setPos(player.getX(), player.getEyeY() - 0.15, player.getZ());
                glob.shoot(dir.x, dir.y, dir.z, speed, 1.0f);
                server.addFreshEntity(glob);
            }
            server.playSound(null, player.blockPosition(), SoundEvents.LLAMA_SPIT,
                    SoundSource.PLAYERS, 1.2f, spread ? 0.6f : 0.8f); // lower pitch for the spread
            // one durability per glob
            stack.hurtAndBreak(globs, player, LivingEntity.getSlotForHand(
                    player.getUsedItemHand() != null ? player.getUsedItemHand() : InteractionHand.MAIN_HAND));
        }
        // Set on both sides, so the client's mouth() sees the cooldown without waiting for a sync.
        player.getCooldowns().addCooldown(this, spread ? SPREAD_COOLDOWN : COOLDOWN);
    }
}
