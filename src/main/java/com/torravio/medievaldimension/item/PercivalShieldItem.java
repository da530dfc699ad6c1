/*
 * Adds a bash on top of normal shield blocking. On the server, use records each player's raise
 * tick. When two raises fall within DOUBLE_CLICK ticks and that player's bash cooldown has passed,
 * use runs bash before the ordinary shield raise. bash hurts and knocks back living non-friends in
 * a forward cone, plays effects and costs one durability. Per-player state lives in two static
 * maps keyed by UUID.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.entity.SlamRippleEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

/**
 * Shield that also bashes: raising it twice in quick succession damages and knocks back the
 * living entities in front of the player, with a cooldown between bashes.
 */
public class PercivalShieldItem extends ShieldItem {
    public static final int DURABILITY = 504;
    public static final int DISABLE_TICKS = 60;
    /** Double-tap window: max ticks between two raises. */
    public static final int DOUBLE_CLICK = 7;
    /** Ticks between bashes. */
    public static final int BASH_COOLDOWN = 40;
    private static final float BASH_DAMAGE = 4.0f;
    private static final double BASH_RANGE = 3.0;
    private static final double BASH_KNOCKBACK = 1.2;
    /**
     * These maps hold the last raise tick and the earliest tick of the next allowed bash for each
     * player, and only the server path of use touches them.
     */
    private static final java.util.Map<java.util.UUID, Long> LAST_RAISE = new java.util.HashMap<>();
    private static final java.util.Map<java.util.UUID, Long> NEXT_BASH = new java.util.HashMap<>();

    public PercivalShieldItem(Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        if (world instanceof ServerLevel server) {
            long now = world.getGameTime();
            // put returns the previous raise tick. For example, raises at ticks 100 and 106 differ
            // by 6 ≤ 7, so the second raise bashes and the next bash must wait until tick 146.
            Long last = LAST_RAISE.put(user.getUUID(), now);
            // A quick second raise during the cooldown keeps its new tick in LAST_RAISE, so it can
            // still pair with a following raise.
            if (last != null && now - last <= DOUBLE_CLICK && now >= NEXT_BASH.getOrDefault(user.getUUID(), 0L)) {
                LAST_RAISE.remove(user.getUUID()); // the next raise starts a new double-tap
                NEXT_BASH.put(user.getUUID(), now + BASH_COOLDOWN);
                bash(server, user, hand, user.getItemInHand(hand));
            }
        }
        return super.use(world, user, hand); // the shield is still raised as usual
    }

    private void bash(ServerLevel world, Player player, InteractionHand hand, ItemStack stack) {
        // Pitch is zeroed, so the facing vector is horizontal and of unit length.
        net.minecraft.world.phys.Vec3 facing = net.minecraft.world.phys.Vec3.directionFromRotation(
                0, player.getYRot());
        int hits = 0;
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(BASH_RANGE, 1.0, BASH_RANGE),
                e -> e != player && e.isAlive() && !SlamRippleEntity.isFriendOf(e, player))) {
            // only what is in front of the player: cone, not sphere
            net.minecraft.world.phys.Vec3 to = e.position().subtract(player.position()).multiply(1, 0, 1);
            // Distance is measured only in the horizontal plane; the search box allows one block
            // of height difference.
            if (to.lengthSqr() > BASH_RANGE * BASH_RANGE) continue;
            // A dot product of at least 0.5 keeps targets within 60 degrees on either side of the
            // facing.
            if (to.normalize().dot(facing) < 0.5) continue;
            if (e.hurt(world.damageSources().playerAttack(player), BASH_DAMAGE)) {
                // Only targets that actually took damage are pushed and counted; the negated
                // facing sends them away from the player.
                e.knockback(BASH_KNOCKBACK, -facing.x, -facing.z);
                hits++;
            }
        }
        // a sweep in front of the player, and the shield's clang
        net.minecraft.world.phys.Vec3 at = player.position().add(facing.scale(1.2));
        world.sendParticles(net.minecraft.core.particles.ParticleTypes.SWEEP_ATTACK, at.x, player.getY(0.5), at.z, 1, 0, 0, 0, 0);
        world.playSound(null, player.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0f, 0.7f);
        if (hits > 0) world.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0f, 0.9f);
        player.swing(hand, true);
        // Each bash costs one durability, whether or not anything was hit.
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack ingredient) {
        return ingredient.is(com.torravio.medievaldimension.registry.MedievalItems.FORGED_STEEL);
    }
}
