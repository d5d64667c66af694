/*
 * Adds growth-time lines to item tooltips. Each tooltip event goes through onTooltip, which first
 * gives the two irrigator items their own fixed line. Otherwise it resolves the hovered item to a
 * crop block id, through the static ITEM_TO_CROP table or a Croptopia naming rule. Sapling rules
 * from TreeRules are checked before crop rules and, when one is found, replace them; otherwise
 * GrowthRules supplies the first-harvest and repeat-harvest days shown. Items that match neither
 * get no extra lines.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "autoirrigator", bus = EventBusSubscriber.Bus.GAME)
public final class CropTooltipHandler {
    /**
     * Keys are item registry ids and values are the block ids that GrowthRules is queried with, so
     * a seed and its harvested produce can share one block: both minecraft:beetroot_seeds and
     * minecraft:beetroot resolve to minecraft:beetroots. Map.ofEntries builds an immutable map and
     * throws on a repeated key, which would make class initialisation fail.
     */
    private static final Map<String, String> ITEM_TO_CROP = Map.ofEntries(
            Map.entry("minecraft:wheat_seeds", "minecraft:wheat"),
            Map.entry("minecraft:wheat", "minecraft:wheat"),
            Map.entry("minecraft:carrot", "minecraft:carrots"),
            Map.entry("minecraft:potato", "minecraft:potatoes"),
            Map.entry("minecraft:beetroot_seeds", "minecraft:beetroots"),
            Map.entry("minecraft:beetroot", "minecraft:beetroots"),
            Map.entry("minecraft:pumpkin_seeds", "minecraft:pumpkin_stem"),
            Map.entry("minecraft:pumpkin", "minecraft:pumpkin_stem"),
            Map.entry("minecraft:melon_seeds", "minecraft:melon_stem"),
            Map.entry("minecraft:melon_slice", "minecraft:melon_stem"),
            Map.entry("minecraft:melon", "minecraft:melon_stem"),
            Map.entry("minecraft:sugar_cane", "minecraft:sugar_cane"),
            Map.entry("minecraft:bamboo", "minecraft:bamboo"),
            Map.entry("minecraft:sweet_berries", "minecraft:sweet_berry_bush"),
            Map.entry("minecraft:cocoa_beans", "minecraft:cocoa"),
            Map.entry("minecraft:nether_wart", "minecraft:nether_wart"),
            Map.entry("minecraft:torchflower_seeds", "minecraft:torchflower_crop"),
            Map.entry("minecraft:torchflower", "minecraft:torchflower_crop"),
            Map.entry("minecraft:pitcher_pod", "minecraft:pitcher_crop"),
            Map.entry("minecraft:kelp", "minecraft:kelp"),
            Map.entry("minecraft:dried_kelp", "minecraft:kelp"),
            Map.entry("minecraft:cactus", "minecraft:cactus"),
            Map.entry("minecraft:chorus_fruit", "minecraft:chorus_flower"),
            Map.entry("vinery:grapevine_stem", "vinery:grapevine_stem"),
            Map.entry("vinery:red_grape_seeds", "vinery:grapevine_stem"),
            Map.entry("vinery:white_grape_seeds", "vinery:grapevine_stem"),
            Map.entry("vinery:jungle_grape_seeds_red", "vinery:jungle_grape_bush_red"),
            Map.entry("vinery:jungle_grape_seeds_white", "vinery:jungle_grape_bush_white"),
            Map.entry("vinery:savanna_grape_seeds_red", "vinery:savanna_grape_bush_red"),
            Map.entry("vinery:savanna_grape_seeds_white", "vinery:savanna_grape_bush_white"),
            Map.entry("vinery:taiga_grape_seeds_red", "vinery:taiga_grape_bush_red"),
            Map.entry("vinery:taiga_grape_seeds_white", "vinery:taiga_grape_bush_white"),
            Map.entry("vinery:red_grape", "vinery:grapevine_stem"),
            Map.entry("vinery:white_grape", "vinery:grapevine_stem"),
            Map.entry("farmersdelight:cabbage_seeds", "farmersdelight:cabbages"),
            Map.entry("farmersdelight:cabbage", "farmersdelight:cabbages"),
            Map.entry("farmersdelight:tomato_seeds", "farmersdelight:tomatoes"),
            Map.entry("farmersdelight:tomato", "farmersdelight:tomatoes"),
            Map.entry("farmersdelight:onion", "farmersdelight:onions"),
            Map.entry("farmersdelight:rice", "farmersdelight:rice"),
            Map.entry("farmersdelight:rice_panicle", "farmersdelight:rice"),
            Map.entry("farmersrespite:tea_seeds", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:green_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:black_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:yellow_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("culturaldelights:corn_kernels", "culturaldelights:corn"),
            Map.entry("culturaldelights:cucumber_seeds", "culturaldelights:cucumbers"),
            Map.entry("culturaldelights:eggplant_seeds", "culturaldelights:eggplants"),
            Map.entry("culturaldelights:avocado_pit", "culturaldelights:avocado_sapling"),
            Map.entry("delightful:cantaloupe_seeds", "delightful:cantaloupe_plant"),
            Map.entry("delightful:salmonberry_pips", "delightful:salmonberry_bush"),
            Map.entry("neapolitan:mint_sprout", "neapolitan:mint"),
            Map.entry("neapolitan:adzuki_beans", "neapolitan:adzuki_sprouts"),
            Map.entry("neapolitan:strawberry_pips", "neapolitan:strawberry_bush")
    );

    private CropTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // The irrigators are checked first and return early, so they never also receive growth
        // lines.
        if (itemId != null && itemId.toString().equals("autoirrigator:irrigator")) {
            event.getToolTip().add(Component.translatable("tooltip.autoirrigator.irrigator"));
            return;
        }
        if (itemId != null && itemId.toString().equals("autoirrigator:copper_irrigator")) {
            event.getToolTip().add(Component.translatable("tooltip.autoirrigator.copper_irrigator"));
            return;
        }
        // The lookup uses the full namespace:path string, so an item whose namespace differs from
        // its table entry does not match.
        String cropId = itemId == null ? null : ITEM_TO_CROP.get(itemId.toString());
        // Croptopia seeds map to "<name>_crop" blocks
        if (cropId == null && itemId != null && itemId.getNamespace().equals("croptopia") && (itemId.getPath().endsWith("_seed") || itemId.getPath().endsWith("_seeds"))) {
            // The suffix is chosen with endsWith("_seeds") because a path ending in _seeds does
            // not also end in _seed. For croptopia:barley_seeds, the path length 12 minus 6 leaves
            // barley, giving croptopia:barley_crop; croptopia:rice_seed leaves rice and gives
            // croptopia:rice_crop.
            String suffix = itemId.getPath().endsWith("_seeds") ? "_seeds" : "_seed";
            cropId = "croptopia:" + itemId.getPath().substring(0, itemId.getPath().length() - suffix.length()) + "_crop";
        }
        // The sapling check runs before the null test on cropId, so a sapling shows tree timings
        // even when it is absent from ITEM_TO_CROP. A match here ends the handler without any crop
        // lines or the closing note.
        TreeRules.Rule treeRule = TreeRules.forSapling(itemId);
        if (treeRule != null) {
            event.getToolTip().add(Component.translatable(
                    "tooltip.autoirrigator.tree.first",
                    treeRule.firstDays()
            ));
            event.getToolTip().add(Component.translatable(
                    "tooltip.autoirrigator.tree.repeat",
                    treeRule.repeatDays()
            ));
            return;
        }
        if (cropId == null) {
            return;
        }
        // tryParse turns the built string back into a ResourceLocation for the rule lookup; an
        // item whose crop id has no rule gets no lines at all.
        GrowthRules.Rule rule = GrowthRules.byId(ResourceLocation.tryParse(cropId));
        if (rule == null) {
            return;
        }
        event.getToolTip().add(Component.translatable(
                "tooltip.autoirrigator.growth.first",
                rule.firstDays()
        ));
        // The repeat line needs both a repeatable rule and a positive interval, so a repeatable
        // rule with zero repeat days shows only the first-harvest line.
        if (rule.repeatable() && rule.repeatDays() > 0) {
            event.getToolTip().add(Component.translatable(
                    "tooltip.autoirrigator.growth.repeat",
                    rule.repeatDays()
            ));
        }
        // The note follows the lines of every crop rule, but tree tooltips return before reaching
        // it.
        event.getToolTip().add(Component.translatable("tooltip.autoirrigator.growth.note"));
    }
}
