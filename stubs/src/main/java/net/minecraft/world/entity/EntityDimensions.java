// Stand-in of Minecraft's net.minecraft.world.entity.EntityDimensions for this project.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's record, this stub has no attachments component, so scaling touches only
 * width, height and eye height.
 */
public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F, false); }
    public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(this.width, this.height, eyeHeight, this.fixed); }
    public EntityDimensions scale(float f) { return this.fixed || f == 1.0F ? this : new EntityDimensions(this.width * f, this.height * f, this.eyeHeight * f, false); }
    public AABB makeBoundingBox(Vec3 pos) { return this.makeBoundingBox(pos.x, pos.y, pos.z); }
    public AABB makeBoundingBox(double x, double y, double z) {
        float w = this.width / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + this.height, z + w);
    }
}
