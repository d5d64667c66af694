/*
 * Tests the two fertilizers through player clicks. A mineral fertilizer loads charges into an
 * irrigator up to 64 and is refused once it is full. Manure is refused by the irrigator, but used
 * on farmland under wheat it restores the soil and marks the crop. Each test builds its own level
 * with Farm.level, so the day change in nextDay is seen.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.registry.ModBlocks;
import com.example.autoirrigator.registry.ModItems;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

class FertilizerTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    @Test
    void mineralFertilizerLoadsChargesUpToSixtyFourAndAFullIrrigatorRefuses() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity irrigator = Farm.place(level, POS, ModBlocks.IRRIGATOR.get());
        ServerPlayer player = new ServerPlayer(level);
        ItemStack fertilizer = new ItemStack(ModItems.FERTILIZER.get(), 3);
        // One click uses one of the three items and adds 2 charges.
        Farm.click(player, POS, fertilizer);
        assertEquals(2, irrigator.getMineralFertilizerCharges());
        // 2 + 61 = 63, so the next click only tops up to 64, not 65, and is still accepted,
        // leaving 1 item.
        irrigator.addMineralFertilizer(61);
        Farm.click(player, POS, fertilizer);
        assertEquals(64, irrigator.getMineralFertilizerCharges());
        // At 64, addMineralFertilizer returns false, so useOn fails without shrinking the stack,
        // which stays at 1.
        assertEquals(InteractionResult.FAIL, Farm.click(player, POS, fertilizer));
        assertEquals(1, fertilizer.getCount());
    }

    @Test
    void manureIsRefusedByTheIrrigatorButRestoresTheSoilUnderACrop() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity irrigator = Farm.place(level, POS, ModBlocks.IRRIGATOR.get());
        ServerPlayer player = new ServerPlayer(level);
        ItemStack manure = new ItemStack(ModItems.MANURE.get(), 2);
        assertEquals(InteractionResult.FAIL, Farm.click(player, POS, manure));
        assertEquals(0, irrigator.getMineralFertilizerCharges());

        BlockPos crop = new BlockPos(5, 64, 0);
        level.setBlock(crop.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        SoilData.get(level).change(level, crop.below(), -10);
        // Clicked on the farmland, not the wheat: useOn moves up to the crop above, marks it, and
        // restores the farmland below it.
        Farm.click(player, crop.below(), manure);
        assertEquals(92, SoilData.get(level).get(crop.below()));
        assertEquals(1, manure.getCount());
        // The next day the crop grows its tier, and the fertilizer costs the soil as much.
        Farm.nextDay(level);
        // No irrigator watered this crop, so grow adds only the tier, taking the wheat from age 0
        // to 1.
        assertEquals(1, level.getBlockState(crop).getValue(CropBlock.AGE));
        assertEquals(91, SoilData.get(level).get(crop.below()));
    }
}
