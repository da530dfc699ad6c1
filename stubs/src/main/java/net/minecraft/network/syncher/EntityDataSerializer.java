// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataSerializer for this project.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T copy(T value) { return value; }
}
