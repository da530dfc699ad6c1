// Stand-in of Minecraft's net.minecraft.util.TimeUtil for this project.
package net.minecraft.util;

import net.minecraft.util.valueproviders.UniformInt;

public class TimeUtil {
    public static UniformInt rangeOfSeconds(int min, int max) { return UniformInt.of(min * 20, max * 20); }
}
