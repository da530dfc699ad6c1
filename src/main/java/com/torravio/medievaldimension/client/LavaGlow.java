/*
 * Builds three parallel tables of glow texture locations once, at class load: one for the boss and
 * one for each of the two armor layers. It then maps an entity's age in ticks to a frame index, so
 * all the glow textures advance together, one frame every two ticks, looping after the last.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;

import net.minecraft.resources.ResourceLocation;

public final class LavaGlow {
    /** The strip's len. */
    public static final int FRAMES = 16;
    /** Game ticks per frame. */
    public static final int TICKS_PER_FRAME = 2;

    private static final ResourceLocation[] BOSS = new ResourceLocation[FRAMES];
    private static final ResourceLocation[] ARMOR_1 = new ResourceLocation[FRAMES];
    private static final ResourceLocation[] ARMOR_2 = new ResourceLocation[FRAMES];

    static {
        for (int i = 0; i < FRAMES; i++) {
            BOSS[i] = MedievalDimension.id("textures/entity/boss/lava_boss_glow_" + i + ".png");
            ARMOR_1[i] = MedievalDimension.id("textures/models/armor/calidum_glow_1_" + i + ".png");
            ARMOR_2[i] = MedievalDimension.id("textures/models/armor/calidum_glow_2_" + i + ".png");
        }
    }

    /** The animation frame at the given age, in ticks (partial ticks allowed). */
    public static int frame(float ageInTicks) {
        // The cast truncates toward zero, and floorMod keeps the result in 0 to 15. For example,
        // age 37.5 gives 18.75, truncated to 18, giving frame 2. Age -3 gives -1.5, truncated to
        // -1, giving frame 15.
        return Math.floorMod((int) (ageInTicks / TICKS_PER_FRAME), FRAMES);
    }

    public static ResourceLocation boss(float ageInTicks) {
        return BOSS[frame(ageInTicks)];
    }

    public static ResourceLocation armor(boolean leggings, float ageInTicks) {
        // Leggings read the second strip; every other piece reads the first.
        return (leggings ? ARMOR_2 : ARMOR_1)[frame(ageInTicks)];
    }

    private LavaGlow() {
    }
}
