// Stand-in for the mod loader, run as a Java agent: reads each mod's metadata, finds its @Mod class
// and refuses an id other than the metadata's, has the real Mixin library apply the mixin configs
// that the metadata names, on the client side, then constructs the mod. It is also the loader's
// Mixin service: classes and their bytes from the system class loader, and Mixin's properties.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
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
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class LoaderAgent extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private static final Map<IPropertyKey, Object> PROPERTIES = Collections.synchronizedMap(new HashMap<>());

    private static IMixinTransformerFactory transformerFactory;

    private record Key(String name) implements IPropertyKey {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        List<String> modClasses = new ArrayList<>();
        List<String> mixinConfigs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            Config metadata;
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                metadata = new TomlParser().parse(reader);
            }
            Map<String, String> found = modClasses(url.toURI());
            for (Config mod : metadata.<List<Config>>get("mods")) {
                String modClass = found.get(mod.<String>get("modId"));
                if (modClass == null) {
                    throw new IllegalStateException("No @Mod class for " + mod.get("modId") + "; found " + found);
                }
                modClasses.add(modClass);
            }
            for (Config mixin : metadata.<List<Config>>getOrElse("mixins", List.of())) {
                mixinConfigs.add(mixin.get("config"));
            }
        }

        MixinBootstrap.init();
        // The side is always client here; NeoForge sets it from the dist the game runs as.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        mixinConfigs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain,
                                    byte[] bytes) {
                if (loader == null || name == null) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(className, className, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // The JVM drops whatever a transformer throws.
                    t.printStackTrace();
                    return null;
                }
            }
        });

        for (String modClass : modClasses) {
            // Only a no-argument constructor is called, while NeoForge can also pass the mod's
            // event bus, container or dist to a constructor that declares them.
            Class.forName(modClass).getDeclaredConstructor().newInstance();
        }
    }

    /** The @Mod classes beside the metadata, in its folder or jar, by the id they give. */
    private static Map<String, String> modClasses(URI metadata) throws Exception {
        if (metadata.getScheme().equals("jar")) {
            FileSystems.newFileSystem(metadata, Map.of());
        }
        Map<String, String> mods = new HashMap<>();
        try (Stream<Path> files = Files.walk(Path.of(metadata).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : Objects.requireNonNullElse(node.visibleAnnotations,
                        List.<AnnotationNode>of())) {
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                        mods.put((String) annotation.values.get(1), node.name.replace('/', '.'));
                    }
                }
            }
        }
        return mods;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformerFactory = factory;
        }
        super.offer(internal);
    }

    @Override
    public String getName() {
        return "Loader stand-in";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
        return getClassNode(name, transform, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key) {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }
}
