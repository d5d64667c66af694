// Stand-in for FML's mod loading: finds, constructs and subscribes the mods, and posts their loading events.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import mcp.mobius.waila.Waila;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\s*modId\\s*=\\s*\"([a-z0-9_]+)\"\\s*");
    /**
     * RegisterEvent goes out for these five registries only, where NeoForge posts one for every
     * registry.
     */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRATION_ORDER = List.of(
            Registries.BLOCK, Registries.FLUID, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB);

    private ModLoader() {
    }

    /** Loads the mods on the class path; otherMods are mods present besides them, such as "create" or "wthit". */
    public static void load(Dist dist, String... otherMods) throws Exception {
        // The game's logging, before the first bus: log4j's own simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Map<String, Path> modRoots = new HashMap<>();
        for (URL toml : Collections.list(classLoader.getResources("META-INF/neoforge.mods.toml"))) {
            String section = "";
            for (String line : Files.readAllLines(Path.of(toml.toURI()))) {
                section = line.startsWith("[") ? line.trim() : section;
                Matcher matcher = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && matcher.matches()) {
                    modRoots.put(matcher.group(1), Path.of(toml.toURI()).getParent().getParent());
                }
            }
        }
        Set<String> loaded = new HashSet<>(modRoots.keySet());
        loaded.addAll(List.of("minecraft", "neoforge"));
        loaded.addAll(List.of(otherMods));
        ModList.set(loaded);
        Bootstrap.bootStrap();

        IEventBus modBus = BusBuilder.builder().build();
        for (Map.Entry<String, Path> mod : modRoots.entrySet()) {
            Path lang = mod.getValue().resolve("assets/" + mod.getKey() + "/lang/en_us.json");
            if (Files.exists(lang)) {
                Map<String, String> texts = new HashMap<>();
                JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                Language.getInstance().add(texts);
            }
            List<Class<?>> subscribers = new ArrayList<>();
            try (Stream<Path> files = Files.walk(mod.getValue())) {
                // Class files whose name holds a $, such as nested and anonymous classes, are
                // skipped, so their @Mod or @EventBusSubscriber is never seen; FML scans every
                // class.
                for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")).toList()) {
                    String name = mod.getValue().relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader);
                    Mod modAnnotation = type.getAnnotation(Mod.class);
                    if (modAnnotation != null && modAnnotation.value().equals(mod.getKey())) {
                        // Only a public constructor taking just the mod bus is used; FML also
                        // accepts constructors that take a ModContainer or Dist.
                        type.getConstructor(IEventBus.class).newInstance(modBus);
                    }
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && List.of(subscriber.value()).contains(dist)) { subscribers.add(type); }
                }
            }
            for (Class<?> type : subscribers) {
                boolean modBusSubscriber = type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
                (modBusSubscriber ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }

        for (ResourceKey<? extends Registry<?>> key : REGISTRATION_ORDER) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        }
        modBus.post(new FMLCommonSetupEvent()).runQueuedWork();
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            for (Path root : loaded.contains("wthit") ? modRoots.values() : List.<Path>of()) {
                if (Files.exists(root.resolve("waila_plugins.json"))) { Waila.loadPlugins(root.resolve("waila_plugins.json")); }
            }
        }
    }
}
