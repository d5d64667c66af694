/*
 * Registers one creative mode tab, "cozy_farm", in a deferred register. It uses the irrigator item
 * as its icon and lists the mod's six items. The icon and item suppliers run lazily, so ModItems
 * holders are resolved only when the tab is built or shown.
 */
package com.example.autoirrigator.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "autoirrigator");

    /**
     * Display name comes from the translation key, so a language file entry is needed for readable
     * text.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> COZY_FARM = TABS.register("cozy_farm", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.autoirrigator.cozy_farm"))
            .icon(() -> new ItemStack(ModItems.IRRIGATOR_ITEM.get()))
            .displayItems((parameters, output) -> {
                // The order of accept calls sets the order of items in the tab.
                output.accept(ModItems.IRRIGATOR_ITEM.get());
                output.accept(ModItems.COPPER_IRRIGATOR_ITEM.get());
                output.accept(ModItems.RAIN_COLLECTOR.get());
                output.accept(ModItems.MANURE.get());
                output.accept(ModItems.FERTILIZER_BASIC.get());
                output.accept(ModItems.FERTILIZER.get());
            })
            .build());

    private ModCreativeTabs() {
    }
}
