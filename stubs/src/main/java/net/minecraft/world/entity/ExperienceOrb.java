// Stand-in of Minecraft's net.minecraft.world.entity.ExperienceOrb for this project.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int age, value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        this.setPos(x, y, z);
        this.setYRot((float) (this.random.nextDouble() * 360.0));
        this.setDeltaMovement((this.random.nextDouble() * 0.2 - 0.1) * 2.0, this.random.nextDouble() * 0.2 * 2.0, (this.random.nextDouble() * 0.2 - 0.1) * 2.0);
        this.value = value;
    }

    public static void award(ServerLevel level, Vec3 pos, int amount) {
        // Splits into orbs of at most 10 points each; Minecraft takes orb sizes from a fixed value
        // table.
        while (amount > 0) {
            int v = Math.min(amount, 10);
            amount -= v;
            level.addFreshEntity(new ExperienceOrb(level, pos.x(), pos.y(), pos.z(), v));
        }
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        this.applyGravity();
        this.move(MoverType.SELF, this.getDeltaMovement());
        float f = this.onGround() ? 0.6F * 0.98F : 0.98F;
        this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.98, f));
        if (++this.age >= 6000) this.discard();
    }

    @Override
    public void playerTouch(Player player) {
        if (!this.level().isClientSide) {
            // No pickup delay or Mending repair here, unlike Minecraft.
            player.take(this, 1);
            player.giveExperiencePoints(this.value);
            this.discard();
        }
    }

    public int getValue() { return this.value; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Age", (short) this.age);
        tag.putShort("Value", (short) this.value);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        this.age = tag.getShort("Age");
        this.value = tag.getShort("Value");
    }
}
