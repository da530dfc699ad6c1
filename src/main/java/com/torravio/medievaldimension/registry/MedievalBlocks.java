package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.block.MedievalPortalBlock;
import com.torravio.medievaldimension.block.ThroneMarkerBlock;

import io.wispforest.owo.registration.reflect.BlockRegistryContainer;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;

public class MedievalBlocks implements BlockRegistryContainer {
    @NoBlockItem
    public static final class_2248 MEDIEVAL_PORTAL = new MedievalPortalBlock(class_4970.class_2251.method_9637()
            .method_9634().method_9632(-1f)
            .method_9626(class_2498.field_11537)
            .method_9631(state -> 11)
            .method_50012(class_3619.field_15972)
            .method_42327());

    @NoBlockItem
    public static final class_2248 THRONE_MARKER = new ThroneMarkerBlock(class_4970.class_2251.method_9637()
            .method_9634().method_9629(-1f, 3600000f)
            .method_42327()
            .method_22488()
            .method_50012(class_3619.field_15972));

    // Metal Blocks and ores
    public static final class_2248 NICKEL_ORE = new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023)
            .method_29292()
            .method_9629(3.0f, 3.0f));

    /**
     * The deepslate variant is harder to mine (4.5 against 3.0) but has the same blast resistance.
     */
    public static final class_2248 DEEPSLATE_NICKEL_ORE = new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_33532)
            .method_29292()
            .method_9629(4.5f, 3.0f)
            .method_9626(class_2498.field_29033));

    public static final class_2248 RAW_NICKEL_BLOCK = new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15993)
            .method_29292()
            .method_9629(5.0f, 6.0f));

    public static final class_2248 NICKEL_BLOCK = new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16005)
            .method_29292()
            .method_9629(5.0f, 6.0f)
            .method_9626(class_2498.field_11533));

    public static final class_2248 FORGED_STEEL_BLOCK = new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16005)
            .method_29292()
            .method_9629(6.0f, 7.0f)
            .method_9626(class_2498.field_11533));

    public class_1747 createBlockItem(class_2248 block, String identifier) {
        return new class_1747(block, new class_1792.class_1793().group(MedievalDimension.GROUP));
    }
}
