// Stand-in host's java agent for this project: applies the mod's mixins as the game's loader does.
package net.neoforged.fml.standin;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

/** Java agent: boots Mixin, adds each config named in neoforge.mods.toml and transforms the game's classes. */
public final class MixinAgent {
    private static IMixinTransformerFactory factory;
    /** Names of the mixin configs added, read back by tests. */
    public static final List<String> CONFIGS = new ArrayList<>();

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", Service.class.getName());
        MixinBootstrap.init();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Config toml = new TomlParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                List<Config> mixins = toml.getOrElse("mixins", List.of());
                for (Config mixin : mixins) {
                    String name = mixin.get("config");
                    Mixins.addConfiguration(name);
                    CONFIGS.add(name);
                }
            }
        }
        boolean client = "CLIENT".equalsIgnoreCase(args);
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader l, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                // Only classes under net/minecraft/ and com/mojang/ defined by the system loader
                // on their first load reach Mixin, so mixins aimed at other classes or at
                // redefined classes are not applied here.
                if (l != loader || redefined != null || name == null
                        || !(name.startsWith("net/minecraft/") || name.startsWith("com/mojang/"))) return null;
                String dotted = name.replace('/', '.');
                return transformer.transformClassBytes(dotted, dotted, bytes);
            }
        });
    }

    /** Mixin's global properties, kept in a map. */
    public static final class Properties implements org.spongepowered.asm.service.IGlobalPropertyService {
        private final java.util.Map<String, Object> map = new java.util.HashMap<>();
        private record Key(String name) implements org.spongepowered.asm.service.IPropertyKey {}

        @Override public org.spongepowered.asm.service.IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(org.spongepowered.asm.service.IPropertyKey key) { return (T) map.get(((Key) key).name()); }
        @Override public void setProperty(org.spongepowered.asm.service.IPropertyKey key, Object value) { map.put(((Key) key).name(), value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(org.spongepowered.asm.service.IPropertyKey key, T def) { return (T) map.getOrDefault(((Key) key).name(), def); }
        @Override public String getPropertyString(org.spongepowered.asm.service.IPropertyKey key, String def) { return String.valueOf(map.getOrDefault(((Key) key).name(), def)); }
    }

    /** The Mixin service of the stand-in host: classes and bytes come from the application class loader. */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        private final ClassLoader loader = ClassLoader.getSystemClassLoader();

        @Override public String getName() { return "StandInHost"; }
        @Override public boolean isValid() { return true; }
        @Override public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory f) factory = f;
            super.offer(internal);
        }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }
        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader); }
        @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader); }
        @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader); }
        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, java.io.IOException { return getClassNode(name, true); }
        @Override public ClassNode getClassNode(String name, boolean transformers) throws ClassNotFoundException, java.io.IOException { return getClassNode(name, transformers, 0); }
        /**
         * The transformers flag is ignored and the node is always read from the raw class file,
         * whereas ModLauncher's Mixin service gives the class as its transformers leave it.
         */
        @Override public ClassNode getClassNode(String name, boolean transformers, int flags) throws ClassNotFoundException, java.io.IOException {
            try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in.readAllBytes()).accept(node, flags);
                return node;
            }
        }
    }
}
