/*
 * Builds two model trees from the same cube list in TemplarArmorData. The first is a vanilla biped
 * layer in which every cube hangs under a holder named after its bone and slot, so that one slot
 * can be shown without the others. The second is a baked, jointed rig in which each cube is moved
 * into bone-local space and split where it crosses an elbow, knee or waist joint. bone and slot
 * map a cube's group to its parent bone and equipment slot, and add builds one inflated,
 * optionally mirrored box. slotParts finds holders by the same "bone_slot" names that biped
 * creates, so the two methods must keep that naming in step.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

/** Bakes Percival's templar pieces into per-slot equipment parts. */
public final class TemplarArmorModels {
    /**
     * Texture for both trees; cube u/v offsets are read against the TemplarArmorData.WIDTH by
     * HEIGHT size given to LayerDefinition.create.
     */
    public static final ResourceLocation TEXTURE =
            MedievalDimension.id("textures/models/armor/percival_templar.png");

    private TemplarArmorModels() {
    }

    /**
     * Waist cubes ride the body bone and boots ride the legs; any group not listed throws, so
     * every group in CUBES must appear here before biped can run.
     */
    private static String bone(String group) {
        return switch (group) {
            case "armorHead" -> "head";
            case "armorBody", "armorWaist" -> "body";
            case "armorRightArm" -> "right_arm";
            case "armorLeftArm" -> "left_arm";
            case "armorRightLeg", "armorRightBoot" -> "right_leg";
            case "armorLeftLeg", "armorLeftBoot" -> "left_leg";
            default -> throw new IllegalArgumentException(group);
        };
    }

    /**
     * Unlike bone, an unknown group falls through to FEET instead of throwing; this default is
     * also how both boot groups reach FEET, so "armorRightBoot" ends up under the holder
     * "right_leg_feet".
     */
    public static EquipmentSlot slot(String group) {
        return switch (group) {
            case "armorHead" -> EquipmentSlot.HEAD;
            case "armorBody", "armorRightArm", "armorLeftArm" -> EquipmentSlot.CHEST;
            case "armorWaist", "armorRightLeg", "armorLeftLeg" -> EquipmentSlot.LEGS;
            default -> EquipmentSlot.FEET;
        };
    }

    /**
     * The uniform inflate value grows the box on every side while its texture mapping still uses
     * the unscaled size.
     */
    private static CubeDeformation deformation(TemplarArmorData.Cube c) {
        return new CubeDeformation(c.inflate());
    }

    /**
     * The box sits at PartPose.ZERO, so its coordinates are relative to the parent's origin;
     * addOrReplaceChild replaces a child with the same name, so each name under one parent has to
     * be unique.
     */
    private static void add(PartDefinition part, String name, TemplarArmorData.Cube c,
                            int u, int v, float x, float y, float z, float w, float h, float d) {
        CubeListBuilder b = CubeListBuilder.create().mirror(c.mirror())
                .texOffs(u, v).addBox(x, y, z, w, h, d, deformation(c));
        part.addOrReplaceChild(name, b, PartPose.ZERO);
    }

    /** Vanilla biped bone layout, holding every piece of every slot. */
    public static LayerDefinition biped() {
        MeshDefinition data = new MeshDefinition();
        PartDefinition root = data.getRoot();

        Map<String, PartDefinition> bones = new LinkedHashMap<>();
        bones.put("head", root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO));
        // The hat part stays empty and is kept out of the bones map so no cube lands on it, but it
        // must exist because HumanoidModel's constructor looks up a "hat" child.
        root.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        bones.put("body", root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO));
        // These offsets are the vanilla biped pivots, and holders sit at ZERO beneath them, so arm
        // and leg cube coordinates are relative to the shoulder or hip pivot.
        bones.put("right_arm", root.addOrReplaceChild("right_arm",
                CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F)));
        bones.put("left_arm", root.addOrReplaceChild("left_arm",
                CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F)));
        bones.put("right_leg", root.addOrReplaceChild("right_leg",
                CubeListBuilder.create(), PartPose.offset(-1.9F, 12.0F, 0.0F)));
        bones.put("left_leg", root.addOrReplaceChild("left_leg",
                CubeListBuilder.create(), PartPose.offset(1.9F, 12.0F, 0.0F)));

        // One holder per (bone, slot) so hiding a piece never hides its neighbours.
        Map<String, PartDefinition> pieces = new LinkedHashMap<>();
        // A single counter across all holders makes every "cubeN" and "rotN" name distinct.
        int n = 0;
        for (TemplarArmorData.Cube c : TemplarArmorData.CUBES) {
            String b = bone(c.group());
            EquipmentSlot slot = slot(c.group());
            // The first cube of each bone and slot pair creates its holder, so waist cubes get
            // "body_legs" and body cubes get "body_chest" on the same bone.
            PartDefinition piece = pieces.computeIfAbsent(b + "_" + slot.getName(),
                    k -> bones.get(b).addOrReplaceChild(k, CubeListBuilder.create(), PartPose.ZERO));
            // A rotated cube gets its own holder placed at its pivot with its rotation, and the
            // box coordinates are then relative to that pivot.
            if (c.rotated()) {
                PartDefinition rotated = piece.addOrReplaceChild("rot" + n,
                        CubeListBuilder.create(), PartPose.offsetAndRotation(c.px(), c.py(), c.pz(),
                                c.rx(), c.ry(), c.rz()));
                add(rotated, "cube" + n, c, c.u(), c.v(), c.x(), c.y(), c.z(), c.w(), c.h(), c.d());
            } else {
                add(piece, "cube" + n, c, c.u(), c.v(), c.x(), c.y(), c.z(), c.w(), c.h(), c.d());
            }
            n++;
        }

        return LayerDefinition.create(data, TemplarArmorData.WIDTH, TemplarArmorData.HEIGHT);
    }

    /** The parts forming one equipment slot's visible set, across the shared bones. */
    public static List<ModelPart> slotParts(ModelPart root, EquipmentSlot slot) {
        // Probes all six biped bones for a child called bone_slot and skips bones without one, so
        // a slot with no cubes gives an empty list; CHEST, for example, can return body_chest,
        // right_arm_chest and left_arm_chest.
        List<ModelPart> parts = new ArrayList<>();
        for (String b : new String[]{"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            ModelPart bone = root.getChild(b);
            String name = b + "_" + slot.getName();
            if (bone.hasChild(name)) {
                parts.add(bone.getChild(name));
            }
        }
        return parts;
    }

    /** A bone of the bendy rig, with its parent and absolute pivot. */
    private record Bone(String name, String parent, float x, float y, float z) {
    }

    /**
     * Pivots are absolute, and every parent is listed before its children because bendy resolves
     * parents from the parts map while walking this array in order.
     */
    private static final Bone[] RIG = {
            new Bone("torso", null, 0.0F, 12.0F, 0.0F),
            new Bone("torso_bend", "torso", 0.0F, 6.0F, 0.0F),
            new Bone("head", "torso_bend", 0.0F, 0.0F, 0.0F),
            new Bone("right_arm", "torso_bend", -5.0F, 2.0F, 0.0F),
            new Bone("right_arm_bend", "right_arm", -5.0F, 6.0F, 0.0F),
            new Bone("left_arm", "torso_bend", 5.0F, 2.0F, 0.0F),
            new Bone("left_arm_bend", "left_arm", 5.0F, 6.0F, 0.0F),
            new Bone("right_leg", null, -2.0F, 12.0F, 0.0F),
            new Bone("right_leg_bend", "right_leg", -2.0F, 18.0F, 0.0F),
            new Bone("left_leg", null, 2.0F, 12.0F, 0.0F),
            new Bone("left_leg_bend", "left_leg", 2.0F, 18.0F, 0.0F),
    };

    /**
     * Linear search by name; an unknown name throws.
     */
    private static Bone rig(String name) {
        for (Bone b : RIG) {
            if (b.name().equals(name)) {
                return b;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * One cube already moved into its bone's local space; px to pz are the bone-local pivot, used
     * only when rotated is true.
     */
    private record Piece(String bone, TemplarArmorData.Cube c, int u, int v,
                         float x, float y, float z, float w, float h, float d,
                         boolean rotated, float px, float py, float pz) {
    }

    /**
     * Runs in two passes: it first turns every cube into bone-local pieces, then builds the rig
     * from RIG and attaches the pieces, and it returns the baked root.
     */
    public static ModelPart bendy() {
        List<Piece> pieces = new ArrayList<>();
        for (TemplarArmorData.Cube c : TemplarArmorData.CUBES) {
            // The group's pivot g is added to cube coordinates to move them from the group's own
            // frame into the rig's absolute frame.
            float[] g = TemplarArmorData.PIVOTS.get(c.group());
            String group = c.group();
            // Any group without "Right" counts as left; the head, body and waist cases never use
            // side.
            String side = group.contains("Right") ? "right" : "left";
            String upper;
            String lower;
            float joint;
            // Picks the bone above the joint (upper), the bone below it (lower) and the joint's
            // absolute y; y grows downward, so a body cube above y 6 belongs to torso_bend and one
            // below it belongs to torso.
            switch (group) {
                case "armorHead" -> { upper = "head"; lower = "head"; joint = 0.0F; }
                case "armorBody" -> { upper = "torso_bend"; lower = "torso"; joint = 6.0F; }
                case "armorWaist" -> { upper = "torso"; lower = "torso"; joint = 0.0F; }
                case "armorRightArm", "armorLeftArm" -> {
                    upper = side + "_arm"; lower = side + "_arm_bend"; joint = 6.0F;
                }
                default -> { upper = side + "_leg"; lower = side + "_leg_bend"; joint = 18.0F; }
            }

            // Rotated cubes are never split: the whole cube goes to the upper bone, with only its
            // pivot turned into bone-local space.
            if (c.rotated()) {
                Bone b = rig(upper);
                pieces.add(new Piece(upper, c, c.u(), c.v(), c.x(), c.y(), c.z(), c.w(), c.h(), c.d(),
                        true, g[0] + c.px() - b.x(), g[1] + c.py() - b.y(), g[2] + c.pz() - b.z()));
                continue;
            }

            float x = g[0] + c.x();
            float y = g[1] + c.y();
            float z = g[2] + c.z();
            // The cube stays whole when its group has a single bone, when it starts at or below
            // the joint, or when it ends at or above it; a leg cube with y 12 and h 6 ends at 18,
            // exactly on the knee, so it stays on the upper leg.
            if (upper.equals(lower) || joint <= y || joint >= y + c.h()) {
                // Fully on one bone.
                String bone = upper.equals(lower) ? upper
                        : (y + c.h() <= joint ? upper : lower);
                Bone b = rig(bone);
                pieces.add(new Piece(bone, c, c.u(), c.v(), x - b.x(), y - b.y(), z - b.z(),
                        c.w(), c.h(), c.d(), false, 0.0F, 0.0F, 0.0F));
            } else {
                // Crossing the joint: split the cube at the joint height.
                float top = joint - y;
                Bone bu = rig(upper);
                Bone bl = rig(lower);
                pieces.add(new Piece(upper, c, c.u(), c.v(),
                        x - bu.x(), y - bu.y(), z - bu.z(), c.w(), top, c.d(),
                        false, 0.0F, 0.0F, 0.0F));
                // The lower half's texture offset moves down by the upper height, rounded to a
                // whole texel.
                pieces.add(new Piece(lower, c, c.u(), c.v() + Math.round(top),
                        x - bl.x(), joint - bl.y(), z - bl.z(), c.w(), c.h() - top, c.d(),
                        false, 0.0F, 0.0F, 0.0F));
            }
        }

        MeshDefinition data = new MeshDefinition();
        Map<String, PartDefinition> parts = new LinkedHashMap<>();
        for (Bone b : RIG) {
            // Each bone's offset is its absolute pivot minus its parent's, so right_arm_bend at
            // (-5, 6, 0) under right_arm at (-5, 2, 0) gets the offset (0, 4, 0).
            PartDefinition parent = b.parent() == null ? data.getRoot() : parts.get(b.parent());
            float ax = b.parent() == null ? 0.0F : rig(b.parent()).x();
            float ay = b.parent() == null ? 0.0F : rig(b.parent()).y();
            float az = b.parent() == null ? 0.0F : rig(b.parent()).z();
            parts.put(b.name(), parent.addOrReplaceChild(b.name(), CubeListBuilder.create(),
                    PartPose.offset(b.x() - ax, b.y() - ay, b.z() - az)));
        }

        int n = 0;
        for (Piece p : pieces) {
            PartDefinition bone = parts.get(p.bone());
            if (p.rotated()) {
                PartDefinition holder = bone.addOrReplaceChild("rot" + n, CubeListBuilder.create(),
                        PartPose.offsetAndRotation(p.px(), p.py(), p.pz(),
                                p.c().rx(), p.c().ry(), p.c().rz()));
                add(holder, "cube" + n, p.c(), p.u(), p.v(), p.x(), p.y(), p.z(), p.w(), p.h(), p.d());
            } else {
                add(bone, "cube" + n, p.c(), p.u(), p.v(), p.x(), p.y(), p.z(), p.w(), p.h(), p.d());
            }
            n++;
        }

        return LayerDefinition.create(data, TemplarArmorData.WIDTH, TemplarArmorData.HEIGHT).bakeRoot();
    }
}
