/*
 * Checks the lines the mod adds to item tooltips. Seeds and crops get their growth days and a
 * shared note, and saplings get growth and fruiting days. The two irrigators get their area and
 * capacity, and other items get nothing.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.registry.ModItems;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

class TooltipTest {
    private static final String NOTE = "Grows only on days it is watered; tired soil slows it, fertilizer speeds it up";

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    /** The lines the mod adds below the item's name. */
    private static List<String> lines(Item item) {
        // A null player and the empty context are enough here. Index 0 is the item's name, which
        // the sublist drops.
        List<Component> lines = new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
        return lines.subList(1, lines.size()).stream().map(Component::getString).toList();
    }

    @Test
    void seedsAndCropsShowTheirDaysAndTheNote() {
        assertEquals(List.of("First harvest in 4 days", NOTE), lines(Items.WHEAT_SEEDS));
        // Sweet berries regrow, so they carry a second line before the note.
        assertEquals(List.of("First harvest in 3 days", "Regrows in 2 days", NOTE), lines(Items.SWEET_BERRIES));
        // A seed registered under another mod's id gets the same 4 days as wheat seeds.
        Item seed = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("croptopia:tomato_seed"), new Item(new Item.Properties()));
        assertEquals(List.of("First harvest in 4 days", NOTE), lines(seed));
    }

    @Test
    void saplingsIrrigatorsAndOtherItems() {
        assertEquals(List.of("Grows into a tree in 6 days", "Bears again every 6 days"), lines(Items.OAK_SAPLING));
        assertEquals(List.of("Waters the farmland of a 16x16 area below it; holds 8000 mB of water"), lines(ModItems.IRRIGATOR_ITEM.get()));
        assertEquals(List.of("Waters the farmland of a 32x32 area below it; holds 32000 mB of water"), lines(ModItems.COPPER_IRRIGATOR_ITEM.get()));
        // An item the mod has no data for gets no extra lines at all.
        assertEquals(List.of(), lines(Items.STICK));
    }
}
