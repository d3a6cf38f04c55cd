// Stand-in for Fabric Loader's mixin service (MixinServiceKnot): class bytes come from the parent class loader.
package standin.fabric.mixin;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    public static IMixinTransformerFactory factory;
    private static final Map<IPropertyKey, Object> PROPS = new HashMap<>();
    private static final ClassLoader LOADER = Service.class.getClassLoader();

    record Key(String name) implements IPropertyKey {
    }

    public String getName() {
        return "Stand-in Knot";
    }

    public boolean isValid() {
        return true;
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) {
            factory = f;
        }
        super.offer(internal);
    }

    protected ILogger createLogger(String name) {
        Logger log = LoggerFactory.getLogger(name);
        return new LoggerAdapterAbstract(name) {
            public String getType() {
                return "slf4j";
            }

            public void catching(Level level, Throwable t) {
                log(level, "Catching", t);
            }

            public void log(Level level, String message, Object... params) {
                FormattedMessage m = new FormattedMessage(message, params);
                log(level, m.getMessage(), m.getThrowable());
            }

            public void log(Level level, String message, Throwable t) {
                String l = level == Level.FATAL ? "ERROR" : level.name();
                log.atLevel(org.slf4j.event.Level.valueOf(l)).setCause(t).log(message);
            }

            public <T extends Throwable> T throwing(T t) {
                return t;
            }
        };
    }

    public IClassProvider getClassProvider() {
        return this;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return LOADER.getResourceAsStream(name);
    }

    public URL[] getClassPath() {
        return new URL[0];
    }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    /**
     * Resolves through the loader that loaded this class, not the mixing Launch loader, so classes
     * found here stay unmixed; Knot uses its own target loader.
     */
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, LOADER);
    }

    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return findClass(name, init);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
        return getClassNode(name, transform, 0);
    }

    /**
     * Always parses the untransformed bytes from the parent loader and ignores the transform
     * argument, whereas Knot can hand back transformed bytes.
     */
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

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) PROPS.get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPS.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T def) {
        return (T) PROPS.getOrDefault(key, def);
    }

    public String getPropertyString(IPropertyKey key, String def) {
        Object v = PROPS.get(key);
        return v == null ? def : v.toString();
    }
}
