// Stand-in of Minecraft's net.minecraft.locale.Language for this project.
package net.minecraft.locale;

/** The texts that translation keys resolve to; until the client injects its own, each key stands for itself. */
public abstract class Language {
    private static Language instance = new Language() {
        @Override public String getOrDefault(String key) { return key; }
    };

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }

    /** The key's text, or the key itself when there is none. */
    public abstract String getOrDefault(String key);
}
