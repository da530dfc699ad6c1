// Stand-in of Minecraft's net.minecraft.world.entity.OwnableEntity for this project.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.EntityGetter;
import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable UUID getOwnerUUID();
    EntityGetter level();

    @Nullable
    default LivingEntity getOwner() {
        UUID uuid = this.getOwnerUUID();
        return uuid == null ? null : this.level().getPlayerByUUID(uuid);
    }
}
