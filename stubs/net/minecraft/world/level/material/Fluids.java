// Stand-in for Minecraft's Fluids: empty and water.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, lava and the flowing fluids are not registered.
 */
public final class Fluids {
    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace("empty"), new Fluid());
    public static final Fluid WATER = Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace("water"), new Fluid());

    private Fluids() {
    }
}
