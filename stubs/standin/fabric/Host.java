// Stand-in Fabric loader and dedicated server: starts the mod from fabric.mod.json and runs the console verbs.
package standin.fabric;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import static com.mojang.brigadier.arguments.StringArgumentType.*;
import static net.minecraft.class_2170.*;

public class Host {
    public static MinecraftServer srv;
    static Consumer<String> out;
    static final CommandDispatcher<class_2168> D = new CommandDispatcher<>();
    public static void out(String s) { out.accept(s); }
    public static void run(BufferedReader in, Consumer<String> o, Path dir) throws Exception {
        out = o;
        ClassLoader cl = Host.class.getClassLoader();
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(cl.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        FabricLoader.dir = dir.resolve("config");
        FabricLoader.mods = Set.of(mod.get("id").getAsString(), "minecraft", "fabricloader", "fabric-api");
        // Only main entrypoints run, and before the server object exists; on a dedicated server
        // Fabric Loader also runs the server entrypoints.
        for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
            ((ModInitializer) cl.loadClass(e.getAsString()).getConstructor().newInstance()).onInitialize();
        srv = new MinecraftServer();
        // No permission requirement is set on say, me, msg or tp, so level-0 players can run say
        // and tp, which vanilla limits to level 2.
        D.register(method_9247("say").then(method_9244("message", greedyString()).executes(c -> say(c, "[%s] %s", null))));
        D.register(method_9247("me").then(method_9244("message", greedyString()).executes(c -> say(c, "* %s %s", null))));
        D.register(method_9247("msg").then(method_9244("targets", class_2186.method_9308()).then(method_9244("message", greedyString())
                .executes(c -> say(c, null, class_2186.method_9312(c, "targets"))))));
        D.register(method_9247("tp").then(method_9244("targets", class_2186.method_9308()).then(method_9244("xyz", greedyString()).executes(c -> {
            String[] x = getString(c, "xyz").split(" ");
            for (class_3222 p : class_2186.method_9312(c, "targets"))
                p.field_13987.method_14360(new class_10182(new class_243(d(x[0]), d(x[1]), d(x[2])), class_243.field_1353, 0, 0), Set.of());
            return 1;
        }))));
        // Callbacks get null for the registry access and the environment, which Fabric always
        // supplies.
        CommandRegistrationCallback.EVENT.l.forEach(c -> c.register(D, null, null));
        // Only SERVER_STARTING fires at start and only SERVER_STOPPING at stop; SERVER_STARTED and
        // SERVER_STOPPED never fire here.
        ServerLifecycleEvents.SERVER_STARTING.l.forEach(l -> l.onServerStarting(srv));
        out("[console] Done! The server is running.");
        for (String l; (l = in.readLine()) != null && !l.trim().equals("stop"); ) {
            try {
                if (!l.isBlank()) line(l.stripLeading());
            } catch (Exception e) {
                out("[console] Cannot do \"" + l + "\": " + e);
            }
        }
        out("[console] Stopping the server");
        ServerLifecycleEvents.SERVER_STOPPING.l.forEach(l -> l.onServerStopping(srv));
        List.copyOf(srv.pm.l).forEach(Host::quit);
    }
    static void line(String l) throws Exception {
        String[] a = l.split(" ");
        String v = a[0], r = l.substring(v.length()).stripLeading();
        class_3222 p = srv.pm.method_14566(v);
        if (p != null || v.equals("console")) {
            class_2168 s = new class_2168(p, p == null ? 4 : p.lvl);
            if (r.startsWith("/")) cmd(s, r.substring(1));
            else chat(p, r);
        } else if (v.equals("join")) {
            p = new class_3222(a[1], l.endsWith(" op") ? 4 : 0);
            srv.pm.method_14570(null, p, null);
            // Only JOIN fires, with a null packet sender; Fabric fires INIT before it and passes a
            // real sender.
            for (ServerPlayConnectionEvents.Join j : ServerPlayConnectionEvents.JOIN.l) j.onPlayReady(p.field_13987, null, srv);
        } else if (v.equals("tick") || v.equals("wait")) {
            // wait sleeps the whole span first and then runs its ticks back to back, where a real
            // server spaces ticks 50 ms apart: wait 1.5 gives n = 30, a 1500 ms sleep, then 30
            // ticks. Only END_SERVER_TICK fires.
            int n = a.length < 2 ? 1 : v.equals("tick") ? Integer.parseInt(a[1]) : (int) (Double.parseDouble(a[1]) * 20);
            if (v.equals("wait")) Thread.sleep(n * 50L);
            while (n-- > 0) ServerTickEvents.END_SERVER_TICK.l.forEach(t -> t.onEndTick(srv));
        } else {
            p = Objects.requireNonNull(srv.pm.method_14566(a[1]), a[1] + " is not online");
            r = r.substring(a[1].length()).stripLeading();
            switch (v) {
                case "quit" -> quit(p);
                case "move" -> p.field_13987.method_12063(new class_2828(new class_243(d(a[2]), d(a[3]), d(a[4]))));
                case "give", "pickup" -> {
                    class_1799 s = new class_1799(Objects.requireNonNull(class_1802.R.get(a[2]), "no item " + a[2]));
                    s.n = a.length > 3 ? Integer.parseInt(a[3]) : 1;
                    if (v.equals("pickup")) new class_1542(s).method_5694(p);
                    else if (a.length > 4) p.inv.s[Integer.parseInt(a[4])] = s;
                    else if (p.method_6047().method_7960()) p.inv.s[0] = s;
                    else p.inv.method_7394(s);
                }
                case "write" -> {
                    class_1799 s = p.method_6047();
                    if (!s.method_31574(class_1802.field_8674)) throw new IllegalStateException("no writable book in hand");
                    class_9301 b = s.method_58694(class_9334.field_49653);
                    List<class_9262<String>> pages = new ArrayList<>(b == null ? List.of() : b.comp_2422());
                    pages.add(class_9262.method_57137(r));
                    s.method_57379(class_9334.field_49653, new class_9301(pages));
                }
                case "damage" -> damage(p, a);
                case "click" -> p.scr.method_7593(Integer.parseInt(a[2]), a.length > 3 ? 1 : 0, class_1713.field_7790, p);
                case "tab" -> out("[" + p.n + "] suggestions: " + String.join(", ", D.suggest(r.substring(1), new class_2168(p, p.lvl))));
                case "show" -> show(p);
                default -> throw new IllegalArgumentException("unknown verb");
            }
        }
    }
    static double d(String s) { return Double.parseDouble(s); }
    static class_5250 t(String s) { return class_2561.method_43470(s); }
    static void cmd(class_2168 src, String c) {
        try {
            D.execute(c, src);
        } catch (CommandSyntaxException e) {
            src.method_9213(t(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            src.method_9213(t("An unexpected error occurred trying to execute that command"));
        }
    }
    static void chat(class_3222 p, String s) {
        class_7471 m = new class_7471(t(s));
        // Only ALLOW_CHAT_MESSAGE is consulted, with null parameters; Fabric also fires
        // CHAT_MESSAGE once the message is sent.
        if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.l.stream().allMatch(l -> l.allowChatMessage(m, p, null)))
            srv.pm.method_43514(t("<" + p.n + "> " + s), false);
    }
    // Vanilla /say and /me (format f) and /msg (targets to), through ALLOW_COMMAND_MESSAGE.
    static int say(CommandContext<class_2168> c, String f, Collection<class_3222> to) {
        class_2168 s = c.getSource();
        String m = getString(c, "message"), n = s.e == null ? "Server" : s.e.n;
        if (!ServerMessageEvents.ALLOW_COMMAND_MESSAGE.l.stream().allMatch(l -> l.allowCommandMessage(new class_7471(t(m)), s, null))) return 0;
        if (to == null) srv.pm.method_43514(t(String.format(f, n, m)), false);
        else for (class_3222 p : to) {
            p.method_64398(t(n + " whispers to you: " + m));
            s.method_45068(t("You whisper to " + p.n + ": " + m));
        }
        return 1;
    }
    // damage NAME AMOUNT [CAUSE] [by NAME]
    static void damage(class_3222 p, String[] a) {
        int b = List.of(a).indexOf("by");
        String c = a.length > 3 && b != 3 ? a[3] : "generic";
        class_5321<class_8110> k = c.equals("void") ? class_8111.field_42347 : c.equals("kill") ? class_8111.field_44869 : new class_5321<>(c);
        class_1282 s = new class_1282(new class_6880<>(k, new class_8110()), b > 0 ? srv.pm.method_14566(a[b + 1]) : null);
        float f = Float.parseFloat(a[2]);
        boolean ok = ServerLivingEntityEvents.ALLOW_DAMAGE.l.stream().allMatch(l -> l.allowDamage(p, s, f));
        if (p.field_6037) p.field_13987.note("knocked back, velocity " + p.v);
        p.field_6037 = false;
        if (!ok || (p.h = Math.max(0, p.h - f)) > 0) return;
        for (int i : new int[] {0, 40}) {
            if (!c.equals("void") && !c.equals("kill") && p.inv.s[i].method_31574(class_1802.field_8288)) {
                p.inv.s[i] = class_1799.field_8037;
                p.h = 1;
                p.field_13987.note("used a totem of undying");
                return;
            }
        }
        p.method_6078(s);
        p.h = 20;
        p.field_13987.note("respawned");
    }
    static void show(class_3222 p) {
        String n = "[" + p.n + "] ";
        out(n + "position " + p.p + ", health " + p.h + "/20.0");
        out(n + "inventory: " + list(p.inv, 41));
        if (p.scr != null) out(n + "screen \"" + p.title + "\": " + list(p.scr.inv, p.scr.rows * 9));
        out(n + "sees: " + String.join(", ", srv.pm.l.stream().filter(q -> p.field_13987.seen.contains(q.method_5628())).map(q -> q.n).toList()));
        out(n + "tab list: " + String.join(", ", p.field_13987.tab.entrySet().stream().map(e -> e.getKey() + "=\"" + e.getValue() + "\"").toList()));
    }
    static String list(class_1263 inv, int size) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < size; i++) if (!inv.method_5438(i).method_7960()) r.add(i + ": " + inv.method_5438(i));
        return String.join(", ", r);
    }
    static void quit(class_3222 p) {
        ServerPlayConnectionEvents.DISCONNECT.l.forEach(d -> d.onPlayDisconnect(p.field_13987, srv));
        ServerEntityEvents.ENTITY_UNLOAD.l.forEach(u -> u.onUnload(p, srv.w));
        srv.pm.method_14611(p);
    }
}
