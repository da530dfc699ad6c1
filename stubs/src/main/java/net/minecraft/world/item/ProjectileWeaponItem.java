// Stand-in of Minecraft's net.minecraft.world.item.ProjectileWeaponItem for this project.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.is(Items.ARROW);

    public ProjectileWeaponItem(Properties properties) { super(properties); }

    public abstract Predicate<ItemStack> getAllSupportedProjectiles();

    public Predicate<ItemStack> getSupportedHeldProjectiles() { return getAllSupportedProjectiles(); }

    /**
     * Yields at most one projectile, with no multishot count from enchantments as in Minecraft.
     */
    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        if (ammo.isEmpty()) return List.of();
        boolean infinite = shooter instanceof Player p && p.hasInfiniteMaterials();
        return List.of(infinite ? ammo.copyWithCount(1) : ammo.split(1));
    }
}
