// Stand-in of Minecraft's net.minecraft.core.component.DataComponents for this project.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.Tool;

public class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE));
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.intRange(0, Integer.MAX_VALUE));
    /**
     * Stored as plain text here; Minecraft stores the whole text component.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Codec.STRING.xmap(Component::literal, Component::getString));
    public static final DataComponentType<Rarity> RARITY = register("rarity", Codec.STRING.xmap(s -> Rarity.valueOf(s.toUpperCase()), r -> r.name().toLowerCase()));
    /**
     * This, TOOL and FIREWORKS get a null codec here; Minecraft gives each a codec.
     */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null);
    public static final DataComponentType<Tool> TOOL = register("tool", null);
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);
    /**
     * Encoded as true here; Minecraft's Unit codec writes an empty object.
     */
    public static final DataComponentType<Unit> FIRE_RESISTANT = register("fire_resistant", Codec.BOOL.xmap(b -> Unit.INSTANCE, u -> true));
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", DyedItemColor.CODEC);
    public static final DataComponentType<Fireworks> FIREWORKS = register("fireworks", null);
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", ItemContainerContents.CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), DataComponentType.<T>builder().persistent(codec).build());
    }
}
