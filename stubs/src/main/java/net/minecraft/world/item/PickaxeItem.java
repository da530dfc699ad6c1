// Stand-in of Minecraft's net.minecraft.world.item.PickaxeItem for this project.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Properties properties) { super(tier, properties); }
}
