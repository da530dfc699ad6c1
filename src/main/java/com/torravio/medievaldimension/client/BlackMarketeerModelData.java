package com.torravio.medievaldimension.client;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

/**
 * Builds the part tree that BlackMarketeerModel looks up by name.
 */
public final class BlackMarketeerModelData {
    public static class_5607 create() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // Every part hangs off the body pivot at y 24. The legs sit 12 above it and are 12 tall,
        // so they end exactly at that pivot. The second body cube is 18 tall and inflated by 0.5,
        // so it wraps the 12-tall torso and reaches 6 below it.
        class_5610 body = root.method_32117("body",
                class_5606.method_32108()
                        .method_32106(false).method_32101(16, 20)
                        .method_32097(-4.0f, -24.0f, -3.0f, 8.0f, 12.0f, 6.0f)
                        .method_32106(false).method_32101(0, 38)
                        .method_32098(-4.0f, -24.0f, -3.0f, 8.0f, 18.0f, 6.0f, new class_5605(0.5f))
                        .method_32106(false).method_32101(94, 2)
                        .method_32098(-5.0f, -26.0f, -2.4f, 10.0f, 3.0f, 6.0f, new class_5605(0.5f)),
                class_5603.method_32091(0.0f, 24.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        class_5610 head = body.method_32117("head",
                class_5606.method_32108()
                        .method_32106(false).method_32101(0, 0)
                        .method_32097(-4.0f, -10.0f, -4.0f, 8.0f, 10.0f, 8.0f),
                class_5603.method_32091(0.0f, -24.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // "helmet" and "brim" hold no cubes. The brim's -1.5708 is about -π/2.
        head.method_32117("helmet", class_5606.method_32108(),
                class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        head.method_32117("brim", class_5606.method_32108(),
                class_5603.method_32091(0.0f, 0.0f, 0.0f, -1.5708f, 0.0f, 0.0f));
        head.method_32117("nose",
                class_5606.method_32108()
                        .method_32106(false).method_32101(24, 0)
                        .method_32097(-1.0f, -1.0f, -6.0f, 2.0f, 4.0f, 2.0f),
                class_5603.method_32091(0.0f, -2.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Two arm rigs under the body, each with its own held-item anchor.
        class_5610 arm1 = body.method_32117("arms",
                class_5606.method_32108(),
                class_5603.method_32091(5.0f, -21.5367f, -0.3796f, -0.75f, 0.0f, 0.0f));
        // The child's 0.7418 nearly cancels the parent's -0.75, leaving a net tilt of about -0.008
        // rad. This arm is mirrored and arms2 is not, so both share UV 112,23.
        arm1.method_32117("arms_arms_0",
                class_5606.method_32108()
                        .method_32106(true).method_32101(112, 23)
                        .method_32097(-2.0f, -4.0164f, -0.0001f, 4.0f, 12.0f, 4.0f),
                class_5603.method_32091(1.0f, 2.8155f, -0.0881f, 0.7418f, 0.0f, 0.0f));
        // Empty anchor part. Its offset is applied in the rotated frame of "arms".
        arm1.method_32117("held_item", class_5606.method_32108(),
                class_5603.method_32091(-5.0f, 22.8155f, -0.0881f, 0.0f, 0.0f, 0.0f));

        class_5610 arm2 = body.method_32117("arms2",
                class_5606.method_32108(),
                class_5603.method_32091(-5.0f, -21.5367f, -0.3796f, -0.75f, 0.0f, 0.0f));
        // Same box and UV as "arms_arms_0", unmirrored, at the opposite x.
        arm2.method_32117("arms2_arms_0",
                class_5606.method_32108()
                        .method_32106(false).method_32101(112, 23)
                        .method_32097(-2.0f, -4.0164f, -0.0001f, 4.0f, 12.0f, 4.0f),
                class_5603.method_32091(-1.0f, 2.8155f, -0.0881f, 0.7418f, 0.0f, 0.0f));
        arm2.method_32117("held_item2", class_5606.method_32108(),
                class_5603.method_32091(5.0f, 22.8155f, -0.0881f, 0.0f, 0.0f, 0.0f));

        // "leg0" and "leg1" share UV 0,22. leg1 is mirrored.
        body.method_32117("leg0",
                class_5606.method_32108()
                        .method_32106(false).method_32101(0, 22)
                        .method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f),
                class_5603.method_32091(-2.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        body.method_32117("leg1",
                class_5606.method_32108()
                        .method_32106(true).method_32101(0, 22)
                        .method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f),
                class_5603.method_32091(2.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Every UV box must fit in 128x128. A 4x12x4 arm unwraps to 16x16, so 112,23 ends exactly
        // at the right edge.
        return class_5607.method_32110(mesh, 128, 128);
    }

    private BlackMarketeerModelData() {}
}
