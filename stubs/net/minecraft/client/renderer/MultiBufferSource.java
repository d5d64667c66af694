// Stand-in for Minecraft's MultiBufferSource, which the mod only hands on.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
