// Stand-in of Minecraft's net.minecraft.client.renderer.MultiBufferSource for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> startedBuilders = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) { return startedBuilders.computeIfAbsent(type, t -> new BufferBuilder()); }

        /**
         * Drops the builders without drawing them; Minecraft's buffer source draws each batch.
         */
        public void endBatch() { startedBuilders.clear(); }
    }
}
