/*
 * Adds a line to the tooltip of armor made from any of four materials. The line shows how many
 * pieces of that material the local player wears, out of four, followed by a translated set
 * description. It turns gold at four or more pieces and is gray otherwise.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.ability.SetBonuses;
import com.torravio.medievaldimension.registry.MedievalMaterials;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Appends live "x/4 set bonus" lines to this mod's set armor items. */
public final class SetTooltips {
    private SetTooltips() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener((ItemTooltipEvent event) -> {
            Item item = event.getItemStack().getItem();
            if (!(item instanceof ArmorItem armor)) {
                return;
            }
            // The material picks the translation key suffix; armor of any other material gets no
            // line.
            String id;
            if (armor.getMaterial() == MedievalMaterials.NIGHT_RIDER_ARMOR) {
                id = "night_rider";
            } else if (armor.getMaterial() == MedievalMaterials.CALIDUM_ARMOR) {
                id = "calidum";
            } else if (armor.getMaterial() == MedievalMaterials.PERCIVAL_ARMOR) {
                id = "percival";
            } else if (armor.getMaterial() == MedievalMaterials.D_JONES_ARMOR) {
                id = "d_jones";
            } else {
                return;
            }
            LocalPlayer player = Minecraft.getInstance().player;
            // Without a local player the count is 0.
            int worn = player == null ? 0 : SetBonuses.count(player, armor.getMaterial());
            MutableComponent line = Component.literal("(" + worn + "/4) ")
                    .append(Component.translatable("tooltip.medievaldimension.set." + id))
                    .withStyle(worn >= 4 ? ChatFormatting.GOLD : ChatFormatting.GRAY);
            // Appended after the tooltip's existing lines.
            event.getToolTip().add(line);
        });
    }
}
