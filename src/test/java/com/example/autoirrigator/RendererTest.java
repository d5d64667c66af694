package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.block.RainCollectorBlockEntity;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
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
        client.loadWithComponents(((ClientboundBlockEntityDataPacket) server.getUpdatePacket()).getTag(), RegistryAccess.EMPTY);
        return client;
    }

    @SuppressWarnings("unchecked")
    private static List<BlockRenderDispatcher.Drawn> render(IrrigatorBlockEntity irrigator) {
        BlockEntityRenderer<IrrigatorBlockEntity> renderer = (BlockEntityRenderer<IrrigatorBlockEntity>)
                BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context()).get(ModBlockEntities.IRRIGATOR.get());
        renderer.render(irrigator, 0F, new PoseStack(), null, 0, 0);
        return Minecraft.getInstance().getBlockRenderer().takeDrawn();
    }

    @Test
    void clientDrawsTheWaterItReceivedScaledToTheFill() {
        ServerLevel level = Farm.level();
        IrrigatorBlockEntity server = Farm.place(level, POS, ModBlocks.IRRIGATOR.get());
        server.getFluidHandler().fill(new FluidStack(Fluids.WATER, 4000), IFluidHandler.FluidAction.EXECUTE);
        IrrigatorBlockEntity client = clientCopy(server, new IrrigatorBlockEntity(POS, server.getBlockState()));
        List<BlockRenderDispatcher.Drawn> drawn = render(client);
        assertEquals(1, drawn.size());
        assertTrue(drawn.get(0).state().is(Blocks.WATER));
        Vector3f scale = drawn.get(0).pose().getScale(new Vector3f());
        assertEquals(0.92F, scale.x, 1e-5);
        assertEquals(0.38F, scale.y, 1e-5);

        server.getFluidHandler().drain(3992, IFluidHandler.FluidAction.EXECUTE);
        assertTrue(render(clientCopy(server, client)).isEmpty());
    }

    @Test
    void rainCollectorSendsItsTankToo() {
        ServerLevel level = Farm.level();
        RainCollectorBlockEntity server = Farm.place(level, POS, ModBlocks.RAIN_COLLECTOR.get());
        server.getFluidHandler().fill(new FluidStack(Fluids.WATER, 700), IFluidHandler.FluidAction.EXECUTE);
        assertEquals(700, clientCopy(server, new RainCollectorBlockEntity(POS, server.getBlockState())).getFluidHandler().getFluidAmount());
    }
}
