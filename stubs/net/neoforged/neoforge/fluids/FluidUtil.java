// Stand-in for NeoForge's FluidUtil: moving fluid from one handler to another.
package net.neoforged.neoforge.fluids;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidUtil {
    private FluidUtil() {
    }

    /** Moves up to maxAmount of what the source can give and the destination can take; returns what moved (or would move). */
    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source, int maxAmount, boolean doTransfer) {
        FluidStack available = source.drain(maxAmount, FluidAction.SIMULATE);
        if (available.isEmpty()) { return FluidStack.EMPTY; }
        int accepted = destination.fill(available, FluidAction.SIMULATE);
        if (accepted <= 0) { return FluidStack.EMPTY; }
        if (!doTransfer) { return available.copyWithAmount(accepted); }
        FluidStack drained = source.drain(accepted, FluidAction.EXECUTE);
        destination.fill(drained, FluidAction.EXECUTE);
        return drained;
    }
}
