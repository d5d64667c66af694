/*
 * Checks that the irrigator's renderer draws the water surface at the height that matches the fill
 * level, and draws nothing when the tank is nearly empty. It works on a client-side copy built
 * from the server's update packet. clientCopy carries the state across. render collects only the
 * positions the renderer passes to a VertexConsumer; colour, UV, light and normal calls return
 * without effect.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

class RendererTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        Farm.load();
    }

    /** The client's copy of a server block entity, made from its update packet. */
    private static <T extends BlockEntity> T clientCopy(BlockEntity server, T client) {
        // getUpdatePacket must return a block entity data packet here. For a block entity that
        // sends none, the cast or getTag would fail.
        client.loadWithComponents(((ClientboundBlockEntityDataPacket) server.getUpdatePacket()).getTag(), RegistryAccess.EMPTY);
        return client;
    }

    /** The vertices the renderer draws, in block coordinates. */
    @SuppressWarnings("unchecked")
    private static List<Vector3f> render(IrrigatorBlockEntity irrigator) {
        // The renderer map is keyed by block entity type and holds wildcard renderers, hence the
        // unchecked cast to the irrigator's renderer.
        BlockEntityRenderer<IrrigatorBlockEntity> renderer = (BlockEntityRenderer<IrrigatorBlockEntity>)
                BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context()).get(ModBlockEntities.IRRIGATOR.get());
        List<Vector3f> vertices = new ArrayList<>();
        VertexConsumer consumer = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                vertices.add(new Vector3f(x, y, z));
                return this;
            }
        };
        // Every render type goes to the same consumer, so the list holds all vertices drawn.
        // Partial tick, light and overlay are all 0.
        renderer.render(irrigator, 0F, new PoseStack(), type -> consumer, 0, 0);
        return vertices;
    }

    @Test
    void clientDrawsTheWaterItReceivedAtTheFillLevel() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity server = Farm.place(level, POS, ModBlocks.IRRIGATOR.get());
        server.getFluidHandler().fill(new FluidStack(Fluids.WATER, 4000), IFluidHandler.FluidAction.EXECUTE);
        IrrigatorBlockEntity client = clientCopy(server, new IrrigatorBlockEntity(POS, server.getBlockState()));
        List<Vector3f> surface = render(client);
        // Half a tank, 4000 of 8000 mB, gives one quad at y 0.41, inset to 0.04 and 0.96 of the
        // block on x and z.
        assertEquals(4, surface.size());
        assertTrue(surface.get(0).equals(new Vector3f(0.04F, 0.41F, 0.04F), 1e-5F));
        assertTrue(surface.get(2).equals(new Vector3f(0.96F, 0.41F, 0.96F), 1e-5F));

        server.getFluidHandler().drain(3992, IFluidHandler.FluidAction.EXECUTE);
        // With 8 mB left nothing is drawn. The same client object is reloaded, so the new packet
        // must replace the fluid it held.
        assertTrue(render(clientCopy(server, client)).isEmpty());
    }
}
