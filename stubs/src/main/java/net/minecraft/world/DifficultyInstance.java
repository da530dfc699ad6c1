// Stand-in of Minecraft's net.minecraft.world.DifficultyInstance for this project.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base, long dayTime, long chunkInhabitedTime, float moonBrightness) { this.base = base; }
    public Difficulty getDifficulty() { return base; }
}
