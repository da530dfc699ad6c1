package com.torravio.medievaldimension.ability;

import com.torravio.medievaldimension.item.NightSpearEntity;
import com.torravio.medievaldimension.registry.MedievalMaterials;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Full-set bonuses, counted by armor material.
 */
public final class SetBonuses {

    /** D. Jones's Coat: damage multiplier on arrows shot by the wearer. */
    public static final float BOW_BONUS = 1.25F;
    /** Calidum Vestmentum: fraction of fire damage that still reaches its wearer. */
    public static final float FIRE_FACTOR = 0.2F;
    public static final float STAGGER_PER_HIT = 0.8F;

    private static final EquipmentSlot[] ARMOR = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private SetBonuses() {}

    /**
     * Counts pieces of the material worn in their own slots. Holders are compared by identity, and
     * the result is 0 to 4.
     */
    public static int count(LivingEntity entity, Holder<ArmorMaterial> material) {
        int n = 0;
        for (EquipmentSlot slot : ARMOR) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == slot
                    && armor.getMaterial() == material) n++;
        }
        return n;
    }

    public static boolean wears(LivingEntity entity, Holder<ArmorMaterial> material) {
        // Only all four pieces count as a set.
        return count(entity, material) == 4;
    }

    public static boolean calidum(LivingEntity e) {
        return wears(e, MedievalMaterials.CALIDUM_ARMOR);
    }

    public static boolean nightRider(LivingEntity e) {
        return wears(e, MedievalMaterials.NIGHT_RIDER_ARMOR);
    }

    public static boolean dJones(LivingEntity e) {
        return wears(e, MedievalMaterials.D_JONES_ARMOR);
    }

    public static boolean percival(LivingEntity e) {
        return wears(e, MedievalMaterials.PERCIVAL_ARMOR);
    }

    /** Returns the damage to apply after Calidum's fire scaling. */
    public static float fireScaled(LivingEntity entity, DamageSource source, float damage) {
        // Only positive fire damage that does not bypass invulnerability is scaled. Example: 10
        // becomes 2.
        if (damage > 0.0F && source.is(DamageTypeTags.IS_FIRE)
                && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && calidum(entity)) {
            return damage * FIRE_FACTOR;
        }
        return damage;
    }

    public static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;

        // Night Rider: invisibility while crouched. Refreshed briefly each server tick.
        bus.addListener((ServerTickEvent.Post e) -> {
            for (ServerPlayer player : e.getServer().getPlayerList().getPlayers()) {
                if (player.isShiftKeyDown() && nightRider(player)) {
                    // Lasts 5 ticks and is renewed every tick, so it ends within 5 ticks of
                    // standing up or losing the set.
                    player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 5, 0, true, false, true));
                }
            }
        });

        // D. Jones's Coat: arrow damage bonus; tridents and the Night Spear are excluded.
        bus.addListener((EntityJoinLevelEvent e) -> {
            // Server only, so an arrow's base damage is scaled once rather than on each side.
            if (e.getLevel().isClientSide()) return;
            Entity entity = e.getEntity();
            // Tridents and NightSpearEntity are AbstractArrow subclasses, so they are excluded by
            // name.
            if (entity instanceof AbstractArrow arrow && !(entity instanceof ThrownTrident)
                    && !(entity instanceof NightSpearEntity)) {
                Entity owner = arrow.getOwner();
                // The tag, saved with the arrow and kept across dimensions, marks it as scaled.
                if (owner instanceof ServerPlayer player && dJones(player)
                        && arrow.addTag("medievaldimension.d_jones_bonus")) {
                    // Example: a base damage of 2.0 becomes 2.5.
                    arrow.setBaseDamage(arrow.getBaseDamage() * BOW_BONUS);
                }
            }
        });
    }
}
