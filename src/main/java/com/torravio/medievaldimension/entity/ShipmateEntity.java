/*
 * Adds client-side idle and attack animation states to a wither skeleton that has its own attack
 * damage; all server logic is left to the inherited class.
 */
package com.torravio.medievaldimension.entity;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.level.Level;

/**
 * A wither skeleton with its own attributes. All wither-skeleton behaviour
 * is inherited; only the client idle and attack animations are layered on top.
 */
public class ShipmateEntity extends WitherSkeleton {
    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState attackAnimation = new AnimationState();

    private int attackTicks;

    public ShipmateEntity(EntityType<? extends WitherSkeleton> type, Level world) {
        super(type, world);
    }

    @Override
    public void tick() {
        super.tick();
        // Animation state is advanced only on the client, and only after the inherited tick has
        // run.
        if (!this.level().isClientSide) return;
        if (this.swinging && !this.attackAnimation.isStarted()) {
            this.attackAnimation.start(this.tickCount);
            this.attackTicks = 0;
        }
        // The counter also increments on the tick the animation starts, so the attack animation
        // runs for at least 13 ticks and stops only once the swing has ended.
        if (this.attackAnimation.isStarted() && ++this.attackTicks > 12 && !this.swinging) {
            this.attackAnimation.stop();
        }
        this.idleAnimation.animateWhen(this.isAlive(), this.tickCount);
    }

    public static AttributeSupplier.Builder createShipmateAttributes() {
        return AbstractSkeleton.createAttributes()
                .add(Attributes.ATTACK_DAMAGE, 4.0);
    }
}
