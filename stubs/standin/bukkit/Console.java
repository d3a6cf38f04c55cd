// Stand-in Bukkit server: loads the plugin, dispatches commands and events, runs the scheduler and reads console lines.
package standin.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.*;
import java.util.stream.Collectors;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Console implements Server, PluginManager, BukkitScheduler, World, BanList {
    record Hook(EventPriority priority, boolean ignoreCancelled, Listener listener, Method method) {}

    record Task(Runnable run, long period, long[] due) implements BukkitTask {}

    final Path dir;
    final Consumer<String> sink;
    final Location spawn = new Location(this, 0, 64, 0);
    final List<Client> online = new ArrayList<>();
    final List<Hook> hooks = new ArrayList<>();
    final List<Task> tasks = new CopyOnWriteArrayList<>();
    final Map<String, String> bans = new HashMap<>();
    final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String m) { out("console", m); }
        public boolean hasPermission(String p) { return true; }
        public String getName() { return "CONSOLE"; }
    };
    public final Logger log = logger("");
    JavaPlugin plugin, papi;
    long tick;

    Console(Path dir, Consumer<String> sink) { this.dir = dir; this.sink = sink; }

    public static void main(String[] args) {
        go(Path.of("run/bukkit"), new BufferedReader(new InputStreamReader(System.in)).lines()::iterator, System.out::println);
    }

    public static List<String> run(Path serverDir, String... lines) {
        List<String> out = new ArrayList<>();
        go(serverDir, List.of(lines), out::add);
        return out;
    }

    static void go(Path dir, Iterable<String> lines, Consumer<String> sink) {
        Console c = new Console(dir, sink);
        Bukkit.setServer(c);
        dir.resolve("world/playerdata").toFile().mkdirs();
        try {
            if (dir.resolve("plugins/bStats").toFile().mkdirs()) java.nio.file.Files.writeString(dir.resolve("plugins/bStats/config.yml"), "enabled: false\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PlaceholderAPI.EXPANSIONS.clear();
        c.papi = c.load(new JavaPlugin() {}, new ByteArrayInputStream("name: PlaceholderAPI\nversion: 2.11.6".getBytes()));
        c.plugin = c.load(null, Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
        for (String l : lines) if (!c.line(l)) break;
        try {
            c.plugin.setEnabled(false);
        } catch (Throwable t) {
            c.report("Error occurred while disabling HrdaTools", t);
        }
        c.online.forEach(c::save);
    }

    synchronized void out(String who, String text) { for (String l : text.replaceAll("\u00a7.", "").split("\n")) sink.accept("[" + who + "] " + l); }

    Logger logger(String prefix) {
        return new Logger(prefix, null) {
            public void log(LogRecord r) { out("console", prefix + r.getMessage() + (r.getThrown() == null ? "" : ": " + r.getThrown())); }
        };
    }

    void report(String what, Throwable t) { out("console", what + ": " + t); t.printStackTrace(); }

    JavaPlugin load(JavaPlugin p, InputStream yml) {
        PluginDescriptionFile d = new PluginDescriptionFile(yml);
        try {
            if (p == null) p = (JavaPlugin) new Loader().loadClass(d.getMain()).getDeclaredConstructor().newInstance();
            p.init(d, dir.resolve("plugins/" + d.getName()).toFile(), logger("[" + d.getName() + "] "));
            p.setEnabled(true);
        } catch (Throwable t) {
            report("Error occurred while enabling " + d.getName(), t);
        }
        return p;
    }

    boolean line(String line) {
        String s = line.strip(), rest = s.contains(" ") ? line.stripLeading().substring(s.indexOf(' ') + 1) : "";
        String[] a = s.split(" +");
        if (s.isEmpty() || s.startsWith("#")) return true;
        try {
            Client p = List.of("quit", "move", "give", "write", "damage", "pickup", "click", "drag", "tab", "papi", "show").contains(a[0]) ? player(a[1]) : null;
            String text = p == null ? "" : rest.substring(Math.min(rest.length(), a[1].length() + 1));
            Inv top = p == null ? null : p.open;
            switch (a[0]) {
                case "stop" -> { return false; }
                case "join" -> join(a);
                case "quit" -> quit(p, null);
                case "console" -> dispatch(console, rest.substring(1));
                case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
                case "wait" -> {
                    Thread.sleep(Math.round(Double.parseDouble(a[1]) * 1000));
                    for (long i = Math.round(Double.parseDouble(a[1]) * 20); i > 0; i--) tick();
                }
                case "move" -> {
                    Location to = new Location(this, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                    p.loc = fire(new PlayerMoveEvent(p, p.loc, to)).getTo();
                    if (p.loc != to) out(p.name, "(teleport) " + pos(p.loc));
                }
                case "give" -> p.inv.setItem(a.length > 4 ? Integer.parseInt(a[4]) : p.inv.items[0] == null ? 0 : Arrays.asList(p.inv.items).indexOf(null), item(a));
                case "write" -> {
                    ItemStack b = p.inv.getItemInMainHand();
                    Meta m = (Meta) b.getItemMeta();
                    if (b.getType() != Material.WRITABLE_BOOK) throw new IllegalStateException("no writable book in hand");
                    m.addPage(text);
                    b.setItemMeta(m);
                }
                case "damage" -> damage(p, a);
                case "pickup" -> { if (!fire(new EntityPickupItemEvent(p)).isCancelled()) p.inv.addItem(item(a)); }
                case "click" -> {
                    int raw = Integer.parseInt(a[2]), n = top.items.length, slot = raw < n ? raw : raw - n;
                    Inv from = raw < n ? top : p.inv;
                    ItemStack cur = from.items[slot];
                    if (fire(new InventoryClickEvent(top, p, raw, a.length > 3 && a[3].equals("right"), cur)).isCancelled() || cur == null || p.open != top) break;
                    from.items[slot] = null;
                    (from == top ? p.inv : top).addItem(cur).values().forEach(l -> from.items[slot] = l);
                }
                case "drag" -> fire(new InventoryDragEvent(top, p));
                case "tab" -> tab(p, text.substring(1));
                case "papi" -> out(p.name, "(papi) " + PlaceholderAPI.setPlaceholders(p, text));
                case "show" -> {
                    out(p.name, "(pos) " + pos(p.loc));
                    out(p.name, "(health) " + p.health + " / " + p.max);
                    items(p, "slot", p.inv);
                    if (top != null) out(p.name, "(screen) " + top.title);
                    if (top != null) items(p, "screen", top);
                    out(p.name, "(sees) " + online.stream().filter(q -> q != p && p.canSee(q)).map(q -> q.name).collect(Collectors.joining(", ")));
                    out(p.name, "(tablist) " + online.stream().filter(p::canSee).map(q -> "'" + (q.listName == null ? q.name : q.listName) + "'").collect(Collectors.joining(", ")));
                }
                default -> {
                    Client c = player(a[0]);
                    if (!rest.startsWith("/")) {
                        // Fired on the command-reading thread here; Bukkit fires this chat event
                        // asynchronously.
                        AsyncPlayerChatEvent e = fire(new AsyncPlayerChatEvent(c, rest));
                        if (!e.isCancelled()) broadcastMessage(String.format(e.getFormat(), c.getDisplayName(), e.getMessage()));
                    } else if (!fire(new PlayerCommandPreprocessEvent(c, rest)).isCancelled()) dispatch(c, rest.substring(1));
                }
            }
        } catch (Exception e) {
            out("console", "Cannot run '" + s + "': " + e);
        }
        return true;
    }

    Client player(String name) { if (getPlayer(name) instanceof Client p) return p; throw new IllegalArgumentException(name + " is not online"); }

    ItemStack item(String[] a) { return new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1); }
    File data(Client p) { return dir.resolve("world/playerdata/" + p.id + ".dat").toFile(); }
    String pos(Location l) { return String.format(Locale.ROOT, "%.1f %.1f %.1f", l.getX(), l.getY(), l.getZ()); }

    void join(String[] a) {
        String name = a[1], ban = bans.get(name.toLowerCase());
        if (ban != null) out(name, "(refused) You are banned from this server. Reason: " + ban);
        if (ban != null || getPlayer(name) != null) return;
        Client p = new Client(this, name);
        for (String x : Arrays.copyOfRange(a, 2, a.length)) {
            try {
                if (x.equals("op")) p.op = true;
                else p.mode = GameMode.valueOf(x.toUpperCase());
            } catch (IllegalArgumentException e) {
                p.perms.put(x.replaceFirst("^-", ""), !x.startsWith("-"));
            }
        }
        online.add(p);
        broadcastMessage(fire(new PlayerJoinEvent(p, name + " joined the game")).getJoinMessage());
    }

    void quit(Client p, String kick) {
        if (kick != null) out(p.name, "(kicked) " + kick);
        String m = fire(new PlayerQuitEvent(p, p.name + " left the game")).getQuitMessage();
        online.remove(p);
        save(p);
        broadcastMessage(m);
    }

    void save(Client p) {
        YamlConfiguration y = new YamlConfiguration();
        y.set("inventory", p.inv.getContents());
        try {
            y.save(data(p));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    <E extends Event> E fire(E e) {
        for (Hook h : List.copyOf(hooks)) {
            if (h.ignoreCancelled && e instanceof Cancellable c && c.isCancelled()) continue;
            try {
                if (h.method.getParameterTypes()[0].isInstance(e)) h.method.invoke(h.listener, e);
            } catch (ReflectiveOperationException x) {
                report("Could not pass event " + e.getClass().getSimpleName() + " to HrdaTools", x.getCause());
            }
        }
        return e;
    }

    void dispatch(CommandSender s, String line) {
        String[] a = line.split(" ");
        String label = a[0].toLowerCase(), rest = line.substring(Math.min(line.length(), a[0].length() + 1));
        PluginCommand c = plugin.getCommand(label);
        try {
            if (c != null) {
                // No permission test runs before the executor here, and the usage text is sent
                // without Bukkit's <command> substitution.
                if (c.getExecutor() == null || !c.getExecutor().onCommand(s, c, label, Arrays.copyOfRange(a, 1, a.length)))
                    s.sendMessage(plugin.getDescription().getCommands().get(c.getName()).get("usage") + "");
            } else if (label.equals("me")) broadcastMessage("* " + s.getName() + " " + rest);
            else s.sendMessage("Unknown command. Type \"/help\" for help.");
        } catch (Throwable x) {
            s.sendMessage("An internal error occurred while attempting to perform this command");
            report("Unhandled exception executing command '" + label + "' in plugin HrdaTools", x);
        }
    }

    void tick() {
        tick++;
        for (Task t : tasks) {
            if (t.due[0] > tick) continue;
            if (t.period == 0) tasks.remove(t);
            t.due[0] += t.period;
            try {
                t.run.run();
            } catch (Throwable x) {
                report("Task threw", x);
            }
        }
    }

    Task schedule(Runnable r, long delay, long period) {
        Task t = new Task(r, period, new long[] {tick + Math.max(1, delay)});
        tasks.add(t);
        return t;
    }

    void damage(Client p, String[] a) {
        int by = Arrays.asList(a).indexOf("by");
        Client d = by > 0 ? player(a[by + 1]) : null;
        DamageCause c = a.length > 3 && by != 3 ? DamageCause.valueOf(a[3].toUpperCase()) : d != null ? DamageCause.ENTITY_ATTACK : DamageCause.CUSTOM;
        double amount = Double.parseDouble(a[2]);
        if (fire(d == null ? new EntityDamageEvent(p, c, amount) : new EntityDamageByEntityEvent(d, p, c, amount)).isCancelled()) return;
        p.health = Math.max(0, p.health - amount);
        // Totems are consumed here without firing Bukkit's EntityResurrectEvent.
        for (int slot : new int[] {0, 40}) {
            ItemStack t = p.inv.items[slot];
            if (p.health > 0 || c == DamageCause.VOID || c == DamageCause.KILL || t == null || t.getType() != Material.TOTEM_OF_UNDYING) continue;
            p.inv.items[slot] = t.getAmount() > 1 ? t : null;
            t.setAmount(t.getAmount() - 1);
            p.health = 1;
            out(p.name, "(totem)");
        }
        if (p.health > 0) return;
        String m = p.name + switch (c) {
            case VOID -> " fell out of the world";
            case KILL -> " was killed";
            case FALL -> " hit the ground too hard";
            default -> d != null ? " was slain by " + d.name : " died";
        };
        broadcastMessage(fire(new PlayerDeathEvent(p, m)).getDeathMessage());
        // The player respawns at spawn at once, and no PlayerRespawnEvent is fired.
        p.inv.clear();
        p.health = p.max;
        p.loc = spawn;
    }

    void tab(Client p, String typed) {
        int i = typed.indexOf(' ');
        String[] args = typed.substring(i + 1).split(" ", -1);
        String last = args[args.length - 1];
        PluginCommand c = i < 0 ? null : plugin.getCommand(typed.substring(0, i));
        List<String> r = c == null || c.getTabCompleter() == null ? null : c.getTabCompleter().onTabComplete(p, c, typed.substring(0, i), args);
        if (i < 0) r = plugin.getDescription().getCommands().keySet().stream().filter(n -> n.startsWith(last)).sorted().toList();
        if (r == null) r = online.stream().filter(p::canSee).map(q -> q.name).filter(n -> n.regionMatches(true, 0, last, 0, last.length())).toList();
        out(p.name, "(tab) " + String.join(", ", r));
    }

    void items(Client p, String what, Inv inv) {
        for (int i = 0; i < inv.items.length; i++) if (inv.items[i] != null) out(p.name, "(" + what + " " + i + ") " + inv.items[i]);
    }

    void near(Location l, double dist, String m) { for (Client p : online) if (p.loc.distance(l) <= dist) out(p.name, m); }

    public PluginManager getPluginManager() { return this; }
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(online); }
    public Player getPlayer(UUID id) { return online.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }
    /**
     * Matches whole names only, ignoring case; Bukkit's getPlayer also falls back to a name
     * prefix.
     */
    public Player getPlayer(String name) { return online.stream().filter(p -> p.name.equalsIgnoreCase(name)).findFirst().orElse(null); }
    public BukkitScheduler getScheduler() { return this; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    /**
     * The holder argument is ignored here; Bukkit keeps it as the inventory's holder.
     */
    public Inventory createInventory(InventoryHolder o, int size, String title) { return new Inv(size, title); }
    public BanList getBanList(BanList.Type t) { return this; }
    public List<World> getWorlds() { return List.of(this); }
    public boolean getOnlineMode() { return false; }
    public String getVersion() { return "stand-in (MC: 1.21.1)"; }
    public String getName() { return "StandIn"; }
    public Plugin getPlugin(String name) { return name.equals("PlaceholderAPI") ? papi : name.equals("HrdaTools") ? plugin : null; }
    /**
     * A known plugin counts as enabled here; Bukkit also requires the plugin to be enabled.
     */
    public boolean isPluginEnabled(String name) { return getPlugin(name) != null; }
    public BukkitTask runTask(Plugin p, Runnable r) { return schedule(r, 0, 0); }
    public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return schedule(r, delay, 0); }
    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return schedule(r, delay, Math.max(1, period)); }
    public File getWorldFolder() { return dir.resolve("world").toFile(); }
    public void strikeLightningEffect(Location l) { near(l, 160, "(lightning) " + pos(l)); }
    public void playSound(Location l, Sound s, float volume, float pitch) { near(l, 16 * Math.max(1, volume), "(sound) " + s + " " + volume + " " + pitch); }

    /**
     * Stores only the reason under the lowercase name and ignores expiry and source; it returns
     * null where Bukkit returns the ban entry.
     */
    public BanEntry addBan(String target, String reason, Date expires, String source) { bans.put(target.toLowerCase(), reason); return null; }

    /**
     * Reaches every online player without the broadcast permission check that Bukkit makes.
     */
    public int broadcastMessage(String m) {
        if (m == null) return 0;
        online.forEach(p -> p.sendMessage(m));
        console.sendMessage(m);
        return online.size();
    }

    public List<Entity> selectEntities(CommandSender s, String sel) {
        List<Entity> l = new ArrayList<>(online);
        Location at = s instanceof Entity e ? e.getLocation() : spawn;
        // Only these four bare selectors work and any other text throws, whereas Bukkit parses
        // full vanilla selectors and player names.
        switch (sel) {
            case "@a" -> { return l; }
            case "@s" -> { return s instanceof Entity e ? List.of(e) : List.of(); }
            case "@r" -> Collections.shuffle(l);
            case "@p" -> l.sort(Comparator.comparingDouble(x -> x.getLocation().distance(at)));
            default -> throw new IllegalArgumentException("Could not parse selector: " + sel);
        }
        return l.subList(0, Math.min(1, l.size()));
    }

    public void registerEvents(Listener l, Plugin p) {
        // Only public methods are scanned; Bukkit also registers handlers that the listener class
        // declares as non-public.
        for (Method m : l.getClass().getMethods()) {
            EventHandler a = m.getAnnotation(EventHandler.class);
            if (a == null) continue;
            m.setAccessible(true);
            hooks.add(new Hook(a.priority(), a.ignoreCancelled(), l, m));
        }
        hooks.sort(Comparator.comparing(Hook::priority));
    }

    static final class Loader extends ClassLoader {
        Loader() { super(Console.class.getClassLoader()); }

        @Override
        protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
            if (!n.startsWith("cz.valbenor.hrdaTools.")) return super.loadClass(n, resolve);
            Class<?> c = findLoadedClass(n);
            if (c != null) return c;
            try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
                byte[] b = in.readAllBytes();
                return defineClass(n, b, 0, b.length);
            } catch (IOException | NullPointerException e) {
                throw new ClassNotFoundException(n, e);
            }
        }
    }
}
