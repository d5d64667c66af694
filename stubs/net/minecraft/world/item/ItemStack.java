// Stand-in for Minecraft's ItemStack: an item and a count; its tooltip is posted as NeoForge's ItemTooltipEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? null : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public boolean isEmpty() { return item == null || count <= 0; }

    public void shrink(int amount) {
        if (this != EMPTY) { count -= amount; }
    }

    public InteractionResult useOn(UseOnContext context) { return isEmpty() ? InteractionResult.PASS : item.useOn(context); }

    public Component getHoverName() {
        return Component.translatable(isEmpty() ? "block.minecraft.air" : item.getDescriptionId());
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        // Only the name goes in before the event, whereas Minecraft also adds lines such as
        // enchantments and, with advanced tooltips, the item id.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, flag, player, lines, context));
        return lines;
    }
}
