// Stand-in of Minecraft's net.minecraft.network.syncher.SyncedDataHolder for this project.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
