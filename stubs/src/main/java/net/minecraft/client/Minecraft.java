// Stand-in of Minecraft's net.minecraft.client.Minecraft for this project.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import javax.annotation.Nullable;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.language.ClientLanguage;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final GameRenderer gameRenderer;
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    @Nullable public MultiPlayerGameMode gameMode;
    @Nullable private MinecraftServer singleplayerServer;
    /**
     * Fixed 480 by 270 size, where the game takes the size from its launch settings.
     */
    private final Window window = new Window(480, 270);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final ItemColors itemColors = new ItemColors();

    public Minecraft() {
        instance = this;
        Language.inject(ClientLanguage.loadFrom());
        entityRenderDispatcher = new EntityRenderDispatcher(this, itemRenderer, blockRenderer, font, entityModels, modelManager);
        gameRenderer = new GameRenderer(this, entityRenderDispatcher.getItemInHandRenderer(), renderBuffers);
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * Setting null just closes the screen, whereas the game opens the title screen when there is
     * no level and the death screen when the player is dead.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null && singleplayerServer != null && singleplayerServer.getLevel(level.dimension()) != null) player.connection.tick(singleplayerServer.getLevel(level.dimension()));
        if (screen != null) screen.tick();
        if (screen == null && player != null) {
            if (player.isUsingItem() && !options.keyUse.isDown()) gameMode.releaseUsingItem(player);
            while (options.keyInventory.consumeClick()) setScreen(new InventoryScreen(player));
            while (options.keyUse.consumeClick()) startUseItem();
        }
        if (level != null && !isPaused()) {
            gameRenderer.tick();
            level.tick();
            level.tickEntities();
            if (player != null) level.animateTick(player.blockPosition());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // A right click: uses the item of the first hand whose use does something.
    private void startUseItem() {
        // No targeted block or entity is tried and no repeat delay is set, unlike the game.
        for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values()) {
            if (!player.getItemInHand(hand).isEmpty() && gameMode.useItem(player, hand).consumesAction()) return;
        }
    }

    public void disconnect() {
        setScreen(null);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        player = null;
        level = null;
        gameMode = null;
    }

    /**
     * Any pause screen pauses here; the game pauses only in an unpublished single-player world.
     */
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    @Nullable
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }

    @Nullable
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    public void setSingleplayerServer(@Nullable MinecraftServer server) { singleplayerServer = server; }

    public Window getWindow() { return window; }
    /**
     * Always a zero partial tick, where the game hands back its live timer.
     */
    public DeltaTracker getTimer() { return DeltaTracker.ZERO; }
    public SoundManager getSoundManager() { return soundManager; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public ItemColors getItemColors() { return itemColors; }
}
