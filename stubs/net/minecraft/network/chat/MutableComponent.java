// Stand-in for Minecraft's MutableComponent: a literal or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    /**
     * As the game shows a translation: %s and %n$s take the arguments in turn or by number, a
     * component argument shows its own text, and a missing key shows the key.
     */
    @Override
    public String getString() {
        if (!translatable) { return text; }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray();
        return String.format(Locale.ROOT, Language.getInstance().getOrDefault(text, text), shown);
    }

    @Override
    public String toString() { return getString(); }
}
