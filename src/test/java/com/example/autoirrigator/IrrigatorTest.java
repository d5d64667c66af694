/*
 * Tests one irrigator pass: which farmland squares it wets, how much water it spends by biome
 * temperature and tier, when it skips for lack of water, and how it spends fertilizer charges and
 * reports its state to a player. The irrigator helper lays farmland around POS, places the plain
 * or copper irrigator there and pours in the requested water.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.registry.ModBlocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

class IrrigatorTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    private static IrrigatorBlockEntity irrigator(ServerLevel level, boolean copper, int water) {
        Farm.farmland(level, POS, 17);
        IrrigatorBlockEntity be = Farm.place(level, POS, copper ? ModBlocks.COPPER_IRRIGATOR.get() : ModBlocks.IRRIGATOR.get());
        be.getFluidHandler().fill(new FluidStack(Fluids.WATER, water), IFluidHandler.FluidAction.EXECUTE);
        return be;
    }

    @Test
    void passMoistensItsSquareAndPaysTheBiomeCostOnce() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity be = irrigator(level, false, 1000);
        Farm.tick(level, 20);
        // The plain square spans offsets -8 to 7 on each axis, 16 columns, so 8 and -9 fall just
        // outside it.
        assertEquals(7, Farm.moisture(level, POS.offset(-8, -1, -8)));
        assertEquals(7, Farm.moisture(level, POS.offset(7, -1, 7)));
        assertEquals(0, Farm.moisture(level, POS.offset(8, -1, 0)));
        assertEquals(0, Farm.moisture(level, POS.offset(0, -1, -9)));
        // One pass in the default biome costs 25 mB: 1000 - 975.
        assertEquals(975, be.getFluidHandler().getFluidAmount());
        assertTrue(level.particlesSent() > 0);
        // All the farmland is wet now: the next pass has nothing to do and costs nothing.
        Farm.tick(level, 20);
        assertEquals(975, be.getFluidHandler().getFluidAmount());
    }

    @Test
    void waterCostFollowsTheBiomesTemperature() {
        float[] temperatures = {0.8F, 1.0F, 1.5F};
        // Warmer biomes cost more per pass: 0.8 costs 25 mB, 1.0 costs 50 and 1.5 costs 75.
        int[] costs = {25, 50, 75};
        for (int i = 0; i < costs.length; i++) {
            ServerLevel level = Farm.level();
            level.setBiome(new Biome(temperatures[i]));
            IrrigatorBlockEntity be = irrigator(level, false, 1000);
            Farm.tick(level, 20);
            assertEquals(1000 - costs[i], be.getFluidHandler().getFluidAmount());
        }
    }

    @Test
    void copperIrrigatorHoldsMoreAndCoversThirtyTwoSquare() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity be = irrigator(level, true, 40000);
        // Only 32000 of the 40000 mB offered fit, because that is the copper tank's capacity.
        assertEquals(32000, be.getFluidHandler().getFluidAmount());
        Farm.tick(level, 20);
        // The copper square spans -16 to 15, 32 columns. A pass still costs 25 mB in the default
        // biome.
        assertEquals(7, Farm.moisture(level, POS.offset(-16, -1, 15)));
        assertEquals(0, Farm.moisture(level, POS.offset(-17, -1, 0)));
        assertEquals(31975, be.getFluidHandler().getFluidAmount());
    }

    @Test
    void tooLittleWaterSkipsThePass() {
        ServerLevel level = Farm.level();
        // 24 mB is one short of a pass's 25, so neither the water nor the moisture changes,
        // however many ticks run.
        IrrigatorBlockEntity be = irrigator(level, false, 24);
        Farm.tick(level, 40);
        assertEquals(0, Farm.moisture(level, POS.below()));
        assertEquals(24, be.getFluidHandler().getFluidAmount());
    }

    @Test
    void passSpendsOneFertilizerChargeAndTheStatusLineShowsIt() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity be = irrigator(level, false, 1000);
        be.addMineralFertilizer(2);
        Farm.tick(level, 20);
        // Two charges were loaded and the single pass spent one.
        assertEquals(1, be.getMineralFertilizerCharges());
        ServerPlayer player = new ServerPlayer(level);
        Farm.click(player, POS, ItemStack.EMPTY);
        assertEquals("Water: 975/8000 mB, area 16x16, fertilizer charges: 1", Farm.lastMessage(player));
    }
}
