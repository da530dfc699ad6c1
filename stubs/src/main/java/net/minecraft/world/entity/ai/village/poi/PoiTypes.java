// Stand-in of Minecraft's net.minecraft.world.entity.ai.village.poi.PoiTypes for this project.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class PoiTypes {
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        for (PoiType t : BuiltInRegistries.POINT_OF_INTEREST_TYPE) if (t.is(state)) return Optional.of(BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(t));
        return Optional.empty();
    }
}
