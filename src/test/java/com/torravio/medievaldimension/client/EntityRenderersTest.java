/*
 * Checks entity rendering through the client's renderer and model state. draw renders the client
 * copy of a server entity into the shared buffer source and maps each texture to its vertex count;
 * other test classes use it too. pose draws first so the model is set up for that entity, then
 * flattens every part's position and rotation into a list, so two entities' poses can be compared.
 * level lays a 17 by 17 stone floor at y 0 and places the first player above it.
 */
package com.torravio.medievaldimension.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.boss.SandwormEntity;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

public class EntityRenderersTest {
    private static final Launcher GAME = TestGame.boot();

    public static Map<String, Integer> draw(Entity server) {
        Minecraft mc = GAME.minecraft;
        // The client entity is found by the server's id; the assertion fails if the client has not
        // yet received it, which is why callers tick first.
        Entity e = mc.level.getEntity(server.getId());
        assertNotNull(e, "client sees " + server);
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // Ending the batch before rendering flushes earlier geometry, so the counts start from
        // this render.
        buffers.endBatch();
        mc.getEntityRenderDispatcher().render(e, 0, 0, 0, e.getYRot(), 0, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
        Map<String, Integer> out = new LinkedHashMap<>();
        // Builders without vertices are left out, and each texture is keyed by its string form.
        buffers.startedBuilders.forEach((t, b) -> { if (!b.vertices().isEmpty()) out.put(String.valueOf(t.texture()), b.vertices().size()); });
        return out;
    }

    static List<Float> pose(Entity server) {
        draw(server);
        Minecraft mc = GAME.minecraft;
        // The renderer's model was posed by the draw just before, so its parts reflect this
        // entity.
        EntityModel<?> model = ((LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderer(mc.level.getEntity(server.getId()))).getModel();
        // Hierarchical models list all parts from their root; humanoid models list their six top
        // parts with their children.
        Stream<ModelPart> parts = model instanceof HierarchicalModel<?> h ? h.root().getAllParts()
                : Stream.of(((HumanoidModel<?>) model).head, ((HumanoidModel<?>) model).body, ((HumanoidModel<?>) model).rightArm,
                        ((HumanoidModel<?>) model).leftArm, ((HumanoidModel<?>) model).rightLeg, ((HumanoidModel<?>) model).leftLeg).flatMap(ModelPart::getAllParts);
        List<Float> out = new ArrayList<>();
        // Six floats per part, in a fixed order, so equal lists mean equal poses.
        parts.forEach(p -> out.addAll(List.of(p.x, p.y, p.z, p.xRot, p.yRot, p.zRot)));
        return out;
    }

    public static ServerLevel level(String world) {
        ServerLevel level = TestGame.server(world).overworld();
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) level.setBlockAndUpdate(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState());
        level.getServer().getPlayerList().getPlayers().get(0).teleportTo(0.5, 1, 0.5);
        return level;
    }

    // Each of the 16 entity types, seen by the client, is drawn by its renderer with its texture.
    @Test
    void everyEntityIsDrawn() throws Exception {
        ServerLevel level = level("renderers-all");
        List<Entity> spawned = new ArrayList<>();
        for (Field f : MedievalEntities.class.getFields()) {
            // Each entity type field gets one entity at y 4, z 6, one block apart along x from −8.
            if (f.get(null) instanceof EntityType<?> type) spawned.add(type.spawn(level, new BlockPos(spawned.size() - 8, 4, 6), MobSpawnType.SPAWN_EGG));
        }
        assertEquals(16, spawned.size());
        GAME.tick(1);
        for (Entity e : spawned) {
            Map<String, Integer> drawn = draw(e);
            // A freshly spawned sandworm must draw nothing, and every other type must draw
            // something.
            assertEquals(e instanceof SandwormEntity, drawn.isEmpty(), e + " drawn: " + drawn);
        }

    }

    // The entity's state moves its model's parts: a dying boss or mob, a swinging shipmate, a waking worm pose unlike a calm twin.
    @Test
    void stateMovesModelParts() {
        ServerLevel level = level("renderers-anim");
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        // Creative keeps the sandworm buried; switching back to survival later is what wakes the
        // acting worm.
        player.setGameMode(GameType.CREATIVE);
        for (EntityType<?> type : List.of(MedievalEntities.BASIC_KNIGHT_BOSS, MedievalEntities.LAVA_BOSS, MedievalEntities.PIRATE_BOSS,
                MedievalEntities.RIDER_OF_THE_NIGHT, MedievalEntities.MEDIEVAL_SKELETON, MedievalEntities.MEDIEVAL_ZOMBIE,
                MedievalEntities.SHIPMATE, MedievalEntities.SANDWORM)) {
            // The calm twin stands 60 blocks away at x 60; the actor stands near the player.
            Mob calm = (Mob) type.spawn(level, new BlockPos(60, 1, 0), MobSpawnType.SPAWN_EGG), actor = (Mob) type.spawn(level, new BlockPos(4, 1, 4), MobSpawnType.SPAWN_EGG);
            // AI is turned off and all rotations are zeroed on each mob and on every mount under
            // it, so the twins start in the same pose.
            for (Mob m : List.of(calm, actor)) for (Entity e = m; e instanceof Mob each; e = e.getVehicle()) { each.setNoAi(true); each.setYRot(0); each.yBodyRot = 0; each.yHeadRot = 0; }
            GAME.tick(2);
            assertEquals(pose(calm), pose(actor), type + " twins");
            if (type == MedievalEntities.SHIPMATE) actor.swing(InteractionHand.MAIN_HAND);
            else if (type == MedievalEntities.SANDWORM) player.setGameMode(GameType.SURVIVAL);
            else actor.kill();
            // Only for the sandworm, waits up to 60 ticks for the EMERGE state.
            for (int i = 0; i < 60 && type == MedievalEntities.SANDWORM && ((SandwormEntity) actor).getState() != SandwormEntity.EMERGE; i++) GAME.tick(1);
            // Six more ticks let the change move the model before poses are compared.
            GAME.tick(6);
            assertNotEquals(pose(calm), pose(actor), type.toString());
            if (type == MedievalEntities.SANDWORM) assertFalse(draw(actor).isEmpty(), "a surfaced worm is drawn");
            calm.discard();
            actor.discard();
        }
    }

    /** Largest change of a part's value between samples 10 ms apart over two runs of the clip. */
    private static float largestStep(AnimationDefinition clip, String bone, Function<ModelPart, Float> value) {
        // A bare part with no cubes and no children, used only to receive keyframe values.
        ModelPart part = new ModelPart(List.of(), Map.of());
        float largest = 0, last = 0;
        // Two runs of the clip in milliseconds: a 1.5-second clip gives 3000 ms, which is 300
        // samples.
        for (long ms = 0; ms < 2000 * clip.lengthInSeconds(); ms += 10) {
            // The pose is reset before each sample so it shows only that moment's keyframes.
            part.resetPose();
            KeyframePlayer.play(Map.of(bone, part), clip, ms, 1.0F);
            // The first sample has nothing before it, so it only sets last.
            if (ms > 0) largest = Math.max(largest, Math.abs(value.apply(part) - last));
            last = value.apply(part);
        }
        return largest;
    }

    // The lava boss's seated loop wraps without a jump; the pirate's counter moves its forearm without spinning it round.
    @Test
    void clipsMoveWithoutJumps() {
        assertTrue(largestStep(LavaBossAnimations.IDLE, "head", p -> p.xRot) < Math.toRadians(1));
        assertTrue(largestStep(LavaBossAnimations.IDLE, "torso_bend", p -> p.xScale) < 0.001F);
        // The counter may move the forearm less than 25 degrees per 10 ms step.
        assertTrue(largestStep(PirateBossAnimations.COUNTER, "left_arm_bend", p -> p.xRot) < Math.toRadians(25));
    }
}
