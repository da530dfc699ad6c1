/*
 * Reads the mixin config from the test classpath and joins its package with every name in both the
 * "mixins" and "client" arrays. It checks that this list equals the set of top-level classes
 * compiled under that package directory, so a mixin cannot be left out of the config. For each
 * listed mixin it reads the bytecode with ASM and takes the target types from the @Mixin
 * annotation, then loads each target. An interface mixin must appear among the target's
 * interfaces. Any other mixin must have each annotated, non-constructor method matched by a method
 * declared on the target.
 */
package com.torravio.medievaldimension.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Every mixin of the config (both lists: tests run on the client side) is applied to its target. */
class MixinsAppliedTest {
    @Test
    void everyMixinIsApplied() throws Exception {
        JsonObject config;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("medievaldimension.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        List<String> names = new ArrayList<>();
        for (String list : new String[] {"mixins", "client"}) {
            for (JsonElement e : config.getAsJsonArray(list)) names.add(pkg + "." + e.getAsString());
        }
        // The package directory is found as a sibling of the config resource, so the compiled
        // mixin classes are expected under the same root as the config file.
        java.nio.file.Path dir = java.nio.file.Path.of(getClass().getResource("/medievaldimension.mixins.json").toURI())
                .resolveSibling(pkg.replace('.', '/'));
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir)) {
            // Paths are made relative to the package directory, and names containing "$" (nested
            // classes) are dropped. The six-character ".class" suffix is cut off and separators
            // become dots, so "client/FooMixin.class" becomes pkg + ".client.FooMixin".
            List<String> compiled = files.map(f -> dir.relativize(f).toString()).filter(f -> f.endsWith(".class") && !f.contains("$"))
                    .map(f -> pkg + "." + f.substring(0, f.length() - 6).replace(java.io.File.separatorChar, '.')).sorted().toList();
            // Both sides are sorted, so order in the config does not matter. A name listed twice
            // still makes the lists differ.
            assertEquals(compiled, names.stream().sorted().toList(), "every mixin class is listed in the config");
        }
        for (String name : names) {
            ClassNode mixin = new ClassNode();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
                // SKIP_CODE drops method bodies but keeps the annotations and method names read
                // below.
                new ClassReader(in.readAllBytes()).accept(mixin, ClassReader.SKIP_CODE);
            }
            // Only invisible (class-retained) annotations are searched. orElseThrow fails the test
            // for a listed class without @Mixin.
            AnnotationNode at = mixin.invisibleAnnotations.stream()
                    .filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
            @SuppressWarnings("unchecked")
            List<Type> targets = (List<Type>) at.values.get(at.values.indexOf("value") + 1);
            for (Type target : targets) {
                Class<?> cls = Class.forName(target.getClassName());
                // An interface mixin is checked by the target having gained the mixin as an
                // interface, not by its methods.
                if ((mixin.access & Opcodes.ACC_INTERFACE) != 0) {
                    assertTrue(Arrays.stream(cls.getInterfaces()).anyMatch(i -> i.getName().equals(name)), name);
                    continue;
                }
                for (MethodNode m : mixin.methods) {
                    // Methods without runtime-visible annotations are skipped, and so are "<init>"
                    // and "<clinit>".
                    if (m.visibleAnnotations == null || m.name.startsWith("<")) continue;
                    // Matching by suffix also accepts a target method whose name has a prefix in
                    // front of the mixin method's name.
                    assertTrue(Arrays.stream(cls.getDeclaredMethods()).anyMatch(d -> d.getName().endsWith(m.name)),
                            name + "." + m.name + " not in " + cls.getName());
                }
            }
        }
    }
}
