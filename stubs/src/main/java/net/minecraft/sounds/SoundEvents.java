// Stand-in of Minecraft's net.minecraft.sounds.SoundEvents for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the sounds listed here are registered in the built-in sound registry; Minecraft's class
 * registers every vanilla sound event.
 */
public class SoundEvents {
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_CHAIN = holder("item.armor.equip_chain");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_DIAMOND = holder("item.armor.equip_diamond");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_IRON = holder("item.armor.equip_iron");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_LEATHER = holder("item.armor.equip_leather");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_NETHERITE = holder("item.armor.equip_netherite");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = holder("entity.generic.explode");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BIT = holder("block.note_block.bit");
    public static final Holder.Reference<SoundEvent> TRIDENT_THROW = holder("item.trident.throw");
    public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate");
    public static final SoundEvent BLAZE_SHOOT = register("entity.blaze.shoot");
    public static final SoundEvent BREWING_STAND_BREW = register("block.brewing_stand.brew");
    public static final SoundEvent BUNDLE_INSERT = register("item.bundle.insert");
    public static final SoundEvent BUNDLE_REMOVE_ONE = register("item.bundle.remove_one");
    public static final SoundEvent ENDER_EYE_DEATH = register("entity.ender_eye.death");
    public static final SoundEvent EVOKER_FANGS_ATTACK = register("entity.evoker_fangs.attack");
    public static final SoundEvent FIRECHARGE_USE = register("item.firecharge.use");
    public static final SoundEvent FLINTANDSTEEL_USE = register("item.flintandsteel.use");
    public static final SoundEvent GRAVEL_BREAK = register("block.gravel.break");
    public static final SoundEvent HORSE_ANGRY = register("entity.horse.angry");
    public static final SoundEvent HORSE_BREATHE = register("entity.horse.breathe");
    public static final SoundEvent IRON_GOLEM_ATTACK = register("entity.iron_golem.attack");
    public static final SoundEvent IRON_GOLEM_REPAIR = register("entity.iron_golem.repair");
    public static final SoundEvent LLAMA_SPIT = register("entity.llama.spit");
    public static final SoundEvent PHANTOM_FLAP = register("entity.phantom.flap");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = register("entity.player.attack.knockback");
    public static final SoundEvent PLAYER_ATTACK_STRONG = register("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_DEATH = register("entity.player.death");
    public static final SoundEvent PLAYER_HURT = register("entity.player.hurt");
    public static final SoundEvent PORTAL_AMBIENT = register("block.portal.ambient");
    public static final SoundEvent RAVAGER_ATTACK = register("entity.ravager.attack");
    public static final SoundEvent RAVAGER_DEATH = register("entity.ravager.death");
    public static final SoundEvent RAVAGER_HURT = register("entity.ravager.hurt");
    public static final SoundEvent RAVAGER_ROAR = register("entity.ravager.roar");
    public static final SoundEvent RAVAGER_STUNNED = register("entity.ravager.stunned");
    public static final SoundEvent SAND_BREAK = register("block.sand.break");
    public static final SoundEvent SAND_STEP = register("block.sand.step");
    public static final SoundEvent SHIELD_BLOCK = register("item.shield.block");
    public static final SoundEvent SHIELD_BREAK = register("item.shield.break");
    public static final SoundEvent SKELETON_AMBIENT = register("entity.skeleton.ambient");
    public static final SoundEvent SKELETON_DEATH = register("entity.skeleton.death");
    public static final SoundEvent SKELETON_HORSE_AMBIENT = register("entity.skeleton_horse.ambient");
    public static final SoundEvent SKELETON_HURT = register("entity.skeleton.hurt");
    public static final SoundEvent SKELETON_SHOOT = register("entity.skeleton.shoot");
    public static final SoundEvent SKELETON_STEP = register("entity.skeleton.step");
    public static final SoundEvent TNT_PRIMED = register("entity.tnt.primed");
    public static final SoundEvent TRIDENT_HIT = register("item.trident.hit");
    public static final SoundEvent TRIDENT_HIT_GROUND = register("item.trident.hit_ground");
    public static final SoundEvent VEX_CHARGE = register("entity.vex.charge");
    public static final SoundEvent VILLAGER_AMBIENT = register("entity.villager.ambient");
    public static final SoundEvent VILLAGER_DEATH = register("entity.villager.death");
    public static final SoundEvent VILLAGER_HURT = register("entity.villager.hurt");
    public static final SoundEvent VILLAGER_NO = register("entity.villager.no");
    public static final SoundEvent VILLAGER_TRADE = register("entity.villager.trade");
    public static final SoundEvent VILLAGER_YES = register("entity.villager.yes");
    public static final SoundEvent WITHER_SHOOT = register("entity.wither.shoot");
    public static final SoundEvent WITHER_SKELETON_AMBIENT = register("entity.wither_skeleton.ambient");
    public static final SoundEvent ZOMBIE_AMBIENT = register("entity.zombie.ambient");
    public static final SoundEvent ZOMBIE_DEATH = register("entity.zombie.death");
    public static final SoundEvent ZOMBIE_HURT = register("entity.zombie.hurt");
    public static final SoundEvent ZOMBIE_STEP = register("entity.zombie.step");
    public static final SoundEvent ARROW_HIT = register("entity.arrow.hit");
    public static final SoundEvent WITHER_SKELETON_HURT = register("entity.wither_skeleton.hurt");
    public static final SoundEvent WITHER_SKELETON_DEATH = register("entity.wither_skeleton.death");
    public static final SoundEvent GENERIC_HURT = register("entity.generic.hurt");
    public static final SoundEvent GENERIC_DEATH = register("entity.generic.death");

    private static SoundEvent register(String id) { return holder(id).value(); }
    private static Holder.Reference<SoundEvent> holder(String id) {
        ResourceLocation loc = ResourceLocation.withDefaultNamespace(id);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, loc, SoundEvent.createVariableRangeEvent(loc));
    }
}
