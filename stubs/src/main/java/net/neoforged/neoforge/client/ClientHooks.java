// Stand-in of NeoForge's net.neoforged.neoforge.client.ClientHooks for this project.
package net.neoforged.neoforge.client;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientHooks {
    public static void initClientMod(IEventBus modBus, Minecraft minecraft) {
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        dispatcher.onResourceManagerReload();
        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher.getRenderers()));
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
        // Only the item colour event is posted here, whereas NeoForge also posts
        // RegisterColorHandlersEvent.Block for block colours.
        modBus.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));
        modBus.post(new RegisterClientExtensionsEvent());
        Set<ModelResourceLocation> models = new HashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(models));
        models.forEach(minecraft.getModelManager()::bake);
    }

    public static boolean onScreenMouseScrollPre(Screen screen, double mouseX, double mouseY, double deltaX, double deltaY) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, mouseX, mouseY, deltaX, deltaY)).isCanceled();
    }

    public static void onScreenMouseScrollPost(Screen screen, double mouseX, double mouseY, double deltaX, double deltaY) {
        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Post(screen, mouseX, mouseY, deltaX, deltaY));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends LivingEntity> void copyModelProperties(HumanoidModel<T> original, HumanoidModel<?> replacement) {
        original.copyPropertiesTo((HumanoidModel) replacement);
        replacement.head.visible = original.head.visible;
        replacement.hat.visible = original.hat.visible;
        replacement.body.visible = original.body.visible;
        replacement.rightArm.visible = original.rightArm.visible;
        replacement.leftArm.visible = original.leftArm.visible;
        replacement.rightLeg.visible = original.rightLeg.visible;
        replacement.leftLeg.visible = original.leftLeg.visible;
    }
}
