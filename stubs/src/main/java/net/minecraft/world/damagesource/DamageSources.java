// Stand-in of Minecraft's net.minecraft.world.damagesource.DamageSources for this project.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Explosion;
import org.jetbrains.annotations.Nullable;

// The vanilla damage types with their vanilla tags, built once (the data pack registry is not read).
public class DamageSources {
    private static final Map<String, Holder.Reference<DamageType>> TYPES = new HashMap<>();
    private static final String FIRE = "in_fire on_fire lava fireball unattributed_fireball";
    private static final String PROJECTILE = "arrow trident mob_projectile fireball unattributed_fireball wither_skull thrown";
    private static final String ARMOR = "in_wall drown fall magic indirect_magic out_of_world starve wither generic_kill";

    static {
        for (String n : ("generic generic_kill magic indirect_magic wither on_fire in_fire lava fall drown starve in_wall out_of_world mob_attack mob_attack_no_aggro "
                + "player_attack arrow trident mob_projectile fireball unattributed_fireball wither_skull thrown explosion player_explosion").split(" ")) {
            // Every type gets 0.1 exhaustion and no other settings here, while vanilla types carry
            // their own values, such as 0.0 for fall and magic, plus damage scaling and effects.
            Holder.Reference<DamageType> h = new Holder.Reference<>(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(n)), new DamageType(n, 0.1F));
            bind(h, n, FIRE, DamageTypeTags.IS_FIRE);
            bind(h, n, PROJECTILE, DamageTypeTags.IS_PROJECTILE);
            bind(h, n, ARMOR, DamageTypeTags.BYPASSES_ARMOR);
            bind(h, n, ARMOR + " falling_anvil", DamageTypeTags.BYPASSES_SHIELD);
            bind(h, n, "out_of_world generic_kill", DamageTypeTags.BYPASSES_INVULNERABILITY);
            bind(h, n, "starve", DamageTypeTags.BYPASSES_EFFECTS);
            bind(h, n, "generic magic wither in_wall drown starve fall out_of_world generic_kill in_fire on_fire lava explosion player_explosion", DamageTypeTags.NO_KNOCKBACK);
            TYPES.put(n, h);
        }
    }

    private static void bind(Holder.Reference<DamageType> h, String name, String members, TagKey<DamageType> tag) {
        for (String m : members.split(" ")) if (m.equals(name)) h.bindTag(tag);
    }

    /**
     * The registry access is ignored; vanilla resolves types from the registry it is given, so
     * data pack types and tags have no effect on these sources.
     */
    public DamageSources(RegistryAccess registryAccess) {}

    private static DamageSource source(String type, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(TYPES.get(type), direct, causing); }
    private static DamageSource source(String type) { return new DamageSource(TYPES.get(type)); }

    /**
     * A new source is built on every call; vanilla returns one cached instance per DamageSources
     * for generic and its other argument-free sources.
     */
    public DamageSource generic() { return source("generic"); }
    public DamageSource genericKill() { return source("generic_kill"); }
    public DamageSource magic() { return source("magic"); }
    public DamageSource wither() { return source("wither"); }
    public DamageSource onFire() { return source("on_fire"); }
    public DamageSource lava() { return source("lava"); }
    public DamageSource fall() { return source("fall"); }
    public DamageSource mobAttack(LivingEntity mob) { return source("mob_attack", mob, mob); }
    public DamageSource playerAttack(Player player) { return source("player_attack", player, player); }
    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) { return source("arrow", arrow, owner); }
    public DamageSource trident(Entity trident, @Nullable Entity owner) { return source("trident", trident, owner); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity owner) { return source("mob_projectile", projectile, owner); }
    public DamageSource fireball(Entity fireball, @Nullable Entity owner) { return owner == null ? source("unattributed_fireball", fireball, fireball) : source("fireball", fireball, owner); }
    public DamageSource witherSkull(Entity skull, Entity owner) { return source("wither_skull", skull, owner); }
    public DamageSource explosion(@Nullable Explosion explosion) { return explosion != null ? this.explosion(explosion.getDirectSourceEntity(), explosion.getIndirectSourceEntity()) : this.explosion(null, null); }
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) { return source(causing != null && direct != null ? "player_explosion" : "explosion", direct, causing); }
}
