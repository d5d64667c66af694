package com.example.autoirrigator.growth;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Grows crops by days. During a day the irrigators and fertilizers mark crops; when the level's
 * day changes, each marked crop grows by its GrowthRules days and the marks are cleared. It also
 * charges the soil for every harvest on farmland. Vanilla growth is left as it is.
 */
@EventBusSubscriber(modid = "autoirrigator", bus = EventBusSubscriber.Bus.GAME)
public final class CropGrowthManager {
    private static final Set<String> STAGE_NAMES = Set.of("age", "stage", "growth", "fruit_age", "ripeness");
    private static final Map<ServerLevel, DayMarks> MARKS = new WeakHashMap<>();

    private CropGrowthManager() {
    }

    public static void markWatered(ServerLevel level, BlockPos pos) {
        if (hasRule(level.getBlockState(pos))) {
            marks(level).watered.add(pos.asLong());
        }
    }

    /**
     * Only the highest tier given to a crop in one day counts.
     */
    public static void markFertilized(ServerLevel level, BlockPos pos, int tier) {
        if (hasRule(level.getBlockState(pos))) {
            marks(level).fertilized.merge(pos.asLong(), tier, Math::max);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        DayMarks marks = marks(level);
        long day = level.getDayTime() / 24000L;
        // The first tick seen only notes the day; growth waits for a day to pass.
        if (marks.day == day || marks.day == Long.MIN_VALUE) {
            marks.day = day;
            return;
        }
        marks.day = day;
        SoilData soil = SoilData.get(level);
        soil.recoverEmptyFarmland(level);
        Set<Long> crops = new HashSet<>(marks.watered);
        crops.addAll(marks.fertilized.keySet());
        for (long crop : crops) {
            grow(level, soil, BlockPos.of(crop), marks.watered.contains(crop), marks.fertilized.getOrDefault(crop, 0));
        }
        marks.watered.clear();
        marks.fertilized.clear();
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        BlockPos farmland = event.getPos().below();
        if (event.getLevel() instanceof ServerLevel level && level.getBlockState(farmland).is(Blocks.FARMLAND)) {
            SoilData.get(level).applyHarvest(level, farmland, event.getState(), SoilRules.harvestCost(event.getState()));
        }
    }

    /**
     * A watered crop on fresh soil goes through all its stages in its rule's first days; tired soil
     * stretches that. Fertilizer adds its tier in stages and costs the farmland fertility.
     */
    private static void grow(ServerLevel level, SoilData soil, BlockPos pos, boolean watered, int tier) {
        BlockState state = level.getBlockState(pos);
        GrowthRules.Rule rule = GrowthRules.byId(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
        IntegerProperty stage = stageProperty(state);
        // The crop may have been harvested or replaced since it was marked.
        if (rule == null || stage == null) {
            return;
        }
        BlockPos farmland = pos.below();
        int stages = stage.getPossibleValues().size();
        int steps = watered ? Math.max(1, Math.round(stages / (rule.firstDays() * soil.growthMultiplier(farmland)))) : 0;
        if (tier > 0) {
            steps += tier;
            soil.change(level, farmland, -SoilRules.fertilizerCost(tier));
        }
        int grown = Math.min(Collections.max(stage.getPossibleValues()), state.getValue(stage) + steps);
        level.setBlock(pos, state.setValue(stage, grown), 3);
    }

    private static IntegerProperty stageProperty(BlockState state) {
        for (Property<?> property : state.getProperties()) {
            if (property instanceof IntegerProperty integerProperty && STAGE_NAMES.contains(property.getName())) {
                return integerProperty;
            }
        }
        return null;
    }

    private static boolean hasRule(BlockState state) {
        return GrowthRules.byId(BuiltInRegistries.BLOCK.getKey(state.getBlock())) != null;
    }

    private static DayMarks marks(ServerLevel level) {
        return MARKS.computeIfAbsent(level, ignored -> new DayMarks());
    }

    private static final class DayMarks {
        private final Set<Long> watered = new HashSet<>();
        private final Map<Long, Integer> fertilized = new HashMap<>();
        private long day = Long.MIN_VALUE;
    }
}
