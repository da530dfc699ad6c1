// Stand-in of Minecraft's net.minecraft.client.resources.model.BakedModel for this project.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
