// Stand-in of Minecraft's net.minecraft.world.entity.PortalProcessor for this project.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.DimensionTransition;
import org.jetbrains.annotations.Nullable;

public class PortalProcessor {
    private final Portal portal;
    private BlockPos entryPosition;
    private int portalTime;
    private boolean insidePortalThisTick;

    public PortalProcessor(Portal portal, BlockPos entryPosition) {
        this.portal = portal;
        this.entryPosition = entryPosition;
        this.insidePortalThisTick = true;
    }

    public boolean processPortalTeleportation(ServerLevel level, Entity entity, boolean canUse) {
        if (!this.insidePortalThisTick) {
            this.decayTick();
            return false;
        }
        this.insidePortalThisTick = false;
        return canUse && this.portalTime++ >= this.portal.getPortalTransitionTime(level, entity);
    }

    @Nullable
    public DimensionTransition getPortalDestination(ServerLevel level, Entity entity) {
        return this.portal.getPortalDestination(level, entity, this.entryPosition);
    }

    private void decayTick() { this.portalTime = Math.max(this.portalTime - 4, 0); }
    public boolean hasExpired() { return this.portalTime <= 0; }
    public void updateEntryPosition(BlockPos pos) { this.entryPosition = pos; }
    public void setAsInsidePortalThisTick(boolean b) { this.insidePortalThisTick = b; }
    public boolean isSamePortal(Portal portal) { return this.portal == portal; }
}
