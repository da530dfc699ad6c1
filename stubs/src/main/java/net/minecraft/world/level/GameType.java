// Stand-in of Minecraft's net.minecraft.world.level.GameType for this project.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

/**
 * This stub has no ADVENTURE mode, unlike Minecraft.
 */
public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

    public void updatePlayerAbilities(Abilities a) {
        a.mayfly = this == CREATIVE || this == SPECTATOR;
        a.instabuild = this == CREATIVE;
        a.invulnerable = this == CREATIVE || this == SPECTATOR;
        a.mayBuild = this == SURVIVAL || this == CREATIVE;
        if (!a.mayfly) a.flying = false;
    }
}
