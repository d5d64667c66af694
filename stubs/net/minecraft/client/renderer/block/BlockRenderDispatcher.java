// Stand-in for Minecraft's BlockRenderDispatcher: records each block it is asked to draw, with the transform.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        drawn.add(new Drawn(state, new Matrix4f(poseStack.last().pose())));
    }

    /** What was drawn since the last call, in order. */
    public List<Drawn> takeDrawn() {
        List<Drawn> taken = List.copyOf(drawn);
        drawn.clear();
        return taken;
    }

    public record Drawn(BlockState state, Matrix4f pose) {
    }
}
