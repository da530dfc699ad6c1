/*
 * Runs the Night's Cloth charge as a per-player state machine on the server. Input packets only
 * set the holding flag. The server tick listener then drives each State through gathering (slowing
 * the horse and counting held ticks), release (start), a fixed-length charge (chargeTick each
 * tick) and a cooldown. A state exists only while its player rides a Horse whose body armor is
 * Night's Cloth. It is dropped, with the horse's slow removed, as soon as that stops.
 */
package com.torravio.medievaldimension.ability;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Night's Cloth ability. Hold use while riding a horse wearing it to slow the horse and gather power;
 * release to charge, setting struck entities alight and leaving a trail of fire.
 */
public final class NightsClothCharge {

    /** Ticks to reach full power (~2 s of holding). */
    public static final int FULL_HOLD = 40;
    /** Minimum hold that produces a strike instead of fizzling. */
    public static final int MIN_HOLD = 10;
    /** Ticks after a charge ends before gathering may start again (5 s). */
    public static final int COOLDOWN = 100;
    /**
     * The client is told to move for 12 ticks, and start adds 2 server ticks, so chargeTick runs
     * 14 times per charge.
     */
    public static final int DASH_TICKS = 12;
    /**
     * Dash distance rises linearly from MIN_DASH at MIN_HOLD to MAX_DASH at FULL_HOLD, computed in
     * start.
     */
    public static final float MIN_DASH = 5.0F;
    public static final float MAX_DASH = 8.0F;
    /** Extra ticks of fire immunity beyond the charge itself. */
    public static final int SAFE_AFTER = 200;

    /**
     * Id of the speed modifier, so setSlow can replace it and unslow can remove it without
     * touching other modifiers.
     */
    private static final ResourceLocation SLOW = MedievalDimension.id("nights_cloth_gather");

    /**
     * held counts gather ticks and charge counts the charge ticks left. cooldown and safe drop by
     * one each tick, and hit holds the UUIDs already struck in the current charge.
     */
    private static final class State {
        boolean holding;
        int held;
        int charge;
        int cooldown;
        int safe;
        float power;
        Vec3 dir = Vec3.ZERO;
        Horse slowed; // horse carrying the gather slow, for cleanup
        final Set<UUID> hit = new HashSet<>();
    }

    private static final Map<UUID, State> STATES = new HashMap<>();

    private NightsClothCharge() {}

    /** Client to server: hold state from the sync packet. */
    public static void input(ServerPlayer player, boolean holding) {
        // Packets from players who are not riding a Night's Cloth horse are dropped, so no state
        // is created for them.
        if (horse(player) == null) return;
        STATES.computeIfAbsent(player.getUUID(), k -> new State()).holding = holding;
    }

    private static Horse horse(ServerPlayer player) {
        return player.getVehicle() instanceof Horse h && h.getBodyArmorItem().is(MedievalItems.NIGHTS_CLOTH) ? h : null;
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> tick(e.getServer()));
    }

    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, State>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, State> entry = it.next();
            State s = entry.getValue();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            Horse horse = player == null ? null : horse(player);
            // The player is offline or off the horse. The slow is removed from the horse
            // remembered in slowed, since the player's current vehicle may be a different entity
            // or none.
            if (horse == null) {
                if (s.slowed != null) unslow(s.slowed);
                it.remove();
                continue;
            }
            ServerLevel world = (ServerLevel) horse.level();
            if (s.cooldown > 0) s.cooldown--;
            // While safe is counting down, fire on both the horse and the player is cleared every
            // tick, on top of the fire resistance given in start.
            if (s.safe > 0) {
                s.safe--;
                horse.clearFire();
                player.clearFire();
            }
            if (s.charge > 0) {
                chargeTick(world, player, horse, s);
                // Pre-decrement, so a charge of 14 ends on the 14th call and the cooldown starts
                // on that same tick. The continue means that holding use during a charge gathers
                // nothing.
                if (--s.charge == 0) s.cooldown = COOLDOWN;
                continue;
            }
            if (s.holding && s.cooldown == 0) {
                s.held++;
                // Slow grows linearly with held ticks: held 20 gives 0.5, and from held 40 on it
                // stays at 1.
                float slow = Math.min(1.0F, s.held / (float) FULL_HOLD);
                setSlow(horse, slow);
                s.slowed = horse;
                // Particles appear every second tick and scale with slow: at 0.5 that is 3 flames
                // and 2 smoke.
                if (s.held % 2 == 0) {
                    world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, horse.getX(), horse.getY() + 0.6, horse.getZ(),
                            1 + Math.round(4 * slow), 0.7, 0.4, 0.7, 0.01);
                    world.sendParticles(ParticleTypes.LARGE_SMOKE, horse.getX(), horse.getY() + 0.4, horse.getZ(),
                            1 + Math.round(2 * slow), 0.6, 0.2, 0.6, 0.01);
                }
                // Equality rather than >=, so the full-power sound plays once per gather even as
                // held keeps climbing.
                if (s.held == FULL_HOLD) {
                    world.playSound(null, horse.blockPosition(), SoundEvents.HORSE_BREATHE, SoundSource.PLAYERS, 1.2F, 0.5F);
                }
                continue;
            }
            // Runs on the first tick after use is let go. A hold under MIN_HOLD ticks only lifts
            // the slow, and held is reset either way.
            if (s.held > 0) {
                unslow(horse);
                s.slowed = null;
                if (s.held >= MIN_HOLD && s.cooldown == 0) start(world, player, horse, s);
                s.held = 0;
            }
        }
    }

    private static void start(ServerLevel world, ServerPlayer player, Horse horse, State s) {
        s.power = Math.min(1.0F, s.held / (float) FULL_HOLD);
        s.charge = DASH_TICKS + 2;
        s.dir = Vec3.directionFromRotation(0.0F, horse.getYRot());
        s.hit.clear();
        // Linear from 5 at held 10 to 8 at held 40, so held 25 gives 6.5. Longer holds go past 8
        // (held 60 gives 10) and are clamped below, so the client moves distance / 12 per tick.
        float distance = MIN_DASH + (MAX_DASH - MIN_DASH) * (s.held - MIN_HOLD) / (FULL_HOLD - MIN_HOLD);
        PacketDistributor.sendToPlayer(player,
                new DashPayload((float) s.dir.x, (float) s.dir.z, Math.min(MAX_DASH, distance) / DASH_TICKS, DASH_TICKS));
        // Fire immunity covers the 14 charge ticks plus 200 more, 214 ticks in all, both as the
        // effect length and as the safe counter.
        int safe = s.charge + SAFE_AFTER;
        s.safe = safe;
        horse.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, safe, 0, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, safe, 0, false, true));
        world.playSound(null, horse.blockPosition(), SoundEvents.HORSE_ANGRY, SoundSource.PLAYERS, 1.4F, 0.7F);
        world.playSound(null, horse.blockPosition(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    private static void chargeTick(ServerLevel world, ServerPlayer player, Horse horse, State s) {
        // Damage runs from 6 at no power to 14 at full power; at power 0.5 a target takes 10
        // damage and knockback of 1.5.
        float damage = 6.0F + 8.0F * s.power;
        // The search box is the horse's box grown by 0.6 and shifted 0.8 forward along the charge
        // direction. The horse, its passengers, dead entities and entities already hit are
        // skipped.
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class,
                horse.getBoundingBox().inflate(0.6).move(s.dir.scale(0.8)),
                e -> e != horse && e != player && !horse.hasPassenger(e) && e.isAlive() && !s.hit.contains(e.getUUID()))) {
            // Marked before hurt, so an entity that refuses the damage is not tried again in this
            // charge.
            s.hit.add(e.getUUID());
            if (e.hurt(world.damageSources().playerAttack(player), damage)) {
                e.igniteForSeconds(4.0F);
                // knockback pushes away from the given x/z, so the negated direction sends targets
                // forward along the charge.
                e.knockback(1.2 + 0.6 * s.power, -s.dir.x, -s.dir.z);
                e.push(0.0, 0.3, 0.0);
                world.playSound(null, e.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        }
        BlockPos behind = BlockPos.containing(horse.position().subtract(s.dir.scale(1.6)));
        // Starting at the spot 1.6 behind the horse, tries from one block above down to two below.
        // At most one fire is placed per tick, on the first air block that sits over a sturdy top
        // face.
        for (int dy = 1; dy >= -2; dy--) {
            BlockPos pos = behind.above(dy);
            if (world.getBlockState(pos).isAir() && world.getBlockState(pos.below()).isFaceSturdy(world, pos.below(), Direction.UP)) {
                world.setBlockAndUpdate(pos, BaseFireBlock.getState(world, pos));
                break;
            }
        }
        world.sendParticles(ParticleTypes.FLAME, horse.getX(), horse.getY() + 0.5, horse.getZ(), 4, 0.5, 0.3, 0.5, 0.02);
    }

    private static void setSlow(Horse horse, float slow) {
        AttributeInstance speed = horse.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        // Removed first because an attribute rejects a second modifier with an id it already
        // holds.
        speed.removeModifier(SLOW);
        // ADD_MULTIPLIED_TOTAL scales final speed by 1 - slow, so a slow of 1 brings the horse to
        // a standstill.
        speed.addTransientModifier(new AttributeModifier(SLOW, -slow, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static void unslow(Horse horse) {
        AttributeInstance speed = horse.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.removeModifier(SLOW);
    }
}
