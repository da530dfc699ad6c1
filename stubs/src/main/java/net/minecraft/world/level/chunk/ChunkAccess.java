// Stand-in of Minecraft's net.minecraft.world.level.chunk.ChunkAccess for this project.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;

    protected ChunkAccess(ChunkPos pos) { this.chunkPos = pos; }
    public ChunkPos getPos() { return chunkPos; }
}
