/*
 * Test helpers over a level. load starts the mod loader once per JVM with any extra mod ids. The
 * other methods build a level, advance ticks or jump to the next day, lay farmland, place blocks,
 * read moisture and click as a player. Tests call load in a @BeforeAll, before any ModBlocks entry
 * is read.
 */
package com.example.autoirrigator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Loads the mod through the stand-in loader, once a JVM, and plays the host's and the player's part.
 */
public final class Farm {
    /**
     * Static, so the ids passed to the first load call decide the mod set for every test class in
     * the run; later calls with other ids are ignored.
     */
    private static boolean loaded;

    private Farm() {
    }

    public static void load(String... otherMods) throws Exception {
        if (!loaded) {
            ModLoader.load(Dist.CLIENT, otherMods);
            loaded = true;
        }
    }

    /** A new level past its first tick, so the next day change is seen. */
    public static ServerLevel level() {
        ServerLevel level = new ServerLevel();
        tick(level, 1);
        return level;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    public static void nextDay(ServerLevel level) {
        // Sets the time to the last tick of the current day, and one tick then crosses into the
        // next. From day time 100: (100 / 24000 + 1) * 24000 - 1 = 23999, and the tick carries it
        // into day 1.
        level.setDayTime((level.getDayTime() / 24000L + 1) * 24000L - 1);
        tick(level, 1);
    }

    /** Dry farmland for the square from -half to half - 1 around x and z, one block below y. */
    public static void farmland(ServerLevel level, BlockPos center, int half) {
        // Bounds are half-open, so half 8 gives dx and dz from -8 to 7. The square is 16x16 and
        // one block wider on the negative side.
        for (int dx = -half; dx < half; dx++) {
            for (int dz = -half; dz < half; dz++) {
                level.setBlock(center.offset(dx, -1, dz), Blocks.FARMLAND.defaultBlockState(), 3);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        // The cast is unchecked, so the caller's T must match the entity the block creates, or the
        // ClassCastException surfaces at the caller's assignment.
        return (T) level.getBlockEntity(pos);
    }

    public static int moisture(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).getValue(FarmBlock.MOISTURE);
    }

    public static InteractionResult click(ServerPlayer player, BlockPos pos, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit point is the top centre of the block at pos, on its UP face.
        return player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
    }

    public static String lastMessage(ServerPlayer player) {
        // Throws if the player has received no message yet, since index -1 is read from an empty
        // list.
        return player.messages().get(player.messages().size() - 1).getString();
    }
}
