// Stand-in for Minecraft's BlockTags, with the members the vanilla data gives the tags the mod reads.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Tag members come only from bind calls in code, not from data packs, and a tag never bound
 * contains nothing.
 */
public final class BlockTags {
    public static final TagKey<Block> CROPS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("crops"));
    public static final TagKey<Block> FLOWERS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("flowers"));
    private static final Map<TagKey<Block>, Set<Block>> MEMBERS = new HashMap<>();

    private BlockTags() {
    }

    public static void bind(TagKey<Block> tag, Block... blocks) {
        MEMBERS.computeIfAbsent(tag, ignored -> new HashSet<>()).addAll(List.of(blocks));
    }

    public static boolean contains(TagKey<Block> tag, Block block) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(block);
    }
}
