/*
 * Registers the mod's block entity types in a deferred register under the "autoirrigator"
 * namespace. Each supplier binds a block entity constructor to blocks taken from ModBlocks. The
 * .get() calls run only when the registry event fires, after blocks are registered, so the blocks
 * already exist by then. None of this takes effect until BLOCK_ENTITIES is attached to a mod event
 * bus.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.block.CreateIrrigatorBlockEntity;
import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.block.RainCollectorBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "autoirrigator");

    /**
     * Valid on both irrigator blocks, whichever block class createIrrigatorBlock produced for
     * them.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IrrigatorBlockEntity>> IRRIGATOR =
            BLOCK_ENTITIES.register("irrigator", () -> BlockEntityType.Builder.of(
                    IrrigatorBlockEntity::new,
                    ModBlocks.IRRIGATOR.get(),
                    ModBlocks.COPPER_IRRIGATOR.get()).build(null));

    /**
     * Lists the same two irrigator blocks as IRRIGATOR, but builds CreateIrrigatorBlockEntity
     * instances.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CreateIrrigatorBlockEntity>> CREATE_IRRIGATOR =
            BLOCK_ENTITIES.register("create_irrigator", () -> BlockEntityType.Builder.of(
                    CreateIrrigatorBlockEntity::new,
                    ModBlocks.IRRIGATOR.get(),
                    ModBlocks.COPPER_IRRIGATOR.get()).build(null));

    /**
     * Tied only to the rain collector block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RainCollectorBlockEntity>> RAIN_COLLECTOR =
            BLOCK_ENTITIES.register("rain_collector", () -> BlockEntityType.Builder.of(
                    RainCollectorBlockEntity::new,
                    ModBlocks.RAIN_COLLECTOR.get()).build(null));

    private ModBlockEntities() {
    }
}
