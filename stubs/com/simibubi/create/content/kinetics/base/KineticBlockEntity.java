// Stand-in for Create's KineticBlockEntity: speed, network, stress and goggle lines, saved and synced through write/read.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity {
    public Long network;
    protected float speed;
    protected boolean overStressed;
    protected float lastStressApplied;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /**
     * Empty here, while Create's tick updates the block entity every tick.
     */
    public void tick() {
    }

    public float getTheoreticalSpeed() { return speed; }

    public float getSpeed() { return overStressed ? 0 : getTheoreticalSpeed(); }

    public void setSpeed(float speed) { this.speed = speed; }

    public boolean isOverStressed() { return overStressed; }

    /**
     * Only the overstress flag is set here; Create also stores the capacity, stress and network
     * size.
     */
    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
        overStressed = currentStress > maxStress;
    }

    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        if (Math.abs(lastStressApplied) < 0.001f) { return false; }
        addStressImpactStats(tooltip, lastStressApplied);
        return true;
    }

    public void addStressImpactStats(List<Component> tooltip, float stressAtBase) {
        tooltip.add(Component.literal("Stress Impact: " + stressAtBase * Math.abs(getTheoreticalSpeed()) + "su at " + Math.abs(getTheoreticalSpeed()) + " RPM (" + stressAtBase + "x RPM)"));
    }

    /**
     * Only Speed is saved and read back here; Create also writes the network's data.
     */
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putFloat("Speed", speed);
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        speed = tag.getFloat("Speed");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }
}
