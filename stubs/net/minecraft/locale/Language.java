// Stand-in for Minecraft's Language: the en_us texts of the loaded mods.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key, String fallback) { return texts.getOrDefault(key, fallback); }

    /** The loader adds each mod's assets/<modid>/lang/en_us.json here. */
    public void add(Map<String, String> modTexts) { texts.putAll(modTexts); }
}
