// Stand-in of NeoForge's net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent for this project.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod-bus event for the spawn placement and rule of entity types. */
public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    /**
     * Lacks AND, unlike NeoForge's OR, AND and REPLACE, so the AND-combining branch below can
     * never be chosen.
     */
    public enum Operation { OR, REPLACE }

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data old = SpawnPlacements.data().get(type);
        SpawnPlacements.SpawnPredicate<T> rule = predicate;
        if (old != null && operation != Operation.REPLACE) {
            SpawnPlacements.SpawnPredicate<T> first = (SpawnPlacements.SpawnPredicate<T>) old.predicate();
            rule = operation == Operation.OR
                    ? (t, l, s, p, r) -> first.test(t, l, s, p, r) || predicate.test(t, l, s, p, r)
                    : (t, l, s, p, r) -> first.test(t, l, s, p, r) && predicate.test(t, l, s, p, r);
        }
        SpawnPlacements.data().put(type, new SpawnPlacements.Data(placement, heightmap, rule));
    }
}
