/*
 * Wires up the client side of the mod. init attaches listeners to the mod event bus for setup,
 * renderers, layers, key mappings, menu screens, tooltip components, item colors, client
 * extensions and extra models. It also registers the set-effect, tooltip and scroll helpers and
 * hooks two handlers on the global NeoForge bus. Setup queues the item model property functions;
 * the other listeners register renderers and visuals as each event fires. ClientHooks holds static
 * state shared across these parts: keys stores the capsa key mapping there, and the tracker's
 * angle property reads the tracked worm position from it.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.item.NightSpearItem;
import com.torravio.medievaldimension.item.SandwormMawItem;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Client-only setup. */
public final class MedievalDimensionClient {
    private MedievalDimensionClient() {
    }

    /**
     * The path is relative to textures/entity and omits the extension. For example,
     * "peasant/peasant_1" becomes textures/entity/peasant/peasant_1.png in the mod's namespace.
     */
    private static MedievalHumanRenderer.Skin skin(String path, boolean slim) {
        return new MedievalHumanRenderer.Skin(MedievalDimension.id("textures/entity/" + path + ".png"), slim);
    }

    /**
     * Each listener receives the event type given by its method's parameter, so init must be
     * handed the mod's own bus for these registrations to fire.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(MedievalDimensionClient::setup);
        modBus.addListener(MedievalDimensionClient::renderers);
        modBus.addListener(MedievalDimensionClient::layers);
        modBus.addListener(MedievalDimensionClient::keys);
        modBus.addListener(MedievalDimensionClient::screens);
        modBus.addListener(MedievalDimensionClient::tooltipComponents);
        modBus.addListener(MedievalDimensionClient::colors);
        modBus.addListener(MedievalDimensionClient::extensions);
        modBus.addListener(MedievalDimensionClient::models);
        SetEffectsClient.register();
        SetTooltips.register();
        ScrollClient.init();
        // Tick and scroll are game-time events, so they go on the global NeoForge bus rather than
        // the mod bus used for lifecycle and registration events.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(ClientHooks::tick);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(ClientHooks::scroll);
    }

    private static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers these registrations to the main thread instead of running them on the
        // thread that delivers the setup event.
        event.enqueueWork(() -> {
            ScrollClient.setup();
            // Item model properties.
            ItemProperties.register(MedievalItems.SANDWORM_TRACKER, ResourceLocation.withDefaultNamespace("angle"),
                    new net.minecraft.client.renderer.item.CompassItemPropertyFunction(
                            (level, stack, entity) -> ClientHooks.trackedWorm == null ? null
                                    : net.minecraft.core.GlobalPos.of(level.dimension(), ClientHooks.trackedWorm)));
            // With no holding entity, the mouth property is 0; otherwise SandwormMawItem works out
            // the value from the stack and its holder.
            ItemProperties.register(MedievalItems.SANDWORM_MAW, MedievalDimension.id("mouth"),
                    (stack, level, entity, seed) -> entity == null ? 0 : SandwormMawItem.mouth(stack, entity));
            // While in use, the blade cycles through its spin frames every 8 ticks.
            ItemProperties.register(MedievalItems.CALIDUMS_SWORD, MedievalDimension.id("spin"),
                    (stack, level, entity, seed) -> entity != null && entity.isUsingItem()
                            && entity.getUseItem() == stack ? entity.getTicksUsingItem() % 8 / 8.0F : 0.0F);
            // The spear's sprite shows the throwing pose while it is drawn.
            ItemProperties.register(MedievalItems.NIGHT_SPEAR, MedievalDimension.id("throwing"),
                    (stack, level, entity, seed) -> NightSpearItem.isDrawing(stack, entity) ? 1.0F : 0.0F);
            // Pull grows by 1 for every 20 ticks of drawing. For example, 10 ticks into the draw
            // gives (duration - remaining) = 10, so pull is 0.5. The check compares by reference,
            // so only the exact stack being used reports a pull.
            ItemProperties.register(MedievalItems.SKELLY_BOW, ResourceLocation.withDefaultNamespace("pull"),
                    (stack, level, entity, seed) -> entity != null && entity.getUseItem() == stack
                            ? (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 20.0F : 0.0F);
            // Pulling is 1 only while the entity is actively using this very stack; otherwise it
            // is 0.
            ItemProperties.register(MedievalItems.SKELLY_BOW, ResourceLocation.withDefaultNamespace("pulling"),
                    (stack, level, entity, seed) -> entity != null && entity.isUsingItem()
                            && entity.getUseItem() == stack ? 1.0F : 0.0F);
            // Raised while blocking.
            ItemProperties.register(MedievalItems.PERCIVAL_SHIELD, ResourceLocation.withDefaultNamespace("blocking"),
                    (stack, level, entity, seed) -> entity != null && entity.isUsingItem()
                            && entity.getUseItem() == stack ? 1.0F : 0.0F);
        });
    }

    private static void keys(net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent event) {
        // B is the default binding. The mapping is kept in ClientHooks.openCapsa as well as being
        // registered with the event.
        ClientHooks.openCapsa = new net.minecraft.client.KeyMapping("key.medievaldimension.open_capsa",
                org.lwjgl.glfw.GLFW.GLFW_KEY_B, "key.categories.medievaldimension");
        event.register(ClientHooks.openCapsa);
    }

    private static void screens(net.neoforged.neoforge.client.event.RegisterMenuScreensEvent event) {
        // Binds the capsa menu type to CapsaScreen, so opening that menu on the client shows this
        // screen.
        event.register(com.torravio.medievaldimension.item.CapsaScreenHandler.TYPE, CapsaScreen::new);
    }

    private static void tooltipComponents(net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent event) {
        // Tooltip data of type CapsaTooltipData is turned into a CapsaTooltipComponent when the
        // tooltip is drawn.
        event.register(com.torravio.medievaldimension.item.CapsaTooltipData.class, CapsaTooltipComponent::new);
    }

    private static void colors(net.neoforged.neoforge.client.event.RegisterColorHandlersEvent.Item event) {
        // Tint index 0 takes the stack's dye color, falling back to 0xFFA06540 when undyed. Any
        // other index returns opaque white, which leaves that layer untinted.
        event.register((stack, tintIndex) -> tintIndex == 0
                ? net.minecraft.world.item.component.DyedItemColor.getOrDefault(stack, 0xFFA06540) : 0xFFFFFFFF,
                MedievalItems.D_JONES_HELMET, MedievalItems.D_JONES_CHESTPLATE);
    }

    private static void models(net.neoforged.neoforge.client.event.ModelEvent.RegisterAdditional event) {
        // The scroll icon models are registered here so that they are loaded and baked along with
        // the rest of the models.
        ScrollClient.iconModels().forEach(event::register);
    }

    private static void extensions(net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent event) {
        // One renderer instance serves all four Calidum armor pieces; the same pattern applies to
        // the Percival armor and shield.
        event.registerItem(new CalidumArmorRenderer(),
                MedievalItems.CALIDUM_HELMET, MedievalItems.CALIDUM_CHESTPLATE,
                MedievalItems.CALIDUM_LEGGINGS, MedievalItems.CALIDUM_BOOTS);
        event.registerItem(new TemplarArmorRenderer(),
                MedievalItems.PERCIVAL_HELMET, MedievalItems.PERCIVAL_CHESTPLATE,
                MedievalItems.PERCIVAL_LEGGINGS, MedievalItems.PERCIVAL_BOOTS);
        event.registerItem(new PercivalShieldRenderer(),
                MedievalItems.PERCIVAL_SHIELD);
    }

    /** Adds the night's cloth layer to every horse renderer, including other mods' entities, by type. */
    private static void layers(EntityRenderersEvent.AddLayers event) {
        // The Object cast and the raw types get past the generic bounds of getRenderer and
        // addLayer. This lets one loop handle horse renderers of any entity and model type.
        // Renderers of any other kind are left unchanged.
        for (EntityType<?> type : event.getEntityTypes()) {
            if ((Object) event.getRenderer(type) instanceof AbstractHorseRenderer horse) {
                ((LivingEntityRenderer) horse).addLayer(NightsClothFeatureRenderer.of((RenderLayerParent) horse));
            }
        }
    }

    private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Peasants have two skins, and the second uses the slim build. The renderer chooses
        // between them by the entity's variant, wrapped modulo the number of skins.
        event.registerEntityRenderer(MedievalEntities.PEASANT, ctx -> new MedievalHumanRenderer<>(ctx,
                new MedievalHumanRenderer.Skin[] {skin("peasant/peasant_1", false), skin("peasant/peasant_2", true)}));
        // Bandits and knights take the same Skin arrays but use BendyHumanRenderer.
        event.registerEntityRenderer(MedievalEntities.BANDIT, ctx -> new BendyHumanRenderer<>(ctx,
                new MedievalHumanRenderer.Skin[] {skin("bandit/bandit_1", false), skin("bandit/bandit_2", false),
                        skin("bandit/bandit_3", false)}));
        event.registerEntityRenderer(MedievalEntities.KNIGHT, ctx -> new BendyHumanRenderer<>(ctx,
                new MedievalHumanRenderer.Skin[] {skin("knight/knight", false)}));
        event.registerEntityRenderer(MedievalEntities.MEDIEVAL_SKELETON, MedievalSkeletonRenderer::new);
        event.registerEntityRenderer(MedievalEntities.MEDIEVAL_ZOMBIE, MedievalZombieRenderer::new);
        event.registerEntityRenderer(MedievalEntities.SHIPMATE, ShipmateRenderer::new);
        event.registerEntityRenderer(MedievalEntities.BLACK_MARKETEER, BlackMarketeerRenderer::new);
        event.registerEntityRenderer(MedievalEntities.BASIC_KNIGHT_BOSS, KnightBossRenderer::new);
        event.registerEntityRenderer(MedievalEntities.SLAM_RIPPLE, SlamRippleRenderer::new);
        // The lava boss renderer extends the knight boss renderer, so both bosses share the bendy
        // rig and its spin and death movement.
        event.registerEntityRenderer(MedievalEntities.LAVA_BOSS, LavaBossRenderer::new);
        event.registerEntityRenderer(MedievalEntities.SANDWORM, SandwormRenderer::new);
        // The spit uses the vanilla thrown-item renderer, which draws it as a flat item sprite.
        event.registerEntityRenderer(MedievalEntities.SANDWORM_SPIT, net.minecraft.client.renderer.entity.ThrownItemRenderer::new);
        event.registerEntityRenderer(MedievalEntities.PIRATE_BOSS, PirateBossRenderer::new);
        event.registerEntityRenderer(MedievalEntities.WITHER_ARROW, WitherArrowRenderer::new);
        event.registerEntityRenderer(MedievalEntities.RIDER_OF_THE_NIGHT, RiderBossRenderer::new);
        event.registerEntityRenderer(MedievalEntities.NIGHT_SPEAR, NightSpearEntityRenderer::new);
    }
}
