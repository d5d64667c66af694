// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its farms use, with their tags.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(BlockBehaviour.Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(BlockBehaviour.Properties.of()));
    public static final Block CARROTS = register("carrots", new CropBlock(BlockBehaviour.Properties.of()));
    public static final Block POPPY = register("poppy", new FlowerBlock(BlockBehaviour.Properties.of()));

    static {
        // Tags are bound in code here, with far fewer members than Minecraft's data gives them.
        BlockTags.bind(BlockTags.CROPS, WHEAT, CARROTS);
        BlockTags.bind(BlockTags.FLOWERS, POPPY);
    }

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), block);
    }
}
