// Stand-in for Minecraft's Component: a text, translated through the loaded language when shown.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args, true); }

    static MutableComponent literal(String text) { return new MutableComponent(text, new Object[0], false); }
}
