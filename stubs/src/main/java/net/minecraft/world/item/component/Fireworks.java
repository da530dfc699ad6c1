// Stand-in of Minecraft's net.minecraft.world.item.component.Fireworks for this project.
package net.minecraft.world.item.component;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
}
