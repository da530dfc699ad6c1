// Stand-in of Minecraft's net.minecraft.world.entity.NeutralMob for this project.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public interface NeutralMob {
    int getRemainingPersistentAngerTime();
    void setRemainingPersistentAngerTime(int time);
    @Nullable UUID getPersistentAngerTarget();
    void setPersistentAngerTarget(@Nullable UUID target);
    void startPersistentAngerTimer();
    @Nullable LivingEntity getLastHurtByMob();
    void setLastHurtByMob(@Nullable LivingEntity mob);
    void setLastHurtByPlayer(@Nullable Player player);
    void setTarget(@Nullable LivingEntity target);
    boolean canAttack(LivingEntity target);
    @Nullable LivingEntity getTarget();

    default void addPersistentAngerSaveData(CompoundTag tag) {
        tag.putInt("AngerTime", this.getRemainingPersistentAngerTime());
        if (this.getPersistentAngerTarget() != null) tag.putUUID("AngryAt", this.getPersistentAngerTarget());
    }

    default void readPersistentAngerSaveData(Level level, CompoundTag tag) {
        this.setRemainingPersistentAngerTime(tag.getInt("AngerTime"));
        if (level instanceof ServerLevel sl) {
            if (!tag.hasUUID("AngryAt")) { this.setPersistentAngerTarget(null); return; }
            UUID uuid = tag.getUUID("AngryAt");
            this.setPersistentAngerTarget(uuid);
            Entity e = sl.getEntity(uuid);
            if (e != null) {
                if (e instanceof Mob m) { this.setTarget(m); this.setLastHurtByMob(m); }
                if (e instanceof Player p) { this.setTarget(p); this.setLastHurtByPlayer(p); }
            }
        }
    }

    default void updatePersistentAnger(ServerLevel level, boolean updateAnger) {
        LivingEntity target = this.getTarget();
        UUID uuid = this.getPersistentAngerTarget();
        if ((target == null || target.isDeadOrDying()) && uuid != null && level.getEntity(uuid) instanceof Mob) {
            this.stopBeingAngry();
        } else {
            if (target != null && !java.util.Objects.equals(uuid, target.getUUID())) {
                this.setPersistentAngerTarget(target.getUUID());
                this.startPersistentAngerTimer();
            }
            if (this.getRemainingPersistentAngerTime() > 0 && (target == null || target.getType() != EntityType.PLAYER || !updateAnger)) {
                this.setRemainingPersistentAngerTime(this.getRemainingPersistentAngerTime() - 1);
                if (this.getRemainingPersistentAngerTime() == 0) this.stopBeingAngry();
            }
        }
    }

    default boolean isAngryAt(LivingEntity e) {
        if (!this.canAttack(e)) return false;
        return e.getType() == EntityType.PLAYER && this.isAngryAtAllPlayers(e.level()) || e.getUUID().equals(this.getPersistentAngerTarget());
    }

    /**
     * Always false in this stub, unlike Minecraft, where it is true when the universalAnger game
     * rule is on, the mob is angry and it has no last attacker; so here isAngryAt only matches the
     * stored anger target.
     */
    default boolean isAngryAtAllPlayers(Level level) { return false; }

    default void stopBeingAngry() {
        this.setLastHurtByMob(null);
        this.setPersistentAngerTarget(null);
        this.setTarget(null);
        this.setRemainingPersistentAngerTime(0);
    }
}
