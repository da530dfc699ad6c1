// Stand-in of Minecraft's net.minecraft.client.model.SkullModelBase for this project.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;

public abstract class SkullModelBase extends Model {
    public SkullModelBase() { super(RenderType::entityTranslucent); }

    public abstract void setupAnim(float mouthAnimation, float yRot, float xRot);
}
