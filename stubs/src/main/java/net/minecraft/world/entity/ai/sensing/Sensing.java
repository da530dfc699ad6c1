// Stand-in of Minecraft's net.minecraft.world.entity.ai.sensing.Sensing for this project.
package net.minecraft.world.entity.ai.sensing;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final IntSet seen = new IntOpenHashSet(), unseen = new IntOpenHashSet();

    public Sensing(Mob mob) { this.mob = mob; }

    public void tick() { this.seen.clear(); this.unseen.clear(); }

    public boolean hasLineOfSight(Entity e) {
        int id = e.getId();
        if (this.seen.contains(id)) return true;
        if (this.unseen.contains(id)) return false;
        boolean b = this.mob.hasLineOfSight(e);
        (b ? this.seen : this.unseen).add(id);
        return b;
    }
}
