// Stand-in of Minecraft's net.minecraft.world.entity.EntityType for this project.
package net.minecraft.world.entity;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's class, types here carry no required feature flags, so nothing can disable
 * one.
 */
public class EntityType<T extends Entity> {
    /**
     * Minecraft also gives most of these types their own client tracking range and update
     * interval; none are set here, so each keeps the builder defaults of 5 and 3.
     */
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", EntityType.Builder.<AreaEffectCloud>of(AreaEffectCloud::new, MobCategory.MISC).fireImmune().sized(6.0F, 0.5F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", EntityType.Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.FireworkRocketEntity> FIREWORK_ROCKET = register("firework_rocket", EntityType.Builder.<net.minecraft.world.entity.projectile.FireworkRocketEntity>of(net.minecraft.world.entity.projectile.FireworkRocketEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = register("item", EntityType.Builder.<net.minecraft.world.entity.item.ItemEntity>of(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<net.minecraft.world.entity.animal.horse.SkeletonHorse> SKELETON_HORSE = register("skeleton_horse", EntityType.Builder.of(net.minecraft.world.entity.animal.horse.SkeletonHorse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).eyeHeight(1.52F));
    public static final EntityType<net.minecraft.world.entity.projectile.SmallFireball> SMALL_FIREBALL = register("small_fireball", EntityType.Builder.<net.minecraft.world.entity.projectile.SmallFireball>of(net.minecraft.world.entity.projectile.SmallFireball::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<net.minecraft.world.entity.projectile.ThrownTrident> TRIDENT = register("trident", EntityType.Builder.<net.minecraft.world.entity.projectile.ThrownTrident>of(net.minecraft.world.entity.projectile.ThrownTrident::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<net.minecraft.world.entity.projectile.WitherSkull> WITHER_SKULL = register("wither_skull", EntityType.Builder.<net.minecraft.world.entity.projectile.WitherSkull>of(net.minecraft.world.entity.projectile.WitherSkull::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<Arrow> ARROW = register("arrow", EntityType.Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EntityType.Builder.of(EnderMan::new, MobCategory.MONSTER).sized(0.6F, 2.9F).eyeHeight(2.55F));
    public static final EntityType<Horse> HORSE = register("horse", EntityType.Builder.of(Horse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).eyeHeight(1.52F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));
    public static final EntityType<Player> PLAYER = register("player", EntityType.Builder.<Player>createNothing(MobCategory.MISC).noSave().noSummon().sized(0.6F, 1.8F).eyeHeight(1.62F));

    private final EntityType.EntityFactory<T> factory;
    private final MobCategory category;
    /**
     * Stored but never read in this stub; Minecraft exposes them through canSerialize and
     * canSummon.
     */
    private final boolean serialize, summon, fireImmune;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange, updateInterval;
    @Nullable private String descriptionId;
    float ridingOffset;

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    public EntityType(EntityType.EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune, EntityDimensions dimensions, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    /**
     * Minecraft returns null here when the type's feature flags are not enabled in the level; this
     * stub always calls the factory.
     */
    @Nullable
    public T create(Level level) { return this.factory.create(this, level); }

    @Nullable
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T e = this.create(level);
        if (e == null) return null;
        e.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, Mth_wrap(level.random.nextFloat() * 360.0F), 0.0F);
        if (e instanceof Mob mob) {
            mob.yHeadRot = mob.getYRot();
            mob.yBodyRot = mob.getYRot();
            // Minecraft also plays the mob's ambient sound after finalizeSpawn; this stub does
            // not.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), reason, null);
        }
        level.addFreshEntityWithPassengers(e);
        return e;
    }

    private static float Mth_wrap(float f) { return net.minecraft.util.Mth.wrapDegrees(f); }

    public MobCategory getCategory() { return this.category; }
    public boolean fireImmune() { return this.fireImmune; }
    public EntityDimensions getDimensions() { return this.dimensions; }
    public float getWidth() { return this.dimensions.width(); }
    public float getHeight() { return this.dimensions.height(); }
    public int clientTrackingRange() { return this.clientTrackingRange; }
    public int updateInterval() { return this.updateInterval; }

    public String getDescriptionId() {
        if (this.descriptionId == null) this.descriptionId = Util.makeDescriptionId("entity", BuiltInRegistries.ENTITY_TYPE.getKey(this));
        return this.descriptionId;
    }

    public Component getDescription() { return Component.translatable(this.getDescriptionId()); }

    @Override
    public String toString() { return this.getDescriptionId(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityType.EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true, summon = true, fireImmune;
        private int clientTrackingRange = 5, updateInterval = 3;
        private float ridingOffset;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityType.EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> EntityType.Builder<T> of(EntityType.EntityFactory<T> factory, MobCategory category) { return new EntityType.Builder<>(factory, category); }
        public static <T extends Entity> EntityType.Builder<T> createNothing(MobCategory category) { return new EntityType.Builder<>((type, level) -> null, category); }

        public EntityType.Builder<T> sized(float width, float height) { this.dimensions = EntityDimensions.scalable(width, height); return this; }
        public EntityType.Builder<T> eyeHeight(float eyeHeight) { this.dimensions = this.dimensions.withEyeHeight(eyeHeight); return this; }
        /**
         * Minecraft turns this into a vehicle attachment point on the dimensions; here it only
         * fills a field that nothing in this stub reads.
         */
        public EntityType.Builder<T> ridingOffset(float offset) { this.ridingOffset = offset; return this; }
        public EntityType.Builder<T> noSummon() { this.summon = false; return this; }
        public EntityType.Builder<T> noSave() { this.serialize = false; return this; }
        public EntityType.Builder<T> fireImmune() { this.fireImmune = true; return this; }
        public EntityType.Builder<T> clientTrackingRange(int range) { this.clientTrackingRange = range; return this; }
        public EntityType.Builder<T> updateInterval(int interval) { this.updateInterval = interval; return this; }

        /**
         * Minecraft checks the id against its data fixers for types that are saved; this stub
         * skips that and ignores the id.
         */
        public EntityType<T> build(String id) {
            EntityType<T> type = new EntityType<>(this.factory, this.category, this.serialize, this.summon, this.fireImmune, this.dimensions, this.clientTrackingRange, this.updateInterval);
            type.ridingOffset = this.ridingOffset;
            return type;
        }
    }
}
