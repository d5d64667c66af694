// Stand-in for WTHIT itself: loads the mods' client plugins and gathers the overlay's body lines.
package mcp.mobius.waila;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IClientRegistrar;
import mcp.mobius.waila.api.IWailaClientPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class Waila {
    private static final List<Body> BODIES = new ArrayList<>();

    private Waila() {
    }

    private record Body(IBlockComponentProvider provider, Class<?> target, int priority) {
    }

    private record Accessor(Level getLevel, BlockState getBlockState, BlockPos getPosition) implements IBlockAccessor {
    }

    /** Reads a mod's waila_plugins.json and registers each plugin's client entrypoint. */
    public static void loadPlugins(Path pluginsJson) throws IOException, ReflectiveOperationException {
        JsonObject plugins = JsonParser.parseString(Files.readString(pluginsJson)).getAsJsonObject();
        IClientRegistrar registrar = new IClientRegistrar() {
            @Override
            public <T> void body(IBlockComponentProvider provider, Class<T> clazz, int priority) {
                BODIES.add(new Body(provider, clazz, priority));
                BODIES.sort(Comparator.comparingInt(Body::priority));
            }
        };
        for (Map.Entry<String, JsonElement> plugin : plugins.entrySet()) {
            JsonObject entrypoints = plugin.getValue().getAsJsonObject().getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("client")) {
                String className = entrypoints.get("client").getAsString();
                Class<?> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
                ((IWailaClientPlugin) type.getDeclaredConstructor().newInstance()).register(registrar);
            }
        }
    }

    /** The body lines shown when the player looks at pos. */
    public static List<String> bodyLines(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        IBlockAccessor accessor = new Accessor(level, state, pos);
        List<Component> lines = new ArrayList<>();
        for (Body body : BODIES) {
            // Every plugin config key reads true here, where WTHIT answers from the player's
            // settings, and only the block is matched against the target class.
            if (body.target().isInstance(state.getBlock())) { body.provider().appendBody(lines::add, accessor, key -> true); }
        }
        return lines.stream().map(Component::getString).toList();
    }
}
