// Stand-in of Minecraft's net.minecraft.world.item.TridentItem for this project.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.world.item.component.Tool;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }

    public static Tool createToolProperties() { return new Tool(List.of(), 1.0F, 2); }
}
