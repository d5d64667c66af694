/*
 * A kinetic block for the irrigator that Create can drive. It turns about the vertical axis,
 * accepts a shaft only on its top face, creates a CreateIrrigatorBlockEntity and hands that entity
 * a ticker on the server side. Clicks split as on the unpowered irrigator: an empty hand shows the
 * status through IrrigatorBlock.showStatus, and a held item is left to its own use.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.registry.ModBlockEntities;
import com.simibubi.create.content.kinetics.base.KineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Create-powered irrigator, used for both irrigator blocks when Create is loaded. It takes
 * rotation through a vertical shaft from above, because the farmland lies below it.
 */
public class CreateIrrigatorBlock extends KineticBlock implements EntityBlock {
    public CreateIrrigatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return Direction.Axis.Y;
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the top face connects, so a shaft beside or below the block does not drive it.
        return face == Direction.UP;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CreateIrrigatorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for any type other than CREATE_IRRIGATOR, so tick only ever
        // receives this block's own entity and the cast in the lambda holds.
        return level.isClientSide || type != ModBlockEntities.CREATE_IRRIGATOR.get() ? null
                : (tickLevel, pos, tickState, be) -> CreateIrrigatorBlockEntity.tick(tickLevel, pos, tickState, (CreateIrrigatorBlockEntity) be);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Skipping the default interaction while an item is held keeps useWithoutItem from
        // running, so the item's own useOn handles the click, for example a fertilizer loading
        // charges.
        return stack.isEmpty() ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return IrrigatorBlock.showStatus(level, pos, player);
    }
}
