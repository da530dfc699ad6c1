/*
 * Defines a spear that deals melee damage through main-hand attribute modifiers and throws a
 * NightSpearEntity when drawn and released. use starts the draw unless a shield should take the
 * click or the spear has one durability left. releaseUsing turns the ticks held into a draw
 * fraction through drawProgress and interpolates throw damage and speed from it. Each throw and
 * each melee hit costs one durability, and a thrower without infinite materials loses the stack
 * from the inventory.
 */
package com.torravio.medievaldimension.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/**
 * Spear that can be used in melee or drawn and thrown; a longer draw throws harder and faster.
 */
public class NightSpearItem extends Item {
    /** Ticks of drawing before a throw is possible. */
    public static final int CHARGE_MIN = 10;
    /** Ticks of drawing for a full-strength throw. */
    public static final int CHARGE_FULL = 25;
    public static final float MELEE_DAMAGE = 8.0f;
    /** Thrown damage at minimum and full draw. */
    public static final float THROW_DAMAGE_MIN = 8.0f;
    public static final float THROW_DAMAGE_MAX = 12.0f;
    /** Throw speed at minimum and full draw. */
    public static final float THROW_SPEED_MIN = 1.8f;
    public static final float THROW_SPEED_MAX = 2.7f;
    public static final int DURABILITY = 750;

    public NightSpearItem(Properties settings) {
        super(settings);
    }

    /**
     * Main-hand modifiers: attack damage, attack speed and a little extra entity reach.
     */
    public static ItemAttributeModifiers attributes() {
        // Each modifier adds to the wielder's base value only while the spear is in the main hand;
        // with the player's base attack speed of 4, the -2.9 leaves 1.1 attacks per second.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID,
                        MELEE_DAMAGE, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID,
                        -2.9, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(
                        com.torravio.medievaldimension.MedievalDimension.id("night_spear_reach"),
                        0.5, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    /** Draw progress 0–1 for a given ticks-held. */
    public static float drawProgress(int usedTicks) {
        // The fraction is linear between CHARGE_MIN and CHARGE_FULL and clamped to 0–1: 16 ticks
        // gives (16 - 10) / 15 = 0.4, below 10 ticks gives 0, and past 25 ticks gives 1.
        return Math.max(0, Math.min(1, (usedTicks - CHARGE_MIN)
                / (float) (CHARGE_FULL - CHARGE_MIN)));
    }

    @Override
    public boolean canAttackBlock(net.minecraft.world.level.block.state.BlockState state,
                                  Level world,
                                  net.minecraft.core.BlockPos pos,
                                  Player miner) {
        // Creative players don't break blocks with it.
        return !miner.isCreative();
    }

    @Override
    public net.minecraft.world.item.UseAnim getUseAnimation(ItemStack stack) {
        return net.minecraft.world.item.UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // The draw lasts until the player lets go, and releaseUsing recovers the ticks held as
        // this value minus the remaining ticks.
        return 72_000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        // let a shield take the use instead when ShieldFirst says so
        if (ShieldFirst.passToShield(user, hand)) {
            return InteractionResultHolder.pass(user.getItemInHand(hand));
        }
        ItemStack stack = user.getItemInHand(hand);
        // with one durability left the spear can't be thrown
        if (stack.getDamageValue() >= stack.getMaxDamage() - 1) return InteractionResultHolder.fail(stack);
        user.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity user, int remainingUseTicks) {
        if (!(user instanceof Player player)) return;
        // For example, releasing with 71,984 ticks remaining means 16 ticks held.
        int used = getUseDuration(stack, user) - remainingUseTicks;
        // A draw shorter than CHARGE_MIN throws nothing and awards no stat.
        if (used < CHARGE_MIN) return;
        // The check is repeated at release because a throw costs one durability, and this guard
        // keeps that cost from breaking the spear.
        if (stack.getDamageValue() >= stack.getMaxDamage() - 1) return;
        float draw = drawProgress(used);

        if (!world.isClientSide) {
            // Durability is taken before the entity is built from the stack, and only on the
            // server; the client only records the stat below.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(user.getUsedItemHand()));
            NightSpearEntity spear = new NightSpearEntity(world, player, stack);
            // At a draw of 0.4, damage is 8 + 4 × 0.4 = 9.6 and speed is 1.8 + 0.9 × 0.4 = 2.16.
            spear.setThrowDamage(THROW_DAMAGE_MIN + (THROW_DAMAGE_MAX - THROW_DAMAGE_MIN) * draw);
            float speed = THROW_SPEED_MIN + (THROW_SPEED_MAX - THROW_SPEED_MIN) * draw;
            spear.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, speed, 1.0F);
            if (player.hasInfiniteMaterials()) spear.pickup = AbstractArrow.Pickup.CREATIVE_ONLY; // creative keeps its spear
            world.addFreshEntity(spear);
            world.playSound(null, spear, SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 1.0f, 0.75f);
            if (!player.hasInfiniteMaterials()) {
                // With infinite materials the spear stays in the inventory, and the thrown spear
                // can only be picked up in creative.
                player.getInventory().removeItem(stack);
            }
        }
        player.awardStat(Stats.ITEM_USED.get(this));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Returning true reports the hit; the durability cost is applied afterwards in
        // postHurtEnemy.
        return true;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
    }

    @Override
    public int getEnchantmentValue() {
        return 12;
    }

    /** Whether the entity is currently drawing this stack. */
    public static boolean isDrawing(ItemStack stack, LivingEntity user) {
        // The comparison is by identity, so an equal but different stack does not count as being
        // drawn.
        return user != null && user.isUsingItem() && user.getUseItem() == stack;
    }
}
