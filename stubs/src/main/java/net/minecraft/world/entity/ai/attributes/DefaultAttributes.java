// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes for this project.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.ImmutableMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    /**
     * Lists only five types, where Minecraft's table covers each vanilla living entity; other
     * types give null here unless the NeoForge view has them.
     */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = ImmutableMap.<EntityType<? extends LivingEntity>, AttributeSupplier>builder()
            .put(EntityType.ENDERMAN, EnderMan.createAttributes().build())
            .put(EntityType.HORSE, AbstractHorse.createBaseHorseAttributes().build())
            .put(EntityType.PLAYER, Player.createAttributes().build())
            .put(EntityType.SKELETON_HORSE, net.minecraft.world.entity.animal.horse.SkeletonHorse.createAttributes().build())
            .put(EntityType.ZOMBIE, Zombie.createAttributes().build())
            .build();

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = net.neoforged.neoforge.common.CommonHooks.getAttributesView().get(type);
        return s != null ? s : SUPPLIERS.get(type);
    }

}
