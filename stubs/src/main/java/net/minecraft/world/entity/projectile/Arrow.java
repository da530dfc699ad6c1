// Stand-in of Minecraft's net.minecraft.world.entity.projectile.Arrow for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's Arrow, this stub keeps no potion contents or effects, so it shows no colored
 * particles and applies nothing to the entity it hits.
 */
public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, double x, double y, double z, ItemStack pickup, @Nullable ItemStack weapon) { super(EntityType.ARROW, x, y, z, level, pickup, weapon); }
    public Arrow(Level level, LivingEntity owner, ItemStack pickup, @Nullable ItemStack weapon) { super(EntityType.ARROW, owner, level, pickup, weapon); }

    @Override
    protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.ARROW); }
}
