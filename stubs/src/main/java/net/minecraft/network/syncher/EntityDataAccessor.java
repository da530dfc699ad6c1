// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataAccessor for this project.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
