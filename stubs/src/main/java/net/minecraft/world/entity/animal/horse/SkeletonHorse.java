// Stand-in of Minecraft's net.minecraft.world.entity.animal.horse.SkeletonHorse for this project.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class SkeletonHorse extends AbstractHorse {
    public SkeletonHorse(EntityType<? extends SkeletonHorse> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return AbstractHorse.createBaseHorseAttributes().add(Attributes.MAX_HEALTH, 15.0).add(Attributes.MOVEMENT_SPEED, 0.2F); }

    /**
     * Always null here; Minecraft creates a new skeleton horse.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) { return null; }
}
