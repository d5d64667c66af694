package com.example.autoirrigator.growth;

import net.minecraft.resources.ResourceLocation;

/**
 * Days a sapling takes to become a tree, and the days between harvests of a grown tree, by sapling
 * item id. Fruit trees bear again sooner than a tree that is cut down and replanted.
 */
public final class TreeRules {
    private static final Rule TREE = new Rule(6, 6);
    private static final Rule FRUIT_TREE = new Rule(8, 3);

    private TreeRules() {
    }

    public static Rule forSapling(ResourceLocation itemId) {
        if (itemId == null) {
            return null;
        }
        String path = itemId.getPath();
        if (itemId.toString().equals("culturaldelights:avocado_pit")
                || (itemId.getNamespace().equals("croptopia") && path.endsWith("_sapling"))) {
            return FRUIT_TREE;
        }
        if (itemId.getNamespace().equals("minecraft") && (path.endsWith("_sapling") || path.equals("mangrove_propagule"))) {
            return TREE;
        }
        return null;
    }

    public record Rule(int firstDays, int repeatDays) {
    }
}
