// Stand-in of Minecraft's net.minecraft.world.item.ItemStack for this project.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::read, ItemStack::write);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.components());
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> getItemHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItemHolder().is(tag); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public void limitSize(int max) { if (!isEmpty() && count > max) count = max; }
    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack s = copyWithCount(k);
        shrink(k);
        return s;
    }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.components.clear();
        s.components.putAll(components);
        return s;
    }
    public ItemStack transmuteCopy(ItemLike other, int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(other, n);
        Map<DataComponentType<?>, Object> defaults = item.components();
        components.forEach((k, v) -> { if (!Objects.equals(defaults.get(k), v)) s.components.put(k, v); });
        defaults.keySet().forEach(k -> { if (!components.containsKey(k)) s.components.remove(k); });
        return s;
    }
    public ItemStack copyAndClear() { ItemStack s = copy(); setCount(0); return s; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) { return set(type, f.apply(getOrDefault(type, fallback))); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }
    /**
     * Unlike Minecraft, the unbreakable component is not checked here, so an unbreakable item
     * still counts as damageable and still takes damage.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage()); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage())); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // No enchantment lowers the damage in this stub, unlike Minecraft, where Unbreaking and
        // similar effects can reduce or cancel it before it is applied.
        if (entity.level().isClientSide || !isDamageableItem() || entity instanceof Player p && p.hasInfiniteMaterials() || amount <= 0) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            entity.onEquippedItemBroken(broken, slot);
        }
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers m = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return m.modifiers().isEmpty() ? getItem().getDefaultAttributeModifiers() : m;
    }
    /**
     * Only the stack's own or the item's default modifiers are visited, unlike Minecraft, which
     * also adds the attribute modifiers granted by the stack's enchantments.
     */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) { getAttributeModifiers().forEach(slot, action); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) { return getItem().useOn(context); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { getItem().releaseUsing(this, level, entity, timeLeft); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }
    public boolean hurtEnemy(LivingEntity target, Player attacker) { return getItem().hurtEnemy(this, target, attacker); }
    public void postHurtEnemy(LivingEntity target, Player attacker) { getItem().postHurtEnemy(this, target, attacker); }

    public void onDestroyed(ItemEntity entity) { getItem().onDestroyed(entity); }

    public boolean hasFoil() { Boolean b = get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE); return b != null ? b : getItem().isFoil(this); }
    /**
     * Enchanted stacks keep their stored rarity in this stub, unlike Minecraft, which raises
     * common and uncommon to rare and rare to epic when the stack is enchanted.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }
    /**
     * The item name component is skipped here, unlike Minecraft, which checks it after the custom
     * name and before falling back to the item's own name.
     */
    public Component getHoverName() { Component c = get(DataComponents.CUSTOM_NAME); return c != null ? c : getItem().getName(this); }
    public Optional<TooltipComponent> getTooltipImage() { return getItem().getTooltipImage(this); }
    /**
     * Only the name, the item's hover text and the tooltip event go in here, unlike Minecraft,
     * which also adds lore, enchantments, attribute modifiers, durability and other component
     * lines.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.empty().append(getHoverName()).withStyle(getRarity().color());
        if (has(DataComponents.CUSTOM_NAME)) name.withStyle(ChatFormatting.ITALIC);
        lines.add(name);
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    private static <T> T write(DynamicOps<T> ops, ItemStack stack) {
        Map<String, T> map = new LinkedHashMap<>(), patch = new LinkedHashMap<>();
        map.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
        map.put("count", ops.createNumeric(stack.getCount()));
        Map<DataComponentType<?>, Object> defaults = stack.getItem().components();
        for (Map.Entry<DataComponentType<?>, Object> e : stack.components.entrySet()) {
            if (Objects.equals(defaults.get(e.getKey()), e.getValue()) || e.getKey().codec() == null) continue;
            patch.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString(), encode(ops, e.getKey(), e.getValue()));
        }
        for (DataComponentType<?> type : defaults.keySet())
            if (!stack.components.containsKey(type)) patch.put("!" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), ops.createMap(Map.of()));
        if (!patch.isEmpty()) map.put("components", ops.createMap(patch));
        return ops.createMap(map);
    }

    @SuppressWarnings("unchecked")
    private static <T, V> T encode(DynamicOps<T> ops, DataComponentType<V> type, Object value) { return type.codec().encodeStart(ops, (V) value).getOrThrow(); }

    private static <T> DataResult<ItemStack> read(DynamicOps<T> ops, T input) {
        return ops.getMapValues(input).flatMap(map -> {
            Item item = map.containsKey("id") ? ops.getStringValue(map.get("id")).result().map(ResourceLocation::tryParse).map(BuiltInRegistries.ITEM::get).orElse(null) : null;
            if (item == null || item == Items.AIR) return DataResult.error(() -> "Unknown item " + map.get("id"));
            // The count is not range-checked here, unlike Minecraft, whose codec accepts only
            // counts from 1 to 99.
            ItemStack stack = new ItemStack(item, map.containsKey("count") ? ops.getNumberValue(map.get("count")).result().map(Number::intValue).orElse(1) : 1);
            Map<String, T> patch = map.containsKey("components") ? ops.getMapValues(map.get("components")).result().orElse(Map.of()) : Map.of();
            for (Map.Entry<String, T> e : patch.entrySet()) {
                boolean removed = e.getKey().startsWith("!");
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? e.getKey().substring(1) : e.getKey()));
                if (type == null) return DataResult.error(() -> "Unknown component " + e.getKey());
                if (removed) stack.components.remove(type);
                else if (type.codec() != null) {
                    DataResult<?> r = type.codec().parse(ops, e.getValue());
                    if (r.result().isEmpty()) return DataResult.error(() -> r.error().orElse("?"));
                    stack.components.put(type, r.result().get());
                }
            }
            return DataResult.success(stack);
        });
    }

    /**
     * The registries argument is ignored and plain NbtOps is used, unlike Minecraft, which encodes
     * and parses through registry-aware ops and logs parse failures.
     */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) { return CODEC.parse(NbtOps.INSTANCE, tag).result(); }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
