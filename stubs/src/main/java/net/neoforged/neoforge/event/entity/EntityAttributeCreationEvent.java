// Stand-in of NeoForge's net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent for this project.
package net.neoforged.neoforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod-bus event giving each living entity type its attribute supplier. */
public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (map.putIfAbsent(type, supplier) != null) throw new IllegalStateException("Duplicate attributes for " + type);
    }
}
