/*
 * Checks how many growth stages watered wheat gains per simulated day, and how lowered fertility
 * and fertilizer charges change that. farm plants two wheat crops and fills an irrigator.
 * ageAfterDays then runs whole days and returns the watered crop's age. The crop out of the
 * irrigator's reach must stay at age 0.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.registry.ModBlocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

class GrowthTest {
    private static final BlockPos IRRIGATOR = new BlockPos(0, 64, 0);
    private static final BlockPos WHEAT = IRRIGATOR.offset(2, 0, 2);
    /**
     * Twenty blocks east is outside the plain irrigator's square, which spans offsets -8 to 7
     * around it.
     */
    private static final BlockPos UNWATERED = IRRIGATOR.offset(20, 0, 0);

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    private static IrrigatorBlockEntity farm(ServerLevel level) {
        for (BlockPos crop : new BlockPos[] {WHEAT, UNWATERED}) {
            level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        }
        IrrigatorBlockEntity irrigator = Farm.place(level, IRRIGATOR, ModBlocks.IRRIGATOR.get());
        irrigator.getFluidHandler().fill(new FluidStack(Fluids.WATER, 8000), IFluidHandler.FluidAction.EXECUTE);
        return irrigator;
    }

    /** The farmland dries during the day, as the game's random ticks make it, the irrigator waters it, and the day ends. */
    private static int ageAfterDays(ServerLevel level, int days) {
        for (int day = 0; day < days; day++) {
            // Default farmland has moisture 0, so the crop only counts as watered if the irrigator
            // wets it again that day.
            level.setBlock(WHEAT.below(), Blocks.FARMLAND.defaultBlockState(), 3);
            level.setBlock(UNWATERED.below(), Blocks.FARMLAND.defaultBlockState(), 3);
            Farm.tick(level, 20);
            Farm.nextDay(level);
        }
        return level.getBlockState(WHEAT).getValue(CropBlock.AGE);
    }

    @Test
    void wateredWheatRipensOnItsDaysAndUnwateredWheatDoesNotGrow() {
        ServerLevel level = Farm.level();
        farm(level);
        // Wheat gains two stages per watered day: three days give 6, and the fourth day stops at
        // 7, wheat's last stage.
        assertEquals(6, ageAfterDays(level, 3));
        assertEquals(7, ageAfterDays(level, 1));
        assertEquals(0, level.getBlockState(UNWATERED).getValue(CropBlock.AGE));
    }

    @Test
    void tiredSoilTakesTwiceAsLong() {
        ServerLevel level = Farm.level();
        farm(level);
        // Lowering fertility by 80 halves the pace: four days give 4 stages, one a day.
        SoilData.get(level).change(level, WHEAT.below(), -80);
        assertEquals(4, ageAfterDays(level, 4));
    }

    @Test
    void fertilizerChargeAddsItsStepsAndCostsFertility() {
        ServerLevel level = Farm.level();
        farm(level).addMineralFertilizer(1);
        // One charge adds two stages to the day's usual two, and leaves the farmland's fertility
        // at 98.
        assertEquals(4, ageAfterDays(level, 1));
        assertEquals(98, SoilData.get(level).get(WHEAT.below()));
    }
}
