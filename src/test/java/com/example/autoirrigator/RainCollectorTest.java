/*
 * Tests the rain collector: how much water it gathers in rain, thunder, clear weather and under
 * cover, how it passes water to an irrigator beside it, and the status line it shows. collected
 * places a collector, optionally puts a block three above it, sets the weather, runs 79 ticks and
 * then reads the tank.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.block.RainCollectorBlockEntity;
import com.example.autoirrigator.registry.ModBlocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

class RainCollectorTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    private static int collected(boolean raining, boolean thundering, boolean covered) {
        ServerLevel level = Farm.level();
        RainCollectorBlockEntity collector = Farm.place(level, POS, ModBlocks.RAIN_COLLECTOR.get());
        if (covered) {
            // Dirt three blocks up is enough to shut out the sky, so the covered case gives 0 even
            // in rain.
            level.setBlock(POS.offset(0, 3, 0), Blocks.DIRT.defaultBlockState(), 3);
        }
        level.setWeatherParameters(0, 6000, raining, thundering);
        Farm.tick(level, 79);
        return collector.getFluidHandler().getFluidAmount();
    }

    @Test
    void collectsOnlyInRainUnderOpenSky() {
        // Eighty ticks: two collections, at game times 40 and 80.
        assertEquals(100, collected(true, false, false));
        // That is 50 mB per collection in rain and 100 per collection in thunder.
        assertEquals(200, collected(true, true, false));
        assertEquals(0, collected(false, false, false));
        assertEquals(0, collected(true, false, true));
    }

    @Test
    void fillsTheIrrigatorBesideItAndShowsItsStatus() {
        ServerLevel level = Farm.level();
        RainCollectorBlockEntity collector = Farm.place(level, POS, ModBlocks.RAIN_COLLECTOR.get());
        IrrigatorBlockEntity irrigator = Farm.place(level, POS.relative(net.minecraft.core.Direction.EAST), ModBlocks.IRRIGATOR.get());
        level.setWeatherParameters(0, 6000, true, false);
        Farm.tick(level, 119);
        // Each collection goes straight on to the irrigator: three of 50 mB by tick 119, with none
        // left in the collector.
        assertEquals(0, collector.getFluidHandler().getFluidAmount());
        assertEquals(150, irrigator.getFluidHandler().getFluidAmount());
        // A full collector still fills its neighbour when the rain is over.
        collector.getFluidHandler().fill(new FluidStack(Fluids.WATER, 8000), IFluidHandler.FluidAction.EXECUTE);
        level.setWeatherParameters(6000, 0, false, false);
        Farm.tick(level, 40);
        // One more transfer of 50 mB goes through, which leaves the collector at 7950, the figure
        // in the status line.
        assertEquals(200, irrigator.getFluidHandler().getFluidAmount());
        ServerPlayer player = new ServerPlayer(level);
        Farm.click(player, POS, ItemStack.EMPTY);
        assertEquals("Rain collector: 7950/8000 mB, open to rain: false, thunder: false", Farm.lastMessage(player));
    }
}
