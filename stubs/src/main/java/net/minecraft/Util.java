// Stand-in of Minecraft's net.minecraft.Util for this project.
package net.minecraft;

public class Util {
    public static String makeDescriptionId(String type, @org.jetbrains.annotations.Nullable net.minecraft.resources.ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    public static long getMillis() { return System.nanoTime() / 1000000L; }
}
