// Stand-in for Minecraft's CompoundTag: named values, read back as 0, "" or empty when missing or of another type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    public boolean contains(String key) { return values.containsKey(key); }

    public Tag put(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putLong(String key, long value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, StringTag.valueOf(value)); }

    public void putIntArray(String key, int[] value) { values.put(key, value.clone()); }

    /**
     * Only a value stored by putInt reads back here; the game reads any numeric tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }

    public long getLong(String key) { return values.get(key) instanceof Long value ? value : 0L; }

    public float getFloat(String key) { return values.get(key) instanceof Float value ? value : 0F; }

    public String getString(String key) { return values.get(key) instanceof StringTag value ? value.getAsString() : ""; }

    /**
     * Gives a copy here, where the game hands back the stored array itself.
     */
    public int[] getIntArray(String key) { return values.get(key) instanceof int[] value ? value.clone() : new int[0]; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type)) { return list; }
        return new ListTag();
    }

    @Override
    public String toString() { return values.toString(); }
}
