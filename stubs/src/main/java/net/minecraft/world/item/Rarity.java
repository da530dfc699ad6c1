// Stand-in of Minecraft's net.minecraft.world.item.Rarity for this project.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

/**
 * Only two of Minecraft's four rarities exist here.
 */
public enum Rarity {
    COMMON(ChatFormatting.WHITE), EPIC(ChatFormatting.LIGHT_PURPLE);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }

    public ChatFormatting color() { return color; }
}
