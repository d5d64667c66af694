/*
 * Deferred block registrations for the two irrigators and the rain collector, under the
 * "autoirrigator" namespace. The irrigator suppliers go through createIrrigatorBlock, which picks
 * the block class at registration time based on whether the "create" mod is loaded. The fields are
 * typed as plain Block, so either class fits, and other registries reach the blocks through these
 * holders.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.block.CreateIrrigatorBlock;
import com.example.autoirrigator.block.IrrigatorBlock;
import com.example.autoirrigator.block.RainCollectorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("autoirrigator");

    public static final DeferredBlock<Block> IRRIGATOR = BLOCKS.register("irrigator", () -> createIrrigatorBlock(
            BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.METAL).requiresCorrectToolForDrops()));

    public static final DeferredBlock<Block> COPPER_IRRIGATOR = BLOCKS.register("copper_irrigator", () -> createIrrigatorBlock(
            BlockBehaviour.Properties.of().strength(3.5F).sound(SoundType.COPPER).requiresCorrectToolForDrops()));

    public static final DeferredBlock<Block> RAIN_COLLECTOR = BLOCKS.register("rain_collector", () -> new RainCollectorBlock(
            BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD).requiresCorrectToolForDrops()));

    /**
     * ModList is checked when the supplier runs, so the chosen class stays fixed for the whole
     * session and applies to both irrigator variants.
     */
    private static Block createIrrigatorBlock(BlockBehaviour.Properties properties) {
        return ModList.get().isLoaded("create")
                ? new CreateIrrigatorBlock(properties)
                : new IrrigatorBlock(properties);
    }

    private ModBlocks() {
    }
}
