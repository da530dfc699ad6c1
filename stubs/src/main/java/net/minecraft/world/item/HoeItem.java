// Stand-in of Minecraft's net.minecraft.world.item.HoeItem for this project.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Properties properties) { super(tier, properties); }
}
