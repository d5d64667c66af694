// Stand-in for Minecraft's TextureAtlasSprite: a texture that fills its atlas alone.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
    public float getU(float u) { return u; }

    public float getV(float v) { return v; }
}
