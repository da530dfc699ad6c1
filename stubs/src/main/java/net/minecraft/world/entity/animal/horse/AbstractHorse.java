// Stand-in of Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse for this project.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    public void setTamed(boolean tamed) { this.tamed = tamed; }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Tame", this.tamed);
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.tamed = tag.getBoolean("Tame");
    }

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        return Mob.createMobAttributes().add(Attributes.JUMP_STRENGTH, 0.7).add(Attributes.MAX_HEALTH, 53.0).add(Attributes.MOVEMENT_SPEED, 0.225F)
                .add(Attributes.STEP_HEIGHT, 1.0).add(Attributes.SAFE_FALL_DISTANCE, 6.0);
    }

    @Override
    protected net.minecraft.world.InteractionResult mobInteract(Player player, net.minecraft.world.InteractionHand hand) {
        // Minecraft makes an untamed horse throw its rider; here any player can mount any adult,
        // riderless horse, and tamed is never checked.
        if (this.isVehicle() || this.isBaby()) return super.mobInteract(player, hand);
        if (!this.level().isClientSide) {
            player.setYRot(this.getYRot());
            player.setXRot(this.getXRot());
            player.startRiding(this);
        }
        return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        return this.getFirstPassenger() instanceof Player p ? p : super.getControllingPassenger();
    }

    @Override
    public void travel(Vec3 input) {
        if (this.isAlive() && this.getControllingPassenger() instanceof Player p) {
            this.setYRot(p.getYRot());
            this.yBodyRot = this.yHeadRot = this.getYRot();
            float strafe = p.xxa * 0.5F, fwd = p.zza <= 0.0F ? p.zza * 0.25F : p.zza;
            this.setSpeed((float) this.getAttributeValue(Attributes.MOVEMENT_SPEED));
            // No riding jump is performed in this stub, unlike Minecraft.
            super.travel(new Vec3(strafe, 0.0, fwd));
        } else super.travel(input);
    }

    @Override
    public Vec3 getPassengerRidingPosition(net.minecraft.world.entity.Entity passenger) { return this.position().add(0.0, this.getBbHeight() * 0.85, 0.0); }
}
