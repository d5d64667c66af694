/*
 * Maps a crop block id to a Rule of growth days. It first does an exact lookup in a fixed table of
 * vanilla and other mods' ids. A Croptopia id ending in _crop that the table lacks gets one of two
 * shared rules, chosen by words in its path. byId returns null for a null id or an unknown crop,
 * and CropGrowthManager and FertilizerItem treat null as a block they do not grow.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Days a watered crop needs on fresh soil, looked up by crop block id. Crops that regrow after a
 * harvest also have the days between later harvests.
 */
public final class GrowthRules {
    /**
     * Keys are full id strings with the namespace, because byId looks up id.toString().
     * Map.ofEntries rejects duplicate keys, so each id may appear only once.
     */
    private static final Map<String, Rule> RULES = Map.ofEntries(
            Map.entry("minecraft:wheat", once(4)),
            Map.entry("minecraft:carrots", once(4)),
            Map.entry("minecraft:potatoes", once(4)),
            Map.entry("minecraft:beetroots", once(4)),
            Map.entry("minecraft:pumpkin_stem", regrows(5, 2)),
            Map.entry("minecraft:melon_stem", regrows(5, 2)),
            Map.entry("minecraft:sugar_cane", regrows(3, 3)),
            Map.entry("minecraft:bamboo", regrows(2, 2)),
            Map.entry("minecraft:sweet_berry_bush", regrows(3, 2)),
            Map.entry("minecraft:cocoa", once(4)),
            Map.entry("minecraft:nether_wart", once(5)),
            Map.entry("minecraft:torchflower_crop", once(2)),
            Map.entry("minecraft:pitcher_crop", once(4)),
            Map.entry("minecraft:kelp", regrows(2, 2)),
            Map.entry("minecraft:cactus", regrows(4, 4)),
            Map.entry("minecraft:chorus_flower", once(6)),
            Map.entry("vinery:grapevine_stem", regrows(6, 3)),
            Map.entry("vinery:jungle_grape_bush_red", regrows(6, 3)),
            Map.entry("vinery:jungle_grape_bush_white", regrows(6, 3)),
            Map.entry("vinery:savanna_grape_bush_red", regrows(6, 3)),
            Map.entry("vinery:savanna_grape_bush_white", regrows(6, 3)),
            Map.entry("vinery:taiga_grape_bush_red", regrows(6, 3)),
            Map.entry("vinery:taiga_grape_bush_white", regrows(6, 3)),
            Map.entry("farmersdelight:cabbages", once(5)),
            Map.entry("farmersdelight:tomatoes", regrows(5, 3)),
            Map.entry("farmersdelight:onions", once(4)),
            Map.entry("farmersdelight:rice", once(5)),
            Map.entry("farmersrespite:tea_bush", regrows(5, 3)),
            Map.entry("culturaldelights:corn", once(5)),
            Map.entry("culturaldelights:cucumbers", once(4)),
            Map.entry("culturaldelights:eggplants", once(4)),
            Map.entry("culturaldelights:avocado_sapling", regrows(8, 3)),
            Map.entry("delightful:cantaloupe_plant", once(5)),
            Map.entry("delightful:salmonberry_bush", regrows(3, 2)),
            Map.entry("neapolitan:mint", regrows(3, 2)),
            Map.entry("neapolitan:adzuki_sprouts", once(4)),
            Map.entry("neapolitan:strawberry_bush", regrows(3, 2))
    );
    /**
     * Croptopia names its crop blocks "<name>_crop"; berries regrow, every other crop is replanted.
     */
    private static final Rule CROPTOPIA_BERRY = regrows(3, 2);
    private static final Rule CROPTOPIA_CROP = once(4);

    private GrowthRules() {
    }

    public static Rule byId(ResourceLocation id) {
        if (id == null) {
            return null;
        }
        Rule rule = RULES.get(id.toString());
        // The table wins, and only an id it lacks reaches the name check. For example,
        // croptopia:blackberry_crop contains berr and gets CROPTOPIA_BERRY, regrows(3, 2), while
        // croptopia:tomato_crop gets CROPTOPIA_CROP, once(4). The match is by substring, so any
        // path containing berr, currant or grape counts.
        if (rule == null && id.getNamespace().equals("croptopia") && id.getPath().endsWith("_crop")) {
            return id.getPath().contains("berr") || id.getPath().contains("currant") || id.getPath().contains("grape") ? CROPTOPIA_BERRY : CROPTOPIA_CROP;
        }
        return rule;
    }

    /**
     * A one-time crop gets repeatable false and repeatDays 0.
     */
    private static Rule once(int firstDays) {
        return new Rule(firstDays, false, 0);
    }

    private static Rule regrows(int firstDays, int repeatDays) {
        return new Rule(firstDays, true, repeatDays);
    }

    /**
     * firstDays is the divisor in CropGrowthManager.grow. With a growth multiplier of 1, wheat's 8
     * stages over 4 days give round(8 / 4) = 2 stages per watered day.
     */
    public record Rule(int firstDays, boolean repeatable, int repeatDays) {
    }
}
