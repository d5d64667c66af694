/*
 * Runs the unpowered irrigator. Its static tick counts to 20 on the server, then rewets farmland
 * one block below, marks crops at its own level as watered and optionally fertilized, and drains a
 * biome-dependent amount of water. Capacity and halfRange come from the constructor, so subclasses
 * can supply their own type and sizes. The tank and fertilizer charges are saved in saveAdditional
 * and sent whole to clients through the update tag and packet, and each change pushes a block
 * update.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class IrrigatorBlockEntity extends BlockEntity implements IrrigatorAccess {
    public static final int BASE_CAPACITY = 8000;
    public static final int COPPER_CAPACITY = 32000;
    private static final int WATER_PER_OPERATION = 25;

    private final int capacity;
    private final int halfRange;
    private static final int OPERATION_INTERVAL = 20;

    private FluidTank tank;
    private int tickCounter;
    private int mineralFertilizerCharges;

    public IrrigatorBlockEntity(BlockPos pos, BlockState blockState) {
        // A static helper is used because arguments to this(...) cannot touch the instance. Copper
        // gives 32000 mB and halfRange 16; otherwise the values are 8000 and 8.
        this(pos, blockState, ModBlockEntities.IRRIGATOR.get(), isCopper(blockState) ? COPPER_CAPACITY : BASE_CAPACITY, isCopper(blockState) ? 16 : 8);
    }

    private static boolean isCopper(BlockState blockState) {
        // Only the registry path is compared, so the namespace is ignored.
        return BuiltInRegistries.BLOCK.getKey(blockState.getBlock()).getPath().equals("copper_irrigator");
    }

    protected IrrigatorBlockEntity(BlockPos pos, BlockState blockState, BlockEntityType<?> type, int capacity, int halfRange) {
        super(type, pos, blockState);
        this.capacity = capacity;
        this.halfRange = halfRange;
        // Only non-empty water passes the filter, and each fill or drain marks the entity dirty
        // and sends a block update so clients receive the new tag.
        this.tank = new FluidTank(capacity, stack -> stack != null && !stack.isEmpty() && stack.getFluid() == Fluids.WATER) {
            @Override
            protected void onContentsChanged() {
                setChanged();
                if (level != null && !level.isClientSide) {
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
                }
            }
        };
    }

    public static void tick(Level level, BlockPos pos, BlockState state, IrrigatorBlockEntity be) {
        // Client copies never run the logic; their tank state arrives through the update packet.
        if (level.isClientSide) return;
        be.tickCounter++;
        if (be.tickCounter < OPERATION_INTERVAL) return;
        // One cycle runs every 20 ticks. The reset comes before the checks below, so a cycle
        // skipped for low water waits another 20 ticks.
        be.tickCounter = 0;

        boolean mineralFertilizer = be.mineralFertilizerCharges > 0;
        int waterCostForBiome = waterCostForBiome(level, pos);
        // The cost is 75, 50 or 25 mB by biome temperature, and all of it must be available before
        // any block is touched.
        if (be.tank.getFluidAmount() < waterCostForBiome) return;

        int operations = 0;
        // dx and dz run from -halfRange to halfRange-1, so halfRange 8 covers 16 by 16 blocks at
        // y-1.
        for (int dx = -be.halfRange; dx < be.halfRange; dx++) {
            for (int dz = -be.halfRange; dz < be.halfRange; dz++) {
                BlockPos target = pos.offset(dx, -1, dz);
                BlockState targetState = level.getBlockState(target);
                // Only dry farmland counts; blocks already at moisture 7 neither cost water nor
                // trigger crop care.
                if (targetState.getBlock() == Blocks.FARMLAND && targetState.getValue(FarmBlock.MOISTURE) < 7) {
                    level.setBlock(target, targetState.setValue(FarmBlock.MOISTURE, 7), 3);
                    operations++;
                }
            }
        }

        if (operations > 0) {
            // One drain per cycle, not per block: wetting 1 block or 200 costs the same.
            be.tank.drain(waterCostForBiome, IFluidHandler.FluidAction.EXECUTE);
            be.applyCropCare((ServerLevel) level, pos, mineralFertilizer);
            if (mineralFertilizer) {
                // A charge is spent only on cycles that wetted something, so fertilizer lasts
                // while the field stays wet.
                be.mineralFertilizerCharges--;
            }
            be.setChanged();
            double cx = pos.getX() + 0.5;
            double cy = pos.getY() + 1.05;
            double cz = pos.getZ() + 0.5;
            ServerLevel serverLevel = (ServerLevel) level;
            // The spray is smaller than in the Create variant: 8 splash and 3 drip particles.
            serverLevel.sendParticles(ParticleTypes.SPLASH, cx, cy, cz, 8, 0.35, 0.06, 0.35, 0.04);
            serverLevel.sendParticles(ParticleTypes.DRIPPING_WATER, cx, cy + 0.25, cz, 3, 0.45, 0.15, 0.45, 0.01);
        }
    }

    private void applyCropCare(ServerLevel level, BlockPos center, boolean mineralFertilizer) {
        for (int dx = -halfRange; dx < halfRange; dx++) {
            for (int dz = -halfRange; dz < halfRange; dz++) {
                // Crops sit one level above the wetted farmland, at the irrigator's own height.
                BlockPos target = center.offset(dx, 0, dz);
                CropGrowthManager.markWatered(level, target);
                if (mineralFertilizer) {
                    CropGrowthManager.markFertilized(level, target, 2);
                }
            }
        }
    }

    private static int waterCostForBiome(Level level, BlockPos pos) {
        Biome biome = level.getBiome(pos).value();
        float temperature = biome.getBaseTemperature();
        // Base temperature 1.5 or more costs 75; from 1.0 up to below 1.5 costs 50.
        if (temperature >= 1.50f) return 75;
        if (temperature >= 1.00f) return 50;
        return WATER_PER_OPERATION;
    }

    private void killCropsInArea() {
        if (level == null || level.isClientSide) return;
        for (int dx = -halfRange; dx < halfRange; dx++) {
            for (int dz = -halfRange; dz < halfRange; dz++) {
                BlockPos target = worldPosition.offset(dx, -1, dz);
                BlockState state = level.getBlockState(target);
                if (state.is(BlockTags.CROPS) || state.is(BlockTags.FLOWERS)) {
                    level.destroyBlock(target, false);
                } else if (state.getBlock() == Blocks.FARMLAND) {
                    level.setBlock(target, Blocks.DIRT.defaultBlockState(), 3);
                }
            }
        }
        level.levelEvent(2001, worldPosition, Block.getId(Blocks.FARMLAND.defaultBlockState()));
        setChanged();
    }

    public Component getStatus() {
        // Width is reported as halfRange*2 for both sides, for example 16 by 16 for the base
        // block.
        return Component.translatable("message.autoirrigator.status", tank.getFluidAmount(), capacity, halfRange * 2, halfRange * 2, mineralFertilizerCharges);
    }

    public boolean addMineralFertilizer(int count) {
        if (count <= 0 || mineralFertilizerCharges >= 64) return false;
        // Capped at 64: 60 plus 10 stores 64 and returns true. It returns false only for a
        // non-positive count or an already full store.
        mineralFertilizerCharges = Math.min(64, mineralFertilizerCharges + count);
        setChanged();
        // Charges have no change hook like the tank's, so the block update is sent here to show
        // the new count on clients.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
        return true;
    }

    public int getMineralFertilizerCharges() { return mineralFertilizerCharges; }

    public FluidTank getFluidHandler() { return tank; }

    public float getWaterFillRatio() {
        // Ranges from 0 to 1; for example, 8000 of 32000 gives 0.25.
        return (float) tank.getFluidAmount() / capacity;
    }

    /**
     * The client gets what saveAdditional writes, so it sees the tank.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, so it carries the full saved data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("MineralFertilizerCharges", mineralFertilizerCharges);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Without a Tank tag the existing tank is kept, and the charge count is clamped to 0..64.
        if (tag.contains("Tank")) tank.readFromNBT(registries, tag.getCompound("Tank"));
        mineralFertilizerCharges = Math.max(0, Math.min(64, tag.getInt("MineralFertilizerCharges")));
    }
}
