// Stand-in of Minecraft's net.minecraft.world.item.SpawnEggItem for this project.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<? extends Mob>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final int backgroundColor, highlightColor;
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        BY_ID.put(type, this);
    }

    public int getColor(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }
    /**
     * Ignores the stack, whereas Minecraft first reads an entity-data component from it.
     */
    public EntityType<?> getType(ItemStack stack) { return defaultType; }

    /**
     * There is no spawner branch, so clicking a spawner spawns a mob rather than changing its type
     * as Minecraft does.
     */
    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        ItemStack stack = context.getItemInHand();
        BlockPos pos = context.getClickedPos();
        BlockPos at = level.getBlockState(pos).getCollisionShape(level, pos).isEmpty() ? pos : pos.relative(context.getClickedFace());
        if (getType(stack).spawn(server, at, MobSpawnType.SPAWN_EGG) != null) stack.shrink(1);
        return InteractionResult.CONSUME;
    }
}
