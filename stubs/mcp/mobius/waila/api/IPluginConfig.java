// Stand-in for WTHIT's IPluginConfig.
package mcp.mobius.waila.api;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
    boolean getBoolean(ResourceLocation key);
}
