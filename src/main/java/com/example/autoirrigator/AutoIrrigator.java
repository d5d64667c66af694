/*
 * Wires the mod into the mod event bus at construction. It registers the block, item, block entity
 * and creative tab registries and the soil sync network, then adds two listeners. One queues the
 * Create stress registration during common setup, and only when Create is loaded, so Create
 * classes are touched in that case alone. The other exposes the tank of each of three block entity
 * types as a fluid handler.
 */
package com.example.autoirrigator;

import com.example.autoirrigator.compat.CreateCompat;
import com.example.autoirrigator.network.SoilSyncNetwork;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.example.autoirrigator.registry.ModCreativeTabs;
import com.example.autoirrigator.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@Mod(AutoIrrigator.MOD_ID)
public class AutoIrrigator {
    public static final String MOD_ID = "autoirrigator";

    public AutoIrrigator(IEventBus modBus) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        SoilSyncNetwork.register(modBus);
        // enqueueWork defers the call so it runs on the main thread after the parallel setup
        // phase.
        modBus.addListener((FMLCommonSetupEvent event) -> {
            if (ModList.get().isLoaded("create")) {
                event.enqueueWork(CreateCompat::registerStress);
            }
        });

        modBus.addListener((RegisterCapabilitiesEvent event) -> {
            // The side argument is ignored, so pipes on any face reach the same tank.
            event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.IRRIGATOR.get(), (be, side) -> be.getFluidHandler());
            event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CREATE_IRRIGATOR.get(), (be, side) -> be.getFluidHandler());
            event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.RAIN_COLLECTOR.get(), (be, side) -> be.getFluidHandler());
        });
    }
}
