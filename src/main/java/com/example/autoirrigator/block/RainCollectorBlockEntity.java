/*
 * Collects rainwater into a water-only tank on the server and passes it to neighbouring fluid
 * handlers. The static tick acts only once every INTERVAL ticks of world time. It first adds rain
 * when the space above is rained on and open to the sky, then offers the tank to all six sides.
 * The tank's change hook marks the entity dirty and sends a block update. The update tag and
 * packet carry the saved tank, so the client holds the same amount as the server.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class RainCollectorBlockEntity extends BlockEntity {
    /**
     * Tank size in millibuckets, so 8000 is eight buckets.
     */
    public static final int CAPACITY = 8000;
    /**
     * Water added per filling cycle, doubled to 100 during thunder; it is also the most pushed to
     * each neighbour per cycle.
     */
    private static final int BASE_RATE = 50;
    /**
     * Ticks between cycles; at 20 ticks per second this is one cycle every two seconds.
     */
    private static final int INTERVAL = 40;

    /**
     * The filter accepts only water, so filling with any other fluid adds nothing.
     */
    private final FluidTank tank = new FluidTank(CAPACITY, stack -> stack.getFluid() == Fluids.WATER) {
        @Override
        protected void onContentsChanged() {
            setChanged();
            // Changes made while loading on the client are not rebroadcast; only the server sends
            // updates, and flag 3 both notifies neighbours and sends the block to clients.
            if (level != null && !level.isClientSide) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
            }
        }
    };

    public RainCollectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RAIN_COLLECTOR.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RainCollectorBlockEntity collector) {
        // The modulo ties cycles to world time, so every collector runs on the same ticks: with
        // INTERVAL 40, times 0, 40 and 80 run and all other ticks return at once.
        if (level.isClientSide || level.getGameTime() % INTERVAL != 0L) return;
        boolean exposed = level.isRainingAt(pos.above()) && level.canSeeSky(pos.above());
        // Cycles that are not exposed or have a full tank skip filling, but still push to
        // neighbours.
        if (exposed && collector.tank.getFluidAmount() < CAPACITY) {
            // Fill clips to the free space, so at 7980 a fill of 50 adds only 20.
            int rate = level.isThundering() ? BASE_RATE * 2 : BASE_RATE;
            collector.tank.fill(new FluidStack(Fluids.WATER, rate), IFluidHandler.FluidAction.EXECUTE);
        }
        collector.pushToAdjacent(level);
        collector.setChanged();
    }

    private void pushToAdjacent(Level level) {
        for (Direction direction : Direction.values()) {
            BlockPos target = worldPosition.relative(direction);
            // The side passed is the neighbour's face that touches this block.
            IFluidHandler targetHandler = level.getCapability(Capabilities.FluidHandler.BLOCK, target, direction.getOpposite());
            if (targetHandler != null) {
                // Each side may take up to 50, so six receivers can draw up to 300 per cycle while
                // at most 100 comes in.
                FluidUtil.tryFluidTransfer(targetHandler, tank, BASE_RATE, true);
            }
        }
    }

    /**
     * Returns the live tank, so changes made through it fire the same sync hook.
     */
    public FluidTank getFluidHandler() {
        return tank;
    }

    /**
     * Exposure is worked out the same way as in tick, but guarded against a null level; the
     * arguments fill the translation's placeholders in this order: amount, capacity, exposed,
     * thunder.
     */
    public Component getStatus() {
        boolean exposed = level != null && level.isRainingAt(worldPosition.above()) && level.canSeeSky(worldPosition.above());
        boolean thunder = level != null && level.isThundering();
        return Component.translatable("message.autoirrigator.rain_collector_status", tank.getFluidAmount(), CAPACITY, exposed, thunder);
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
        // The packet is built from getUpdateTag, so it carries the tank as well.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Without the key the tank is left as it is, which is empty for a new entity.
        if (tag.contains("Tank")) {
            tank.readFromNBT(registries, tag.getCompound("Tank"));
        }
    }
}
