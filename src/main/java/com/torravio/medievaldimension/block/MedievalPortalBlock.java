package com.torravio.medievaldimension.block;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.portal.PortalLinks;
import com.torravio.medievaldimension.portal.PortalPlacer;
import com.torravio.medievaldimension.portal.SurfaceArrival;
import com.torravio.medievaldimension.registry.MedievalWorlds;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_5819;
import net.minecraft.class_9797;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The portal block. Links portals between the overworld and the medieval world through the
 * portal link store, building a matching portal on the other side when no link exists yet, and
 * shows amber particles while lit.
 */
public class MedievalPortalBlock extends class_2248 implements class_9797 {

    public static final MapCodec<MedievalPortalBlock> CODEC = method_54094(MedievalPortalBlock::new);
    public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;

    /**
     * Pane 4 units thick, centred in the block: full width along x and thin along z.
     */
    private static final class_265 X_SHAPE = class_2248.method_9541(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    private static final class_265 Z_SHAPE = class_2248.method_9541(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);
    private static final class_2390 AMBER_DUST =
            new class_2390(new Vector3f(0.95f, 0.72f, 0.30f), 1.0f);

    public MedievalPortalBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default axis is field_11048, the same fallback used when teleporting and in measure,
        // so an unset state still gets a defined shape and direction.
        method_9590(field_10647.method_11664().method_11657(AXIS, class_2350.class_2351.field_11048));
    }

    @Override
    public MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AXIS);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Only field_11051 selects Z_SHAPE; any other axis value gets X_SHAPE.
        return state.method_11654(AXIS) == class_2350.class_2351.field_11051 ? Z_SHAPE : X_SHAPE;
    }

    /** Falls away when a neighbour in the portal's plane or above/below is neither portal nor frame. */
    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 world, class_2338 pos, class_2338 neighborPos) {
        class_2350.class_2351 directionAxis = direction.method_10166();
        class_2350.class_2351 currentAxis = state.method_11654(AXIS);
        // Vertical neighbours and those along the portal's own axis count. Blocks touching the two
        // flat faces never break the portal.
        boolean inPlane = directionAxis.method_10178() || directionAxis == currentAxis;
        // Anything other than this block or field_47035 turns this block into field_10124. Each
        // portal block next to it then sees a neighbour that is neither, so one gap can clear the
        // whole pane in turn.
        if (inPlane && !neighborState.method_27852(this) && !neighborState.method_27852(class_2246.field_47035)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        if (entity.method_5822(false)) {
            entity.method_60697(this, pos);
        }
    }

    /**
     * Players in creative cross after a single tick, other players wait the configured delay;
     * non-player entities cross at once.
     */
    @Override
    public int method_60772(class_3218 world, class_1297 entity) {
        if (entity instanceof class_1657 player) {
            // Creative players get 1 tick rather than 0.
            return player.method_31549().field_7480 ? 1 : MedievalDimension.CONFIG.portalDelayTicks();
        }
        return 0;
    }

    @Override
    public class_9797.class_9798 method_60778() {
        return class_9797.class_9798.field_52061;
    }

    /**
     * Sends the entity to the linked portal on the other side, or finds/builds one sized like this
     * portal. Returns {@code null} when the destination world is not loaded.
     */
    @Override
    @Nullable
    public class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos) {
        // Any world other than MEDIEVAL leads to MEDIEVAL, so a portal lit in a third world also
        // goes there.
        class_5321<class_1937> key = world.method_27983() == MedievalWorlds.MEDIEVAL
                ? class_1937.field_25179 : MedievalWorlds.MEDIEVAL;
        class_3218 other = world.method_8503().method_3847(key);
        if (other == null) {
            return null;
        }

        // Coordinates carry over unscaled. For example, (800, 70, -40) here is looked up near
        // (800, 70, -40) there, after method_39538 on that world's method_8621().
        class_2338 target = other.method_8621().method_39538(
                pos.method_10263(), pos.method_10264(), pos.method_10260());
        // Falls back to field_11048 if the block at pos no longer has AXIS.
        class_2350.class_2351 axis = world.method_8320(pos).method_28500(AXIS)
                .orElse(class_2350.class_2351.field_11048);

        PortalLinks links = PortalLinks.get(world.method_8503());
        PortalLinks.End here = new PortalLinks.End(world.method_27983(), PortalPlacer.anchorOf(world, pos));
        // A stored link counts only if it points into the expected world and arrivalAt still
        // yields a spot. Otherwise the code falls through to findOrCreate.
        class_2338 spot = links.get(here)
                .filter(dest -> dest.world() == key)
                .flatMap(dest -> PortalPlacer.arrivalAt(other, dest.anchor()))
                .orElse(null);
        if (spot != null) {
            MedievalDimension.LOGGER.info(
                    "Portal at {} in {} returned to its linked portal at {}",
                    here.anchor(), world.method_27983().method_29177(), spot);
        } else {
            int[] size = measure(world, pos, axis);
            spot = PortalPlacer.findOrCreate(other, target, axis, size[0], size[1]);
        }
        // Rewritten on every trip, so a stale or rejected entry is replaced by the end actually
        // used.
        links.link(here, new PortalLinks.End(key, PortalPlacer.anchorOf(other, spot)));

        class_243 position = new class_243(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5);
        if (entity instanceof class_1657) {
            // Only players are marked.
            SurfaceArrival.markPortalTrip(entity.method_5667());
        }
        return new class_5454(other, position, class_243.field_1353, entity.method_36454(), entity.method_36455(),
                class_5454.field_52246.then(class_5454.field_52247));
    }

    /** Walks the frame to find how big the lit portal was, so the linked portal matches it. */
    private int[] measure(class_1937 world, class_2338 pos, class_2350.class_2351 axis) {
        class_2350 right = axis == class_2350.class_2351.field_11048 ? class_2350.field_11034 : class_2350.field_11035;
        class_2338 base = pos;
        // Go down to the bottom of the pane, then toward -right, to reach its lower corner.
        while (world.method_8320(base.method_10074()).method_27852(this)) {
            base = base.method_10074();
        }
        while (world.method_8320(base.method_10093(right.method_10153())).method_27852(this)) {
            base = base.method_10093(right.method_10153());
        }
        int width = 0;
        // Width is counted only along the bottom row and height only up the corner column, each
        // capped at 23.
        while (width < 23 && world.method_8320(base.method_10079(right, width)).method_27852(this)) {
            width++;
        }
        int height = 0;
        while (height < 23 && world.method_8320(base.method_10086(height)).method_27852(this)) {
            height++;
        }
        // Enforces a minimum of 2 by 3. A 4x5 pane gives {4, 5}, while a lone block gives {2, 3}.
        return new int[] {Math.max(width, 2), Math.max(height, 3)};
    }

    /** Occasional ambient portal sound plus drifting amber dust and particles. */
    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // About one call in 100 plays the sound.
        if (random.method_43048(100) == 0) {
            world.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    class_3417.field_14802, class_3419.field_15245, 0.5f,
                    random.method_43057() * 0.3f + 0.5f, false);
        }
        for (int i = 0; i < 3; i++) {
            double x = pos.method_10263() + random.method_43058();
            double y = pos.method_10264() + random.method_43058();
            double z = pos.method_10260() + random.method_43058();
            // For r in [0, 1), (r - 0.5) * 0.4 gives a drift in [-0.2, 0.2).
            double vx = (random.method_43057() - 0.5) * 0.4;
            double vy = (random.method_43057() - 0.5) * 0.4;
            double vz = (random.method_43057() - 0.5) * 0.4;
            // Only the first of the three particles can be field_11215, with a 1 in 3 chance. All
            // others are amber dust.
            if (i == 0 && random.method_43048(3) == 0) {
                world.method_8406(class_2398.field_11215, x, y, z, vx, vy, vz);
            } else {
                world.method_8406(AMBER_DUST, x, y, z, vx, vy, vz);
            }
        }
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return switch (rotation) {
            // Quarter turns swap X and Z. A half turn or no turn leaves the axis unchanged.
            case field_11465, field_11463 -> state.method_11657(AXIS,
                    state.method_11654(AXIS) == class_2350.class_2351.field_11048
                    ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
            default -> state;
        };
    }
}
