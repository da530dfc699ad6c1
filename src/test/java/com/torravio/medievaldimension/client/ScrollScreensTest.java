/*
 * Drives the mod's scroll editor and reader through simulated client input on a booted test game,
 * then checks the item data saved on the server player and the text the reader draws. The input
 * helpers turn GLFW mouse presses, key presses, typed characters and button clicks into calls on
 * the client's mouse and keyboard handlers. The texts helper renders one frame and reads back the
 * recorded text draws together with their y positions. Each test sets the static mc field first,
 * because every helper reads it. The second test also checks the `open` item property and the arm
 * pose on another player's client-side copy.
 */
package com.torravio.medievaldimension.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.item.ScrollContent;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.standin.Launcher;
import net.neoforged.neoforge.network.PacketDistributor;

class ScrollScreensTest {
    /**
     * Booted once when the class loads and shared by both tests; its tick call advances the game
     * so that queued actions take effect.
     */
    private static final Launcher GAME = TestGame.boot();
    /**
     * Assigned at the start of each test; a helper called before that assignment would dereference
     * null.
     */
    private static Minecraft mc;

    /**
     * Presses and releases the right button, then ticks once so the use action is handled before
     * the caller checks mc.screen.
     */
    private static void rightClick() {
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS, 0);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE, 0);
        GAME.tick(1);
    }

    /**
     * Sends only a press event, with no release.
     */
    private static void key(int key) { mc.keyboardHandler.keyPress(0, key, 0, GLFW.GLFW_PRESS, 0); }

    /**
     * Each UTF-16 unit of the string is passed to the keyboard handler as one typed character.
     */
    private static void type(String s) { s.chars().forEach(c -> mc.keyboardHandler.charTyped(0, c, 0)); }

    private static void click(String button) {
        // Picks the first visible widget whose message string equals the argument exactly;
        // orElseThrow fails the test when nothing matches.
        AbstractWidget w = mc.screen.children().stream().filter(c -> c instanceof AbstractWidget a && a.visible
                && a.getMessage().getString().equals(button)).map(c -> (AbstractWidget) c).findFirst().orElseThrow();
        // Places the pointer 5 pixels inside the widget's top-left corner so that the following
        // press lands on it.
        mc.mouseHandler.onMove(0, w.getX() + 5, w.getY() + 5);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    private static List<String> texts() {
        // Renders a frame so the recorded GUI calls reflect the current screen; each text call
        // becomes "content@y", which lets tests check both which lines show and where they sit.
        mc.gameRenderer.render(DeltaTracker.ONE, false);
        return mc.gameRenderer.lastGui().calls().stream().filter(c -> c.op().equals("text")).map(c -> c.what() + "@" + c.y()).toList();
    }

    // Typing in the editor and signing makes a Written Scroll (not with an empty title; closing unsigned saves); the reader shows and scrolls it.
    @Test
    void writeSignAndRead() {
        ServerPlayer sp = TestGame.server("scroll-screens").getPlayerList().getPlayers().get(0);
        mc = GAME.minecraft;
        // Puts a Scroll and Quill in slot 0, which the right click then uses.
        sp.getInventory().setItem(0, new ItemStack(MedievalItems.SCROLL_AND_QUILL));
        GAME.tick(1);
        rightClick();
        assertInstanceOf(ScrollEditScreen.class, mc.screen);
        type("Dear diary");
        // Escape closes the editor without signing; the next assertion expects the typed text to
        // be kept with an empty title and author.
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.screen);
        assertEquals(new ScrollContent("Dear diary", "", ""), ScrollContent.of(sp.getInventory().getItem(0)));

        GAME.tick(1);
        rightClick();
        // Each pass adds a new line, so the 40 passes plus "Dear diary" give the 41 lines checked
        // below.
        for (int i = 0; i < 40; i++) { key(GLFW.GLFW_KEY_ENTER); type("line " + i); }
        click("book.signButton");
        // Enter with the title still empty must not sign, so the editor stays open.
        key(GLFW.GLFW_KEY_ENTER);
        assertInstanceOf(ScrollEditScreen.class, mc.screen, "no signing without a title");
        type("My Tale");
        key(GLFW.GLFW_KEY_ENTER);
        assertNull(mc.screen);
        ItemStack written = sp.getInventory().getItem(0);
        assertTrue(written.is(MedievalItems.WRITTEN_SCROLL));
        ScrollContent content = ScrollContent.of(written);
        // "Player" is the test player's name, recorded as the author.
        assertEquals(List.of("My Tale", "Player", 41), List.of(content.title(), content.author(), content.text().split("\n").length));

        GAME.tick(1);
        rightClick();
        assertInstanceOf(ScrollReadScreen.class, mc.screen);
        List<String> shown = texts();
        String title = shown.stream().filter(t -> t.startsWith("My Tale@")).findFirst().orElseThrow();
        // Finds the first text line from the title's y: title y minus 2 plus 30, so a title drawn
        // at 20 puts "Dear diary" at 48.
        assertTrue(shown.contains("Dear diary@" + (Integer.parseInt(title.split("@")[1]) - 2 + 30)), shown.toString());
        // With 41 lines, the last line is expected to be outside the reader's view on the first
        // frame.
        assertTrue(shown.stream().noneMatch(t -> t.startsWith("line 39@")), "the end is below the view");
        key(GLFW.GLFW_KEY_END);
        // Only the last of 20 rendered frames is kept, so the effect of End is judged after
        // repeated rendering rather than on the first frame.
        for (int i = 0; i < 20; i++) shown = texts();
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("line 39@")) && shown.stream().noneMatch(t -> t.startsWith("My Tale@")));
        // A large upward scroll must bring the view back to the top, where the title reappears at
        // its original y.
        mc.mouseHandler.onScroll(0, 0, 100);
        for (int i = 0; i < 20; i++) shown = texts();
        assertTrue(shown.contains(title));
        key(GLFW.GLFW_KEY_ESCAPE);
    }

    // Right and left arm pitch of the player's model as this client draws it.
    private static List<Float> arms(Player player) {
        // The model's arm angles are read after this render, so they reflect the pose of the frame
        // just drawn.
        mc.gameRenderer.render(DeltaTracker.ZERO, true);
        // Assumes the player's renderer is a LivingEntityRenderer with a HumanoidModel; any other
        // renderer fails the cast.
        HumanoidModel<?> model = (HumanoidModel<?>) ((LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderer(player)).getModel();
        return List.of(model.rightArm.xRot, model.leftArm.xRot);
    }

    // Your own open scroll sets your `open` property; another player's reading claim reaches the server and this client: `open` property and reading arm pose on its copy.
    @Test
    void readingSeenByAnotherClient() {
        ServerPlayer me = TestGame.server("scroll-reading").getPlayerList().getPlayers().get(0);
        mc = GAME.minecraft;
        me.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MedievalItems.WRITTEN_SCROLL));
        GAME.tick(1);
        rightClick();
        GAME.tick(1);
        ItemStack own = mc.player.getMainHandItem();
        // While this client's own reader is open, the `open` property of its held scroll reads 1.
        assertEquals(1.0F, ItemProperties.getProperty(own, MedievalDimension.id("open")).call(own, mc.level, mc.player, 0));
        key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(0.0F, ItemProperties.getProperty(own, MedievalDimension.id("open")).call(own, mc.level, mc.player, 0));
        // After one tick, this client should hold a RemotePlayer copy of the newly logged-in
        // player.
        ServerPlayer reader = GAME.login("Reader");
        GAME.tick(1);
        Player copy = assertInstanceOf(RemotePlayer.class, mc.level.getEntity(reader.getId()));
        // A second client-side player for the reader's own game; mapping it in CONNECTIONS links
        // the server player to it.
        Player readerClient = new RemotePlayer(mc.level, reader.getGameProfile());
        PacketDistributor.CONNECTIONS.put(reader, readerClient);
        reader.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MedievalItems.WRITTEN_SCROLL));
        GAME.tick(1);
        // The arm angles while the reader only holds the scroll serve as the baseline for the
        // reading pose.
        List<Float> holding = arms(copy);
        Supplier<Player> local = PacketDistributor.localPlayer;
        // localPlayer briefly returns the reader's player so that setReading sends its claim as
        // the reader; it is restored right away so later code sees this client's player again.
        PacketDistributor.localPlayer = () -> readerClient;
        ScrollClient.setReading(true);
        PacketDistributor.localPlayer = local;
        GAME.tick(1);
        ItemStack held = copy.getMainHandItem();
        assertEquals(1.0F, ItemProperties.getProperty(held, MedievalDimension.id("open")).call(held, mc.level, copy, 0));
        // The same stack evaluated for this client's own player gives 0, since only the reader
        // claimed to be reading.
        assertEquals(0.0F, ItemProperties.getProperty(held, MedievalDimension.id("open")).call(held, mc.level, mc.player, 0));
        List<Float> reading = arms(copy);
        // Lower pitch counts as raised: each arm must drop by more than 0.5, and the left arm must
        // end lower than the right.
        assertTrue(reading.get(0) < holding.get(0) - 0.5F && reading.get(1) < holding.get(1) - 0.5F && reading.get(1) < reading.get(0),
                "both arms raised, the free one above the holding one: " + holding + " -> " + reading);

        // Emptying the reader's hand must clear the reading state that this client sees.
        reader.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        GAME.tick(1);
        assertEquals(0.0F, ItemProperties.getProperty(held, MedievalDimension.id("open")).call(held, mc.level, copy, 0), "put away: no longer reading");
    }
}
