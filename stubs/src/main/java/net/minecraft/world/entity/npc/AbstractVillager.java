// Stand-in of Minecraft's net.minecraft.world.entity.npc.AbstractVillager for this project.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractVillager extends AgeableMob implements Npc, Merchant {
    @Nullable private Player tradingPlayer;
    @Nullable protected MerchantOffers offers;
    private final SimpleContainer inventory = new SimpleContainer(8);

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    @Override public void setTradingPlayer(@Nullable Player player) { this.tradingPlayer = player; }
    @Nullable @Override public Player getTradingPlayer() { return this.tradingPlayer; }
    public boolean isTrading() { return this.tradingPlayer != null; }
    @Override public int getVillagerXp() { return 0; }
    @Override public void overrideXp(int xp) {}
    @Override public boolean isClientSide() { return this.level().isClientSide; }
    public SimpleContainer getInventory() { return this.inventory; }

    @Override
    public MerchantOffers getOffers() {
        if (this.level().isClientSide) throw new IllegalStateException("Cannot load Villager offers on the client");
        if (this.offers == null) {
            this.offers = new MerchantOffers();
            this.updateTrades();
        }
        return this.offers;
    }


    @Override
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        this.ambientSoundTime = -this.getAmbientSoundInterval();
        this.rewardTradeXp(offer);
    }

    protected abstract void rewardTradeXp(MerchantOffer offer);

    @Override
    public void notifyTradeUpdated(ItemStack stack) {
        if (!this.level().isClientSide && this.ambientSoundTime > -this.getAmbientSoundInterval() + 20) {
            this.ambientSoundTime = -this.getAmbientSoundInterval();
            this.playSound(this.getTradeUpdatedSound(!stack.isEmpty()), this.getSoundVolume(), this.getVoicePitch());
        }
    }

    @Override
    public SoundEvent getNotifyTradeSound() { return net.minecraft.sounds.SoundEvents.VILLAGER_YES; }
    protected SoundEvent getTradeUpdatedSound(boolean sold) { return sold ? net.minecraft.sounds.SoundEvents.VILLAGER_YES : net.minecraft.sounds.SoundEvents.VILLAGER_NO; }
    protected abstract void updateTrades();

    @Override
    public void die(net.minecraft.world.damagesource.DamageSource source) {
        super.die(source);
        this.stopTrading();
    }

    protected void stopTrading() { this.setTradingPlayer(null); }

    /**
     * Minecraft saves every offer in full and the villager's inventory as well; this stub writes
     * only each offer's use count and never saves the inventory.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (!this.level().isClientSide) {
            MerchantOffers o = this.getOffers();
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (MerchantOffer m : o) {
                CompoundTag t = new CompoundTag();
                t.putInt("uses", m.getUses());
                list.add(t);
            }
            tag.put("Offers", list);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("Offers", 9)) {
            net.minecraft.nbt.ListTag list = tag.getList("Offers", 10);
            // Where Minecraft decodes the saved offers, this stub builds fresh ones through
            // getOffers and updateTrades, then replays each saved use count onto the offer at the
            // same index, ignoring extra entries on either side.
            MerchantOffers o = this.getOffers();
            for (int i = 0; i < list.size() && i < o.size(); i++) for (int u = list.getCompound(i).getInt("uses"); u > 0; u--) o.get(i).increaseUses();
        }
    }
}
