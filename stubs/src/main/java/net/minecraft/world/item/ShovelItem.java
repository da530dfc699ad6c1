// Stand-in of Minecraft's net.minecraft.world.item.ShovelItem for this project.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) { super(tier, properties); }
}
