// Stand-in of Minecraft's net.minecraft.world.item.component.DyedItemColor for this project.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    /**
     * Unlike Minecraft's, this codec rejects a bare integer rgb.
     */
    public static final Codec<DyedItemColor> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("rgb").forGetter(DyedItemColor::rgb),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(DyedItemColor::showInTooltip)
    ).apply(i, DyedItemColor::new));

    public static int getOrDefault(ItemStack stack, int fallback) {
        DyedItemColor c = stack.get(DataComponents.DYED_COLOR);
        return c != null ? 0xFF000000 | c.rgb() & 0xFFFFFF : fallback;
    }
}
