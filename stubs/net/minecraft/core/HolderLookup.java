// Stand-in for Minecraft's HolderLookup: what a save or a packet may look registries up in.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
