// Stand-in for Fabric Loader's class loading (Knot): applies the mod's mixins with the real Mixin library.
package standin.fabric;

import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import standin.fabric.mixin.Service;

public class Launch extends ClassLoader {
    private static final ClassLoader PARENT = Launch.class.getClassLoader();
    private static IMixinTransformer mixer;
    private static List<Config> configs;
    private final Set<String> mixed = new TreeSet<>();

    private Launch() {
        super(PARENT);
    }

    public static void main(String[] args) throws Exception {
        start(new BufferedReader(new InputStreamReader(System.in)), System.out::println, Path.of("run/fabric"));
    }

    public static List<String> run(Path serverDir, String... lines) throws Exception {
        List<String> out = Collections.synchronizedList(new ArrayList<>());
        start(new BufferedReader(new StringReader(String.join("\n", lines))), out::add, serverDir);
        return out;
    }

    private static synchronized void boot() throws Exception {
        if (mixer != null) {
            return;
        }
        MixinBootstrap.init();
        Reader mod = new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"));
        JsonParser.parseReader(mod).getAsJsonObject().getAsJsonArray("mixins").forEach(c -> Mixins.addConfiguration(c.getAsString()));
        configs = new ArrayList<>(Mixins.getConfigs());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, Phase.INIT);
        phase.invoke(null, Phase.DEFAULT);
        mixer = Service.factory.createTransformer();
        MixinExtrasBootstrap.init();
    }

    private static void start(BufferedReader in, Consumer<String> out, Path dir) throws Exception {
        boot();
        Launch loader = new Launch();
        Class<?> host = loader.loadClass("standin.fabric.Host");
        // Every mixin target is loaded up front here, whereas Knot transforms classes only when
        // they are first loaded.
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                loader.loadClass(target.replace('/', '.'));
            }
        }
        out.accept("[console] Mixins of " + configs + " applied to " + String.join(", ", loader.mixed));
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            host.getMethod("run", BufferedReader.class, Consumer.class, Path.class).invoke(null, in, out, dir);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception x ? x : e;
        } finally {
            thread.setContextClassLoader(context);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !name.equals(getClass().getName()) && !name.startsWith("standin.fabric.mixin.")
                    && name.matches("(net\\.minecraft|net\\.fabricmc|com\\.mojang|me\\.lucko|cz\\.valbenor\\.hrdatools|standin\\.fabric)\\..*")) {
                try (InputStream s = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (s != null) {
                        byte[] b = s.readAllBytes();
                        byte[] t = mixer.transformClassBytes(name, name, b);
                        if (t != b) {
                            mixed.add(name);
                        }
                        c = defineClass(name, t, 0, t.length);
                    }
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            return c != null ? c : super.loadClass(name, resolve);
        }
    }
}
