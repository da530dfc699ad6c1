// Stand-in of Minecraft's net.minecraft.world.item.trading.Merchant for this project.
package net.minecraft.world.item.trading;

import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public interface Merchant {
    void setTradingPlayer(@Nullable Player player);
    @Nullable Player getTradingPlayer();
    MerchantOffers getOffers();
    void notifyTrade(MerchantOffer offer);
    void notifyTradeUpdated(ItemStack stack);
    int getVillagerXp();
    void overrideXp(int xp);
    SoundEvent getNotifyTradeSound();
    boolean isClientSide();


    /**
     * Only opens the menu; Minecraft also sends the offers to the player.
     */
    default void openTradingScreen(Player player, Component name, int level) {
        OptionalInt id = player.openMenu(new SimpleMenuProvider((i, inv, p) -> new MerchantMenu(i, inv, this), name));
    }
}
