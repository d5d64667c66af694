// The start: loads the mod the way NeoForge's loader does, builds a small farm in a ServerLevel
// (an irrigator with a rain collector beside it, farmland with wheat under it), lets it rain for a
// day and prints what the mod did.
package example;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.block.RainCollectorBlockEntity;
import com.example.autoirrigator.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Holds only the entry point; the private constructor below keeps it from being instantiated.
 */
public final class FarmExample {
    private FarmExample() {
    }

    public static void main(String[] args) throws Exception {
        // Must run first, because the ModBlocks entries and block entities used below come from
        // loading the mod.
        ModLoader.load(Dist.CLIENT);

        ServerLevel level = new ServerLevel();
        BlockPos irrigator = new BlockPos(0, 64, 0);
        BlockPos collector = irrigator.relative(Direction.EAST);
        // Builds a 5 by 5 square, with dx and dz from -2 to 2: 25 farmland blocks at y 63 under 25
        // wheat at y 64; flag 3 updates neighbours and notifies clients.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                level.setBlock(irrigator.offset(dx, -1, dz), Blocks.FARMLAND.defaultBlockState(), 3);
                level.setBlock(irrigator.offset(dx, 0, dz), Blocks.WHEAT.defaultBlockState(), 3);
            }
        }
        // These two calls come after the loop so they replace the wheat at (0, 64, 0) and (1, 64,
        // 0), which leaves 23 wheat.
        level.setBlock(irrigator, ModBlocks.IRRIGATOR.get().defaultBlockState(), 3);
        level.setBlock(collector, ModBlocks.RAIN_COLLECTOR.get().defaultBlockState(), 3);
        // Sets rain for 24,000 ticks with no thunder and no clear spell before it.
        level.setWeatherParameters(0, 24_000, true, false);

        // Runs 100 ticks past a 24,000-tick day, because CropGrowthManager grows marked crops only
        // once getDayTime() / 24000 changes.
        for (int tick = 0; tick < 24_100; tick++) {
            level.tick(() -> true);
        }

        // (-1, 64, -1) is diagonal to the irrigator, inside the square and under neither placed
        // block.
        BlockPos wheat = irrigator.offset(-1, 0, -1);
        System.out.println("Farmland moisture: " + level.getBlockState(wheat.below()).getValue(FarmBlock.MOISTURE));
        System.out.println("Wheat age after a day: " + level.getBlockState(wheat).getValue(CropBlock.AGE));
        System.out.println("Irrigator tank: " + ((IrrigatorBlockEntity) level.getBlockEntity(irrigator)).getFluidHandler().getFluidAmount() + " mB");
        System.out.println("Rain collector tank: " + ((RainCollectorBlockEntity) level.getBlockEntity(collector)).getFluidHandler().getFluidAmount() + " mB");
        ServerPlayer player = new ServerPlayer(level);
        for (BlockPos pos : new BlockPos[] {irrigator, collector}) {
            // With the empty hand, IrrigatorBlock passes to useWithoutItem, and its showStatus
            // sends the status line to this player.
            player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 1, 0.5), Direction.UP, pos, false));
        }
        player.messages().forEach(message -> System.out.println(message.getString()));
    }
}
