// Stand-in of Minecraft's net.minecraft.world.item.AxeItem for this project.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) { super(tier, properties); }
}
