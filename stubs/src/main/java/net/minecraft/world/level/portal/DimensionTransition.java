// Stand-in of Minecraft's net.minecraft.world.level.portal.DimensionTransition for this project.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, boolean missingRespawnBlock, PostDimensionTransition postDimensionTransition) {
    public static final PostDimensionTransition DO_NOTHING = e -> {};
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = DimensionTransition::playPortalSound;
    public static final PostDimensionTransition PLACE_PORTAL_TICKET = DimensionTransition::placePortalTicket;

    public DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, PostDimensionTransition post) { this(newLevel, pos, speed, yRot, xRot, false, post); }
    /**
     * Empty here, where Minecraft sends the portal travel sound to a server player.
     */
    private static void playPortalSound(Entity entity) {}
    /**
     * Empty here, where Minecraft places a portal chunk ticket at the entity's position.
     */
    private static void placePortalTicket(Entity entity) {}

    @FunctionalInterface
    public interface PostDimensionTransition {
        void onTransition(Entity entity);
        default PostDimensionTransition then(PostDimensionTransition next) { return e -> { onTransition(e); next.onTransition(e); }; }
    }
}
