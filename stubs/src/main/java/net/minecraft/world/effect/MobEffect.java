// Stand-in of Minecraft's net.minecraft.world.effect.MobEffect for this project.
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new HashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}
    public MobEffectCategory getCategory() { return this.category; }
    public int getColor() { return this.color; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        this.attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    public void removeAttributeModifiers(AttributeMap map) {
        this.attributeModifiers.forEach((a, m) -> {
            AttributeInstance i = map.getInstance(a);
            if (i != null) i.removeModifier(m.id());
        });
    }

    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        this.attributeModifiers.forEach((a, m) -> {
            AttributeInstance i = map.getInstance(a);
            if (i != null) {
                i.removeModifier(m.id());
                i.addPermanentModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
            }
        });
    }
}
