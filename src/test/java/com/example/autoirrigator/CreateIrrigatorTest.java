/*
 * Tests the irrigator with Create loaded. Both irrigator blocks become CreateIrrigatorBlock, with
 * stress impacts of 16 and 64. The second test drives the network directly: it sets a network id,
 * sizes the capacity and sets the speed, then ticks and reads moisture, tank and stress. It then
 * shrinks the capacity and checks that watering stops and the status line reports not running.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.CreateIrrigatorBlock;
import com.example.autoirrigator.block.CreateIrrigatorBlockEntity;
import com.example.autoirrigator.registry.ModBlocks;
import com.simibubi.create.Create;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.KineticNetwork;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

class CreateIrrigatorTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        // Farm.load acts only on its first call in a JVM, so this class relies on no earlier test
        // class having loaded without create.
        Farm.load("create");
    }

    @Test
    void withCreateBothIrrigatorsAreKineticAndTheirStressIsRegistered() {
        LoadingTest.assertModRegistered();
        assertInstanceOf(CreateIrrigatorBlock.class, ModBlocks.IRRIGATOR.get());
        assertInstanceOf(CreateIrrigatorBlock.class, ModBlocks.COPPER_IRRIGATOR.get());
        assertEquals(16.0, BlockStressValues.IMPACTS.get(ModBlocks.IRRIGATOR.get()).getAsDouble());
        assertEquals(64.0, BlockStressValues.IMPACTS.get(ModBlocks.COPPER_IRRIGATOR.get()).getAsDouble());
    }

    @Test
    void worksOnlyWhileTurningAndNotOverstressed() {
        ServerLevel level = Farm.level();
        // Farmland spans x and z from -8 to 7 under POS, the 16x16 area the status line reports.
        Farm.farmland(level, POS, 8);
        CreateIrrigatorBlockEntity be = Farm.place(level, POS, ModBlocks.IRRIGATOR.get());
        be.getFluidHandler().fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        List<Component> goggles = new ArrayList<>();
        assertTrue(be.addToGoggleTooltip(goggles, false));
        assertTrue(goggles.get(0).getString().contains("16.0x RPM"));

        // With no speed yet, 40 ticks leave the farmland dry at moisture 0.
        Farm.tick(level, 40);
        assertEquals(0, Farm.moisture(level, POS.below()));

        // The network id is set first so that TORQUE_PROPAGATOR can find or create a network for
        // this block entity; capacity 1024 is well above the 16 su load.
        be.network = 1L;
        KineticNetwork network = Create.TORQUE_PROPAGATOR.getOrCreateNetworkFor(be);
        network.updateCapacity(1024);
        be.setSpeed(32);
        Farm.tick(level, 20);
        assertEquals(7, Farm.moisture(level, POS.below()));
        // 20 turning ticks raise moisture to 7, the farmland maximum, and use 25 of the 1000 mB
        // filled.
        assertEquals(975, be.getFluidHandler().getFluidAmount());
        assertEquals(16F, network.calculateStress());

        // Capacity 8 is below the 16 su impact. Fresh farmland at moisture 0 is placed so that any
        // further watering would show.
        network.updateCapacity(8);
        level.setBlock(POS.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        Farm.tick(level, 40);
        assertEquals(0, Farm.moisture(level, POS.below()));
        ServerPlayer player = new ServerPlayer(level);
        Farm.click(player, POS, ItemStack.EMPTY);
        // The tank is still at 975 mB, so nothing was drawn while overstressed, and the stress
        // still reads 16 su.
        assertEquals("Water: 975/8000 mB, area 16x16, running: false, stress: 16 su, fertilizer charges: 0", Farm.lastMessage(player));
    }
}
