package com.example.autoirrigator.item;

import com.example.autoirrigator.block.IrrigatorAccess;
import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.growth.GrowthRules;
import com.example.autoirrigator.growth.SoilData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

/**
 * Used on an irrigator, a mineral fertilizer loads its charges; used on a crop, or on the farmland
 * under one, any fertilizer speeds that crop up for the day, and an organic one also restores the
 * soil. One item is used up each time. All of it happens on the server.
 */
public class FertilizerItem extends Item {
    private final int tier;
    private final int charges;
    private final boolean organic;
    private final int soilRestore;

    public FertilizerItem(Item.Properties properties, int tier, int charges) {
        this(properties, tier, charges, false, 0);
    }

    public FertilizerItem(Item.Properties properties, int tier, int charges, boolean organic, int soilRestore) {
        super(properties);
        this.tier = tier;
        this.charges = charges;
        this.organic = organic;
        this.soilRestore = soilRestore;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        BlockPos pos = context.getClickedPos();
        // Irrigators take mineral charges only; manure is refused and kept.
        if (level.getBlockEntity(pos) instanceof IrrigatorAccess irrigator) {
            if (organic || !irrigator.addMineralFertilizer(charges)) {
                return InteractionResult.FAIL;
            }
            context.getItemInHand().shrink(1);
            return InteractionResult.CONSUME;
        }
        BlockPos cropPos = level.getBlockState(pos).is(Blocks.FARMLAND) ? pos.above() : pos;
        if (GrowthRules.byId(BuiltInRegistries.BLOCK.getKey(level.getBlockState(cropPos).getBlock())) == null) {
            return InteractionResult.PASS;
        }
        CropGrowthManager.markFertilized(level, cropPos, tier);
        if (organic) {
            SoilData.get(level).restore(level, cropPos.below(), soilRestore);
        }
        context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
