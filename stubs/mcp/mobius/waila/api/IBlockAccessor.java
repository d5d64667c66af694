// Stand-in for WTHIT's IBlockAccessor: the block the player looks at.
package mcp.mobius.waila.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IBlockAccessor {
    Level getLevel();

    BlockState getBlockState();

    BlockPos getPosition();
}
