/*
 * Checks the body lines the overlay shows with the wthit plugin loaded. Farmland shows its
 * fertility, rotation group, next crop and specialization. A crop on it shows those same four
 * lines plus its remaining days, and other blocks show nothing.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import mcp.mobius.waila.Waila;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

class WthitTest {
    @BeforeAll
    static void load() throws Exception {
        Farm.load("wthit");
    }

    @Test
    void overlayShowsTheSoilAndACropsRemainingDays() {
        ServerLevel level = Farm.level();
        BlockPos crop = new BlockPos(0, 64, 0);
        level.setBlock(crop.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        // Breaking the wheat, even at age 0, spends 6 fertility, hence the 94 in the first line.
        new ServerPlayer(level).gameMode.destroyBlock(crop);
        List<String> soil = List.of("Soil: 94/100", "Rotation group: Зерновое поле", "Plant next: бобовые или корнеплоды",
                "Specialization: Зерновое поле, level 0 (1)");
        assertEquals(soil, Waila.bodyLines(level, crop.below()));

        // Age 3 wheat is replanted on the same farmland, so its lines open with the farmland's
        // four.
        level.setBlock(crop, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 3), 3);
        List<String> lines = Waila.bodyLines(level, crop);
        assertEquals(soil, lines.subList(0, 4));
        assertEquals("Days to harvest: 2.3", lines.get(4));

        level.setBlock(crop.offset(5, 0, 0), Blocks.DIRT.defaultBlockState(), 3);
        // Dirt is neither farmland nor a crop, so the overlay adds nothing.
        assertEquals(List.of(), Waila.bodyLines(level, crop.offset(5, 0, 0)));
    }
}
