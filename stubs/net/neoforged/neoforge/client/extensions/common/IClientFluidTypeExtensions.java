// Stand-in for NeoForge's IClientFluidTypeExtensions: a fluid's still texture and tint.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public interface IClientFluidTypeExtensions {
    ResourceLocation getStillTexture();

    int getTintColor();

    /** The texture is block/<fluid>_still; only water is tinted, in its default blue. */
    static IClientFluidTypeExtensions of(Fluid fluid) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
        return new Of(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still"), fluid == Fluids.WATER ? 0xFF3F76E4 : -1);
    }

    record Of(ResourceLocation getStillTexture, int getTintColor) implements IClientFluidTypeExtensions {
    }
}
