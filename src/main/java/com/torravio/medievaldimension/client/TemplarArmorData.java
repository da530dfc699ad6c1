package com.torravio.medievaldimension.client;

import java.util.Map;

/**
 * Raw geometry of the Templar armor model.
 * Pure data (positions, UVs, rotations, and group names). The biped and bendy models are built from this
 * one source so they can never drift apart.
 *
 * Each cube group is bound to the vanilla slot it occupies ({@link TemplarArmorModels#slot}), so the helmet,
 * chestplate, leggings and boots can be toggled independently.
 *
 * Every one of the 30 cubes sets {@code mirror} to false.
 */
public final class TemplarArmorData {

    /** Texture size (128 x 128). */
    public static final int WIDTH = 128, HEIGHT = 128;

    /**
     * @param group    source cube group, used to bind the cube to a bone/slot
     * @param u,v      texture offset
     * @param x,y,z,w,h,d  cube position and size
     * @param inflate  dilation (+) / shrinkage (-)
     * @param mirror   mirrored UVs; false in all 30 cubes
     * @param px,py,pz pivot of a rotated cube, relative to the group pivot
     * @param rx,ry,rz rotation in radians, applied about the pivot
     */
    public record Cube(String group, int u, int v, float x, float y, float z, float w, float h, float d,
                       float inflate, boolean mirror, float px, float py, float pz, float rx, float ry, float rz) {
        /**
         * Compares exactly with 0f, so any non-zero angle sends the cube through an extra pivot
         * part in both models. For unrotated cubes px, py and pz are never read. -0f equals 0f and
         * counts as not rotated.
         */
        public boolean rotated() { return rx != 0f || ry != 0f || rz != 0f; }
    }

    /**
     * Group pivots keyed by group name, in Minecraft's y-down pixel space. {@code armorWaist} pivots at (0,0,0),
     * so its cubes carry absolute coordinates.
     */
    public static final Map<String, float[]> PIVOTS = Map.ofEntries(
            Map.entry("bipedHead",     new float[]{0f, 0f, 0f}),
            Map.entry("armorHead",     new float[]{0f, 0f, 0f}),
            Map.entry("bipedBody",     new float[]{0f, 0f, 0f}),
            Map.entry("armorBody",     new float[]{0f, 0f, 0f}),
            Map.entry("bipedRightArm", new float[]{-5f, 2f, 0f}),
            Map.entry("armorRightArm", new float[]{-5f, 2f, 0f}),
            Map.entry("bipedLeftArm",  new float[]{5f, 2f, 0f}),
            Map.entry("armorLeftArm",  new float[]{5f, 2f, 0f}),
            Map.entry("bipedLeftLeg",  new float[]{1.9f, 12f, 0f}),
            Map.entry("armorLeftLeg",  new float[]{1.9f, 12f, 0f}),
            Map.entry("armorLeftBoot", new float[]{1.9f, 12f, 0f}),
            Map.entry("bipedRightLeg", new float[]{-1.9f, 12f, 0f}),
            Map.entry("armorRightLeg", new float[]{-1.9f, 12f, 0f}),
            Map.entry("armorRightBoot",new float[]{-1.9f, 12f, 0f}),
            Map.entry("armorWaist",    new float[]{0f, 0f, 0f}));

    /** The 30 cubes; rotations are in radians. */
    public static final Cube[] CUBES = {
            // armorHead : helmet
            new Cube("armorHead", 0, 28, -4.0f, -7.3f, -4.0f, 8.0f, 8.0f, 8.0f, 0.8f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorHead", 0, 112, -4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, 0.51f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorHead", 0, 0, -5.0f, -6.0f, -5.0f, 10.0f, 3.0f, 9.0f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorHead", 0, 71, -1.0f, -9.0f, -5.0f, 2.0f, 9.0f, 3.9f, 0.1f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            // armorBody : torso + breastplate
            new Cube("armorBody", 32, 37, -4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, 0.5f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorBody", 2, 92, -7.0f, 0.0f, -0.3f, 14.0f, 17.3f, 3.5f, 0.5f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorBody", 0, 44, -4.0f, -0.6f, -3.0f, 8.0f, 16.0f, 1.0f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            // armorRightArm
            new Cube("armorRightArm", 103, 19, -3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, 0.5f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightArm", 82, 51, -3.0f, -3.0f, -2.0f, 4.0f, 3.0f, 4.0f, 0.75f, false, -1f, 0f, 0f, 0f, 0f, -0.2618f),
            new Cube("armorRightArm", 104, 76, -4.0f, 4.0f, -3.0f, 6.0f, 2.0f, 6.0f, -0.1f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightArm", 80, 69, -3.0f, 5.0f, -2.0f, 4.0f, 5.0f, 4.0f, 0.6f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightArm", 82, 58, -4.5f, 3.4f, -2.0f, 3.0f, 3.0f, 4.0f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            // armorLeftArm
            new Cube("armorLeftArm", 45, 112, -1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, 0.5f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftArm", 70, 119, -1.0f, 5.0f, -2.0f, 4.0f, 5.0f, 4.0f, 0.6f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftArm", 67, 105, -2.0f, 4.0f, -3.0f, 6.0f, 2.0f, 6.0f, -0.1f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftArm", 50, 86, 1.5f, 3.4f, -2.0f, 3.0f, 3.0f, 4.0f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftArm", 112, 120, -1.0f, -3.0f, -2.0f, 4.0f, 3.0f, 4.0f, 0.75f, false, 1f, 0f, 0f, 0f, 0f, 0.2618f),
            // armorLeftLeg (leg) + armorLeftBoot (boot)
            new Cube("armorLeftLeg", 56, 36, -1.9f, 0.0f, -2.0f, 4.0f, 10.0f, 4.0f, 0.51f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftBoot", 44, 8, -1.3f, 4.5f, -3.3f, 2.8f, 2.5f, 1.2f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftBoot", 16, 69, -2.8f, 5.0f, -3.0f, 5.8f, 1.5f, 5.9f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftBoot", 36, 69, -1.9f, 6.0f, -2.0f, 4.0f, 6.0f, 4.0f, 0.6f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorLeftBoot", 65, 9, -1.9f, 10.0f, -3.0f, 4.0f, 2.0f, 5.0f, 0.61f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            // armorRightLeg (leg) + armorRightBoot (boot)
            new Cube("armorRightLeg", 56, 21, -2.1f, 0.0f, -2.0f, 4.0f, 10.0f, 4.0f, 0.51f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightBoot", 0, 61, -2.1f, 6.0f, -2.0f, 4.0f, 6.0f, 4.0f, 0.6f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightBoot", 52, 69, -3.0f, 5.0f, -3.0f, 5.8f, 1.5f, 5.9f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightBoot", 51, 62, -2.1f, 10.0f, -3.0f, 4.0f, 2.0f, 5.0f, 0.61f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorRightBoot", 38, 8, -1.5f, 4.5f, -3.3f, 2.8f, 2.5f, 1.2f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            // armorWaist (tassets + skirt). Pivot (0,0,0), so coordinates are absolute.
            new Cube("armorWaist", 50, 53, -4.0f, 11.0f, -2.1f, 8.0f, 4.1f, 4.2f, 0.75f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorWaist", 38, 0, -5.0f, 9.0f, -3.2f, 10.0f, 2.0f, 6.2f, 0.0f, false, 0f, 0f, 0f, 0f, 0f, 0f),
            new Cube("armorWaist", 70, 0, -2.0f, 8.8f, -3.2f, 4.0f, 2.3f, 5.2f, 0.2f, false, 0f, 0f, 0f, 0f, 0f, 0f),
    };

    /**
     * Static data only. Every group used in CUBES needs a PIVOTS entry, because bendy() reads it
     * without a null check.
     */
    private TemplarArmorData() {}
}
