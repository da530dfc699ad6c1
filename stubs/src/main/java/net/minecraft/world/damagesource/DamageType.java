// Stand-in of Minecraft's net.minecraft.world.damagesource.DamageType for this project.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
