package com.torravio.medievaldimension.block;

import com.torravio.medievaldimension.entity.KnightAnger;
import com.torravio.medievaldimension.registry.MedievalBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Every 10 ticks, raises a knight alert for each player inside the throne room. */
public class ThroneMarkerBlockEntity extends BlockEntity {
    /** Local area (relative to marker at origin, facing +X) covering the throne room. */
    private static final int BACK = 12;   // toward -X
    private static final int FRONT = 35;  // toward +X
    private static final int SIDE = 33;   // ±Z
    private static final int BELOW = 14;  // below marker
    private static final int ABOVE = 6;   // above marker

    public ThroneMarkerBlockEntity(BlockPos pos, BlockState state) {
        super(MedievalBlockEntities.THRONE_MARKER, pos, state);
    }

    public static void tick(Level world, BlockPos pos, BlockState state, ThroneMarkerBlockEntity be) {
        // Runs only on the server, once every 10 game ticks; client-side ticks return immediately.
        if (world.getGameTime() % 10 != 0 || !(world instanceof ServerLevel serverWorld)) return;

        AABB room = roomBox(pos, state.getValue(ThroneMarkerBlock.FACING));
        for (ServerPlayer player : serverWorld.getPlayers(p -> room.contains(p.position()))) {
            KnightAnger.alert(serverWorld, player, Vec3.atCenterOf(pos), KnightAnger.CASTLE_RADIUS, false);
        }
    }

    static AABB roomBox(BlockPos pos, Direction facing) {
        // Back corner block and front corner block in local space (front = +X at marker). The +1
        // that takes in the far blocks is added after turning, on the larger world coordinate.
        int[][] corners = {{-BACK, -SIDE}, {FRONT, SIDE}};
        double[] a = rotate(corners[0][0], corners[0][1], facing);
        double[] b = rotate(corners[1][0], corners[1][1], facing);
        return new AABB(
                pos.getX() + Math.min(a[0], b[0]), pos.getY() - BELOW, pos.getZ() + Math.min(a[1], b[1]),
                pos.getX() + Math.max(a[0], b[0]) + 1, pos.getY() + ABOVE, pos.getZ() + Math.max(a[1], b[1]) + 1);
    }

    /**
     * Turns a local offset (front = +X) into a world offset. For example, SOUTH maps (35, 0) to
     * (0, 35). EAST and any vertical facing leave the offset unchanged.
     */
    private static double[] rotate(int localX, int localZ, Direction facing) {
        return switch (facing) {
            case SOUTH -> new double[]{-localZ, localX};
            case WEST -> new double[]{-localX, -localZ};
            case NORTH -> new double[]{localZ, -localX};
            default -> new double[]{localX, localZ};
        };
    }
}
