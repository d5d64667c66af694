// Stand-in for FML's ModList: the ids of the loaded mods.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance = new ModList(Set.of());
    private final Set<String> modIds;

    private ModList(Set<String> modIds) { this.modIds = Set.copyOf(modIds); }

    public static ModList get() { return instance; }

    static void set(Set<String> modIds) { instance = new ModList(modIds); }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
