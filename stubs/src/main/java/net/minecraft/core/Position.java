// Stand-in of Minecraft's net.minecraft.core.Position for this project.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
