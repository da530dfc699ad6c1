// Stand-in of Minecraft's net.minecraft.world.entity.item.ItemEntity for this project.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    private int age, pickupDelay, health = 5;
    @Nullable private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        this.setPos(x, y, z);
        this.setDeltaMovement(dx, dy, dz);
        this.setItem(stack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }
    @Override protected double getDefaultGravity() { return 0.04; }

    @Override
    public void tick() {
        if (this.getItem().isEmpty()) { this.discard(); return; }
        super.tick();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) --this.pickupDelay;
        this.applyGravity();
        this.move(MoverType.SELF, this.getDeltaMovement());
        // Ground friction is fixed at 0.6 here; Minecraft uses the friction of the block below, so
        // items slide farther on ice.
        float f = this.onGround() ? 0.6F * 0.98F : 0.98F;
        this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.98, f));
        // Minecraft bounces only while moving downward; this stub flips any vertical speed on
        // ground.
        if (this.onGround()) this.setDeltaMovement(this.getDeltaMovement().multiply(1.0, -0.5, 1.0));
        if (this.age != -32768) ++this.age;
        if (!this.level().isClientSide && this.age >= 6000) this.discard();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) return false;
        if (this.level().isClientSide) return true;
        this.markHurt();
        this.health = (int) (this.health - amount);
        if (this.health <= 0) {
            this.getItem().onDestroyed(this);
            this.discard();
        }
        return true;
    }

    @Override
    public void playerTouch(Player player) {
        if (this.level().isClientSide) return;
        ItemStack stack = this.getItem();
        int n = stack.getCount();
        if (this.pickupDelay == 0 && (this.target == null || this.target.equals(player.getUUID())) && player.getInventory().add(stack)) {
            player.take(this, n);
            // Minecraft also records the pickup statistic and notifies the player; this stub does
            // neither.
            if (stack.isEmpty()) this.discard();
        }
    }

    public ItemStack getItem() { return this.getEntityData().get(DATA_ITEM); }
    public void setItem(ItemStack stack) { this.getEntityData().set(DATA_ITEM, stack); }
    public void setTarget(@Nullable UUID target) { this.target = target; }
    public void setDefaultPickUpDelay() { this.pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }
    public int getAge() { return this.age; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Health", (short) this.health);
        tag.putShort("Age", (short) this.age);
        tag.putShort("PickupDelay", (short) this.pickupDelay);
        if (this.target != null) tag.putUUID("Owner", this.target);
        if (!this.getItem().isEmpty()) tag.put("Item", this.getItem().save(this.registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        this.health = tag.getShort("Health");
        this.age = tag.getShort("Age");
        if (tag.contains("PickupDelay")) this.pickupDelay = tag.getShort("PickupDelay");
        if (tag.hasUUID("Owner")) this.target = tag.getUUID("Owner");
        this.setItem(tag.contains("Item", 10) ? ItemStack.parse(this.registryAccess(), tag.getCompound("Item")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY);
        if (this.getItem().isEmpty()) this.discard();
    }
}
