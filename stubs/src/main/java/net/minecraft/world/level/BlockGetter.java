// Stand-in of Minecraft's net.minecraft.world.level.BlockGetter for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import org.jetbrains.annotations.Nullable;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable BlockEntity getBlockEntity(BlockPos pos);
    BlockState getBlockState(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Tests block shapes only, not fluids, and takes the hit face from the hit point's offset to
     * the block centre rather than the face the ray crosses, as Minecraft does.
     */
    default net.minecraft.world.phys.BlockHitResult clip(ClipContext ctx) {
        net.minecraft.world.phys.Vec3 a = ctx.getFrom(), b = ctx.getTo(), d = b.subtract(a);
        int x = net.minecraft.util.Mth.floor(a.x), y = net.minecraft.util.Mth.floor(a.y), z = net.minecraft.util.Mth.floor(a.z);
        int n = Math.abs(net.minecraft.util.Mth.floor(b.x) - x) + Math.abs(net.minecraft.util.Mth.floor(b.y) - y) + Math.abs(net.minecraft.util.Mth.floor(b.z) - z);
        for (int i = 0; i <= n; i++) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = getBlockState(p);
            net.minecraft.world.phys.shapes.VoxelShape shape = ctx.getBlockShape(s, this, p);
            for (net.minecraft.world.phys.AABB box : shape.toAabbs()) {
                java.util.Optional<net.minecraft.world.phys.Vec3> hit = box.move(x, y, z).clip(a, b);
                if (hit.isPresent()) {
                    net.minecraft.world.phys.Vec3 h = hit.get(), c = new net.minecraft.world.phys.Vec3(x + 0.5, y + 0.5, z + 0.5), r = h.subtract(c);
                    double ax = Math.abs(r.x), ay = Math.abs(r.y), az = Math.abs(r.z);
                    net.minecraft.core.Direction f = ax >= ay && ax >= az ? (r.x > 0 ? net.minecraft.core.Direction.EAST : net.minecraft.core.Direction.WEST)
                            : ay >= az ? (r.y > 0 ? net.minecraft.core.Direction.UP : net.minecraft.core.Direction.DOWN) : (r.z > 0 ? net.minecraft.core.Direction.SOUTH : net.minecraft.core.Direction.NORTH);
                    return new net.minecraft.world.phys.BlockHitResult(h, f, p, false);
                }
            }
            double tx = d.x == 0 ? Double.MAX_VALUE : ((d.x > 0 ? x + 1 : x) - a.x) / d.x, ty = d.y == 0 ? Double.MAX_VALUE : ((d.y > 0 ? y + 1 : y) - a.y) / d.y,
                    tz = d.z == 0 ? Double.MAX_VALUE : ((d.z > 0 ? z + 1 : z) - a.z) / d.z;
            if (tx <= ty && tx <= tz) x += d.x > 0 ? 1 : -1; else if (ty <= tz) y += d.y > 0 ? 1 : -1; else z += d.z > 0 ? 1 : -1;
        }
        // The miss face points along the ray here, opposite to Minecraft's, which uses start minus
        // end.
        return net.minecraft.world.phys.BlockHitResult.miss(b, net.minecraft.core.Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(b.x, b.y, b.z));
    }
}
