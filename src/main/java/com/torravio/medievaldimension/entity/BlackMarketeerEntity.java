/*
 * A villager-type trader that sells boss weapons and armour, each for one boss soul plus netherite
 * ingots. On its first server tick it spawns two armoured horses leashed to itself. After
 * celebrate() it fires a short firework show. A despawn countdown runs only while no one is
 * trading; when it ends, the trader removes its leashed horses and then itself. The countdown and
 * the horse flag are saved to NBT, so a reloaded trader keeps its remaining time and gets no
 * second pair of horses. It cannot breed and is never removed for being far from players.
 */
package com.torravio.medievaldimension.entity;

import com.torravio.medievaldimension.registry.MedievalItems;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BlackMarketeerEntity extends AbstractVillager {

    /** Ticks the trader stays (paused while trading) before he despawns. */
    public static final int STAY = 20 * 60 * 40;

    /**
     * Lowered by one on each server tick while the trader is not trading, and saved as
     * DespawnDelay. With STAY at 20*60*40 the trader stays 48000 trading-free ticks.
     */
    private int despawnDelay = STAY;
    /**
     * Set before the horses are spawned so they appear only once. It is saved so that a reload
     * does not bring another pair.
     */
    private boolean horsesBrought;
    /**
     * Remaining ticks of the firework show. From 60 it counts down to 45, 30, 15 and 0, so the
     * show fires four rockets.
     */
    private int showTicks;

    public BlackMarketeerEntity(EntityType<? extends BlackMarketeerEntity> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base mob attributes with 24 health, 0.35 movement speed and a 16-block follow range.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete. Floating comes first, then trading and panic share
        // priority 1, and idle wandering and looking come last.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new TradeWithPlayerGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 0.9));
        this.goalSelector.addGoal(2, new LookAtTradingPlayerGoal(this));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 0.35));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    public void celebrate() {
        // Starts a 60-tick, four-rocket show. The spawner calls this right after the trader is
        // added to the world.
        this.showTicks = 60;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // Spawn eggs, a dead or baby trader, and a trader already busy with a player all fall back
        // to the default villager handling, so no second trading screen is opened.
        if (held.is(Items.VILLAGER_SPAWN_EGG) || !this.isAlive() || this.isTrading() || this.isBaby()) {
            return super.mobInteract(player, hand);
        }
        // Counted only for the main hand, so one click that is processed for both hands adds the
        // stat once.
        if (hand == InteractionHand.MAIN_HAND) {
            player.awardStat(Stats.TALKED_TO_VILLAGER);
        }
        if (!this.level().isClientSide) {
            // getOffers() fills the list through updateTrades on first use. If the list is still
            // empty, the click is consumed and no screen opens.
            if (this.getOffers().isEmpty()) {
                return InteractionResult.CONSUME;
            }
            this.setTradingPlayer(player);
            // The 1 is the villager level shown on the trading screen.
            this.openTradingScreen(player, this.getDisplayName(), 1);
        }
        // Returns SUCCESS on the client, which makes the arm swing, and CONSUME on the server.
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Everything below changes world state, so it runs only on the server.
        if (this.level().isClientSide) return;

        // The horses come on the first server tick instead of at creation. This also covers
        // traders loaded from a save whose tag lacks HorsesBrought, because that flag then reads
        // as false.
        if (!this.horsesBrought && this.level() instanceof ServerLevel world) {
            this.horsesBrought = true;
            bringHorses(world, this);
        }

        if (this.showTicks > 0) {
            this.showTicks--;
            // Runs after the decrement, so it fires at 45, 30, 15 and 0.
            if (this.showTicks % 15 == 0) {
                launchRocket();
            }
        }

        // The && short-circuits, so the counter does not move while a player is trading. This is
        // what pauses the stay.
        if (!this.isTrading() && --this.despawnDelay <= 0) {
            if (this.level() instanceof ServerLevel world) {
                world.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY(0.5), getZ(), 20, 0.3, 0.6, 0.3, 0.02);
                world.playSound(null, this.blockPosition(), SoundEvents.ENDER_EYE_DEATH, SoundSource.NEUTRAL, 1.0F, 0.7F);
            }
            // The leashed horses leave together with the trader.
            for (Horse horse : this.level().getEntitiesOfClass(Horse.class,
                    this.getBoundingBox().inflate(16.0), h -> h.getLeashHolder() == this)) {
                // Neither argument sends a leash packet nor drops a lead item, so removing the
                // horse leaves no loose lead behind.
                horse.dropLeash(false, false);
                horse.discard();
            }
            // A second, wider sweep of 48 blocks removes leashed horses that are farther away than
            // the 16-block box reached.
            if (this.level() instanceof ServerLevel sw) {
                for (Horse horse : sw.getEntitiesOfClass(Horse.class,
                        this.getBoundingBox().inflate(48.0), h -> h.getLeashHolder() == this)) {
                    horse.discard();
                }
            }
            // The trader is removed last, after its horses have been found through the
            // leash-holder check.
            this.discard();
        }
    }

    /**
     * Picks one of three two-colour palettes and launches a flight-1 rocket 1.6 blocks above the
     * trader's feet. The burst is a large ball or a star with equal odds, fades to white, and has
     * both trail and twinkle on.
     */
    private void launchRocket() {
        int[][] palettes = {
                {0xE8B923, 0x8B1A1A},
                {0xD8D8D8, 0x4B3272},
                {0xFF6A00, 0xE8B923}
        };
        // Index 0 to 2 with equal odds, so each palette is used about one time in three.
        int[] colors = palettes[this.random.nextInt(palettes.length)];

        ItemStack stack = new ItemStack(Items.FIREWORK_ROCKET);
        stack.set(DataComponents.FIREWORKS, new Fireworks(1, List.of(new FireworkExplosion(
                this.random.nextBoolean() ? FireworkExplosion.Shape.LARGE_BALL : FireworkExplosion.Shape.STAR,
                IntList.of(colors[0], colors[1]), IntList.of(0xFFFFFF), true, true))));
        this.level().addFreshEntity(new FireworkRocketEntity(this.level(), getX(), getY() + 1.6, getZ(), stack));
    }

    /** Spawns two armoured horses leashed beside the trader. */
    static void bringHorses(ServerLevel world, BlackMarketeerEntity dealer) {
        // Five armour types with equal odds, so each horse has a 1-in-5 chance of each one.
        Item[] armours = {Items.LEATHER_HORSE_ARMOR, Items.IRON_HORSE_ARMOR, Items.GOLDEN_HORSE_ARMOR,
                Items.DIAMOND_HORSE_ARMOR, MedievalItems.FORGED_STEEL_HORSE_ARMOR};
        // Two horses are tried. If create returns null, that horse is skipped, so fewer than two
        // can appear.
        for (int i = 0; i < 2; i++) {
            Horse horse = EntityType.HORSE.create(world);
            if (horse == null) continue;
            // A random angle on a 2-block circle around the trader, at the trader's height. For
            // example, angle 0 places the horse at x+2, z+0.
            double angle = world.random.nextDouble() * Math.PI * 2.0;
            horse.moveTo(dealer.getX() + Math.cos(angle) * 2.0, dealer.getY(),
                    dealer.getZ() + Math.sin(angle) * 2.0, world.random.nextFloat() * 360.0F, 0.0F);
            // Runs the horse's normal spawn setup with the difficulty at the trader's position and
            // EVENT as the spawn reason.
            horse.finalizeSpawn(world, world.getCurrentDifficultyAt(dealer.blockPosition()), MobSpawnType.EVENT, null);
            ItemStack armour = new ItemStack(armours[world.random.nextInt(armours.length)]);
            if (armour.is(Items.LEATHER_HORSE_ARMOR)) {
                // Leather armour gets a random 24-bit colour from 0 to 0xFFFFFF. The true flag
                // shows the colour in the tooltip.
                armour.set(DataComponents.DYED_COLOR, new DyedItemColor(world.random.nextInt(0x1000000), true));
            }
            horse.setBodyArmorItem(armour);
            // A drop chance of zero means killing the horse never yields its armour.
            horse.setDropChance(EquipmentSlot.BODY, 0.0F);
            // Keeps the horse from despawning by distance, so only the trader's departure removes
            // it.
            horse.setPersistenceRequired();
            world.addFreshEntity(horse);
            // The leash is attached after the horse is added to the world. The true flag sends the
            // leash to clients so the lead is visible.
            horse.setLeashedTo(dealer, true);
        }
    }

    /**
     * One soul plus the given number of netherite ingots buys one reward. Each offer allows 12
     * uses, gives 0 villager experience, and uses a 0 price multiplier, so demand never raises the
     * price.
     */
    private static MerchantOffer soulTrade(Item soul, int ingots, Item reward) {
        return new MerchantOffer(new ItemCost(soul, 1),
                Optional.of(new ItemCost(Items.NETHERITE_INGOT, ingots)),
                new ItemStack(reward), 12, 0, 0.0F);
    }

    /** Each boss soul buys that boss's weapon and armour pieces. */
    @Override
    protected void updateTrades() {
        // Appends to the trader's offer list: 5 weapon offers, then 4 + 4 + 5 + 4 armour offers,
        // for 22 in total. The sandworm soul buys only its weapon.
        MerchantOffers offers = this.getOffers();
        // Weapons: one soul plus one netherite ingot.
        offers.add(soulTrade(MedievalItems.CALIDUM_SOUL, 1, MedievalItems.CALIDUMS_SWORD));
        offers.add(soulTrade(MedievalItems.PERCIVAL_SOUL, 1, MedievalItems.PERCIVAL_SHIELD));
        offers.add(soulTrade(MedievalItems.SANDWORM_SOUL, 1, MedievalItems.SANDWORM_MAW));
        offers.add(soulTrade(MedievalItems.NIGHT_RIDER_SOUL, 1, MedievalItems.NIGHT_SPEAR));
        offers.add(soulTrade(MedievalItems.D_JONES_SOUL, 1, MedievalItems.SKELLY_BOW));
        // Armour: one soul plus two netherite ingots per piece.
        for (Item piece : new Item[]{MedievalItems.CALIDUM_HELMET, MedievalItems.CALIDUM_CHESTPLATE,
                MedievalItems.CALIDUM_LEGGINGS, MedievalItems.CALIDUM_BOOTS}) {
            offers.add(soulTrade(MedievalItems.CALIDUM_SOUL, 2, piece));
        }
        for (Item piece : new Item[]{MedievalItems.PERCIVAL_HELMET, MedievalItems.PERCIVAL_CHESTPLATE,
                MedievalItems.PERCIVAL_LEGGINGS, MedievalItems.PERCIVAL_BOOTS}) {
            offers.add(soulTrade(MedievalItems.PERCIVAL_SOUL, 2, piece));
        }
        // The night rider set has five pieces, because it includes the cloth, and each costs two
        // ingots.
        for (Item piece : new Item[]{MedievalItems.NIGHT_RIDER_HELMET, MedievalItems.NIGHT_RIDER_CHESTPLATE,
                MedievalItems.NIGHT_RIDER_LEGGINGS, MedievalItems.NIGHT_RIDER_BOOTS, MedievalItems.NIGHTS_CLOTH}) {
            offers.add(soulTrade(MedievalItems.NIGHT_RIDER_SOUL, 2, piece));
        }
        for (Item piece : new Item[]{MedievalItems.D_JONES_HELMET, MedievalItems.D_JONES_CHESTPLATE,
                MedievalItems.D_JONES_LEGGINGS, MedievalItems.D_JONES_BOOTS}) {
            offers.add(soulTrade(MedievalItems.D_JONES_SOUL, 2, piece));
        }
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Drops an orb worth 3 to 6 experience (3 + nextInt(4)) half a block above the trader's
        // feet.
        if (offer.shouldRewardExp()) {
            this.level().addFreshEntity(new ExperienceOrb(this.level(), this.getX(), this.getY() + 0.5,
                    this.getZ(), 3 + this.random.nextInt(4)));
        }
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel world, AgeableMob other) {
        // Returning null means the trader never produces offspring.
        return null;
    }

    @Override
    public boolean removeWhenFarAway(double distSq) {
        // Never removed for distance from players. Only the despawn countdown or death removes the
        // trader.
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        // Both fields are saved so that a reloaded trader continues its countdown and does not
        // spawn horses again.
        nbt.putInt("DespawnDelay", this.despawnDelay);
        nbt.putBoolean("HorsesBrought", this.horsesBrought);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // Without the key, the field keeps its starting value of STAY. A missing HorsesBrought
        // reads as false, so horses are spawned on the next server tick.
        if (nbt.contains("DespawnDelay")) {
            this.despawnDelay = nbt.getInt("DespawnDelay");
        }
        this.horsesBrought = nbt.getBoolean("HorsesBrought");
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Plays the trade sound while a player is trading and the normal ambient sound otherwise.
        return this.isTrading() ? SoundEvents.VILLAGER_TRADE : SoundEvents.VILLAGER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.VILLAGER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.VILLAGER_DEATH;
    }

    @Override
    protected SoundEvent getTradeUpdatedSound(boolean sold) {
        return sold ? SoundEvents.VILLAGER_YES : SoundEvents.VILLAGER_NO;
    }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.VILLAGER_YES;
    }

    @Override
    public float getVoicePitch() {
        // Makes the trader's voice 15% lower than the default villager pitch.
        return super.getVoicePitch() * 0.85F;
    }
}
