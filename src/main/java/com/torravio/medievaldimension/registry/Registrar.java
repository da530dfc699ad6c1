/*
 * Turns the static fields of several holder classes into registry entries, using each field's
 * lowercased name as the id path, so renaming a field changes its registered id. onRegister
 * attaches one handler per registry key, and each handler runs only when the event is for that
 * registry. Some handlers also create objects and store them in static fields of other classes
 * (CapsaItem.SELECTED, CapsaScreenHandler.TYPE, MedievalProcessors), so those fields stay unset
 * until their registry's turn comes. Block items come from the same MedievalBlocks fields as the
 * blocks, so each one shares its block's id.
 */
package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.item.CapsaItem;
import com.torravio.medievaldimension.item.CapsaScreenHandler;
import com.torravio.medievaldimension.item.ScrollContent;
import com.torravio.medievaldimension.world.BelowSurfaceProcessor;
import com.torravio.medievaldimension.world.CellularDensityFunction;
import com.torravio.medievaldimension.world.MedievalProcessors;
import com.torravio.medievaldimension.world.MoundTrimProcessor;
import com.mojang.serialization.Codec;

import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registers the mod's content on {@link RegisterEvent}. Blocks, entities and
 * block entities are found by reflection over {@link MedievalBlocks},
 * {@link MedievalEntities} and {@link MedievalBlockEntities}; the items are
 * every block's item form followed by the {@link MedievalItems} constants.
 */
public final class Registrar {
    private Registrar() {}

    /** Passes every public static non-null field of {@code type} in {@code holder} to {@code out}, under its lowercased name. */
    private static <T> void fields(final Class<?> holder, final Class<T> type,
                                   final BiConsumer<String, T> out) {
        // Only fields declared on the holder itself are seen, not inherited ones.
        for (final var f : holder.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !Modifier.isPublic(f.getModifiers())) continue;
            // The field's declared type must be T or a subtype of it; a field declared with a
            // wider type is skipped even if its value would fit.
            if (!type.isAssignableFrom(f.getType())) continue;
            try {
                // Reading a static field initialises the holder class if that has not happened
                // yet, and that is when its constants get constructed.
                final var value = type.cast(f.get(null));
                // A field named MEDIEVAL_PORTAL, for instance, arrives as medieval_portal.
                if (value != null) out.accept(f.getName().toLowerCase(Locale.ROOT), value);
            } catch (final IllegalAccessException e) {
                // The callers are lambdas that cannot throw a checked exception, so an access
                // failure is rethrown unchecked and aborts registration.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * NeoForge fires RegisterEvent once per registry, and each register call below is skipped
     * unless the event's key matches, so the order of these calls does not set registration order.
     */
    public static void onRegister(final RegisterEvent event) {
        event.register(Registries.BLOCK, helper ->
                fields(MedievalBlocks.class, Block.class, (name, block) -> helper.register(MedievalDimension.id(name), block)));
        event.register(Registries.ENTITY_TYPE, helper ->
                fields(MedievalEntities.class, EntityType.class, (name, type) -> helper.register(MedievalDimension.id(name), type)));
        event.register(Registries.BLOCK_ENTITY_TYPE, helper ->
                fields(MedievalBlockEntities.class, BlockEntityType.class, (name, type) -> helper.register(MedievalDimension.id(name), type)));

        event.register(Registries.DATA_COMPONENT_TYPE, helper -> {
            ScrollContent.register(helper);
            // Created here rather than at declaration; the integer it carries is saved with the
            // stack through Codec.INT and synced to clients as a var-int.
            CapsaItem.SELECTED = DataComponentType.<Integer>builder()
                    .persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build();
            helper.register(MedievalDimension.id("capsa_selected"), CapsaItem.SELECTED);
        });
        event.register(Registries.MENU, helper -> {
            // The constructor reference supplies a new CapsaScreenHandler each time a menu of this
            // type is built.
            CapsaScreenHandler.TYPE = new MenuType<>(CapsaScreenHandler::new, FeatureFlags.VANILLA_SET);
            helper.register(MedievalDimension.id("capsa"), CapsaScreenHandler.TYPE);
        });

        event.register(Registries.ITEM, helper -> {
            // Block items come first and MedievalItems second, both through the same helper, so an
            // item field whose lowercased name matches a block field would ask for the same id.
            for (final var f : MedievalBlocks.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                if (!Block.class.isAssignableFrom(f.getType())) continue;
                // Fields carrying NoBlockItem get a block but no item.
                if (f.isAnnotationPresent(NoBlockItem.class)) continue;
                try {
                    // NeoForge's block pass runs before its item pass, so this reads the same
                    // instance that was already registered as a block.
                    final var block = (Block) f.get(null);
                    helper.register(MedievalDimension.id(f.getName().toLowerCase(Locale.ROOT)),
                            new BlockItem(block, new Item.Properties()));
                } catch (final IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            fields(MedievalItems.class, Item.class, (name, item) -> helper.register(MedievalDimension.id(name), item));
        });

        event.register(Registries.POINT_OF_INTEREST_TYPE, MedievalWorlds::registerPoi);
        event.register(Registries.DENSITY_FUNCTION_TYPE, helper ->
                helper.register(MedievalDimension.id("cellular"), CellularDensityFunction.CODEC));
        event.register(Registries.STRUCTURE_PROCESSOR, helper -> {
            // Each lambda is itself the structure processor type and hands back the processor's
            // codec; the static fields are set first so they hold the exact objects that get
            // registered.
            MedievalProcessors.BELOW_SURFACE = () -> BelowSurfaceProcessor.CODEC;
            MedievalProcessors.MOUND_TRIM = () -> MoundTrimProcessor.CODEC;
            helper.register(MedievalDimension.id("below_surface"), MedievalProcessors.BELOW_SURFACE);
            helper.register(MedievalDimension.id("mound_trim"), MedievalProcessors.MOUND_TRIM);
        });

        /* The mod's creative tab lists every item in the mod's namespace. */
        event.register(Registries.CREATIVE_MODE_TAB, helper -> helper.register(
                MedievalDimension.id("main"),
                CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.medievaldimension.main"))
                        .icon(() -> new ItemStack(MedievalItems.KNIGHT_SPAWN_EGG))
                        .displayItems((params, output) -> BuiltInRegistries.ITEM.entrySet().stream()
                                .filter(e -> e.getKey().location().getNamespace().equals("medievaldimension"))
                                .forEach(e -> output.accept(e.getValue())))
                        .build()
        ));
    }
}
