package com.torravio.medievaldimension.entity;

import java.util.EnumSet;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

public class BanditEntity extends class_1588 implements VariantEntity, class_1603 {

    /** Command tag identifying a bandit as a watchtower archer. */
    public static final String WATCHTOWER_ARCHER = "medievaldimension.watchtower_archer";

    /**
     * The archer role comes only from this command tag, and it is read again each time, so adding
     * or removing the tag changes the behaviour.
     */
    public boolean isWatchtowerArcher() {
        return this.method_5752().contains(WATCHTOWER_ARCHER);
    }

    public static final int VARIANTS = 3;
    /**
     * The variant is stored as tracked data so clients receive it for rendering.
     */
    private static final class_2940<Integer> VARIANT = class_2945.method_12791(BanditEntity.class, class_2943.field_13327);

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(VARIANT, 0);
    }

    @Override
    public int getVariant() {
        return this.field_6011.method_12789(VARIANT);
    }

    public void setVariant(int variant) {
        // floorMod keeps the value in the range 0 to 2 for any input. For example, -1 becomes 2
        // and 4 becomes 1. A save without "Variant" reads as 0.
        this.field_6011.method_12778(VARIANT, Math.floorMod(variant, VARIANTS));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Variant", this.getVariant());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Goes through setVariant so out-of-range saved values are wrapped instead of stored as
        // they are.
        this.setVariant(nbt.method_10550("Variant"));
    }

    public BanditEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createBanditAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 20.0)
            .method_26868(class_5134.field_23719, 0.3)
            .method_26868(class_5134.field_23721, 3.0)
            .method_26868(class_5134.field_23717, 24.0);
    }

    @Override
    protected void method_5959() {
        // A lower number means higher priority. The archer goal at 1 outranks melee at 2, and the
        // melee and wander goals also refuse to start for archers.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new WatchtowerArcherGoal(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.1, false) {
            @Override
            public boolean method_6264() {
                // Watchtower archers stand their ground; they don't close to melee.
                return !isWatchtowerArcher() && super.method_6264();
            }
        });
        this.field_6201.method_6277(5, new class_1394(this, 0.8) {
            @Override
            public boolean method_6264() {
                return !isWatchtowerArcher() && super.method_6264();
            }
        });
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]).method_6318(new Class[0]));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
        // Peasants and the class_3988 targets share priority 3, so neither one preempts the other.
        this.field_6185.method_6277(3, new class_1400(this, PeasantEntity.class, false));
        this.field_6185.method_6277(3, new class_1400(this, class_3988.class, false));
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        // The variant is picked before the base initialisation and is uniform over the range 0 to
        // 2.
        this.setVariant(this.field_5974.method_43048(VARIANTS));
        class_1315 data = super.method_5943(world, difficulty, spawnReason, entityData);
        // Watchtower archers always carry a bow; other bandits get one of two melee weapons at even odds.
        if (this.isWatchtowerArcher()) {
            this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        } else {
            this.method_5673(class_1304.field_6173, new class_1799(
                this.field_5974.method_43056() ? class_1802.field_8475 : class_1802.field_8528));
        }
        // The two armor rolls are independent, at 50% and 30%.
        if (this.field_5974.method_43057() < 0.5f) {
            this.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8267));
        }
        if (this.field_5974.method_43057() < 0.3f) {
            this.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8577));
        }
        return data;
    }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        class_1799 bow = method_5998(class_1675.method_18812(this, class_1802.field_8102));
        class_1799 ammo = method_18808(bow);
        class_1665 arrow = class_1675.method_18813(this, ammo, pullProgress, bow);
        double dx = target.method_23317() - this.method_23317();
        // The shot aims at a third of the target's height. The added flat * 0.2 lifts the aim with
        // distance, so a target 20 blocks away is aimed 4 blocks higher.
        double dy = target.method_23323(0.3333333333333333) - arrow.method_23318();
        double dz = target.method_23321() - this.method_23321();
        double flat = Math.sqrt(dx * dx + dz * dz);
        // The spread is 14 - 4 × difficulty id: 10 on easy, 6 on normal and 2 on hard.
        arrow.method_7485(dx, dy + flat * 0.2, dz, 1.6f, 14 - this.method_37908().method_8407().method_5461() * 4);
        // The sound pitch ranges from about 0.83 to 1.25.
        this.method_5783(class_3417.field_14633, 1.0f, 1.0f / (this.method_59922().method_43057() * 0.4f + 0.8f));
        this.method_37908().method_8649(arrow);
    }

    /** Stand still and shoot at the target while it is within 32 blocks. */
    static class WatchtowerArcherGoal extends class_1352 {
        private final BanditEntity bandit;
        private int cooldown;

        WatchtowerArcherGoal(BanditEntity bandit) {
            this.bandit = bandit;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = this.bandit.method_5968();
            return this.bandit.isWatchtowerArcher()
                && target != null && target.method_5805()
                && this.bandit.method_24518(class_1802.field_8102)
                && this.bandit.method_5858(target) < 1024.0;
        }

        @Override
        public boolean method_6266() {
            // Stops as soon as the target dies, leaves the 32-block range or the bow is gone.
            return this.method_6264();
        }

        @Override
        public boolean method_38846() {
            // The goal runs every tick, so the cooldown counts real ticks.
            return true;
        }

        @Override
        public void method_6269() {
            this.bandit.method_5942().method_6340(); // hold position
            // The first shot comes 20 ticks after the goal starts.
            this.cooldown = 20;
            this.bandit.method_19540(true);          // mark as attacking
        }

        @Override
        public void method_6270() {
            this.bandit.method_19540(false);
        }

        @Override
        public void method_6268() {
            class_1309 target = this.bandit.method_5968();
            if (target == null) {
                return;
            }
            this.bandit.method_5988().method_6226(target, 30.0f, 30.0f);
            // The cooldown keeps dropping while the target is out of sight, so the bandit fires on
            // the first tick it can see the target again.
            if (--this.cooldown > 0) {
                return;
            }
            if (this.bandit.method_5985().method_6369(target)) {
                this.bandit.method_7105(target, 1.0f);
                this.bandit.method_6104(class_1268.field_5808);
                // The gap between shots is 30 to 49 ticks.
                this.cooldown = 30 + this.bandit.method_59922().method_43048(20);
            }
        }
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15115;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14904;
    }
}
