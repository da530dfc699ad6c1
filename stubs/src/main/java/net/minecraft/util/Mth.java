// Stand-in of Minecraft's net.minecraft.util.Mth for this project.
package net.minecraft.util;

import java.util.function.IntPredicate;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float HALF_PI = PI / 2.0F;

    private Mth() {}
    public static int hsvToRgb(float h, float s, float v) { return java.awt.Color.HSBtoRGB(h, s, v) & 0xFFFFFF; }
    /**
     * Uses Math.sin and Math.cos exactly, while Minecraft reads a precomputed table, so results
     * can differ slightly.
     */
    public static float sin(float f) { return (float) Math.sin(f); }
    public static float cos(float f) { return (float) Math.cos(f); }
    public static float sqrt(float f) { return (float) Math.sqrt(f); }
    public static int floor(float f) { return (int) Math.floor(f); }
    public static int floor(double d) { return (int) Math.floor(d); }
    public static int ceil(double d) { return (int) Math.ceil(d); }
    public static long lfloor(double d) { return (long) Math.floor(d); }
    public static int positiveCeilDiv(int a, int b) { return -Math.floorDiv(-a, b); }
    public static float positiveModulo(float a, float b) { return (a % b + b) % b; }
    public static double positiveModulo(double a, double b) { return (a % b + b) % b; }
    public static boolean equal(double a, double b) { return Math.abs(b - a) < 1.0E-5F; }
    public static double length(double x, double y, double z) { return Math.sqrt(x * x + y * y + z * z); }
    public static float catmullrom(float t, float p0, float p1, float p2, float p3) { return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float wrapDegrees(float f) { float r = f % 360.0F; if (r >= 180.0F) r -= 360.0F; if (r < -180.0F) r += 360.0F; return r; }
    public static double wrapDegrees(double d) { double r = d % 360.0; if (r >= 180.0) r -= 360.0; if (r < -180.0) r += 360.0; return r; }
    public static float degreesDifference(float a, float b) { return wrapDegrees(b - a); }
    public static float rotateIfNecessary(float angle, float target, float max) { return target - clamp(degreesDifference(angle, target), -max, max); }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static float approach(float v, float target, float step) { step = Math.abs(step); return v < target ? clamp(v + step, v, target) : clamp(v - step, target, v); }
    public static float approachDegrees(float v, float target, float step) { float d = degreesDifference(v, target); return approach(v, v + d, step); }
    public static java.util.UUID createInsecureUUID() { return java.util.UUID.randomUUID(); }
    public static java.util.UUID createInsecureUUID(RandomSource random) { return new java.util.UUID(random.nextLong() & -61441L | 16384L, random.nextLong() & 4611686018427387903L | Long.MIN_VALUE); }
    public static int binarySearch(int from, int to, IntPredicate pred) {
        int len = to - from;
        while (len > 0) { int half = len / 2, mid = from + half; if (pred.test(mid)) len = half; else { from = mid + 1; len -= half + 1; } }
        return from;
    }
}
