/*
 * A bow item that uses arrows as ammunition but launches a PirateSkullEntity along the player's
 * look direction. use first lets an offhand shield take priority through ShieldFirst, then runs
 * the normal bow draw. On release, pull strength decides whether anything fires and how strongly
 * the skull accelerates. Drawing ammo, spawning the skull and losing durability happen only on the
 * server side, while the sound and the used-item stat are applied on both sides.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.boss.PirateSkullEntity;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A bow that uses arrows as ammo but fires a pirate skull instead of an arrow.
 */
public class SkellyBowItem extends BowItem {
    /** Skull acceleration at the lowest pull. */
    private static final double BASE_SPEED = 0.05;
    /** Extra acceleration added at a fully-charged pull. */
    private static final double DRAW_SPEED = 0.1;

    public SkellyBowItem(Item.Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        if (ShieldFirst.passToShield(user, hand)) return InteractionResultHolder.pass(user.getItemInHand(hand));
        return super.use(world, user, hand);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity user, int remainingUseTicks) {
        if (!(user instanceof Player player)) return;
        // Ticks held equal the total use duration minus the remaining ticks, and BowItem's power
        // curve maps that count to a pull value.
        float pull = BowItem.getPowerForTime(getUseDuration(stack, user) - remainingUseTicks);
        // Releases below 0.1 power return here, so a quick tap uses no ammo, plays no sound and
        // awards no stat.
        if (pull < 0.1F) return;

        // Never fires without ammo.
        ItemStack ammo = player.getProjectile(stack);
        if (ammo.isEmpty()) return;

        if (!world.isClientSide) {
            // Draws the ammo; an empty list means nothing was drawn, so no skull is fired.
            List<ItemStack> loaded = draw(stack, ammo, player);
            // Even with ammo present, the draw can yield nothing, and then no skull spawns and no
            // durability is lost.
            if (loaded.isEmpty()) return;

            Vec3 look = player.getLookAngle();
            PirateSkullEntity skull = new PirateSkullEntity(world, player, look);
            // Acceleration grows linearly with pull. At pull 1.0 it is 0.05 + 0.1 = 0.15, and at
            // pull 0.5 it is 0.10.
            skull.accelerationPower = BASE_SPEED + DRAW_SPEED * pull;
            // The skull spawns 0.6 blocks ahead along the look vector and 0.1 below eye level, so
            // it starts in front of the shooter.
            skull.setPos(player.getX() + look.x * 0.6, player.getEyeY() - 0.1 + look.y * 0.6,
                    player.getZ() + look.z * 0.6);
            world.addFreshEntity(skull);

            // Takes one point of durability from the item in whichever hand is being used.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
        }

        // The base pitch is 1/(r*0.4+1.2) for a random r from 0 up to 1, which gives about 0.625
        // to 0.833. Half the pull is then added, so a full draw sounds higher.
        world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WITHER_SHOOT,
                SoundSource.PLAYERS, 0.8F, 1.0F / (world.getRandom().nextFloat() * 0.4F + 1.2F) + pull * 0.5F);
        player.awardStat(Stats.ITEM_USED.get(this));
    }
}
