// Stand-in for Minecraft's Bootstrap: fills the vanilla registries.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        // Only reads three fields here; the game's bootStrap fills the registries.
        if (Fluids.WATER == null || Blocks.AIR == null || Items.STICK == null) {
            throw new IllegalStateException("Vanilla registries failed to load");
        }
    }
}
