// Stand-in of Minecraft's net.minecraft.world.entity.AreaEffectCloud for this project.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class AreaEffectCloud extends Entity implements TraceableEntity {
    private static final EntityDataAccessor<Float> DATA_RADIUS = SynchedEntityData.defineId(AreaEffectCloud.class, EntityDataSerializers.FLOAT);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private int duration = 600, waitTime = 20, reapplicationDelay = 20, durationOnUse;
    private float radiusOnUse, radiusPerTick;
    @Nullable private LivingEntity owner;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        this.setPos(x, y, z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_RADIUS, 3.0F); }

    public void setRadius(float radius) { if (!this.level().isClientSide) this.getEntityData().set(DATA_RADIUS, net.minecraft.util.Mth.clamp(radius, 0.0F, 32.0F)); }
    public float getRadius() { return this.getEntityData().get(DATA_RADIUS); }
    public void addEffect(MobEffectInstance inst) { this.effects.add(inst); }
    public void setDuration(int duration) { this.duration = duration; }
    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }
    public void setRadiusPerTick(float f) { this.radiusPerTick = f; }
    public void setOwner(@Nullable LivingEntity owner) { this.owner = owner; }
    @Nullable @Override public LivingEntity getOwner() { return this.owner; }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) return;
        if (this.tickCount >= this.waitTime + this.duration) { this.discard(); return; }
        if (this.tickCount < this.waitTime) return;
        float r = this.getRadius();
        if (this.radiusPerTick != 0.0F) {
            r += this.radiusPerTick;
            if (r < 0.5F) { this.discard(); return; }
            this.setRadius(r);
        }
        if (this.tickCount % 5 != 0) return;
        this.victims.entrySet().removeIf(e -> this.tickCount >= e.getValue());
        if (this.effects.isEmpty()) { this.victims.clear(); return; }
        // Searches the type's fixed box widened by r, since radius changes do not resize the cloud
        // here; vanilla sizes the cloud to twice its radius.
        for (LivingEntity le : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(r, 0.0, r), e -> true)) {
            if (this.victims.containsKey(le) || !le.isAffectedByPotions()) continue;
            double dx = le.getX() - this.getX(), dz = le.getZ() - this.getZ();
            if (dx * dx + dz * dz > r * r) continue;
            this.victims.put(le, this.tickCount + this.reapplicationDelay);
            // Instant effects also go through addEffect; vanilla applies instantaneous effects,
            // such as healing, on the spot instead.
            for (MobEffectInstance inst : this.effects) le.addEffect(new MobEffectInstance(inst), this);
            if (this.radiusOnUse != 0.0F) {
                r += this.radiusOnUse;
                if (r < 0.5F) { this.discard(); return; }
                this.setRadius(r);
            }
            if (this.durationOnUse != 0) {
                this.duration += this.durationOnUse;
                if (this.duration <= 0) { this.discard(); return; }
            }
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.tickCount = tag.getInt("Age");
        this.duration = tag.getInt("Duration");
        this.waitTime = tag.getInt("WaitTime");
        this.setRadius(tag.getFloat("Radius"));
        this.radiusPerTick = tag.getFloat("RadiusPerTick");
    }

    /**
     * Only these five values are kept; vanilla also saves the effects, owner, reapplication delay
     * and on-use changes, so a cloud reloaded from this tag has no effects.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", this.tickCount);
        tag.putInt("Duration", this.duration);
        tag.putInt("WaitTime", this.waitTime);
        tag.putFloat("Radius", this.getRadius());
        tag.putFloat("RadiusPerTick", this.radiusPerTick);
    }
}
