/*
 * Tests the soil fertility that harvests spend and fallow days restore, and the field category and
 * next-crop recommendation built from a field's harvest history. It also tests the copy sent to
 * the harvesting player's client and saving through the level's data storage. Two crop blocks are
 * registered under other mods' ids so those cultures can be harvested too. harvest resets the
 * farmland, plants the crop and breaks it with a new player. SoilData keeps fertility and history
 * per farmland position, so repeated calls on one position add up.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.network.SoilSyncNetwork;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

class SoilTest {
    /**
     * The expected recommendation text after grain harvests, shared by the rotation and save
     * tests.
     */
    private static final String GRAIN_NEXT = "бобовые или корнеплоды";
    private static Block beans;
    private static Block corn;

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
        beans = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("neapolitan:adzuki_sprouts"), new CropBlock(BlockBehaviour.Properties.of()));
        corn = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("culturaldelights:corn"), new CropBlock(BlockBehaviour.Properties.of()));
    }

    /** Plants the crop on the farmland and has a player harvest it; gives the fertility left. */
    private static int harvest(ServerLevel level, BlockPos farmland, Block crop) {
        level.setBlock(farmland, Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(farmland.above(), crop.defaultBlockState(), 3);
        new ServerPlayer(level).gameMode.destroyBlock(farmland.above());
        return SoilData.get(level).get(farmland);
    }

    @Test
    void harvestsCostFertilityByCropAndRotation() {
        ServerLevel level = Farm.level();
        BlockPos field = new BlockPos(0, 63, 0);
        // Wheat on the same field costs more each time: 6, then 12, then 15.
        assertEquals(94, harvest(level, field, Blocks.WHEAT));
        assertEquals(82, harvest(level, field, Blocks.WHEAT));
        assertEquals(67, harvest(level, field, Blocks.WHEAT));
        // The crop under the beans id costs only 1 after three wheat harvests, and a poppy costs
        // nothing.
        assertEquals(66, harvest(level, field, beans));
        assertEquals(66, harvest(level, field, Blocks.POPPY));
        BlockPos other = new BlockPos(5, 63, 0);
        harvest(level, other, Blocks.WHEAT);
        // Corn on a field that just had wheat costs 8 (94 to 86), less than a second wheat's 12.
        assertEquals(86, harvest(level, other, corn));

        SoilData soil = SoilData.get(level);
        assertEquals(FieldSpecialization.Category.GRAIN, soil.summary(field).category());
        // Three grain harvests give a score of 3. The poppy still becomes the last culture, though
        // it cost no fertility.
        assertEquals(3, soil.summary(field).score());
        assertEquals("minecraft:poppy", soil.lastCulture(field));
        assertEquals(GRAIN_NEXT, soil.recommendation(other));
        // The player's client holds what the server sent.
        assertEquals(86, SoilSyncNetwork.clientValue(other));
        assertEquals(FieldSpecialization.Category.GRAIN, SoilSyncNetwork.clientSpecialization(other).category());
        assertEquals("culturaldelights:corn", SoilSyncNetwork.clientLastCulture(other));
        assertEquals(GRAIN_NEXT, SoilSyncNetwork.clientRecommendation(other));
    }

    @Test
    void fallowFarmlandRecoversSlowlyAndFlowersFaster() {
        ServerLevel level = Farm.level();
        BlockPos fallow = new BlockPos(0, 63, 0);
        BlockPos flowers = new BlockPos(3, 63, 0);
        harvest(level, fallow, Blocks.WHEAT);
        harvest(level, flowers, Blocks.WHEAT);
        harvest(level, flowers, Blocks.WHEAT);
        level.setBlock(flowers.above(), Blocks.POPPY.defaultBlockState(), 3);
        for (int day = 0; day < 4; day++) {
            Farm.nextDay(level);
        }
        // Over four days bare farmland regains 2 (94 to 96), while the field with a poppy on it
        // regains 10 (82 to 92).
        assertEquals(96, SoilData.get(level).get(fallow));
        assertEquals(92, SoilData.get(level).get(flowers));
    }

    @Test
    void soilDataSurvivesSavingTheWorld() {
        ServerLevel level = Farm.level();
        BlockPos field = new BlockPos(0, 63, 0);
        harvest(level, field, Blocks.WHEAT);
        // Saving and then unloading means SoilData.get below has to bring back what was stored.
        level.getDataStorage().save();
        level.getDataStorage().unload();
        SoilData loaded = SoilData.get(level);
        assertEquals(94, loaded.get(field));
        assertEquals(FieldSpecialization.Category.GRAIN, loaded.summary(field).category());
        assertEquals(GRAIN_NEXT, loaded.recommendation(field));
        // The culture history came back too: wheat again is a repeat.
        assertEquals(82, harvest(level, field, Blocks.WHEAT));
    }
}
