/*
 * Draws the irrigator's stored water as one flat, translucent still-water surface whose height
 * follows the fill ratio. The pose is inset and scaled so that the quad drawn at local height 1
 * lands at the water level inside the block.
 */
package com.example.autoirrigator.client;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

public class IrrigatorBlockEntityRenderer implements BlockEntityRenderer<IrrigatorBlockEntity> {
    public IrrigatorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(IrrigatorBlockEntity irrigator, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        float fill = irrigator.getWaterFillRatio();
        // A nearly empty tank draws no surface at all.
        if (fill <= 0.001F) {
            return;
        }
        poseStack.pushPose();
        poseStack.translate(0.04D, 0.03D, 0.04D);
        // The surface height is 0.03 plus the y scale: full gives 0.79 and half gives 0.41, while
        // the 0.04 floor keeps a thin layer for small ratios; x and z span 0.04 to 0.96.
        poseStack.scale(0.92F, Math.max(0.04F, fill * 0.76F), 0.92F);
        // A water block has no model to draw, so the surface is one quad of still water on top.
        IClientFluidTypeExtensions water = IClientFluidTypeExtensions.of(Fluids.WATER);
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(water.getStillTexture());
        VertexConsumer consumer = buffers.getBuffer(RenderType.translucent());
        // The corners go round the unit square in order and map to the sprite's full UV range,
        // with the normal pointing up.
        for (float[] corner : new float[][] {{0F, 0F}, {0F, 1F}, {1F, 1F}, {1F, 0F}}) {
            consumer.addVertex(poseStack.last().pose(), corner[0], 1F, corner[1]).setColor(water.getTintColor())
                    .setUv(sprite.getU(corner[0]), sprite.getV(corner[1])).setLight(packedLight).setNormal(0F, 1F, 0F);
        }
        // Popping restores the pose so the shift does not carry over to later drawing.
        poseStack.popPose();
    }
}
