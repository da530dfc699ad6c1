// Stand-in of Minecraft's net.minecraft.world.level.ServerLevelAccessor for this project.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
    default void addFreshEntityWithPassengers(Entity entity) { addFreshEntity(entity); entity.getPassengers().forEach(this::addFreshEntityWithPassengers); }
}
