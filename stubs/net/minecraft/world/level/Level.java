// Stand-in for Minecraft's Level: block states and block entities by position, time, weather and biome.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    protected Holder<Biome> biome = Holder.direct(new Biome(0.8F));

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** A new block that is an EntityBlock gets its block entity; a replaced block loses its own. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored here, so there are no neighbour updates, no client sync and no
        // placement or removal hooks, unlike Minecraft.
        BlockState old = getBlockState(pos);
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old.getBlock() == state.getBlock()) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) { blockEntity.setBlockState(state); }
            return true;
        }
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored, so nothing drops and no break effect plays, unlike Minecraft.
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** No client is connected to this level, so there is no one to send the update to. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Sounds and effects are the client's; nothing is shown here. */
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    /**
     * One biome for every position.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    public boolean isThundering() { return raining && thundering; }

    /**
     * Biome precipitation is not checked, so this reports rain even where Minecraft would have
     * snow or none.
     */
    public boolean isRainingAt(BlockPos pos) { return raining && canSeeSky(pos); }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY());
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
}
