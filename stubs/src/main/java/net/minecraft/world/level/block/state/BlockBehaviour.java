// Stand-in of Minecraft's net.minecraft.world.level.block.state.BlockBehaviour for this project.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final SoundType soundType;
    protected final Properties properties;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.soundType = properties.soundType;
    }

    protected abstract MapCodec<? extends Block> codec();
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return hasCollision ? state.getShape(level, pos) : Shapes.empty(); }
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {}
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public float getExplosionResistance() { return explosionResistance; }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean hasCollision = true, canOcclude = true, requiresCorrectToolForDrops, noLootTable, isAir;
        float destroyTime, explosionResistance;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties strength(float destroy, float resist) { destroyTime = destroy; explosionResistance = Math.max(0, resist); return this; }
        public Properties strength(float f) { return strength(f, f); }
        public Properties sound(SoundType s) { soundType = s; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties pushReaction(PushReaction p) { pushReaction = p; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }
        public boolean isAir() { return owner.properties.isAir; }
        public FluidState getFluidState() { return owner.getFluidState(asState()); }
        public boolean hasBlockEntity() { return owner instanceof net.minecraft.world.level.block.EntityBlock; }
        public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(asState()); }
        /**
         * Here any block with collision that is not air blocks motion, while Minecraft decides by
         * whether the state counts as solid.
         */
        public boolean blocksMotion() { return owner.hasCollision && !isAir(); }
        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return owner.properties.canOcclude && getCollisionShape(level, pos) == Shapes.block(); }
        /**
         * The face argument is ignored, and a face is sturdy only when the collision shape is the
         * very object Shapes.block(), while Minecraft tests the support shape of the given face.
         */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return getCollisionShape(level, pos) == Shapes.block(); }
        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return isFaceSturdy(level, pos, Direction.UP) && getLightEmission() < 14; }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getShape(asState(), level, pos, ctx); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getCollisionShape(asState(), level, pos, ctx); }
        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return owner.updateShape(asState(), direction, neighborState, level, pos, neighborPos); }
        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            for (Direction d : new Direction[]{Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP}) {
                BlockPos n = pos.relative(d);
                BlockState ns = level.getBlockState(n);
                Block.updateOrDestroy(ns, ns.updateShape(d.getOpposite(), asState(), level, n, pos), level, n, flags, recursionLeft);
            }
        }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(asState(), level, pos, entity); }
        public void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) { owner.onProjectileHit(level, state, hit, projectile); }
        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(asState(), mirror); }
        public void animateTick(Level level, BlockPos pos, RandomSource random) { owner.animateTick(asState(), level, pos, random); }
    }
}
