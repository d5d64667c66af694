/*
 * Runs a Create-powered irrigator. While its shaft spins and the network is not overstressed,
 * every 20th tick it rewets farmland in a square one block below and marks crops at its own level
 * as watered, and optionally fertilized. The block's registry path picks the base or copper sizes
 * once, at construction. The tank, filled through the fluid capability, is drained each cycle by a
 * cost chosen from the biome temperature. Fertilizer charges added from outside are spent one per
 * cycle, and write and read persist both the tank and the charge count.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class CreateIrrigatorBlockEntity extends KineticBlockEntity implements IrrigatorAccess {
    public static final int BASE_CAPACITY = 8000;
    public static final int COPPER_CAPACITY = 32000;
    public static final float BASE_STRESS = 16f;
    public static final float COPPER_STRESS = 64f;
    /**
     * Water drained per cycle in biomes below temperature 1.0; hotter biomes cost more, see
     * waterCostForBiome.
     */
    private static final int WATER_PER_OPERATION = 25;

    private final int capacity;
    private final int halfRange;
    private final float stressImpact;
    private static final int OPERATION_INTERVAL = 20;

    private FluidTank tank;
    private int tickCounter;
    private int mineralFertilizerCharges;
    /**
     * Speed at which stress was last reported to the kinetic network; it starts at 0, so the first
     * nonzero speed triggers a report.
     */
    private float lastStressNetworkSpeed;

    public CreateIrrigatorBlockEntity(BlockPos pos, BlockState blockState) {
        this(pos, blockState, ModBlockEntities.CREATE_IRRIGATOR.get());
    }

    private CreateIrrigatorBlockEntity(BlockPos pos, BlockState blockState, BlockEntityType<?> type) {
        super(type, pos, blockState);
        // A block whose registry path is copper_irrigator gets 32000 mB, halfRange 16 (a 32 by 32
        // area) and 64 stress; any other gets 8000, 8 (16 by 16) and 16.
        boolean copper = BuiltInRegistries.BLOCK.getKey(blockState.getBlock()).getPath().equals("copper_irrigator");
        this.capacity = copper ? COPPER_CAPACITY : BASE_CAPACITY;
        this.halfRange = copper ? 16 : 8;
        this.stressImpact = copper ? COPPER_STRESS : BASE_STRESS;
        // Only non-empty water stacks pass the filter, and each change marks the entity dirty and
        // pushes a block update with flag 3 so clients see the new level.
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

    public float calculateStressApplied() {
        float speed = Math.abs(this.getTheoreticalSpeed());
        // Impact is divided by the absolute theoretical speed, so 16 at speed 32 gives 0.5; below
        // 0.001 the full value is returned to avoid dividing by zero.
        float impact = speed < 0.001f ? stressImpact : stressImpact / speed;
        this.lastStressApplied = stressImpact;
        return impact;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        boolean added = super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        // When no applied stress is recorded, the configured impact is still listed in the goggle
        // tooltip.
        if (Math.abs(lastStressApplied) < 0.001f) {
            addStressImpactStats(tooltip, stressImpact);
            added = true;
        }
        return added;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CreateIrrigatorBlockEntity be) {
        be.tick();
    }

    @Override
    public void tick() {
        super.tick();

        if (level == null || level.isClientSide) return;

        float currentSpeed = this.getSpeed();

        // Stress is resent only while spinning and only when the speed has changed by more than
        // 0.001 since the last report, not on every tick.
        if (Math.abs(currentSpeed) > 0.001f && Math.abs(currentSpeed - lastStressNetworkSpeed) > 0.001f) {
            KineticNetwork kineticNetwork = Create.TORQUE_PROPAGATOR.getOrCreateNetworkFor(this);
            kineticNetwork.updateStressFor(this, calculateStressApplied());
            lastStressNetworkSpeed = currentSpeed;
        }

        // The counter does not advance while stopped or overstressed, so an interrupted countdown
        // resumes where it left off.
        if (currentSpeed == 0 || isOverStressed()) return;

        tickCounter++;
        if (tickCounter < OPERATION_INTERVAL) return;
        tickCounter = 0;

        boolean mineralFertilizer = mineralFertilizerCharges > 0;
        int waterCostForBiome = waterCostForBiome(level, worldPosition);
        // The whole cost must be present up front: with 40 mB in a cost-50 biome the cycle is
        // skipped, and because the counter has already reset, the next try comes 20 ticks later.
        if (tank.getFluidAmount() < waterCostForBiome) return;

        int operations = 0;
        // Half-open bounds: with halfRange 8, dx and dz run from -8 to 7, covering 256 blocks at
        // y-1, the layer under the crops.
        for (int dx = -halfRange; dx < halfRange; dx++) {
            for (int dz = -halfRange; dz < halfRange; dz++) {
                BlockPos target = worldPosition.offset(dx, -1, dz);
                BlockState state = level.getBlockState(target);
                if (state.getBlock() == Blocks.FARMLAND && state.getValue(FarmBlock.MOISTURE) < 7) {
                    level.setBlock(target, state.setValue(FarmBlock.MOISTURE, 7), 3);
                    operations++;
                }
            }
        }

        // Water, crop care and a fertilizer charge are spent once per cycle however many farmland
        // blocks were wetted, and only when at least one was.
        if (operations > 0) {
            tank.drain(waterCostForBiome, IFluidHandler.FluidAction.EXECUTE);
            applyCropCare((ServerLevel) level, worldPosition, mineralFertilizer);
            if (mineralFertilizer) {
                mineralFertilizerCharges--;
            }
            setChanged();
            double cx = worldPosition.getX() + 0.5;
            double cy = worldPosition.getY() + 1.05;
            double cz = worldPosition.getZ() + 0.5;
            ServerLevel serverLevel = (ServerLevel) level;
            serverLevel.sendParticles(ParticleTypes.SPLASH, cx, cy, cz, 12, 0.45, 0.06, 0.45, 0.04);
            serverLevel.sendParticles(ParticleTypes.DRIPPING_WATER, cx, cy + 0.25, cz, 4, 0.6, 0.15, 0.6, 0.01);
        }
    }

    private void applyCropCare(ServerLevel level, BlockPos center, boolean mineralFertilizer) {
        for (int dx = -halfRange; dx < halfRange; dx++) {
            for (int dz = -halfRange; dz < halfRange; dz++) {
                // Same square as the moisture pass but at the irrigator's own height, where crops
                // sit on the farmland below.
                BlockPos target = center.offset(dx, 0, dz);
                CropGrowthManager.markWatered(level, target);
                if (mineralFertilizer) {
                    // Every position in the square is marked whether or not a crop is there, with
                    // 2 passed as the fertilizer amount.
                    CropGrowthManager.markFertilized(level, target, 2);
                }
            }
        }
    }

    private static int waterCostForBiome(Level level, BlockPos pos) {
        Biome biome = level.getBiome(pos).value();
        float temperature = biome.getBaseTemperature();
        // Thresholds are checked from hottest down: base temperature 1.2 fails 1.50, meets 1.00,
        // and costs 50.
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
        setChanged();
    }

    @Override
    public Component getStatus() {
        // Arguments in order: stored amount, capacity, area width twice, whether the shaft turns,
        // stress as an integer, and charges.
        return Component.translatable("message.autoirrigator.status_kinetic", tank.getFluidAmount(), capacity, halfRange * 2, halfRange * 2, getSpeed() != 0, (int) stressImpact, mineralFertilizerCharges);
    }

    @Override
    public boolean addMineralFertilizer(int count) {
        // Charges cap at 64: adding 10 to 60 stores 64 and still returns true, dropping the
        // surplus. A full store or a non-positive count returns false.
        if (count <= 0 || mineralFertilizerCharges >= 64) return false;
        mineralFertilizerCharges = Math.min(64, mineralFertilizerCharges + count);
        setChanged();
        return true;
    }

    @Override
    public int getMineralFertilizerCharges() { return mineralFertilizerCharges; }

    public FluidTank getFluidHandler() { return tank; }

    public float getWaterFillRatio() {
        // Fraction from 0 to 1; for example, 4000 of 8000 gives 0.5.
        return (float) tank.getFluidAmount() / capacity;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider provider, boolean clientPacket) {
        super.write(tag, provider, clientPacket);
        tag.put("Tank", tank.writeToNBT(provider, new CompoundTag()));
        tag.putInt("MineralFertilizerCharges", mineralFertilizerCharges);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider provider, boolean clientPacket) {
        super.read(tag, provider, clientPacket);
        // A missing Tank tag leaves the current contents in place, and the charge count is clamped
        // to 0..64.
        if (tag.contains("Tank")) tank.readFromNBT(provider, tag.getCompound("Tank"));
        mineralFertilizerCharges = Math.max(0, Math.min(64, tag.getInt("MineralFertilizerCharges")));
    }
}
