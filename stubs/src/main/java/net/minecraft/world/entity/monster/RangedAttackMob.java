// Stand-in of Minecraft's net.minecraft.world.entity.monster.RangedAttackMob for this project.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float velocity);
}
