package com.example.autoirrigator.item;

import com.example.autoirrigator.registry.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

/**
 * Places ModBlocks.RAIN_COLLECTOR, so it must be created after block registration.
 */
public class RainCollectorItem extends BlockItem {
    public RainCollectorItem() {
        super(ModBlocks.RAIN_COLLECTOR.get(), new Item.Properties());
    }
}
