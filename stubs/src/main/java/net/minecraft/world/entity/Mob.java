// Stand-in of Minecraft's net.minecraft.world.entity.Mob for this project.
package net.minecraft.world.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    private static final net.minecraft.network.syncher.EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = net.minecraft.network.syncher.SynchedEntityData.defineId(Mob.class, net.minecraft.network.syncher.EntityDataSerializers.BYTE);
    public int ambientSoundTime;
    protected int xpReward;
    protected LookControl lookControl;
    private final net.minecraft.world.entity.ai.control.BodyRotationControl bodyRotationControl = new net.minecraft.world.entity.ai.control.BodyRotationControl(this);
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    protected final GoalSelector goalSelector;
    protected final GoalSelector targetSelector;
    @Nullable private LivingEntity target;
    private final Sensing sensing;
    private final NonNullList<ItemStack> handItems = NonNullList.withSize(2, ItemStack.EMPTY);
    protected final float[] handDropChances = new float[2];
    private final NonNullList<ItemStack> armorItems = NonNullList.withSize(4, ItemStack.EMPTY);
    protected final float[] armorDropChances = new float[4];
    private ItemStack bodyArmorItem = ItemStack.EMPTY;
    protected float bodyArmorDropChance;
    private boolean persistenceRequired;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.goalSelector = new GoalSelector();
        this.targetSelector = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = this.createNavigation(level);
        this.sensing = new Sensing(this);
        Arrays.fill(this.armorDropChances, 0.085F);
        Arrays.fill(this.handDropChances, 0.085F);
        this.bodyArmorDropChance = 0.085F;
        if (level != null && !level.isClientSide) this.registerGoals();
    }

    protected void registerGoals() {}

    public static AttributeSupplier.Builder createMobAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK); }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        this.setZza(speed);
    }

    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }
    public LookControl getLookControl() { return this.lookControl; }
    public MoveControl getMoveControl() { return this.getControlledVehicle() instanceof Mob m ? m.getMoveControl() : this.moveControl; }
    public JumpControl getJumpControl() { return this.getControlledVehicle() instanceof Mob m ? m.getJumpControl() : this.jumpControl; }
    public PathNavigation getNavigation() { return this.getControlledVehicle() instanceof Mob m ? m.getNavigation() : this.navigation; }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        return !this.isNoAi() && this.getFirstPassenger() instanceof Mob m && m.canControlVehicle() ? m : null;
    }

    @Override
    public void rideTick() {
        super.rideTick();
        if (this.getControlledVehicle() instanceof PathfinderMob pm) this.yBodyRot = pm.yBodyRot;
    }
    public Sensing getSensing() { return this.sensing; }
    @Nullable public LivingEntity getTarget() { return this.target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public int getMaxHeadXRot() { return 40; }
    public int getHeadRotSpeed() { return 10; }
    public int getMaxHeadYRot() { return 75; }
    @Override protected float tickHeadTurn(float yRot, float animStep) { this.bodyRotationControl.clientTick(); return animStep; }
    public int getAmbientSoundInterval() { return 80; }
    @Nullable protected SoundEvent getAmbientSound() { return null; }
    public void playAmbientSound() {
        SoundEvent s = this.getAmbientSound();
        if (s != null) this.playSound(s, this.getSoundVolume(), this.getVoicePitch());
    }

    private boolean getMobFlag(int bit) { return (this.entityData.get(DATA_MOB_FLAGS_ID) & bit) != 0; }
    private void setMobFlag(int bit, boolean b) {
        byte v = this.entityData.get(DATA_MOB_FLAGS_ID);
        this.entityData.set(DATA_MOB_FLAGS_ID, (byte) (b ? v | bit : v & ~bit));
    }
    public boolean isNoAi() { return this.getMobFlag(1); }
    public void setNoAi(boolean b) { this.setMobFlag(1, b); }
    public boolean isLeftHanded() { return this.getMobFlag(2); }
    public void setLeftHanded(boolean b) { this.setMobFlag(2, b); }
    public boolean isAggressive() { return this.getMobFlag(4); }
    public void setAggressive(boolean b) { this.setMobFlag(4, b); }
    @Override public HumanoidArm getMainArm() { return this.isLeftHanded() ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.isAlive() && this.random.nextInt(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -this.getAmbientSoundInterval();
            this.playAmbientSound();
        }
    }

    @Override
    public void aiStep() {
        // Only defers to the parent step in this stub, unlike Minecraft's Mob, which also picks up
        // nearby items here when it is allowed to pick up loot.
        super.aiStep();
    }

    @Override
    protected final void serverAiStep() {
        ++this.noActionTime;
        if (this.isNoAi()) return;
        this.sensing.tick();
        int i = this.tickCount + this.getId();
        if (i % 2 != 0 && this.tickCount > 1) {
            this.targetSelector.tickRunningGoals(false);
            this.goalSelector.tickRunningGoals(false);
        } else {
            this.targetSelector.tick();
            this.goalSelector.tick();
        }
        this.navigation.tick();
        this.customServerAiStep();
        this.moveControl.tick();
        this.lookControl.tick();
        this.jumpControl.tick();
    }

    protected void customServerAiStep() {}

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide && this.tickCount % 5 == 0) this.updateControlFlags();
    }

    protected boolean isSunBurnTick() {
        if (this.level().isDay() && !this.level().isClientSide) {
            float f = this.getLightLevelDependentMagicValue();
            BlockPos p = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
            return f > 0.5F && this.random.nextFloat() * 30.0F < (f - 0.4F) * 2.0F && !this.isInWaterOrRain() && this.level().canSeeSky(p);
        }
        return false;
    }

    protected void updateControlFlags() {
        // The jump flag gets the same value as move and look in this stub, while Minecraft's Mob
        // also clears the jump flag when the mob rides a boat.
        boolean free = !(this.getControllingPassenger() instanceof Mob);
        this.goalSelector.setControlFlag(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE, free);
        this.goalSelector.setControlFlag(net.minecraft.world.entity.ai.goal.Goal.Flag.JUMP, free);
        this.goalSelector.setControlFlag(net.minecraft.world.entity.ai.goal.Goal.Flag.LOOK, free);
    }


    private static float rotlerp(float from, float to, float max) {
        float f = Mth.wrapDegrees(to - from);
        return from + Mth.clamp(f, -max, max);
    }

    public boolean doHurtTarget(Entity target) {
        float f = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource source = this.damageSources().mobAttack(this);
        float kb = (float) this.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        boolean hit = target.hurt(source, f);
        if (hit) {
            if (kb > 0.0F && target instanceof LivingEntity le) {
                le.knockback(kb * 0.5F, Mth.sin(this.getYRot() * (float) (Math.PI / 180.0)), -Mth.cos(this.getYRot() * (float) (Math.PI / 180.0)));
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.6, 1.0, 0.6));
            }
            this.setLastHurtMob(target);
        }
        return hit;
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return this.getAttackBoundingBox().intersects(target.getHitbox());
    }

    protected AABB getAttackBoundingBox() {
        Entity v = this.getVehicle();
        AABB box = v != null ? v.getBoundingBox().intersect(this.getBoundingBox()).inflate(0.8, 0.0, 0.8).setMinY(this.getBoundingBox().minY).setMaxY(this.getBoundingBox().maxY) : this.getBoundingBox();
        return box.inflate(0.8, 0.0, 0.8);
    }

    // spawning
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data) {
        // Only rolls handedness in this stub, whereas Minecraft's Mob also gives the follow-range
        // attribute a random spawn bonus before this roll.
        this.setLeftHanded(this.random.nextFloat() < 0.05F);
        return data;
    }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {}

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        return spawnType == MobSpawnType.SPAWNER || level.getBlockState(below).isValidSpawn(level, below, type);
    }

    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) { return true; }

    public void setPersistenceRequired() { this.persistenceRequired = true; }
    public boolean isPersistenceRequired() { return this.persistenceRequired; }
    public boolean requiresCustomPersistence() { return this.isPassenger(); }
    public boolean removeWhenFarAway(double distSqr) { return true; }
    public boolean shouldDespawnInPeaceful() { return false; }

    @Override
    public void checkDespawn() {
        if (this.level().getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL && this.shouldDespawnInPeaceful()) { this.discard(); return; }
        if (this.isPersistenceRequired() || this.requiresCustomPersistence()) { this.noActionTime = 0; return; }
        Entity p = this.level().getNearestPlayer(this.getX(), this.getY(), this.getZ(), -1.0, e -> !e.isSpectator());
        if (p == null) return;
        double d = p.distanceToSqr(this);
        int far = this.getType().getCategory().getDespawnDistance();
        if (d > far * far && this.removeWhenFarAway(d)) this.discard();
        if (this.noActionTime > 600 && this.random.nextInt(800) == 0 && d > 1024.0 && this.removeWhenFarAway(d)) this.discard();
        else if (d < 1024.0) this.noActionTime = 0;
    }

    // leash
    @Nullable private Entity leashHolder;
    @Nullable public Entity getLeashHolder() { return this.leashHolder; }
    /**
     * Both arguments are ignored in this stub, unlike Minecraft's Mob, which syncs the leash to
     * clients when asked to broadcast.
     */
    public void setLeashedTo(Entity holder, boolean broadcast) { this.leashHolder = holder; }
    /**
     * Ignores both flags in this stub, so no lead item drops and clients are not told, unlike
     * Minecraft's Mob.
     */
    public void dropLeash(boolean broadcast, boolean dropItem) {
        this.leashHolder = null;
    }

    // restriction
    public boolean isWithinRestriction() { return this.isWithinRestriction(this.blockPosition()); }
    public boolean isWithinRestriction(BlockPos pos) { return this.restrictRadius == -1.0F || this.restrictCenter.distSqr(pos) < this.restrictRadius * this.restrictRadius; }

    // equipment
    @Override public Iterable<ItemStack> getArmorSlots() { return this.armorItems; }
    public ItemStack getBodyArmorItem() { return this.bodyArmorItem; }
    public void setBodyArmorItem(ItemStack stack) { this.setItemSlot(EquipmentSlot.BODY, stack); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> this.handItems.get(slot.getIndex());
            case HUMANOID_ARMOR -> this.armorItems.get(slot.getIndex());
            case ANIMAL_ARMOR -> this.bodyArmorItem;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Stores the stack with no further effect in this stub, while Minecraft's Mob also reacts
        // to the equip, such as playing the item's equip sound.
        switch (slot.getType()) {
            case HAND -> this.handItems.set(slot.getIndex(), stack);
            case HUMANOID_ARMOR -> this.armorItems.set(slot.getIndex(), stack);
            case ANIMAL_ARMOR -> this.bodyArmorItem = stack;
        }
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        switch (slot.getType()) {
            case HAND -> this.handDropChances[slot.getIndex()] = chance;
            case HUMANOID_ARMOR -> this.armorDropChances[slot.getIndex()] = chance;
            case ANIMAL_ARMOR -> this.bodyArmorDropChance = chance;
        }
    }

    protected float getEquipmentDropChance(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> this.handDropChances[slot.getIndex()];
            case HUMANOID_ARMOR -> this.armorDropChances[slot.getIndex()];
            case ANIMAL_ARMOR -> this.bodyArmorDropChance;
        };
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.getItemBySlot(slot);
            float f = this.getEquipmentDropChance(slot);
            // Drops the stack unchanged in this stub, whereas Minecraft's Mob also skips items
            // enchanted to stay with the mob and randomly damages damageable items when the chance
            // is not above one.
            if (!stack.isEmpty() && f != 0.0F && (recentlyHit || f > 1.0F) && this.random.nextFloat() < f) {
                this.spawnAtLocation(stack);
                this.setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    @Override
    protected int getExperienceReward(ServerLevel level, @Nullable Entity attacker) { return this.xpReward; }

    // interaction
    public final InteractionResult interact(Player player, InteractionHand hand) {
        // Goes straight to the subclass hook in this stub, unlike Minecraft's Mob, which first
        // handles leads, name tags and spawn eggs before calling it.
        if (!this.isAlive()) return InteractionResult.PASS;
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // saving
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Writes fewer keys than Minecraft's Mob in this stub, which also saves the leash and the
        // can-pick-up-loot setting.
        tag.putBoolean("PersistenceRequired", this.persistenceRequired);
        ListTag armor = new ListTag();
        for (ItemStack s : this.armorItems) armor.add(s.isEmpty() ? new CompoundTag() : s.save(this.registryAccess()));
        tag.put("ArmorItems", armor);
        ListTag hands = new ListTag();
        for (ItemStack s : this.handItems) hands.add(s.isEmpty() ? new CompoundTag() : s.save(this.registryAccess()));
        tag.put("HandItems", hands);
        ListTag armorChances = new ListTag(), handChances = new ListTag();
        for (float f : this.armorDropChances) armorChances.add(FloatTag.valueOf(f));
        for (float f : this.handDropChances) handChances.add(FloatTag.valueOf(f));
        tag.put("ArmorDropChances", armorChances);
        tag.put("HandDropChances", handChances);
        if (!this.bodyArmorItem.isEmpty()) tag.put("body_armor_item", this.bodyArmorItem.save(this.registryAccess()));
        tag.putBoolean("LeftHanded", this.isLeftHanded());
        if (this.isNoAi()) tag.putBoolean("NoAI", true);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.persistenceRequired = tag.getBoolean("PersistenceRequired");
        ListTag armor = tag.getList("ArmorItems", 10);
        for (int i = 0; i < this.armorItems.size() && i < armor.size(); i++) this.armorItems.set(i, ItemStack.parseOptional(this.registryAccess(), armor.getCompound(i)));
        ListTag hands = tag.getList("HandItems", 10);
        for (int i = 0; i < this.handItems.size() && i < hands.size(); i++) this.handItems.set(i, ItemStack.parseOptional(this.registryAccess(), hands.getCompound(i)));
        ListTag armorChances = tag.getList("ArmorDropChances", 5), handChances = tag.getList("HandDropChances", 5);
        for (int i = 0; i < this.armorDropChances.length && i < armorChances.size(); i++) this.armorDropChances[i] = ((FloatTag) armorChances.get(i)).getAsFloat();
        for (int i = 0; i < this.handDropChances.length && i < handChances.size(); i++) this.handDropChances[i] = ((FloatTag) handChances.get(i)).getAsFloat();
        this.bodyArmorItem = tag.contains("body_armor_item", 10) ? ItemStack.parseOptional(this.registryAccess(), tag.getCompound("body_armor_item")) : ItemStack.EMPTY;
        this.setLeftHanded(tag.getBoolean("LeftHanded"));
        this.setNoAi(tag.getBoolean("NoAI"));
    }
}
