// Stand-in of Minecraft's net.minecraft.world.entity.animal.IronGolem for this project.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
}
