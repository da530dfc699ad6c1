// Stand-in of Minecraft's net.minecraft.world.damagesource.DamageSource for this project.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;
    @Nullable private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 pos) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
        this.damageSourcePosition = pos;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(Holder<DamageType> type, Vec3 pos) { this(type, null, null, pos); }
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    @Nullable public Entity getDirectEntity() { return this.directEntity; }
    @Nullable public Entity getEntity() { return this.causingEntity; }
    public boolean isCreativePlayer() { return this.getEntity() instanceof Player p && p.getAbilities().instabuild; }
    @Nullable public Vec3 getSourcePosition() {
        if (this.damageSourcePosition != null) return this.damageSourcePosition;
        return this.directEntity != null ? this.directEntity.position() : null;
    }
    public boolean is(TagKey<DamageType> tag) { return this.type.is(tag); }
    public boolean is(ResourceKey<DamageType> key) { return this.type.is(key); }
    public DamageType type() { return this.type.value(); }

    @Override
    public String toString() { return "DamageSource (" + this.type().msgId() + ")"; }
}
