// Stand-in for Minecraft's DimensionDataStorage: saved data by name, written to tags on save and read back on load.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> saved.containsKey(key)
                ? factory.deserializer().apply(saved.get(key).getCompound("data"), RegistryAccess.EMPTY)
                : factory.constructor().get());
    }

    /** Writes each dirty data as the game writes its data/<name>.dat file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag file = new CompoundTag();
                file.put("data", data.save(new CompoundTag(), RegistryAccess.EMPTY));
                saved.put(name, file);
                data.setDirty(false);
            }
        });
    }

    /** Forgets the loaded data, as a world that is closed and opened again. */
    public void unload() { cache.clear(); }
}
