/*
 * Classifies a placed block into a field category by its registry id, and maps a numeric score to
 * a level from 0 to 4. categoryFor checks exact ids from several mods first, then falls through
 * ordered substring tests on the id. The first matching test decides the category, and anything
 * unmatched is NEUTRAL. Category carries a display name for each value, and Summary bundles a
 * category with a score and its level.
 */
package com.example.autoirrigator.growth;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class FieldSpecialization {
    private FieldSpecialization() {
    }

    /**
     * Order matters because many tests overlap. For example, minecraft:sweet_berry_bush matches
     * berry before anything else, while minecraft:beetroots misses the flower, berry and grain
     * words and lands in ROOT via beet. Only minecraft ids are tested for flower words, so a path
     * containing flower from another mod can still reach the later tests.
     */
    public static Category categoryFor(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // A null key yields NEUTRAL before any string test touches it.
        if (id == null) {
            return Category.NEUTRAL;
        }

        String path = id.getPath();
        String full = id.toString();

        // Exact ids are matched before the generic substring tests, so these blocks get a fixed
        // category regardless of which words their paths contain.
        if (full.equals("culturaldelights:corn") || full.equals("culturaldelights:corn_upper")) {
            return Category.GRAIN;
        }
        if (full.equals("culturaldelights:cucumbers") || full.equals("culturaldelights:eggplants")
                || full.equals("culturaldelights:white_eggplants") || full.equals("delightful:cantaloupe_plant")) {
            return Category.VEGETABLE;
        }
        if (full.equals("delightful:salmonberry_bush") || full.equals("neapolitan:strawberry_bush")) {
            return Category.BERRY;
        }
        if (full.equals("culturaldelights:fruiting_avocado_leaves") || full.equals("culturaldelights:avocado_sapling")) {
            return Category.ORCHARD;
        }
        if (full.equals("neapolitan:strawberry_bush")) {
            return Category.BERRY;
        }
        if (full.equals("neapolitan:mint")) {
            return Category.HERB;
        }
        if (full.equals("neapolitan:adzuki_sprouts")) {
            return Category.LEGUME;
        }
        if (full.equals("farmersrespite:coffee_stem") || full.equals("farmersrespite:coffee_stem_double")
                || full.equals("farmersrespite:coffee_stem_middle")) {
            return Category.COFFEE;
        }
        if (id.getNamespace().equals("minecraft") && (path.contains("flower") || path.contains("poppy")
                || path.contains("dandelion") || path.contains("tulip") || path.contains("orchid")
                || path.contains("allium") || path.contains("cornflower") || path.contains("lily_of_the_valley"))) {
            return Category.FLOWER;
        }
        if (path.contains("berry") || path.contains("strawberry") || path.contains("raspberry")
                || path.contains("blueberry") || path.contains("blackberry") || path.contains("currant")
                || path.contains("cranberry") || path.contains("elderberry") || path.contains("gooseberry")
                || path.contains("mulberry") || path.contains("huckleberry") || path.contains("berry_bush")) {
            return Category.BERRY;
        }
        if (path.contains("wheat") || path.contains("barley") || path.contains("oat") || path.contains("rice") || path.contains("corn")) {
            return Category.GRAIN;
        }
        if (path.contains("carrot") || path.contains("potato") || path.contains("beet") || path.contains("radish") || path.contains("turnip") || path.contains("rutabaga") || path.contains("sweet_potato") || path.contains("parsnip")) {
            return Category.ROOT;
        }
        if (path.contains("bean") || path.contains("soy") || path.contains("pea") || path.contains("lentil") || path.contains("chickpea") || path.contains("adzuki")) {
            return Category.LEGUME;
        }
        if (path.contains("cotton") || path.contains("flax") || path.contains("hemp")) {
            return Category.FIBER;
        }
        if (path.contains("sunflower") || path.contains("rapeseed") || path.contains("sesame") || path.contains("peanut") || path.contains("oilseed")) {
            return Category.OILSEED;
        }
        if (path.contains("pepper") || path.contains("chili") || path.contains("cinnamon") || path.contains("ginger") || path.contains("vanilla") || path.contains("spice")) {
            return Category.SPICE;
        }
        // This test uses the full id, not just the path. It sends every block in the vinery
        // namespace here unless an earlier test has already matched it.
        if (full.contains("tea") || id.getNamespace().equals("vinery") || path.contains("grape") || full.equals("farmersrespite:tea_bush")) {
            return Category.TEA_GRAPE;
        }
        // The words crop and plant act as catch-alls, so croptopia:tomato_crop, or any other path
        // containing crop, becomes VEGETABLE unless an earlier word matched;
        // croptopia:barley_crop, for instance, is already GRAIN.
        if (path.contains("cabbage") || path.contains("onion") || path.contains("tomato") || path.contains("eggplant") || path.contains("cucumber") || path.contains("crop") || path.contains("plant")) {
            return Category.VEGETABLE;
        }
        // Orchard words are tested last, so minecraft:oak_sapling becomes ORCHARD, while a path
        // that also contains an earlier word goes to that earlier category.
        if (path.contains("harvest") || path.contains("fruit") || path.contains("leaves") || path.contains("sapling")
                || path.contains("tree") || path.contains("persimmon")) {
            return Category.ORCHARD;
        }

        return Category.NEUTRAL;
    }

    /**
     * Thresholds are checked from the highest down, so the first bound reached gives the level. A
     * score of 150 fails 280 but passes 140 and returns 3, a score of 59 returns 1, and any score
     * below 20, including negatives, returns 0.
     */
    public static int levelFor(int score) {
        if (score >= 280) {
            return 4;
        }
        if (score >= 140) {
            return 3;
        }
        if (score >= 60) {
            return 2;
        }
        if (score >= 20) {
            return 1;
        }
        return 0;
    }

    /**
     * Each constant holds the display name that displayName() returns, stored as a literal string
     * rather than a translation key.
     */
    public enum Category {
        NEUTRAL("Нейтральное поле"),
        GRAIN("Зерновое поле"),
        VEGETABLE("Овощное поле"),
        BERRY("Ягодный участок"),
        ORCHARD("Фруктовый сад"),
        TEA_GRAPE("Виноградно-чайный участок"),
        HERB("Травяной участок"),
        LEGUME("Бобовое поле"),
        COFFEE("Кофейная плантация"),
        OILSEED("Масличное поле"),
        FIBER("Волокнистое поле"),
        ROOT("Корнеплодное поле"),
        SPICE("Пряное поле"),
        FLOWER("Цветочное поле");

        private final String displayName;

        Category(String displayName) {
            this.displayName = displayName;
        }

        public String displayName() {
            return displayName;
        }
    }

    public record Summary(Category category, int score, int level) {
        /**
         * A zero score with level 0 agrees with levelFor(0), giving a consistent default when no
         * category applies.
         */
        public static Summary neutral() {
            return new Summary(Category.NEUTRAL, 0, 0);
        }
    }
}
