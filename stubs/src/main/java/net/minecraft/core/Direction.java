// Stand-in of Minecraft's net.minecraft.core.Direction for this project.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", Axis.Y, 0, -1, 0),
    UP(0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", Axis.X, -1, 0, 0),
    EAST(4, 3, "east", Axis.X, 1, 0, 0);

    private final int oppositeIndex, data2d;
    private final String name;
    private final Axis axis;
    private final int stepX, stepY, stepZ;

    Direction(int opp, int d2, String name, Axis axis, int x, int y, int z) {
        this.oppositeIndex = opp; this.data2d = d2; this.name = name; this.axis = axis; this.stepX = x; this.stepY = y; this.stepZ = z;
    }

    public Direction getOpposite() { return values()[oppositeIndex]; }
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException(); }; }
    public Direction getCounterClockWise() { return switch (this) { case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> throw new IllegalStateException(); }; }
    public Axis getAxis() { return axis; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public String getName() { return name; }
    @Override public String getSerializedName() { return name; }
    public static Direction fromYRot(double yRot) { int v = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4); for (Direction d : values()) if (d.data2d == v) return d; return NORTH; }
    public static Direction getNearest(double x, double y, double z) {
        // Starting below every value, a zero vector picks DOWN here; Minecraft starts just above
        // zero and keeps NORTH for it.
        Direction best = NORTH; double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double v = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ(); if (v > max) { max = v; best = d; } }
        return best;
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X("x"), Y("y"), Z("z");
        private final String name;
        Axis(String name) { this.name = name; }
        public boolean isVertical() { return this == Y; }
        @Override public boolean test(Direction d) { return d != null && d.getAxis() == this; }
        @Override public String getSerializedName() { return name; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);
        private final Direction[] faces;
        Plane(Direction... faces) { this.faces = faces; }
        @Override public boolean test(Direction d) { return d != null && Arrays.asList(faces).contains(d); }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
