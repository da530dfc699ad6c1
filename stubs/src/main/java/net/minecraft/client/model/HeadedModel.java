// Stand-in of Minecraft's net.minecraft.client.model.HeadedModel for this project.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart getHead();
}
