// Stand-in for Minecraft's Player: what it holds, and the messages it was sent, kept to be read.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level) { this.level = level; }

    public Level level() { return level; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public void sendSystemMessage(Component message) { messages.add(message); }

    /** The messages this player was sent, oldest first. */
    public List<Component> messages() { return messages; }
}
