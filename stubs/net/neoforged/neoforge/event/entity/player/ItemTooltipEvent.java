// Stand-in for NeoForge's ItemTooltipEvent: the lines shown for a stack.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final List<Component> toolTip;

    /**
     * Flags, player and context are dropped, so this stub lacks NeoForge's getters for them.
     */
    public ItemTooltipEvent(ItemStack itemStack, TooltipFlag flags, Player player, List<Component> toolTip, Item.TooltipContext context) {
        this.itemStack = itemStack;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() { return itemStack; }

    public List<Component> getToolTip() { return toolTip; }
}
