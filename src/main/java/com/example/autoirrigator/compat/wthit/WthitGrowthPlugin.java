/*
 * Adds soil and growth lines to the body of block tooltips through the WTHIT client API. On
 * farmland, or on a block standing on farmland, it shows the client's synced soil value, the
 * rotation group, any recommendation and the specialization summary for that soil. For any block
 * with a growth rule, it then estimates the days left from the block's age-like property and the
 * rule's day counts.
 */
package com.example.autoirrigator.compat.wthit;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.GrowthRules;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.Locale;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IClientRegistrar;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.ITooltip;
import mcp.mobius.waila.api.IWailaClientPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class WthitGrowthPlugin implements IWailaClientPlugin {
    private static final WthitGrowthProvider PROVIDER = new WthitGrowthProvider();

    @Override
    public void register(IClientRegistrar registrar) {
        // Registered for Block.class, so every block is offered to the provider; 1000 is the
        // priority passed to the registrar.
        registrar.body(PROVIDER, Block.class, 1_000);
    }

    private static final class WthitGrowthProvider implements IBlockComponentProvider {
        @Override
        public void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config) {
            BlockState state = accessor.getBlockState();
            BlockPos soilPos = accessor.getPosition();

            // When the block looked at is not farmland but sits on farmland, as a crop does, the
            // soil is read from the block below.
            if (!state.is(Blocks.FARMLAND) && accessor.getLevel().getBlockState(soilPos.below()).is(Blocks.FARMLAND)) {
                soilPos = soilPos.below();
            }

            // The second test covers the shifted position; if neither block is farmland, the soil
            // lines are skipped.
            if (state.is(Blocks.FARMLAND) || accessor.getLevel().getBlockState(soilPos).is(Blocks.FARMLAND)) {
                tooltip.addLine(Component.translatable(
                        "tooltip.autoirrigator.wthit.soil",
                        SoilSyncNetwork.clientValue(soilPos),
                        SoilData.MAX));
                tooltip.addLine(Component.translatable(
                        "tooltip.autoirrigator.wthit.rotation_group",
                        SoilSyncNetwork.clientSpecialization(soilPos).category().displayName()));
                String recommendation = SoilSyncNetwork.clientRecommendation(soilPos);
                if (recommendation != null && !recommendation.isBlank()) {
                    tooltip.addLine(Component.translatable("tooltip.autoirrigator.wthit.rotation_recommendation", recommendation));
                }
                // Fetched again for the full summary; the group line above uses only its category.
                FieldSpecialization.Summary specialization = SoilSyncNetwork.clientSpecialization(soilPos);
                tooltip.addLine(Component.translatable(
                        "tooltip.autoirrigator.wthit.specialization",
                        specialization.category().displayName(),
                        specialization.level(),
                        specialization.score()));
            }

            ResourceLocation plantId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            GrowthRules.Rule rule = GrowthRules.byId(plantId);
            // Blocks without a rule get no time estimate.
            if (rule == null) {
                return;
            }

            // These defaults give maxIndex 0 and so zero steps left, for blocks that have none of
            // the named properties.
            int maxStage = 1;
            int currentStage = 0;
            // Only the first matching integer property is used, and maxStage counts its values, so
            // an age of 0..7 gives 8.
            for (Property<?> property : state.getProperties()) {
                if (property instanceof IntegerProperty integerProperty
                        && (property.getName().equals("age")
                        || property.getName().equals("stage")
                        || property.getName().equals("growth")
                        || property.getName().equals("fruit_age")
                        || property.getName().equals("ripeness"))) {
                    maxStage = integerProperty.getPossibleValues().size();
                    currentStage = state.getValue(integerProperty);
                    break;
                }
            }

            int maxIndex = Math.max(0, maxStage - 1);
            int remainingSteps = Math.max(0, maxIndex - currentStage);
            int cycleDays = rule.firstDays();
            // A fully grown repeatable crop shows a whole new cycle instead of zero: at age 7 of
            // 0..7 with 3 repeat days, this gives 3 × 7 / 7 = 3 days.
            if (remainingSteps == 0 && rule.repeatable() && rule.repeatDays() > 0) {
                cycleDays = rule.repeatDays();
                remainingSteps = Math.max(1, maxIndex);
            }
            // Example: age 3 of 0..7 with 4 first days gives 4 × 4 / 7 ≈ 2.3 days.
            double daysRemaining = cycleDays * ((double) remainingSteps / Math.max(1, maxIndex));
            // Anything under a tenth of a day is shown as 0.
            if (daysRemaining < 0.1D) {
                daysRemaining = 0.0D;
            }

            tooltip.addLine(Component.translatable(
                    "tooltip.autoirrigator.wthit.remaining",
                    formatDays(daysRemaining)));
        }

        /**
         * Values within 0.05 of a whole number print without decimals, so 2.97 prints as 3 and 2.3
         * prints as 2.3; Locale.ROOT keeps the dot as the decimal separator.
         */
        private static String formatDays(double days) {
            double rounded = Math.rint(days);
            if (Math.abs(days - rounded) < 0.05D) {
                return Integer.toString((int) rounded);
            }
            return String.format(Locale.ROOT, "%.1f", days);
        }
    }
}
