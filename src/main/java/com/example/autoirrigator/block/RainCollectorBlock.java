/*
 * A plain block that holds a rain collector. It creates a RainCollectorBlockEntity, gives it a
 * ticker on the server only, and answers an empty-handed click by sending that entity's status
 * line to the player. A click with an item is skipped so that the item's own use runs instead.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds a RainCollectorBlockEntity, ticked on the server only.
 */
public class RainCollectorBlock extends Block implements EntityBlock {
    public RainCollectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RainCollectorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null on the client or for any other type, so the cast to RainCollectorBlockEntity only
        // ever meets this block's own entity.
        return level.isClientSide || type != ModBlockEntities.RAIN_COLLECTOR.get() ? null
                : (tickLevel, pos, tickState, be) -> RainCollectorBlockEntity.tick(tickLevel, pos, tickState, (RainCollectorBlockEntity) be);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return stack.isEmpty() ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server sends the message, so the player gets it once; sidedSuccess still marks
        // the click handled on both sides, with SUCCESS on the client and CONSUME on the server.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RainCollectorBlockEntity collector) {
            player.sendSystemMessage(collector.getStatus());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
