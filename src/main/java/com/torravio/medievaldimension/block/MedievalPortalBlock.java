package com.torravio.medievaldimension.block;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.portal.PortalLinks;
import com.torravio.medievaldimension.portal.PortalPlacer;
import com.torravio.medievaldimension.portal.PortalShape;
import com.torravio.medievaldimension.portal.SurfaceArrival;
import com.torravio.medievaldimension.registry.MedievalWorlds;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The portal block. Links portals between the overworld and the medieval world through the
 * portal link store, building a matching portal on the other side when no link exists yet, and
 * shows amber particles while lit.
 */
public class MedievalPortalBlock extends Block implements Portal {

    public static final MapCodec<MedievalPortalBlock> CODEC = simpleCodec(MedievalPortalBlock::new);
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    /**
     * Pane 4 units thick, centred in the block: full width along x and thin along z.
     */
    private static final VoxelShape X_SHAPE = Block.box(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    private static final VoxelShape Z_SHAPE = Block.box(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);
    private static final DustParticleOptions AMBER_DUST =
            new DustParticleOptions(new Vector3f(0.95f, 0.72f, 0.30f), 1.0f);

    public MedievalPortalBlock(BlockBehaviour.Properties settings) {
        super(settings);
        // The default axis is X, the same fallback used when teleporting and in measure,
        // so an unset state still gets a defined shape and direction.
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    public MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Only Z selects Z_SHAPE; any other axis value gets X_SHAPE.
        return state.getValue(AXIS) == Direction.Axis.Z ? Z_SHAPE : X_SHAPE;
    }

    /** Falls away when a neighbour in the portal's plane or above/below is neither portal nor frame. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
        Direction.Axis directionAxis = direction.getAxis();
        Direction.Axis currentAxis = state.getValue(AXIS);
        // Vertical neighbours and those along the portal's own axis count. Blocks touching the two
        // flat faces never break the portal.
        boolean inPlane = directionAxis.isVertical() || directionAxis == currentAxis;
        // Anything other than this block or TUFF_BRICKS turns this block into AIR. Each
        // portal block next to it then sees a neighbour that is neither, so one gap can clear the
        // whole pane in turn.
        if (inPlane && !neighborState.is(this) && !neighborState.is(Blocks.TUFF_BRICKS)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected void entityInside(BlockState state, Level world, BlockPos pos, Entity entity) {
        if (entity.canUsePortal(false)) {
            entity.setAsInsidePortal(this, pos);
        }
    }

    /**
     * Players in creative cross after a single tick, other players wait the configured delay;
     * non-player entities cross at once.
     */
    @Override
    public int getPortalTransitionTime(ServerLevel world, Entity entity) {
        if (entity instanceof Player player) {
            // Creative players get 1 tick rather than 0.
            return player.getAbilities().invulnerable ? 1 : MedievalDimension.CONFIG.portalDelayTicks();
        }
        return 0;
    }

    @Override
    public Portal.Transition getLocalTransition() {
        return Portal.Transition.CONFUSION;
    }

    /**
     * Sends the entity to the linked portal on the other side, or finds/builds one sized like this
     * portal. Returns {@code null} when the destination world is not loaded.
     */
    @Override
    @Nullable
    public DimensionTransition getPortalDestination(ServerLevel world, Entity entity, BlockPos pos) {
        // Any world other than MEDIEVAL leads to MEDIEVAL, so a portal lit in a third world also
        // goes there.
        ResourceKey<Level> key = world.dimension() == MedievalWorlds.MEDIEVAL
                ? Level.OVERWORLD : MedievalWorlds.MEDIEVAL;
        ServerLevel other = world.getServer().getLevel(key);
        if (other == null) {
            return null;
        }

        // Coordinates carry over unscaled. For example, (800, 70, -40) here is looked up near
        // (800, 70, -40) there, after clampToBounds on that world's getWorldBorder().
        BlockPos target = other.getWorldBorder().clampToBounds(
                pos.getX(), pos.getY(), pos.getZ());
        // Falls back to X if the block at pos no longer has AXIS.
        Direction.Axis axis = world.getBlockState(pos).getOptionalValue(AXIS)
                .orElse(Direction.Axis.X);

        PortalLinks links = PortalLinks.get(world.getServer());
        PortalLinks.End here = new PortalLinks.End(world.dimension(), PortalPlacer.anchorOf(world, pos));
        // A stored link counts only if it points into the expected world and arrivalAt still
        // yields a spot. Otherwise the code falls through to findOrCreate.
        BlockPos spot = links.get(here)
                .filter(dest -> dest.world() == key)
                .flatMap(dest -> PortalPlacer.arrivalAt(other, dest.anchor()))
                .orElse(null);
        if (spot != null) {
            MedievalDimension.LOGGER.info(
                    "Portal at {} in {} returned to its linked portal at {}",
                    here.anchor(), world.dimension().location(), spot);
        } else {
            int[] size = measure(world, pos, axis);
            spot = PortalPlacer.findOrCreate(other, target, axis, size[0], size[1]);
        }
        // Rewritten on every trip, so a stale or rejected entry is replaced by the end actually
        // used.
        links.link(here, new PortalLinks.End(key, PortalPlacer.anchorOf(other, spot)));

        Vec3 position = new Vec3(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5);
        if (entity instanceof Player) {
            // Only players are marked.
            SurfaceArrival.markPortalTrip(entity.getUUID());
        }
        return new DimensionTransition(other, position, Vec3.ZERO, entity.getYRot(), entity.getXRot(),
                DimensionTransition.PLAY_PORTAL_SOUND.then(DimensionTransition.PLACE_PORTAL_TICKET));
    }

    /** Walks the frame to find how big the lit portal was, so the linked portal matches it. */
    private int[] measure(Level world, BlockPos pos, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        BlockPos base = pos;
        // Go down to the bottom of the pane, then toward -right, to reach its lower corner.
        while (world.getBlockState(base.below()).is(this)) {
            base = base.below();
        }
        while (world.getBlockState(base.relative(right.getOpposite())).is(this)) {
            base = base.relative(right.getOpposite());
        }
        int width = 0;
        // Width is counted only along the bottom row and height only up the corner column, each
        // capped at 23.
        while (width < 23 && world.getBlockState(base.relative(right, width)).is(this)) {
            width++;
        }
        int height = 0;
        while (height < 23 && world.getBlockState(base.above(height)).is(this)) {
            height++;
        }
        // Enforces a minimum of 2 by 3. A 4x5 pane gives {4, 5}, while a lone block gives {2, 3}.
        return new int[] {Math.max(width, PortalShape.MIN_WIDTH), Math.max(height, PortalShape.MIN_HEIGHT)};
    }

    /** Occasional ambient portal sound plus drifting amber dust and particles. */
    @Override
    public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
        // About one call in 100 plays the sound.
        if (random.nextInt(100) == 0) {
            world.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    SoundEvents.PORTAL_AMBIENT, SoundSource.BLOCKS, 0.5f,
                    random.nextFloat() * 0.3f + 0.5f, false);
        }
        for (int i = 0; i < 3; i++) {
            double x = pos.getX() + random.nextDouble();
            double y = pos.getY() + random.nextDouble();
            double z = pos.getZ() + random.nextDouble();
            // For r in [0, 1), (r - 0.5) * 0.4 gives a drift in [-0.2, 0.2).
            double vx = (random.nextFloat() - 0.5) * 0.4;
            double vy = (random.nextFloat() - 0.5) * 0.4;
            double vz = (random.nextFloat() - 0.5) * 0.4;
            // Only the first of the three particles can be ENCHANT, with a 1 in 3 chance. All
            // others are amber dust.
            if (i == 0 && random.nextInt(3) == 0) {
                world.addParticle(ParticleTypes.ENCHANT, x, y, z, vx, vy, vz);
            } else {
                world.addParticle(AMBER_DUST, x, y, z, vx, vy, vz);
            }
        }
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return switch (rotation) {
            // Quarter turns swap X and Z. A half turn or no turn leaves the axis unchanged.
            case COUNTERCLOCKWISE_90, CLOCKWISE_90 -> state.setValue(AXIS,
                    state.getValue(AXIS) == Direction.Axis.X
                    ? Direction.Axis.Z : Direction.Axis.X);
            default -> state;
        };
    }
}
