// Stand-in of Minecraft's net.minecraft.world.entity.AgeableMob for this project.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Nullable public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY_ID, false);
    }

    public int getAge() { return this.level().isClientSide ? (this.entityData.get(DATA_BABY_ID) ? -1 : 1) : this.age; }
    /**
     * Writes the synced baby flag on every call; vanilla writes it, and calls ageBoundaryReached,
     * only when the age moves between negative and non-negative, a hook this class does not have.
     */
    public void setAge(int age) {
        this.age = age;
        this.entityData.set(DATA_BABY_ID, age < 0);
    }
    @Override public boolean isBaby() { return this.getAge() < 0; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.isAlive() && !this.level().isClientSide) {
            if (this.age < 0) this.setAge(this.age + 1); else if (this.age > 0) this.setAge(this.age - 1);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", this.getAge());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.setAge(tag.getInt("Age"));
    }
}
