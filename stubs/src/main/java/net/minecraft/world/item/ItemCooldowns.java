// Stand-in of Minecraft's net.minecraft.world.item.ItemCooldowns for this project.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0.0F) > 0.0F; }

    public float getCooldownPercent(Item item, float partialTick) {
        CooldownInstance c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c.endTime - c.startTime, left = c.endTime - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c.endTime <= tickCount);
    }

    /**
     * Minecraft also fires onCooldownStarted here, and onCooldownEnded when tick drops an entry;
     * this stub does neither.
     */
    public void addCooldown(Item item, int ticks) { cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks)); }


    record CooldownInstance(int startTime, int endTime) {}
}
