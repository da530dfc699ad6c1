package com.torravio.medievaldimension.portal;

import com.torravio.medievaldimension.block.MedievalPortalBlock;
import com.torravio.medievaldimension.registry.MedievalBlocks;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Detects a rectangular, axis-aligned tuff-brick portal frame and its empty interior.
 */
public final class PortalShape {

    /** Interior size limits in blocks. */
    public static final int MIN_WIDTH = 2;
    public static final int MAX_WIDTH = 21;
    public static final int MIN_HEIGHT = 3;
    public static final int MAX_HEIGHT = 21;

    private final LevelAccessor world;
    private final Direction.Axis axis;
    private final Direction right;

    /** Bottom-left interior block. */
    private BlockPos lowerCorner;
    private int width;
    private int height;
    private boolean valid;

    private PortalShape(LevelAccessor world, BlockPos start, Direction.Axis axis) {
        this.world = world;
        this.axis = axis;
        this.right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        // Validity is decided once, at construction. Width and height are set only when the shape
        // is valid.
        this.valid = measure(start);
    }

    /** Finds a valid shape containing {@code interior} on either axis, or {@link Optional#empty()}. */
    public static Optional<PortalShape> find(LevelAccessor world, BlockPos interior) {
        // X is tried first, so an interior that is valid on both axes resolves to X.
        for (Direction.Axis axis : new Direction.Axis[]{Direction.Axis.X, Direction.Axis.Z}) {
            PortalShape shape = new PortalShape(world, interior, axis);
            if (shape.valid) {
                return Optional.of(shape);
            }
        }
        return Optional.empty();
    }

    /** {@code true} if {@code state} is a portal frame block (tuff bricks). */
    public static boolean isFrame(BlockState state) {
        return state.is(Blocks.TUFF_BRICKS);
    }

    /** Air or fire counts as empty portal interior. */
    private static boolean isEmpty(BlockState state) {
        return state.isAir() || state.is(BlockTags.FIRE);
    }

    private BlockState at(BlockPos pos) {
        return world.getBlockState(pos);
    }

    private boolean measure(BlockPos start) {
        if (!isEmpty(at(start))) {
            return false;
        }
        Direction left = right.getOpposite();

        // Descend to the bottom of the interior.
        BlockPos pos = start;
        int fallen = 0;
        // Descend at most MAX_HEIGHT blocks and never below the minimum build height.
        while (fallen < MAX_HEIGHT && pos.getY() > world.getMinBuildHeight() && isEmpty(at(pos.below()))) {
            pos = pos.below();
            fallen++;
        }
        if (!isFrame(at(pos.below()))) {
            return false;
        }

        // Slide to the leftmost column, still over frame at the bottom.
        int slid = 0;
        while (slid < MAX_WIDTH && isEmpty(at(pos.relative(left))) && isFrame(at(pos.relative(left).below()))) {
            pos = pos.relative(left);
            slid++;
        }
        // Fails when the row ends in a gap instead of frame, including when the slide stopped at
        // MAX_WIDTH.
        if (!isFrame(at(pos.relative(left)))) {
            return false;
        }
        lowerCorner = pos;

        // Walk across to measure the width.
        int w = 0;
        // Counting can reach MAX_WIDTH+1, so an over-wide interior is caught by the check below
        // instead of being truncated.
        while (w <= MAX_WIDTH && isEmpty(at(pos.relative(right, w))) && isFrame(at(pos.relative(right, w).below()))) {
            w++;
        }
        if (w < MIN_WIDTH || w > MAX_WIDTH || !isFrame(at(pos.relative(right, w)))) {
            return false;
        }
        width = w;

        // Walk up to measure the height; the whole top edge must be frame.
        int h = 0;
        // Rows are scanned upward. The first row with any non-empty block must be the top frame,
        // and each empty row needs frame on both sides. If MAX_HEIGHT+1 rows are all empty, the
        // shape is rejected.
        while (h <= MAX_HEIGHT) {
            for (int i = 0; i < w; i++) {
                if (!isEmpty(at(pos.relative(right, i).above(h)))) {
                    return finishMeasure(pos, h, w);
                }
            }
            if (!isFrame(at(pos.relative(left).above(h))) || !isFrame(at(pos.relative(right, w).above(h)))) {
                return false;
            }
            h++;
        }
        return false;
    }

    private boolean finishMeasure(BlockPos pos, int h, int w) {
        if (h < MIN_HEIGHT || h > MAX_HEIGHT) {
            return false;
        }
        // Only the span above the interior is checked; the top corner blocks are never examined.
        for (int i = 0; i < w; i++) {
            if (!isFrame(at(pos.relative(right, i).above(h)))) {
                return false;
            }
        }
        height = h;
        return true;
    }

    /** Fills the interior with this dimension's portal block. */
    public void createPortal() {
        BlockState portal = MedievalBlocks.MEDIEVAL_PORTAL.defaultBlockState()
                .setValue(MedievalPortalBlock.AXIS, axis);
        // Assumes a valid shape, since instances only leave find when valid.
        for (int i = 0; i < width; i++) {
            for (int h = 0; h < height; h++) {
                // Flags 18: notify clients, known shape (no neighbour updates).
                world.setBlock(lowerCorner.relative(right, i).above(h), portal, 18);
            }
        }
    }

    public BlockPos getLowerCorner() {
        return lowerCorner;
    }
}
