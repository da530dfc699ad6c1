/*
 * Builds all sixteen entity types of the dimension as static constants and provides two NeoForge
 * event callbacks that finish their setup. The fields are created when the class initializes, so
 * they already exist when either callback reads them. registerAttributes gives each of the twelve
 * mob types its attribute set. registerSpawns gives six of those mobs ground placement rules for
 * natural spawning. Projectile and effect types appear only as constants here.
 */
package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.boss.BasicKnightBossEntity;
import com.torravio.medievaldimension.boss.LavaBossEntity;
import com.torravio.medievaldimension.boss.PirateBossEntity;
import com.torravio.medievaldimension.boss.RiderBossEntity;
import com.torravio.medievaldimension.boss.SandwormEntity;
import com.torravio.medievaldimension.boss.SandwormSpitEntity;
import com.torravio.medievaldimension.boss.WitherArrowEntity;
import com.torravio.medievaldimension.entity.BanditEntity;
import com.torravio.medievaldimension.entity.BlackMarketeerEntity;
import com.torravio.medievaldimension.entity.KnightEntity;
import com.torravio.medievaldimension.entity.MedievalSkeletonEntity;
import com.torravio.medievaldimension.entity.MedievalZombieEntity;
import com.torravio.medievaldimension.entity.PeasantEntity;
import com.torravio.medievaldimension.entity.ShipmateEntity;
import com.torravio.medievaldimension.entity.SlamRippleEntity;
import com.torravio.medievaldimension.item.NightSpearEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class MedievalEntities {

    /**
     * The hitbox is 0.6 blocks wide and 1.95 tall. Tracking range is counted in chunks, so 10 lets
     * clients see this entity from about 160 blocks away.
     */
    public static final EntityType<PeasantEntity> PEASANT = EntityType.Builder
            .of(PeasantEntity::new, MobCategory.CREATURE)
            .sized(0.6f, 1.95f)
            .clientTrackingRange(10)
            .build("peasant");

    public static final EntityType<KnightEntity> KNIGHT = EntityType.Builder
            .of(KnightEntity::new, MobCategory.CREATURE)
            .sized(0.6f, 1.95f)
            .clientTrackingRange(10)
            .build("knight");

    /**
     * The MONSTER category counts bandits against the hostile mob cap, unlike the CREATURE
     * peasants and knights. A range of 8 chunks is about 128 blocks.
     */
    public static final EntityType<BanditEntity> BANDIT = EntityType.Builder
            .of(BanditEntity::new, MobCategory.MONSTER)
            .sized(0.6f, 1.95f)
            .clientTrackingRange(8)
            .build("bandit");

    /**
     * Fire immunity stops fire and lava damage. The eye is set at 1.74 within the 1.99-block-tall
     * box.
     */
    public static final EntityType<ShipmateEntity> SHIPMATE = EntityType.Builder
            .of(ShipmateEntity::new, MobCategory.MONSTER)
            .sized(0.6f, 1.99f)
            .eyeHeight(1.74f)
            .clientTrackingRange(8)
            .fireImmune()
            .build("shipmate");

    /**
     * Uses the same box and eye height as SHIPMATE but takes fire damage.
     */
    public static final EntityType<MedievalSkeletonEntity> MEDIEVAL_SKELETON = EntityType.Builder
            .of(MedievalSkeletonEntity::new, MobCategory.MONSTER)
            .sized(0.6f, 1.99f)
            .eyeHeight(1.74f)
            .clientTrackingRange(8)
            .build("medieval_skeleton");

    public static final EntityType<MedievalZombieEntity> MEDIEVAL_ZOMBIE = EntityType.Builder
            .of(MedievalZombieEntity::new, MobCategory.MONSTER)
            .sized(0.6f, 1.99f)
            .eyeHeight(1.74f)
            .clientTrackingRange(8)
            .build("medieval_zombie");

    /**
     * An eye height of 1.62 sits inside a box 1.95 blocks tall.
     */
    public static final EntityType<BlackMarketeerEntity> BLACK_MARKETEER = EntityType.Builder
            .of(BlackMarketeerEntity::new, MobCategory.CREATURE)
            .sized(0.6f, 1.95f)
            .eyeHeight(1.62f)
            .clientTrackingRange(10)
            .build("black_marketeer");

    /**
     * The four humanoid bosses share this 0.75 by 2.4 box. Of the four, only the pirate boss lacks
     * fire immunity.
     */
    public static final EntityType<BasicKnightBossEntity> BASIC_KNIGHT_BOSS = EntityType.Builder
            .of(BasicKnightBossEntity::new, MobCategory.MONSTER)
            .sized(0.75f, 2.4f)
            .clientTrackingRange(10)
            .fireImmune()
            .build("basic_knight_boss");

    public static final EntityType<PirateBossEntity> PIRATE_BOSS = EntityType.Builder
            .of(PirateBossEntity::new, MobCategory.MONSTER)
            .sized(0.75f, 2.4f)
            .clientTrackingRange(10)
            .build("pirate_boss");

    /**
     * The hitbox is 4.5 blocks wide and 11 tall. A 16-chunk range, about 256 blocks, keeps the
     * worm visible to distant players.
     */
    public static final EntityType<SandwormEntity> SANDWORM = EntityType.Builder
            .of(SandwormEntity::new, MobCategory.MONSTER)
            .sized(4.5f, 11f)
            .clientTrackingRange(16)
            .build("sandworm");

    /**
     * The explicit type witness fixes the builder's generic type to the spit class. updateInterval
     * 10 sends position updates every 10 ticks, which is half a second at 20 ticks per second.
     */
    public static final EntityType<SandwormSpitEntity> SANDWORM_SPIT = EntityType.Builder
            .<SandwormSpitEntity>of(SandwormSpitEntity::new, MobCategory.MISC)
            .sized(0.4f, 0.4f)
            .clientTrackingRange(6)
            .updateInterval(10)
            .build("sandworm_spit");

    public static final EntityType<LavaBossEntity> LAVA_BOSS = EntityType.Builder
            .of(LavaBossEntity::new, MobCategory.MONSTER)
            .sized(0.75f, 2.4f)
            .clientTrackingRange(10)
            .fireImmune()
            .build("lava_boss");

    /**
     * ridingOffset moves this entity's vehicle attachment point by 0.75 blocks when it rides
     * another entity.
     */
    public static final EntityType<RiderBossEntity> RIDER_OF_THE_NIGHT = EntityType.Builder
            .of(RiderBossEntity::new, MobCategory.MONSTER)
            .sized(0.75f, 2.4f)
            .ridingOffset(-0.75f)
            .clientTrackingRange(12)
            .fireImmune()
            .build("rider_of_the_night");

    /**
     * Uses a small 0.5 box with its eye 0.13 blocks up and a 4-chunk range of about 64 blocks.
     * Updates are sent once a second, every 20 ticks.
     */
    public static final EntityType<NightSpearEntity> NIGHT_SPEAR = EntityType.Builder
            .<NightSpearEntity>of(NightSpearEntity::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .eyeHeight(0.13f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("night_spear");

    /**
     * noSave keeps ripples out of saved chunk data, so any ripple still present when its chunk
     * unloads is gone. An interval of 2 ticks means ten updates per second.
     */
    public static final EntityType<SlamRippleEntity> SLAM_RIPPLE = EntityType.Builder
            .of(SlamRippleEntity::new, MobCategory.MISC)
            .sized(1f, 1f)
            .clientTrackingRange(6)
            .updateInterval(2)
            .noSave()
            .build("slam_ripple");

    /**
     * Uses the same box, range and update rate as NIGHT_SPEAR but keeps the default eye height.
     */
    public static final EntityType<WitherArrowEntity> WITHER_ARROW = EntityType.Builder
            .<WitherArrowEntity>of(WitherArrowEntity::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("wither_arrow");

    /**
     * Each put pairs a type with a freshly built attribute set from its class's factory. The four
     * MISC types get none here.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // All five bosses use a factory with the same name, each defined on its own class.
        event.put(BASIC_KNIGHT_BOSS, BasicKnightBossEntity.createBossAttributes().build());
        event.put(LAVA_BOSS, LavaBossEntity.createBossAttributes().build());
        event.put(RIDER_OF_THE_NIGHT, RiderBossEntity.createBossAttributes().build());
        event.put(SANDWORM, SandwormEntity.createBossAttributes().build());
        event.put(PIRATE_BOSS, PirateBossEntity.createBossAttributes().build());
        event.put(SHIPMATE, ShipmateEntity.createShipmateAttributes().build());
        event.put(MEDIEVAL_SKELETON, MedievalSkeletonEntity.createAttributes().build());
        event.put(MEDIEVAL_ZOMBIE, MedievalZombieEntity.createZombieAttributes().build());
        event.put(BLACK_MARKETEER, BlackMarketeerEntity.createAttributes().build());
        event.put(PEASANT, PeasantEntity.createPeasantAttributes().build());
        event.put(KNIGHT, KnightEntity.createKnightAttributes().build());
        event.put(BANDIT, BanditEntity.createBanditAttributes().build());
    }

    /**
     * OR combines each predicate below with any other predicate registered for the same type, so a
     * spawn passes if either one allows it.
     */
    private static final RegisterSpawnPlacementsEvent.Operation OR =
            RegisterSpawnPlacementsEvent.Operation.OR;

    /**
     * Every placement uses ON_GROUND with the MOTION_BLOCKING_NO_LEAVES heightmap, so surface
     * spawn heights skip tree canopies. Shipmates, the black marketeer and all bosses except the
     * sandworm get no rule here.
     */
    public static void registerSpawns(RegisterSpawnPlacementsEvent event) {
        // checkMonsterSpawnRules adds a darkness and difficulty check on top of the basic mob
        // checks.
        event.register(MEDIEVAL_SKELETON, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules, OR);
        event.register(MEDIEVAL_ZOMBIE, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules, OR);
        // checkMobSpawnRules has no light test, so peasants and knights can appear in daylight.
        event.register(PEASANT, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules, OR);
        event.register(KNIGHT, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules, OR);
        // The sandworm's spawn condition is defined by its own canSpawn method.
        event.register(SANDWORM, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SandwormEntity::canSpawn, OR);
        // Bandits may spawn at any light level.
        event.register(BANDIT, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkAnyLightMonsterSpawnRules, OR);
    }
}
