// Stand-in of Minecraft's net.minecraft.world.level.EntityGetter for this project.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public interface EntityGetter {
    List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter);
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);
    List<? extends Player> players();
    @Nullable default Player getPlayerByUUID(java.util.UUID uuid) {
        for (Player p : players()) if (uuid.equals(p.getUUID())) return p;
        return null;
    }
    default List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> !e.isSpectator()); }
    @Nullable default Player getNearestPlayer(double x, double y, double z, double dist, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestD = -1;
        for (Player p : players()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((dist < 0 || d < dist * dist) && (bestD == -1 || d < bestD)) { bestD = d; best = p; }
        }
        return best;
    }
}
