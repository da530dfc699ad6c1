/*
 * Gives a sword that sets each melee target alight and adds a charged ground slam. Holding use
 * starts an effectively endless use. Releasing after at least CHARGE ticks makes the server hit
 * living things in a box two blocks ahead, show particles and play sounds. It then sends a magma
 * wave through SlamRippleEntity.spawnWave from the same impact point and direction, swings the
 * holding hand, starts the cooldown and costs durability. Shorter holds and client-side releases
 * do nothing.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.entity.SlamRippleEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Calidum's Sword: hits set targets on fire. Hold to charge, release to
 * strike the ground ahead: the blow hurts (10), ignites and knocks back what
 * it reaches, then a wave of magma rolls forward; on a 8s cooldown.
 */
public class CalidumsSwordItem extends SwordItem {

    /**
     * Values are in ticks: the slam needs 10 ticks of holding (half a second at 20 ticks per
     * second), and the 160-tick cooldown is the 8 seconds in the class comment.
     */
    public static final int CHARGE = 10;
    public static final int COOLDOWN = 160;
    public static final int WAVE_LENGTH = 12;
    public static final int BURN_SECONDS = 4;

    private static final float IMPACT_DAMAGE = 10.0F;
    private static final float WAVE_DAMAGE = 5.0F;

    public CalidumsSwordItem(Tier material, Item.Properties settings) {
        super(material, settings);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Every target hit in melee burns for BURN_SECONDS before the normal sword handling runs.
        target.igniteForSeconds(BURN_SECONDS);
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // The very long use time keeps the charge going until release, and releaseUsing subtracts
        // the remaining ticks from this same value to get how long it was held.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        // When ShieldFirst.passToShield returns true, the use is passed on and no charge starts.
        if (ShieldFirst.passToShield(user, hand)) {
            return InteractionResultHolder.pass(user.getItemInHand(hand));
        }
        user.startUsingItem(hand);
        return InteractionResultHolder.consume(user.getItemInHand(hand));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity user, int remainingUseTicks) {
        // Example: a release with 71985 ticks left gives 72000 - 71985 = 15 ticks held, enough for
        // CHARGE; with 71995 left it gives 5, and nothing happens.
        int charged = getUseDuration(stack, user) - remainingUseTicks;
        if (charged < CHARGE || !(world instanceof ServerLevel server)) {
            return;
        }
        if (!(user instanceof Player player)) {
            return;
        }

        // Pitch 0 makes the direction purely horizontal, so looking up or down never tilts the
        // slam.
        Vec3 facing = Vec3.directionFromRotation(0.0F, player.getYRot());

        Vec3 impact = player.position().add(facing.scale(2.0D));

        // The blow itself: hit, ignite, knock back.
        for (LivingEntity e : server.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().move(facing.scale(2.0D)).inflate(2.0D, 1.0D, 2.0D),
                candidate -> candidate != player && candidate.isAlive()
                        && !SlamRippleEntity.isFriendOf(candidate, player))) {
            // Burning and knockback only follow a hit that actually landed. Knockback pushes
            // opposite to the vector it is given, so the reversed facing sends targets forward,
            // away from the player.
            if (e.hurt(server.damageSources().playerAttack(player), IMPACT_DAMAGE)) {
                e.igniteForSeconds(BURN_SECONDS);
                e.knockback(1.0D, -facing.x, -facing.z);
            }
        }
        server.sendParticles(ParticleTypes.EXPLOSION, impact.x, player.getY() + 0.2D, impact.z,
                3, 0.6D, 0.1D, 0.6D, 0.0D);
        server.sendParticles(ParticleTypes.FLAME, impact.x, player.getY() + 0.3D, impact.z,
                20, 0.8D, 0.2D, 0.8D, 0.05D);
        server.playSound(null, player.blockPosition(), SoundEvents.IRON_GOLEM_ATTACK,
                SoundSource.PLAYERS, 1.4F, 0.6F);
        server.playSound(null, player.blockPosition(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS,
                1.0F, 0.8F);

        SlamRippleEntity.spawnWave(server, impact, facing, WAVE_LENGTH, player.getY(),
                Blocks.MAGMA_BLOCK.defaultBlockState(), player, WAVE_DAMAGE, 1.2D, BURN_SECONDS);

        // The stack is compared by identity with the off-hand item to decide which hand swings and
        // which slot takes the 3 points of durability.
        InteractionHand hand = player.getOffhandItem() == stack ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND;
        player.swing(hand, true);
        player.getCooldowns().addCooldown(this, COOLDOWN);
        stack.hurtAndBreak(3, player, LivingEntity.getSlotForHand(hand));
    }
}
