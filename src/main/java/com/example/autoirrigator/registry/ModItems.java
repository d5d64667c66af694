/*
 * Deferred item registrations for the mod. Plain BlockItems cover the two irrigator blocks,
 * RainCollectorItem covers the rain collector, and three FertilizerItem variants differ only in
 * their constructor arguments. BlockItem suppliers call ModBlocks holders' get(), which works
 * because blocks are registered before items.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.item.FertilizerItem;
import com.example.autoirrigator.item.RainCollectorItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("autoirrigator");

    public static final DeferredItem<Item> IRRIGATOR_ITEM = ITEMS.register("irrigator", () -> new BlockItem(ModBlocks.IRRIGATOR.get(), new Item.Properties()));
    public static final DeferredItem<Item> COPPER_IRRIGATOR_ITEM = ITEMS.register("copper_irrigator", () -> new BlockItem(ModBlocks.COPPER_IRRIGATOR.get(), new Item.Properties()));
    /**
     * Uses its own item class, not a plain BlockItem wrapper like the irrigators.
     */
    public static final DeferredItem<Item> RAIN_COLLECTOR = ITEMS.register("rain_collector", () -> new RainCollectorItem());
    /**
     * Only entry using the five-argument FertilizerItem constructor; the other two fertilizers
     * pass three arguments.
     */
    public static final DeferredItem<Item> MANURE = ITEMS.register("manure", () -> new FertilizerItem(new Item.Properties(), 1, 1, true, 2));
    public static final DeferredItem<Item> FERTILIZER_BASIC = ITEMS.register("fertilizer_basic", () -> new FertilizerItem(new Item.Properties(), 1, 1));
    public static final DeferredItem<Item> FERTILIZER = ITEMS.register("fertilizer", () -> new FertilizerItem(new Item.Properties(), 2, 2));

    private ModItems() {
    }
}
