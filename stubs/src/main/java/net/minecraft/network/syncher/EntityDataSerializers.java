// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataSerializers for this project.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    /**
     * These serializers hold no stream codec and cannot encode or decode, unlike Minecraft's,
     * where each one supplies one.
     */
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Component> COMPONENT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<net.minecraft.world.level.block.state.BlockState> BLOCK_STATE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {
        public ItemStack copy(ItemStack value) { return value.copy(); }
    };
}
