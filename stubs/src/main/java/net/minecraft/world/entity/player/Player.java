// Stand-in of Minecraft's net.minecraft.world.entity.player.Player for this project.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    protected final net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns;
    private final GameProfile gameProfile;
    public int experienceLevel, totalExperience;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.setUUID(profile.getId());
        this.gameProfile = profile;
        this.inventoryMenu = new InventoryMenu(this.inventory);
        this.containerMenu = this.inventoryMenu;
        this.cooldowns = this.createItemCooldowns();
        this.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, yRot, 0.0F);
    }

    protected ItemCooldowns createItemCooldowns() { return new ItemCooldowns(); }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1F).add(Attributes.ATTACK_SPEED)
                .add(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public abstract boolean isSpectator();
    public abstract boolean isCreative();

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide && !this.containerMenu.stillValid(this)) this.closeContainer();
        this.cooldowns.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.getHealth() > 0.0F && !this.isSpectator()) {
            net.minecraft.world.phys.AABB box = this.getBoundingBox().inflate(1.0, 0.5, 1.0);
            for (Entity e : this.level().getEntities(this, box, e -> !e.isRemoved())) e.playerTouch(this);
        }
    }

    public Inventory getInventory() { return this.inventory; }
    public Abilities getAbilities() { return this.abilities; }
    public ItemCooldowns getCooldowns() { return this.cooldowns; }
    public GameProfile getGameProfile() { return this.gameProfile; }
    public boolean hasInfiniteMaterials() { return this.abilities.instabuild; }
    public boolean isLocalPlayer() { return false; }
    public void causeFoodExhaustion(float amount) {
        if (!this.abilities.invulnerable && !this.level().isClientSide) this.foodData.addExhaustion(amount);
    }

    @Override public Component getName() { return Component.literal(this.gameProfile.getName()); }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public void awardStat(ResourceLocation stat) {}
    public void awardStat(Stat<?> stat) {}
    public OptionalInt openMenu(@Nullable MenuProvider menu) { return OptionalInt.empty(); }
    public void closeContainer() { this.containerMenu = this.inventoryMenu; }
    /**
     * Minecraft also updates experienceLevel, level progress and score here; this stub only adds
     * to totalExperience, so levels never rise from it.
     */
    public void giveExperiencePoints(int xp) { this.totalExperience += xp; }

    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.PLAYER_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.PLAYER_DEATH; }

    // equipment
    @Override public Iterable<ItemStack> getArmorSlots() { return this.inventory.armor; }
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.getSelected();
            case OFFHAND -> this.inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> this.inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> this.inventory.items.set(this.inventory.selected, stack);
            case OFFHAND -> this.inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> this.inventory.armor.set(slot.getIndex(), stack);
            default -> {}
        }
    }

    /**
     * The randomly flag is ignored and the item gets no throw motion, unlike Minecraft, which
     * scatters it or tosses it forward.
     */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3, this.getZ(), stack);
        e.setPickUpDelay(40);
        if (!this.level().isClientSide) this.level().addFreshEntity(e);
        return e;
    }

    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem w)) return ItemStack.EMPTY;
        ItemStack held = this.getHeldProjectile(w.getSupportedHeldProjectiles());
        if (!held.isEmpty()) return held;
        Predicate<ItemStack> p = w.getAllSupportedProjectiles();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack s = this.inventory.getItem(i);
            if (p.test(s)) return s;
        }
        return this.hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    // damage
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Minecraft also consults the drowning, fall, fire and freeze damage game rules here; this
        // stub does not.
        return super.isInvulnerableTo(source) || this.abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    /**
     * Minecraft also scales damage that scales with difficulty here (none on peaceful, less on
     * easy, half again on hard) and removes entities from the player's shoulders; this stub passes
     * the amount through unchanged.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) return false;
        if (this.abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        this.noActionTime = 0;
        if (this.isDeadOrDying()) return false;
        return amount == 0.0F ? false : super.hurt(source, amount);
    }

    @Override
    protected void hurtCurrentlyUsedShield(float amount) {
        if (amount >= 3.0F && this.useItem.getItem() instanceof net.minecraft.world.item.ShieldItem) {
            int i = 1 + Mth.floor(amount);
            InteractionHand hand = this.getUsedItemHand();
            this.useItem.hurtAndBreak(i, this, getSlotForHand(hand));
            if (this.useItem.isEmpty()) {
                this.setItemSlot(getSlotForHand(hand), ItemStack.EMPTY);
                this.useItem = ItemStack.EMPTY;
            }
        }
    }

    @Override
    protected void blockUsingShield(LivingEntity attacker) {
        super.blockUsingShield(attacker);
        if (attacker.canDisableShield()) this.disableShield();
    }

    public void disableShield() {
        this.getCooldowns().addCooldown(this.getUseItem().getItem(), 100);
        this.stopUsingItem();
        this.level().broadcastEntityEvent(this, (byte) 30);
    }

    /**
     * Minecraft refuses harm between members of the same team unless that team allows friendly
     * fire; this stub always allows it.
     */
    public boolean canHarmPlayer(Player other) { return true; }
    public float getCurrentItemAttackStrengthDelay() { return (float) (1.0 / this.getAttributeValue(Attributes.ATTACK_SPEED) * 20.0); }
    public float getAttackStrengthScale(float partialTick) { return Mth.clamp((this.attackStrengthTicker + partialTick) / this.getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F); }
    public void resetAttackStrengthTicker() { this.attackStrengthTicker = 0; }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return !this.abilities.mayfly && super.causeFallDamage(distance, multiplier, source);
    }

    /**
     * Minecraft's attack also adds enchantment damage, critical hits while falling, sweeping
     * blows, fire and sounds; this stub only scales attack damage by charge and applies knockback.
     */
    public void attack(Entity target) {
        if (!target.isAttackable() || target.skipAttackInteraction(this)) return;
        float scale = this.getAttackStrengthScale(0.5F);
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + scale * scale * 0.8F);
        this.resetAttackStrengthTicker();
        ItemStack weapon = this.getMainHandItem();
        float kb = (float) this.getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (this.isSprinting() ? 1.0F : 0.0F);
        if (target.hurt(this.damageSources().playerAttack(this), damage)) {
            if (kb > 0.0F && target instanceof LivingEntity le) {
                le.knockback(kb * 0.5F, Mth.sin(this.getYRot() * (float) (Math.PI / 180.0)), -Mth.cos(this.getYRot() * (float) (Math.PI / 180.0)));
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.6, 1.0, 0.6));
                this.setSprinting(false);
            }
            this.setLastHurtMob(target);
            if (target instanceof LivingEntity le && !weapon.isEmpty() && weapon.hurtEnemy(le, this)) weapon.postHurtEnemy(le, this);
            this.causeFoodExhaustion(0.1F);
        }
    }

    // saving
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", this.inventory.save(new net.minecraft.nbt.ListTag()));
        tag.putInt("SelectedItemSlot", this.inventory.selected);
        tag.putInt("XpLevel", this.experienceLevel);
        tag.putInt("XpTotal", this.totalExperience);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.inventory.load(tag.getList("Inventory", 10));
        this.inventory.selected = tag.getInt("SelectedItemSlot");
        this.experienceLevel = tag.getInt("XpLevel");
        this.totalExperience = tag.getInt("XpTotal");
    }
}
