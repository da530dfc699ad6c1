// Stand-in of Minecraft's net.minecraft.world.entity.TraceableEntity for this project.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface TraceableEntity {
    @Nullable Entity getOwner();
}
