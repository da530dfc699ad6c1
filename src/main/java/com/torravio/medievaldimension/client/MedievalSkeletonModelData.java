package com.torravio.medievaldimension.client;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

/**
 * Builds the custom model layout for the medieval skeleton.
 */
public final class MedievalSkeletonModelData {

    private MedievalSkeletonModelData() {
    }

    /**
     * Builds the skeleton's part tree on a 128x128 texture. Child pivots are relative to their
     * parent, so heights add up down the chain: root 24, waist 24-13=11, head 11-11=0.
     */
    public static class_5607 create() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // Empty bone with its pivot at y 24, which stands the model on the ground. Every other
        // part hangs from it, so moving it moves the whole skeleton.
        class_5610 rootBone = root.method_32117("root", class_5606.method_32108(),
                class_5603.method_32091(0, 24, 0, 0, 0, 0));

        // -- Legs --
        class_5610 leftLegCore = rootBone.method_32117("left_leg_core", class_5606.method_32108(), class_5603.method_32091(2, 0, 0, 0, 0, 0));
        // The leg pivots at y 24-12=12 and its boxes extend 12 down, so it reaches the ground at
        // 24. The three same-size layers use growing dilations (none, 0.01, 0.25) so their stacked
        // surfaces don't z-fight.
        leftLegCore.method_32117("left_leg",
                class_5606.method_32108()
                        .method_32106(true).method_32101(72, 0).method_32097(-1, 0, -1, 2, 12, 2)
                        .method_32106(true).method_32101(32, 28).method_32098(-2, 0, -2, 4, 12, 4, new class_5605(0.01f))
                        .method_32106(true).method_32101(48, 12).method_32098(-2, 0, -2, 4, 12, 4, new class_5605(0.25f)),
                class_5603.method_32091(0, -12, 0, 0, 0, 0));

        class_5610 rightLegCore = rootBone.method_32117("right_leg_core", class_5606.method_32108(), class_5603.method_32091(-2, 0, 0, 0, 0, 0));
        // Same as the left leg, but with mirroring off and the two outer UV origins swapped.
        rightLegCore.method_32117("right_leg",
                class_5606.method_32108()
                        .method_32106(false).method_32101(72, 0).method_32097(-1, 0, -1, 2, 12, 2)
                        .method_32106(false).method_32101(48, 28).method_32098(-2, 0, -2, 4, 12, 4, new class_5605(0.01f))
                        .method_32106(false).method_32101(32, 12).method_32098(-2, 0, -2, 4, 12, 4, new class_5605(0.25f)),
                class_5603.method_32091(0, -12, 0, 0, 0, 0));

        // -- Torso --
        class_5610 waist = rootBone.method_32117("waist", class_5606.method_32108(), class_5603.method_32091(0, -13, 0, 0, 0, 0));
        // The negative dilation shrinks the torso boxes slightly, so the layers drawn at positive
        // dilation stay outside them.
        waist.method_32117("body",
                class_5606.method_32108()
                        .method_32106(false).method_32101(80, 0).method_32098(-4, 0, -2, 8, 12, 4, new class_5605(-0.01f))
                        .method_32106(false).method_32101(120, -1).method_32098(0, 0, 2, 0, 12, 1, new class_5605(-0.01f))
                        .method_32106(false).method_32101(56, 0).method_32097(-1, -2, -1, 2, 5, 2),
                class_5603.method_32091(0, -11, 0, 0, 0, 0));

        // -- Head --
        class_5610 head = waist.method_32117("head",
                class_5606.method_32108()
                        .method_32106(false).method_32101(96, 8).method_32098(-4, -8, -4, 8, 7, 8, new class_5605(0.01f))
                        .method_32106(false).method_32101(104, 1).method_32097(-3.5f, -8, -3.9f, 7, 7, 0),
                class_5603.method_32091(0, -11, -1, 0, 0, 0));

        // The jaw and the headwear below are children of the head, so they turn with it. The
        // headwear pivots at +24, and its y offset of -32 cancels that, so its boxes span -8 to 0
        // like the head box.
        head.method_32117("lower_jaw",
                class_5606.method_32108().method_32106(false).method_32101(32, 0).method_32097(-4, -2, -7, 8, 4, 8),
                class_5603.method_32091(0, -2, 3, 0, 0, 0));

        // Helmet layer
        head.method_32117("headwear",
                class_5606.method_32108()
                        .method_32106(false).method_32101(0, 16).method_32098(-4, -32, -4, 8, 8, 8, new class_5605(0.5f))
                        .method_32106(false).method_32101(0, 0).method_32098(-4, -32, -4, 8, 8, 8, new class_5605(0.25f)),
                class_5603.method_32091(0, 24, 0, 0, 0, 0));

        // -- Left arm + buckler shield --
        class_5610 leftArm = waist.method_32117("left_arm",
                class_5606.method_32108().method_32106(true).method_32101(64, 0).method_32098(-1, -2, -1, 2, 12, 2, new class_5605(0.01f)),
                class_5603.method_32091(5, -9, 0, 0, 0, 0));

        // The buckler follows the left arm. Its two children share one pivot and the same
        // quarter-turn (1.5708 rad) rotation, so changing one without the other separates plate
        // and handle.
        class_5610 buckler = leftArm.method_32117("buckler", class_5606.method_32108(), class_5603.method_32091(1, 7, 0.25f, 0, 0, 0));
        buckler.method_32117("buckler_buckler_0",
                class_5606.method_32108().method_32106(false).method_32101(32, 64).method_32097(1, -5, -8.25f, 12, 12, 2),
                class_5603.method_32091(-6, 7, -1, 1.5708f, 0, -1.5708f));
        buckler.method_32117("buckler_handle_1",
                class_5606.method_32108().method_32106(false).method_32101(32, 78).method_32097(6, -2, -6.25f, 2, 6, 3),
                class_5603.method_32091(-6, 7, -1, 1.5708f, 0, -1.5708f));

        // -- Right arm + sword --
        class_5610 rightArm = waist.method_32117("right_arm",
                class_5606.method_32108().method_32106(false).method_32101(64, 0).method_32098(-1, -2, -1, 2, 12, 2, new class_5605(0.01f)),
                class_5603.method_32091(-5, -9, 0, 0, 0, 0));

        // Same rule for the sword: all four pieces share pivot (5, 5, 0) and one rotation. Editing
        // one alone splits the blade from the hilt.
        class_5610 sword = rightArm.method_32117("sword", class_5606.method_32108(), class_5603.method_32091(0, 10, 0, 0, 0, 0));
        // A depth of 0 makes the blade a flat plane.
        sword.method_32117("sword_blade_0",
                class_5606.method_32108().method_32106(false).method_32101(0, 64).method_32097(-0.5f, -22, 5, 11, 20, 0),
                class_5603.method_32091(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.method_32117("sword_hilt_1",
                class_5606.method_32108().method_32106(false).method_32101(18, 92).method_32097(2.5f, -5, 4, 5, 2, 2),
                class_5603.method_32091(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.method_32117("sword_handle_2",
                class_5606.method_32108().method_32106(false).method_32101(26, 85).method_32097(4, -3, 4.5f, 2, 6, 1),
                class_5603.method_32091(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.method_32117("sword_pummel_3",
                class_5606.method_32108().method_32106(false).method_32101(22, 64).method_32097(3.5f, 3, 4, 3, 2, 2),
                class_5603.method_32091(5, 5, 0, 1.5708f, 0, -1.5708f));

        // These sizes must match the texture; UV origins such as (18, 92) only fit because the
        // height is 128.
        return class_5607.method_32110(data, 128, 128);
    }
}
