// Stand-in of NeoForge's net.neoforged.api.distmarker.Dist for this project.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
