/*
 * Gives the soil cost of harvesting a crop block and the cost of a fertilizer tier. harvestCost
 * resolves a cost in a fixed order: an exact registry-id table, then namespace and path substring
 * rules for some mods, then a fallback by FieldSpecialization category. A block with no registry
 * key costs 0, as do flowers and any category without its own case.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class SoilRules {
    /**
     * Exact costs by full registry id; these take priority over every rule below.
     */
    private static final Map<String, Integer> HARVEST_COSTS = Map.ofEntries(
            Map.entry("minecraft:wheat", 6),
            Map.entry("minecraft:carrots", 7),
            Map.entry("minecraft:potatoes", 7),
            Map.entry("minecraft:beetroots", 7),
            Map.entry("minecraft:nether_wart", 5),
            Map.entry("minecraft:torchflower_crop", 5),
            Map.entry("minecraft:pitcher_crop", 5),
            Map.entry("minecraft:pumpkin", 5),
            Map.entry("minecraft:melon", 5),
            Map.entry("minecraft:sweet_berry_bush", 4),
            Map.entry("minecraft:cocoa", 5),
            Map.entry("minecraft:sugar_cane", 3),
            Map.entry("minecraft:bamboo", 3),
            Map.entry("minecraft:kelp", 3),
            Map.entry("minecraft:cactus", 3),
            Map.entry("minecraft:chorus_flower", 5),
            Map.entry("minecraft:chorus_plant", 5),
            Map.entry("farmersdelight:cabbages", 5),
            Map.entry("farmersdelight:tomatoes", 5),
            Map.entry("farmersdelight:onions", 5),
            Map.entry("farmersdelight:rice", 6),
            Map.entry("farmersdelight:rice_panicle", 6),
            Map.entry("farmersrespite:tea_bush", 4),
            Map.entry("vinery:red_grape_bush", 5),
            Map.entry("vinery:white_grape_bush", 5),
            Map.entry("vinery:jungle_grape_bush_red", 5),
            Map.entry("vinery:jungle_grape_bush_white", 5),
            Map.entry("vinery:savanna_grape_bush_red", 5),
            Map.entry("vinery:savanna_grape_bush_white", 5),
            Map.entry("vinery:taiga_grape_bush_red", 5),
            Map.entry("vinery:taiga_grape_bush_white", 5),
            Map.entry("vinery:grapevine_stem", 5)
    );

    private SoilRules() {
    }

    /**
     * The first rule that matches wins, so the table overrides both the substring checks and the
     * category fallback.
     */
    public static int harvestCost(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null) {
            return 0;
        }
        Integer fixed = HARVEST_COSTS.get(id.toString());
        if (fixed != null) {
            return fixed;
        }
        String path = id.getPath();
        // Catches ids in these namespaces that the table does not list by name.
        if (id.getNamespace().equals("farmersrespite") && path.contains("tea")) {
            return 4;
        }
        if (id.getNamespace().equals("farmersdelight") && path.contains("tomato")) {
            return 5;
        }
        if (id.getNamespace().equals("croptopia")) {
            // The berry check runs first, so a path with both "berry" and "fruit" costs 4; any
            // other id in this namespace costs 5.
            if (path.contains("berry") || path.contains("currant") || path.contains("raspberry") || path.contains("strawberry") || path.contains("blueberry") || path.contains("blackberry")) {
                return 4;
            }
            if (path.contains("fruit") || path.contains("melon") || path.contains("pineapple") || path.contains("tree") || path.contains("harvest")) {
                return 5;
            }
            if (path.contains("carrot") || path.contains("potato") || path.contains("beet") || path.contains("radish") || path.contains("turnip")) {
                return 7;
            }
            return 5;
        }
        // Fallback for every other id, using the crop's category.
        return switch (FieldSpecialization.categoryFor(state)) {
            case GRAIN -> 6;
            case ROOT -> 7;
            case VEGETABLE -> 5;
            case LEGUME -> 3;
            case OILSEED -> 8;
            case FIBER -> 6;
            case BERRY -> 4;
            case ORCHARD, TEA_GRAPE -> 5;
            case SPICE, COFFEE -> 4;
            case HERB -> 4;
            // Flowers cost nothing, matching applyHarvest, which also lowers flower costs.
            case FLOWER -> 0;
            default -> 0;
        };
    }

    public static int fertilizerCost(int tier) {
        // The tier is clamped to 1..3 first, so tier 0 costs 1 and tier 5 costs 3.
        return switch (Math.max(1, Math.min(3, tier))) {
            case 1 -> 1;
            case 2 -> 2;
            default -> 3;
        };
    }
}
