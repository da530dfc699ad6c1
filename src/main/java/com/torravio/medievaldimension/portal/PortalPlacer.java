package com.torravio.medievaldimension.portal;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.block.MedievalPortalBlock;
import com.torravio.medievaldimension.registry.MedievalBlocks;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Finds or creates the destination portal for a portal trip.
 *
 * <p>An existing medieval portal within the configured search radius is reused; only when none is
 * found is a new tuff-brick portal built on the surface near the target position.
 */
public final class PortalPlacer {

    private PortalPlacer() {
    }

    /**
     * Returns where arriving players should stand: the centre of the nearest existing medieval
     * portal, or of a newly built one.
     *
     * @param world   the destination level
     * @param target  the position to prefer, and from which to search outward
     * @param axis    the axis of a newly built portal
     * @param width   the interior width of a newly built portal
     * @param height  the interior height of a newly built portal
     */
    public static BlockPos findOrCreate(ServerLevel world, BlockPos target, Direction.Axis axis, int width, int height) {
        // The same radius bounds both the POI loading below and the square search, so no portal
        // outside that square is ever considered.
        int radius = MedievalDimension.CONFIG.portalSearchRadius();

        // Nearest portal block by distance, then lowest, reduced to the bottom of its column.
        PoiManager pois = world.getPoiManager();
        // Load POI data in the searched area first, so portals in chunks that are not loaded still
        // appear in the search.
        pois.ensureLoadedAndValid(world, target, radius);
        // A POI record can outlast its block, so each hit is checked against the live block state
        // and the world border.
        Optional<BlockPos> nearest = pois.getInSquare(
                        type -> type.is(MedievalWorlds.PORTAL_POI), target, radius, PoiManager.Occupancy.ANY)
                .map(PoiRecord::getPos)
                .filter(world.getWorldBorder()::isWithinBounds)
                .filter(pos -> world.getBlockState(pos).is(MedievalBlocks.MEDIEVAL_PORTAL))
                .map(pos -> bottomOf(world, pos))
                .min(Comparator.comparingDouble((BlockPos p) -> p.distSqr(target)).thenComparingInt(Vec3i::getY));

        if (nearest.isPresent()) {
            BlockPos arrival = centreOf(world, nearest.get());
            MedievalDimension.LOGGER.info("Portal to {} linked to existing portal at {}", world.dimension().location(), arrival);
            return arrival;
        }

        BlockPos arrival = build(world, target, axis, width, height);
        MedievalDimension.LOGGER.info("Portal to {} built a new {}x{} portal on the surface at {}",
                world.dimension().location(), width, height, arrival);
        return arrival;
    }

    /**
     * The bottom-left interior block of the medieval portal containing {@code pos}.
     */
    public static BlockPos anchorOf(Level world, BlockPos pos) {
        Direction.Axis axis = world.getBlockState(pos)
                .getOptionalValue(MedievalPortalBlock.AXIS).orElse(Direction.Axis.X);
        // Left is the opposite of the "right" used in build and centreOf, so going down and then
        // left yields the same bottom-left corner as PortalShape's lower corner.
        Direction left = axis == Direction.Axis.X ? Direction.WEST : Direction.NORTH;
        BlockPos p = pos;
        while (world.getBlockState(p.below()).is(MedievalBlocks.MEDIEVAL_PORTAL)) p = p.below();
        while (world.getBlockState(p.relative(left)).is(MedievalBlocks.MEDIEVAL_PORTAL)) p = p.relative(left);
        return p.immutable();
    }

    /**
     * Where a player arriving at the portal anchored at {@code anchor} should be placed, or empty if
     * it is outside the world border or no longer a medieval portal's bottom-left interior anchor.
     */
    public static Optional<BlockPos> arrivalAt(ServerLevel world, BlockPos anchor) {
        if (!world.getWorldBorder().isWithinBounds(anchor)) return Optional.empty();
        if (!world.getBlockState(anchor).is(MedievalBlocks.MEDIEVAL_PORTAL)) return Optional.empty();
        // Reject any position that has portal blocks below it or to its left, so only true anchors
        // are accepted.
        if (!anchorOf(world, anchor).equals(anchor)) return Optional.empty();
        return Optional.of(centreOf(world, anchor));
    }

    /** The lowest interior block of the portal column at {@code pos}. */
    private static BlockPos bottomOf(ServerLevel world, BlockPos pos) {
        while (world.getBlockState(pos.below()).is(MedievalBlocks.MEDIEVAL_PORTAL)) {
            pos = pos.below();
        }
        return pos.immutable();
    }

    /**
     * The middle bottom interior block of the portal row containing {@code bottom}; for even
     * widths the left of the two middle columns is used.
     */
    private static BlockPos centreOf(ServerLevel world, BlockPos bottom) {
        BlockState state = world.getBlockState(bottom);
        Direction.Axis axis = state.getOptionalValue(MedievalPortalBlock.AXIS).orElse(Direction.Axis.X);
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        BlockPos left = bottom;
        int w = 0;
        while (world.getBlockState(left.relative(right.getOpposite())).is(MedievalBlocks.MEDIEVAL_PORTAL)) {
            left = left.relative(right.getOpposite());
        }
        while (world.getBlockState(left.relative(right, w)).is(MedievalBlocks.MEDIEVAL_PORTAL)) w++;
        // For example, w=4 gives (4-1)/2=1, the second column; w=5 gives 2, the middle one. When
        // bottom is not a portal block, w is 0 and bottom itself is returned.
        return left.relative(right, Math.max(0, (w - 1) / 2));
    }

    /**
     * Builds a tuff-brick frame filled with portal blocks on the ground near {@code target},
     * on a three-block-deep platform with the space above it cleared.
     */
    private static BlockPos build(ServerLevel world, BlockPos target, Direction.Axis axis, int width, int height) {
        // Clamp to the limits that PortalShape detects, so a built portal can later be measured
        // again.
        width = Mth.clamp(width, PortalShape.MIN_WIDTH, PortalShape.MAX_WIDTH);
        height = Mth.clamp(height, PortalShape.MIN_HEIGHT, PortalShape.MAX_HEIGHT);
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        // The platform spans j = -1..1 along this perpendicular direction, making it three blocks
        // deep.
        Direction side = axis == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        BlockPos corner = findGround(world, target, height);
        BlockState frame = Blocks.TUFF_BRICKS.defaultBlockState();

        // Fill non-solid ground with frame blocks and clear the space above it
        for (int i = -1; i <= width + 2; i++) {
            for (int j = -1; j <= 1; j++) {
                BlockPos base = corner.relative(right, i).relative(side, j);
                if (!world.getBlockState(base).isRedstoneConductor(world, base)) {
                    world.setBlockAndUpdate(base, frame);
                }
                for (int h = 1; h <= height + 1; h++) {
                    world.setBlockAndUpdate(base.above(h), Blocks.AIR.defaultBlockState());
                }
            }
        }

        // Build the outer frame
        for (int i = 0; i <= width + 1; i++) {
            for (int h = 0; h <= height + 1; h++) {
                if (i == 0 || i == width + 1 || h == 0 || h == height + 1) {
                    world.setBlockAndUpdate(corner.relative(right, i).above(h), frame);
                }
            }
        }

        // Fill the interior without neighbour updates (flags 18: notify clients, known shape)
        BlockState portal = MedievalBlocks.MEDIEVAL_PORTAL.defaultBlockState().setValue(MedievalPortalBlock.AXIS, axis);
        for (int i = 1; i <= width; i++) {
            for (int h = 1; h <= height; h++) {
                // Place the interior last, after the frame exists, and without neighbour updates.
                world.setBlock(corner.relative(right, i).above(h), portal, 18);
            }
        }

        // Uses the same column choice as centreOf: width 4 gives 1+1, the second interior column,
        // one row above the bottom frame.
        return corner.relative(right, 1 + (width - 1) / 2).above();
    }

    /** The surface block near column {@code pos}, which a player can stand on. */
    public static BlockPos findSurface(ServerLevel world, BlockPos pos) {
        // A height of 3 only tightens the upper search limit; the player is placed on top of the
        // returned block.
        return findGround(world, pos, 3);
    }

    /**
     * Finds a dry, solid ground block for a {@code portalHeight}-tall portal near {@code target},
     * searching outward in rings if the column is unsuitable. Falls back to the target column,
     * clamped to the build height.
     */
    private static BlockPos findGround(ServerLevel world, BlockPos target, int portalHeight) {
        int minY = world.getMinBuildHeight() + 2;
        // Leaves headroom for the portal plus its frame and clearance. For example, a build height
        // of 320 with height 3 gives maxY 313.
        int maxY = world.getMaxBuildHeight() - portalHeight - 4;

        // Square rings of Chebyshev radius 0, 2, …, 24 using even offsets only, so every other
        // column is tested and the target column comes first.
        for (int r = 0; r <= 24; r += 2) {
            for (int dx = -r; dx <= r; dx += 2) {
                for (int dz = -r; dz <= r; dz += 2) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue;
                    }
                    BlockPos column = target.offset(dx, 0, dz);
                    // Load the chunk first so the heightmap reflects generated terrain.
                    loadChunk(world, column);
                    BlockPos top = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
                    // The heightmap gives the first free block, so the ground is the block below
                    // it.
                    BlockPos ground = top.below();
                    if (ground.getY() < minY || ground.getY() > maxY) {
                        continue;
                    }
                    BlockState state = world.getBlockState(ground);
                    if (state.getFluidState().isEmpty() && state.isRedstoneConductor(world, ground)) {
                        return ground;
                    }
                }
            }
        }

        loadChunk(world, target);
        BlockPos top = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target);
        // The fallback is only clamped into range; the block there may be fluid or not solid.
        return new BlockPos(target.getX(), Mth.clamp(top.getY() - 1, minY, maxY), target.getZ());
    }

    private static void loadChunk(ServerLevel world, BlockPos pos) {
        // An arithmetic shift floors negative coordinates too: x=-1 maps to chunk -1.
        world.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }
}
