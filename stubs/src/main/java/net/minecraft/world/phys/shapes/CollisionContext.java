// Stand-in of Minecraft's net.minecraft.world.phys.shapes.CollisionContext for this project.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public interface CollisionContext {
    CollisionContext EMPTY = () -> null;

    static CollisionContext empty() { return EMPTY; }
    static CollisionContext of(Entity entity) { return () -> entity; }
    @Nullable Entity getEntity();
}
