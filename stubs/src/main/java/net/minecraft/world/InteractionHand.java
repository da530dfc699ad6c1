// Stand-in of Minecraft's net.minecraft.world.InteractionHand for this project.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
