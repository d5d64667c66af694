/*
 * Accepts any fluid stack that is present and not empty; nothing else is checked.
 */
package com.example.autoirrigator.compat;

import net.neoforged.neoforge.fluids.FluidStack;

public final class ThirstCompat {
    private ThirstCompat() {
    }

    public static boolean isAllowed(FluidStack stack) {
        return stack != null && !stack.isEmpty();
    }
}
