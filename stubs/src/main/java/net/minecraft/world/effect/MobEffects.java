// Stand-in of Minecraft's net.minecraft.world.effect.MobEffects for this project.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Only these six effects are registered, so looking up any other vanilla effect in
 * BuiltInRegistries.MOB_EFFECT, as MobEffectInstance.load does, finds nothing here.
 */
public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 9154528)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.slowness"), -0.15F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> HUNGER = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 5797459) {
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity instanceof net.minecraft.world.entity.player.Player p) p.causeFoodExhaustion(0.005F * (amplifier + 1));
            return true;
        }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }
    });
    public static final Holder<MobEffect> POISON = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 8889187) {
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.getHealth() > 1.0F) entity.hurt(entity.damageSources().magic(), 1.0F);
            return true;
        }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int i = 25 >> amplifier;
            return i <= 0 || duration % i == 0;
        }
    });
    public static final Holder<MobEffect> WITHER = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 7561558) {
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            entity.hurt(entity.damageSources().wither(), 1.0F);
            return true;
        }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int i = 40 >> amplifier;
            return i <= 0 || duration % i == 0;
        }
    });
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 16750848));
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 16185078));

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }
}
