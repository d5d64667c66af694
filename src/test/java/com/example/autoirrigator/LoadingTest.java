/*
 * Checks that loading the mod registers its blocks, items, block entity types and creative tab
 * under the autoirrigator namespace, and that the tab lists its six items in a fixed order.
 * assertModRegistered is shared so the same checks can run with Create loaded. Without Create,
 * both irrigators must be plain IrrigatorBlock instances.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlock;
import com.example.autoirrigator.registry.ModBlocks;
import com.example.autoirrigator.registry.ModCreativeTabs;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

class LoadingTest {
    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    private static void assertRegistered(Registry<?> registry, String... paths) {
        for (String path : paths) {
            // The path is the failure message, so a missing entry is named in the report.
            assertTrue(registry.containsKey(ResourceLocation.fromNamespaceAndPath("autoirrigator", path)), path);
        }
    }

    /** Also run with Create loaded, by CreateIrrigatorTest. */
    static void assertModRegistered() {
        assertRegistered(BuiltInRegistries.BLOCK, "irrigator", "copper_irrigator", "rain_collector");
        assertRegistered(BuiltInRegistries.ITEM, "irrigator", "copper_irrigator", "rain_collector", "manure", "fertilizer_basic", "fertilizer");
        // create_irrigator is expected here even though this test runs without Create.
        assertRegistered(BuiltInRegistries.BLOCK_ENTITY_TYPE, "irrigator", "create_irrigator", "rain_collector");
        assertRegistered(BuiltInRegistries.CREATIVE_MODE_TAB, "cozy_farm");
    }

    @Test
    void registriesHoldTheModsEntriesAndTheIrrigatorsArePlainWithoutCreate() {
        assertModRegistered();
        assertInstanceOf(IrrigatorBlock.class, ModBlocks.IRRIGATOR.get());
        assertInstanceOf(IrrigatorBlock.class, ModBlocks.COPPER_IRRIGATOR.get());
    }

    @Test
    void creativeTabListsTheSixItemsInOrder() {
        CreativeModeTab tab = ModCreativeTabs.COZY_FARM.get();
        // The tab's display items are only filled in by buildContents, so without this call the
        // list below would be empty.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.EMPTY));
        assertEquals("Cozy Farm", tab.getDisplayName().getString());
        assertEquals(List.of("irrigator", "copper_irrigator", "rain_collector", "manure", "fertilizer_basic", "fertilizer"),
                tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
    }
}
