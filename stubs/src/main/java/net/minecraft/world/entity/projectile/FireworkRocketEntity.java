// Stand-in of Minecraft's net.minecraft.world.entity.projectile.FireworkRocketEntity for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile implements ItemSupplier {
    private static final EntityDataAccessor<ItemStack> DATA_ID_FIREWORKS_ITEM = SynchedEntityData.defineId(FireworkRocketEntity.class, EntityDataSerializers.ITEM_STACK);
    private int life, lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.FIREWORK_ROCKET, level);
        this.life = 0;
        this.setPos(x, y, z);
        this.entityData.set(DATA_ID_FIREWORKS_ITEM, stack.copy());
        int flight = 1;
        net.minecraft.world.item.component.Fireworks f = stack.get(net.minecraft.core.component.DataComponents.FIREWORKS);
        if (f != null) flight += f.flightDuration();
        this.setDeltaMovement(this.random.triangle(0.0, 0.002297), 0.05, this.random.triangle(0.0, 0.002297));
        this.lifetime = 10 * flight + this.random.nextInt(6) + this.random.nextInt(7);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ID_FIREWORKS_ITEM, ItemStack.EMPTY); }

    /**
     * Unlike Minecraft, this tick does no hit detection, does not boost an attached gliding entity
     * and has no shot-at-angle path, so the rocket ends only when life passes lifetime and deals
     * no explosion damage.
     */
    @Override
    public void tick() {
        super.tick();
        this.setDeltaMovement(this.getDeltaMovement().multiply(1.15, 1.0, 1.15).add(0.0, 0.04, 0.0));
        this.move(MoverType.SELF, this.getDeltaMovement());
        this.updateRotation();
        ++this.life;
        if (!this.level().isClientSide && this.life > this.lifetime) {
            this.level().broadcastEntityEvent(this, (byte) 17);
            this.discard();
        }
    }

    @Override
    public ItemStack getItem() {
        ItemStack s = this.entityData.get(DATA_ID_FIREWORKS_ITEM);
        return s.isEmpty() ? new ItemStack(Items.FIREWORK_ROCKET) : s;
    }

    /**
     * Minecraft also saves the firework item; this stub saves only the two counters, so a reloaded
     * rocket's getItem falls back to a plain firework rocket.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Life", this.life);
        tag.putInt("LifeTime", this.lifetime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.life = tag.getInt("Life");
        this.lifetime = tag.getInt("LifeTime");
    }
}
