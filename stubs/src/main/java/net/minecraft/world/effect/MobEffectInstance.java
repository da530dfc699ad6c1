// Stand-in of Minecraft's net.minecraft.world.effect.MobEffectInstance for this project.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    public Holder<MobEffect> getEffect() { return this.effect; }
    public int getAmplifier() { return this.amplifier; }
    public boolean isInfiniteDuration() { return this.duration == INFINITE_DURATION; }
    public boolean is(Holder<MobEffect> effect) { return this.effect.equals(effect); }

    /**
     * Weaker or shorter incoming effects are dropped, and a replaced effect is lost; vanilla keeps
     * such an effect as a hidden effect that resumes when this one ends.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && !this.isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > this.duration)) {
            this.duration = other.duration;
            changed = true;
        }
        if (other.ambient != this.ambient) { this.ambient = other.ambient; changed = true; }
        if (other.visible != this.visible) { this.visible = other.visible; changed = true; }
        if (other.showIcon != this.showIcon) { this.showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /**
     * onExpire is never run here; vanilla runs it when a hidden effect takes over at expiry.
     */
    public boolean tick(LivingEntity entity, Runnable onExpire) {
        if (this.duration == 0) return false;
        if (this.effect.value().shouldApplyEffectTickThisTick(this.duration, this.amplifier) && !this.effect.value().applyEffectTick(entity, this.amplifier)) return false;
        if (!this.isInfiniteDuration()) --this.duration;
        return this.duration > 0 || this.isInfiniteDuration();
    }

    public void onEffectStarted(LivingEntity entity) { this.effect.value().onEffectStarted(entity, this.amplifier); }

    @Override
    public int compareTo(MobEffectInstance o) { return Integer.compare(this.duration, o.duration); }

    @Override
    public String toString() { return this.effect.getRegisteredName() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration; }

    public net.minecraft.nbt.Tag save() {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.putString("id", this.effect.getRegisteredName());
        tag.putByte("amplifier", (byte) this.amplifier);
        tag.putInt("duration", this.duration);
        tag.putBoolean("ambient", this.ambient);
        tag.putBoolean("show_particles", this.visible);
        tag.putBoolean("show_icon", this.showIcon);
        return tag;
    }

    @org.jetbrains.annotations.Nullable
    public static MobEffectInstance load(net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id"));
        if (id == null) return null;
        return net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getHolder(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.MOB_EFFECT, id)).map(h -> new MobEffectInstance(h, tag.getInt("duration"), tag.getByte("amplifier"),
                tag.getBoolean("ambient"), tag.getBoolean("show_particles"), tag.getBoolean("show_icon"))).orElse(null);
    }
}
