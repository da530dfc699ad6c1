// Stand-in of Minecraft's net.minecraft.util.datafix.DataFixTypes for this project.
package net.minecraft.util.datafix;

public enum DataFixTypes {}
