/*
 * Keeps per-farmland soil state for one server level as saved data: a soil value from 0 to MAX,
 * per-category specialization scores, and the last three harvested crops and categories. Harvest
 * handling runs through applyHarvest, which prices the harvest against the stored history, lowers
 * the value through change, adds a specialization point and then calls recordHarvest to append the
 * new crop. Every mutation marks the data dirty and pushes the new state to clients over
 * SoilSyncNetwork. recoverEmptyFarmland raises tracked farmland once per in-game day, and load and
 * save round-trip all maps through one NBT list keyed by packed block position.
 */
package com.example.autoirrigator.growth;

import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

public final class SoilData extends SavedData {
    /**
     * Upper bound of every stored value, and also the value reported for any position that has
     * never been changed.
     */
    public static final int MAX = 100;
    private static final String DATA_NAME = "autoirrigator_soil_fatigue";

    /**
     * Keyed by BlockPos.asLong(); a missing key reads as MAX through get, so untouched farmland
     * never needs an entry.
     */
    private final Map<Long, Integer> values = new HashMap<>();
    /**
     * One slot per Category ordinal; addSpecialization caps each slot at 1000.
     */
    private final Map<Long, int[]> specializationScores = new HashMap<>();
    private final Map<Long, String> lastCultures = new HashMap<>();
    private final Map<Long, FieldSpecialization.Category> lastGroups = new HashMap<>();
    /**
     * Holds at most three entries, oldest first; recordHarvest drops the head once a fourth is
     * added.
     */
    private final Map<Long, List<String>> cultureHistory = new HashMap<>();
    private final Map<Long, List<FieldSpecialization.Category>> groupHistory = new HashMap<>();
    /**
     * Not written by save or read by load; MIN_VALUE means this instance has not run a recovery
     * pass yet.
     */
    private long lastRecoveryDay = Long.MIN_VALUE;

    public static SoilData get(ServerLevel level) {
        // The load function ignores the registry provider and reads only the tag.
        return level.getDataStorage().computeIfAbsent(new Factory<>(SoilData::new, (tag, provider) -> load(tag)), DATA_NAME);
    }

    public int get(BlockPos farmland) {
        return values.getOrDefault(farmland.asLong(), MAX);
    }

    /**
     * Clamps the result to 0..MAX: a stored 3 with delta -8 becomes 0. It syncs and marks dirty
     * even when the clamped value equals the old one.
     */
    public int change(ServerLevel level, BlockPos farmland, int delta) {
        int next = Math.max(0, Math.min(MAX, get(farmland) + delta));
        values.put(farmland.asLong(), next);
        SoilSyncNetwork.sendToAll(farmland, next);
        setDirty();
        return next;
    }

    /**
     * Negative amounts become 0, so restore can never lower the value.
     */
    public int restore(ServerLevel level, BlockPos farmland, int amount) {
        return change(level, farmland, Math.max(0, amount));
    }

    public void addSpecialization(ServerLevel level, BlockPos farmland, FieldSpecialization.Category category, int points) {
        // NEUTRAL points and non-positive amounts are dropped before any array is created.
        if (category == FieldSpecialization.Category.NEUTRAL || points <= 0) {
            return;
        }
        int[] scores = specializationScores.computeIfAbsent(farmland.asLong(), ignored -> new int[FieldSpecialization.Category.values().length]);
        scores[category.ordinal()] = Math.min(1000, scores[category.ordinal()] + points);
        setDirty();
        // The sync carries both the current value and the recomputed summary.
        SoilSyncNetwork.sendToAll(farmland, get(farmland), summary(farmland));
    }

    /**
     * Picks the category with the highest score; with no scores at all the result is NEUTRAL with
     * score 0.
     */
    public FieldSpecialization.Summary summary(BlockPos farmland) {
        int[] scores = specializationScores.getOrDefault(farmland.asLong(), new int[FieldSpecialization.Category.values().length]);
        int bestIndex = 0;
        int bestScore = 0;
        // The scan starts at index 1, so slot 0 can never win; the strict comparison lets the
        // lower index win a tie.
        for (int i = 1; i < scores.length; i++) {
            if (scores[i] > bestScore) {
                bestScore = scores[i];
                bestIndex = i;
            }
        }
        FieldSpecialization.Category category = bestScore <= 0 ? FieldSpecialization.Category.NEUTRAL : FieldSpecialization.Category.values()[bestIndex];
        return new FieldSpecialization.Summary(category, bestScore, FieldSpecialization.levelFor(bestScore));
    }

    public void applyHarvest(ServerLevel level, BlockPos farmland, BlockState crop, int baseCost) {
        long key = farmland.asLong();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(crop.getBlock());
        // Falls back to the block's display name when the registry has no key, so history entries
        // may mix ids and names.
        String current = id == null ? crop.getBlock().getName().getString() : id.toString();
        FieldSpecialization.Category currentGroup = FieldSpecialization.categoryFor(crop);
        // History is read before recordHarvest appends this crop, so the comparisons below see
        // only earlier harvests.
        List<String> history = cultureHistory.getOrDefault(key, List.of());
        FieldSpecialization.Category previousGroup = lastGroup(farmland);

        int cost = Math.max(0, baseCost);
        // Only the first matching branch applies. With baseCost 6: a third identical crop costs
        // round(15) = 15, a second one 12, a flower max(0, 1) = 1, a legume after a non-legume
        // group max(1, 4) = 4, and a repeat of the same non-neutral group round(7.5) = 8.
        boolean sameCrop = !history.isEmpty() && current.equals(history.get(history.size() - 1));
        boolean sameCropThreeTimes = history.size() >= 2
                && current.equals(history.get(history.size() - 1))
                && current.equals(history.get(history.size() - 2));

        if (sameCropThreeTimes) {
            cost = Math.round(cost * 2.5F);
        } else if (sameCrop) {
            cost *= 2;
        } else if (currentGroup == FieldSpecialization.Category.FLOWER) {
            cost = Math.max(0, cost - 5);
        } else if (currentGroup == FieldSpecialization.Category.LEGUME
                && previousGroup != FieldSpecialization.Category.NEUTRAL
                && previousGroup != FieldSpecialization.Category.LEGUME) {
            cost = Math.max(1, cost - 2);
        } else if (currentGroup != FieldSpecialization.Category.NEUTRAL && currentGroup == previousGroup) {
            cost = Math.max(1, Math.round(cost * 1.25F));
        }

        // A zero cost skips change entirely, so no value sync is sent for it.
        if (cost > 0) {
            change(level, farmland, -cost);
        }
        addSpecialization(level, farmland, currentGroup, 1);
        // Must run after the cost is computed; recording first would make every harvest look like
        // a repeat of itself.
        recordHarvest(level, farmland, crop);
    }

    /**
     * Appends a crop and its category without any cost, trims both histories to three entries and
     * sends a rotation update with the advice string.
     */
    public void recordHarvest(ServerLevel level, BlockPos farmland, BlockState crop) {
        long key = farmland.asLong();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(crop.getBlock());
        String culture = id == null ? crop.getBlock().getName().getString() : id.toString();
        FieldSpecialization.Category group = FieldSpecialization.categoryFor(crop);

        // Works on a fresh copy because the stored history may be the immutable List.of default;
        // the copy then replaces the map entry.
        List<String> cultures = new ArrayList<>(cultureHistory.getOrDefault(key, List.of()));
        cultures.add(culture);
        if (cultures.size() > 3) {
            cultures.remove(0);
        }
        cultureHistory.put(key, cultures);

        List<FieldSpecialization.Category> groups = new ArrayList<>(groupHistory.getOrDefault(key, List.of()));
        groups.add(group);
        if (groups.size() > 3) {
            groups.remove(0);
        }
        groupHistory.put(key, groups);

        lastCultures.put(key, culture);
        lastGroups.put(key, group);
        setDirty();

        FieldSpecialization.Summary summary = summary(farmland);
        SoilSyncNetwork.sendRotation(farmland, get(farmland), group, summary.score(), summary.level(), lastCultures.get(key), recommendation(farmland));
    }

    public String lastCulture(BlockPos farmland) {
        return lastCultures.getOrDefault(farmland.asLong(), "—");
    }

    public FieldSpecialization.Category lastGroup(BlockPos farmland) {
        return lastGroups.getOrDefault(farmland.asLong(), FieldSpecialization.Category.NEUTRAL);
    }

    /**
     * Empty string until a crop has been recorded for this position; otherwise a fixed advice text
     * chosen by the last category, with GRAIN and any unlisted category sharing one text.
     */
    public String recommendation(BlockPos farmland) {
        if (!lastCultures.containsKey(farmland.asLong())) {
            return "";
        }
        return switch (lastGroup(farmland)) {
            case GRAIN -> "бобовые или корнеплоды";
            case LEGUME -> "зерновые или овощи";
            case VEGETABLE -> "бобовые или зерновые";
            default -> "бобовые или корнеплоды";
        };
    }

    public void recoverEmptyFarmland(ServerLevel level) {
        // Whole in-game day number from day time, never negative.
        long day = Math.max(0L, level.getDayTime() / 24000L);
        // If the clock moved backwards, the marker is reset to the previous day so the current day
        // still counts once.
        if (lastRecoveryDay != Long.MIN_VALUE && day < lastRecoveryDay) {
            lastRecoveryDay = day - 1L;
        }
        // On the first pass the previous day is taken as day - 1, so exactly one day is evaluated.
        long previous = lastRecoveryDay == Long.MIN_VALUE ? day - 1L : lastRecoveryDay;
        if (day <= previous) {
            return;
        }
        // Counts boundaries crossed since the previous pass: from day 4 to day 6, flowers get
        // floor(6/3) - floor(4/3) = 1 interval and empty soil floor(6/2) - floor(4/2) = 1.
        long flowerIntervals = Math.floorDiv(day, 3L) - Math.floorDiv(previous, 3L);
        long emptyIntervals = Math.floorDiv(day, 2L) - Math.floorDiv(previous, 2L);
        lastRecoveryDay = day;
        if (flowerIntervals <= 0L && emptyIntervals <= 0L) {
            return;
        }
        // Iterates a snapshot of the keys because change writes back into values; only positions
        // already tracked are visited.
        for (Long rawPos : Map.copyOf(values).keySet()) {
            BlockPos farmland = BlockPos.of(rawPos);
            if (!level.getBlockState(farmland).is(Blocks.FARMLAND)) {
                continue;
            }
            BlockState plant = level.getBlockState(farmland.above());
            // A vanilla flower on top gives 10 per interval and air gives 1 per interval; any
            // other block leaves the value alone.
            if (isVanillaFlower(plant) && flowerIntervals > 0L) {
                // The long product is clamped to Integer.MAX_VALUE before the cast, and change
                // then clamps it to MAX.
                change(level, farmland, (int) Math.min(Integer.MAX_VALUE, flowerIntervals * 10L));
            } else if (plant.isAir() && emptyIntervals > 0L) {
                change(level, farmland, (int) Math.min(Integer.MAX_VALUE, emptyIntervals));
            }
        }
    }

    private static boolean isVanillaFlower(BlockState state) {
        if (!(state.getBlock() instanceof FlowerBlock)) {
            return false;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Only flower blocks in the minecraft namespace count; modded flowers return false.
        return id != null && id.getNamespace().equals("minecraft");
    }

    /**
     * Lower soil values give faster growth: below 25 returns 2.0, 25 to 50 returns 1.1, above 50
     * returns 1.0.
     */
    public float growthMultiplier(BlockPos farmland) {
        int value = get(farmland);
        if (value < 25) {
            return 2.0F;
        }
        if (value <= 50) {
            return 1.1F;
        }
        return 1.0F;
    }

    public static SoilData load(CompoundTag tag) {
        SoilData data = new SoilData();
        ListTag list = tag.getList("Soils", Tag.TAG_COMPOUND);
        for (Tag raw : list) {
            CompoundTag soil = (CompoundTag) raw;
            long pos = soil.getLong("Pos");
            // Values are clamped to 0..MAX; spec scores below are only floored at 0.
            data.values.put(pos, Math.max(0, Math.min(MAX, soil.getInt("Value"))));
            int[] scores = new int[FieldSpecialization.Category.values().length];
            for (int i = 0; i < scores.length; i++) {
                scores[i] = Math.max(0, soil.getInt("Spec" + i));
            }
            data.specializationScores.put(pos, scores);
            // A stored last culture seeds a one-entry history, which the CultureHistory list
            // replaces when present and non-empty.
            if (soil.contains("LastCulture")) {
                String culture = soil.getString("LastCulture");
                data.lastCultures.put(pos, culture);
                data.cultureHistory.put(pos, new ArrayList<>(List.of(culture)));
            }
            if (soil.contains("LastGroup")) {
                int group = soil.getInt("LastGroup");
                // Out-of-range ordinals are skipped rather than failing the load.
                if (group >= 0 && group < FieldSpecialization.Category.values().length) {
                    FieldSpecialization.Category category = FieldSpecialization.Category.values()[group];
                    data.lastGroups.put(pos, category);
                    data.groupHistory.put(pos, new ArrayList<>(List.of(category)));
                }
            }
            if (soil.contains("CultureHistory")) {
                List<String> cultures = new ArrayList<>();
                for (Tag entry : soil.getList("CultureHistory", Tag.TAG_STRING)) {
                    cultures.add(entry.getAsString());
                }
                if (!cultures.isEmpty()) {
                    data.cultureHistory.put(pos, cultures);
                }
            }
            if (soil.contains("GroupHistory")) {
                List<FieldSpecialization.Category> groups = new ArrayList<>();
                // Invalid ordinals are filtered one by one; if none remain, the seeded one-entry
                // history is kept.
                for (int value : soil.getIntArray("GroupHistory")) {
                    if (value >= 0 && value < FieldSpecialization.Category.values().length) {
                        groups.add(FieldSpecialization.Category.values()[value]);
                    }
                }
                if (!groups.isEmpty()) {
                    data.groupHistory.put(pos, groups);
                }
            }
        }
        return data;
    }

    /**
     * Writes one compound per key of values; the other maps are saved only for those positions.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Integer> entry : values.entrySet()) {
            CompoundTag soil = new CompoundTag();
            soil.putLong("Pos", entry.getKey());
            soil.putInt("Value", entry.getValue());
            // Positions without scores are written as all-zero Spec entries, so load always finds
            // one per category.
            int[] scores = specializationScores.getOrDefault(entry.getKey(), new int[FieldSpecialization.Category.values().length]);
            for (int i = 0; i < scores.length; i++) {
                soil.putInt("Spec" + i, scores[i]);
            }
            String culture = lastCultures.get(entry.getKey());
            if (culture != null) {
                soil.putString("LastCulture", culture);
            }
            FieldSpecialization.Category group = lastGroups.get(entry.getKey());
            if (group != null) {
                soil.putInt("LastGroup", group.ordinal());
            }
            List<String> cultures = cultureHistory.get(entry.getKey());
            if (cultures != null) {
                ListTag history = new ListTag();
                for (String value : cultures) {
                    history.add(StringTag.valueOf(value));
                }
                soil.put("CultureHistory", history);
            }
            List<FieldSpecialization.Category> groups = groupHistory.get(entry.getKey());
            if (groups != null) {
                soil.putIntArray("GroupHistory", groups.stream().mapToInt(Enum::ordinal).toArray());
            }
            list.add(soil);
        }
        tag.put("Soils", list);
        return tag;
    }
}
