/*
 * Each test writes a script of console lines, runs it with Console.run inside a per-test temporary
 * directory, and checks the returned output. Every output line is tagged with its recipient in
 * brackets, such as "[alice]" or "[console]". The helpers has, lacks and count inspect those
 * lines, while config and file read and write files under plugins/HrdaTools. Several runs inside
 * one test share the same directory, so files such as kits.db and config.yml carry over between
 * runs and model a restart. Two tests start background threads that act on the server of a later
 * run.
 */
package cz.valbenor.hrdaTools;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.bukkit.Console;

// One test per Bukkit job of jobs.md (B1..B19), each driving the stand-in server's console.
class BukkitJobsTest {
    /**
     * JUnit gives each test a new directory, but every run within one test reuses it.
     */
    @TempDir
    Path dir;

    /**
     * Each line of the script becomes one console command, in order.
     */
    List<String> run(String script) {
        return Console.run(dir, script.split("\n"));
    }

    /**
     * Requires an exact match of a whole line, and prints the full output when the check fails.
     */
    static void has(List<String> out, String... lines) {
        for (String l : lines) assertTrue(out.contains(l), () -> "missing '" + l + "' in\n" + String.join("\n", out));
    }

    /**
     * Matches substrings, so a single fragment rules out every line that contains it.
     */
    static void lacks(List<String> out, String... parts) {
        for (String p : parts) assertTrue(out.stream().noneMatch(l -> l.contains(p)), () -> "unexpected '" + p + "' in\n" + String.join("\n", out));
    }

    /**
     * Counts exact whole-line matches only.
     */
    static long count(List<String> out, String line) {
        return out.stream().filter(line::equals).count();
    }

    /**
     * Must be called before run, because it replaces any config.yml already present in the
     * directory.
     */
    void config(String yaml) throws Exception {
        Files.createDirectories(dir.resolve("plugins/HrdaTools"));
        Files.writeString(dir.resolve("plugins/HrdaTools/config.yml"), yaml);
    }

    String file(String path) throws Exception {
        return Files.readString(dir.resolve("plugins/HrdaTools/" + path));
    }

    @Test
    void b1StartsSavesFilesAndStops() throws Exception {
        var out = run("""
                join alice op
                alice /hrdatools reload
                join bob
                bob /vanish
                stop""");
        has(out, "[console] [HrdaTools] Enabling HrdaTools v1.0", "[console] [HrdaTools] [HrdaTools] Kit system is active.",
                "[console] [HrdaTools] PlaceholderAPI connected!", "[console] [HrdaTools] [HrdaTools] Plugin is active.",
                "[alice] alice joined the game", "[alice] [HrdaTools] Config reloaded.", "[bob] No permission!",
                "[console] [HrdaTools] [HrdaTools] The plugin has been disabled.");
        assertTrue(file("config.yml").contains("config-ver: 2"));
        assertTrue(file("lang/en.yml").contains("no-permission"));
        assertTrue(Files.size(dir.resolve("plugins/HrdaTools/kits.db")) > 0);
        // A second start on the saved files must not report an old config version or any error.
        lacks(run("stop"), "Old version", "Error");
    }

    @Test
    void b2MigratesOldKits() throws Exception {
        // Kits stored inline in config.yml must be moved out at startup, keep their items and
        // amounts, and leave no "kits:" key behind.
        config("""
                config-ver: 2
                kits:
                  starter:
                    contents:
                    - {==: org.bukkit.inventory.ItemStack, type: IRON_SWORD}
                    - {==: org.bukkit.inventory.ItemStack, type: BREAD, amount: 3}
                """);
        var out = run("join alice op\nalice /kit starter alice\nshow alice");
        has(out, "[console] [HrdaTools] Kit 'starter' migrated.", "[alice] (slot 0) IRON_SWORD x 1", "[alice] (slot 1) BREAD x 3");
        assertFalse(file("config.yml").contains("kits:"));
    }

    @Test
    void b3KitsSaveGiveDeleteAndSurviveRestart() {
        // The kit is saved as "PvP" but reported and later used as 'pvp'. /kit save without a name
        // prints the usage line.
        var out = run("""
                join alice op
                give alice diamond_sword
                give alice apple 5
                alice /kit save PvP
                join bob
                alice /kit pvp bob
                alice /kit nope bob
                alice /kit pvp zed
                alice /kit save
                show bob""");
        has(out, "[alice] [HrdaTools] Kit 'pvp' has been saved!", "[bob] [HrdaTools] You have received a new kit!",
                "[alice] Kit 'nope' does not exist in database!", "[alice] Player not found!", "[alice] Usage: /kit save <name>",
                "[bob] (slot 0) DIAMOND_SWORD x 1", "[bob] (slot 1) APPLE x 5");
        // A second run on the same directory: the kit survives, can be given to all, and no longer
        // exists once deleted.
        out = run("join alice op\njoin carol\nalice /kit pvp all\nshow carol\nalice /kit delete pvp\nalice /kit pvp carol");
        has(out, "[alice] [HrdaTools] Kit 'pvp' was given to all players!", "[carol] (slot 1) APPLE x 5",
                "[alice] [HrdaTools] Kit 'pvp' was deleted from database.", "[alice] Kit 'pvp' does not exist in database!");
    }

    @Test
    void b4KitGuiGivesPreviewsAndGoesBack() {
        // Void damage first, then the GUI is driven through right-click preview, the back slot 44
        // and a final click that gives the kit.
        var out = run("""
                join alice op
                give alice diamond_sword
                alice /kit save pvp
                damage alice 30 void
                alice /kit gui
                show alice
                click alice 0 right
                click alice 0
                click alice 44
                click alice 0
                show alice""");
        has(out, "[alice] (screen) Kits - List", "[alice] (screen) Kit Showcase: pvp", "[alice] (screen closed)",
                "[alice] [HrdaTools] Kit 'pvp' was given.", "[alice] (slot 0) DIAMOND_SWORD x 1");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[alice] (screen 0) CHEST x 1 {display-name=Kit: pvp")), String.join("\n", out));
        assertEquals(3, count(out, "[alice] (screen) Kits - List"));
        // Only the kit's sword may land in the inventory. The chest shown in the GUI must not.
        lacks(out, "(slot 1)", "(slot 0) CHEST");
    }

    @Test
    void b5VanishHidesAndSilences() {
        // Covers a vanish target that does not exist, hiding from a player who joins later, the
        // toggle back and a quit and rejoin while vanished.
        var out = run("""
                join alice op
                join bob
                alice /vanish zed
                alice /vanish
                pickup alice apple
                show alice
                join carol
                show carol
                alice /vanish
                alice /vanish
                quit alice
                join alice op
                show bob""");
        has(out, "[alice] Player not found!", "[alice] [HrdaTools] You are now vanished.", "[bob] (hidden) alice",
                "[carol] (hidden) alice", "[carol] (sees) bob", "[bob] (shown) alice", "[bob] alice joined the game",
                "[bob] (sees) carol");
        // Across the toggles, the quit and the rejoin, bob must see exactly two "left" lines and
        // one "joined" line.
        assertEquals(2, count(out, "[bob] alice left the game"));
        assertEquals(1, count(out, "[bob] alice joined the game"));
        // A vanished player must not pick up the apple.
        lacks(out, "APPLE");
    }

    @Test
    void b6FreezeStopsMovesExpiresAndHonoursBypass() {
        // Covers a bad time, a one-second freeze that expires after waiting 1.2 seconds, then "@a"
        // freezing and unfreezing while carol's bypass is honoured.
        var out = run("""
                join alice op
                join bob
                join carol hrdatools.freeze.bypass
                alice /freeze bob abc
                alice /freeze bob 1
                move bob 5 64 5
                wait 1.2
                move bob 6 64 6
                alice /freeze @a
                move carol 3 64 3
                move bob 7 64 7
                alice /freeze @a
                move bob 8 64 8
                show bob""");
        has(out, "[alice] Invalid time format!", "[alice] [HrdaTools] bob has been frozen for 1 seconds.", "[bob] You cannot move while frozen!",
                "[bob] (teleport) 0.0 64.0 0.0", "[bob] [HrdaTools] Your freeze time has expired.",
                "[alice] [HrdaTools] All players (@a) has been frozen permanently.", "[alice] [HrdaTools] All players (@a) has been unfrozen.",
                "[bob] (teleport) 6.0 64.0 6.0", "[bob] (pos) 8.0 64.0 8.0");
        // Carol holds the bypass, so she gets no freeze message and is never teleported back.
        lacks(out, "[carol] You", "[carol] (teleport)");
    }

    @Test
    void b7InvincibleKeepsLastHeartExceptVoidAndTotem() {
        // Alice stands at x = 3 and bob at the origin. The push is bob minus alice = (-3, 0, 0),
        // normalised to (-1, 0, 0) and scaled by 0.5, with y fixed at 0.3, which gives "-0.50 0.30
        // 0.00".
        var out = run("""
                join alice op
                join bob
                alice /invincible bob
                move alice 3 64 0
                damage bob 30 by alice
                show bob
                give bob totem_of_undying
                damage bob 5 fall
                damage bob 30 void""");
        // A lethal hit leaves 1.0 health. The held totem lets the fall damage through, and void
        // damage still kills.
        has(out, "[bob] [HrdaTools] You are now invincible.", "[alice] [HrdaTools] Invincibility toggled for bob.",
                "[bob] (velocity) -0.50 0.30 0.00", "[bob] (health) 1.0 / 20.0", "[bob] (totem)", "[alice] bob fell out of the world");
        lacks(out, "slain");
    }

    @Test
    void b8MuteChatBlocksChatAndMessageCommands() {
        // Carol holds the mutechat bypass, so her chat still reaches bob while he is muted.
        var out = run("""
                join alice op
                join bob
                join carol hrdatools.mutechat.bypass
                alice /mutechat
                bob hello
                bob /me waves
                bob /tell carol psst
                bob /minecraft:tell carol psst
                carol still here
                alice /mutechat
                bob back""");
        has(out, "[bob] [HrdaTools] Chat is now muted!", "[bob] Chat is now muted!", "[bob] This command is disabled during mutechat!",
                "[bob] <carol> still here", "[carol] [HrdaTools] Chat is no longer muted.", "[carol] <bob> back");
        // /me, /tell and the namespaced /minecraft:tell must each be refused: three refusals.
        assertEquals(3, count(out, "[bob] This command is disabled during mutechat!"));
        lacks(out, "<bob> hello", "waves");
    }

    @Test
    void b9ProximityLimitsChatJoinQuitAndDeath() {
        // Bob is 100 blocks away, so he must miss alice's proximity message and carol's join,
        // death and quit lines. After the toggle off he sees chat again.
        var out = run("""
                join alice op
                join bob
                move bob 100 64 0
                alice /proximity
                alice hi
                join carol
                damage carol 30
                quit carol
                alice /proximity
                alice all""");
        has(out, "[alice] [HrdaTools] Proximity chat enabled.", "[console] [Proximity] <alice> hi", "[alice] <alice> hi",
                "[alice] carol joined the game", "[alice] carol died", "[alice] carol left the game",
                "[alice] [HrdaTools] Proximity chat disabled.", "[bob] <alice> all");
        lacks(out, "[bob] <alice> hi", "[bob] carol");
        // Another plugin's chat filter cancels bob's message first: proximity chat leaves it cancelled.
        Object before = Bukkit.getServer();
        // Waits until Bukkit.getServer() returns a different object from the one saved before,
        // which is the server of the next run. It then schedules the registration on that server.
        // LOW priority runs before normal-priority handlers, so the chat event reaches proximity
        // chat already cancelled.
        new Thread(() -> {
            while (Bukkit.getServer() == before) Thread.yield();
            Bukkit.getScheduler().runTask(null, () -> Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler(priority = EventPriority.LOW)
                public void filter(AsyncPlayerChatEvent e) { e.setCancelled(true); }
            }, null));
        }).start();
        // The wait gives the background thread time to register its listener before bob chats.
        lacks(run("join alice op\njoin bob\nalice /proximity\nwait 1\nbob spam"), "<bob> spam");
    }

    @Test
    void b10DeathEffects() throws Exception {
        // The sound type is given in lower case and must come out as ENTITY_WITHER_SPAWN. Bob, 40
        // blocks away, sees the lightning but must not hear the sound.
        config("lightning-on-death: true\ndeath-sound-enabled: true\ndeath-sound: {type: entity_wither_spawn, volume: 2.0, pitch: 0.5}\n");
        var out = run("join alice\njoin bob\nmove bob 40 64 0\ndamage alice 30");
        has(out, "[alice] (lightning) 0.0 64.0 0.0", "[bob] (lightning) 0.0 64.0 0.0", "[alice] (sound) ENTITY_WITHER_SPAWN 2.0 0.5", "[bob] alice died");
        lacks(out, "[bob] (sound)");
        // An unknown sound type is logged, and the death still goes ahead. This config leaves
        // lightning off.
        config("config-ver: 2\ndeath-sound-enabled: true\ndeath-sound: {type: NOPE}\n");
        out = run("join alice\ndamage alice 30");
        has(out, "[console] [HrdaTools] Invalid sound type in config: NOPE", "[alice] alice died");
        lacks(out, "(lightning)");
    }

    @Test
    void b11ToggleTabBlanksNamesUntilTurnedOff() {
        // Bob's first tab list still shows his own name. After 40 ticks both names are blank, and
        // turning the toggle off restores both names.
        var out = run("""
                join alice op
                alice /toggletab
                join bob
                show bob
                tick 40
                show bob
                alice /toggletab
                show bob""");
        has(out, "[alice] [HrdaTools] Player names are now hidden in the tab list.", "[bob] (tablist) ' ', 'bob'",
                "[bob] (tablist) ' ', ' '", "[alice] [HrdaTools] Player names are now shown in the tab list.", "[bob] (tablist) 'alice', 'bob'");
    }

    @Test
    void b12InvseeArmorViewIsReadOnlyAndEnderChestOpens() {
        // The helmet is given into slot 39. Clicks and drags in the armor view are refused, the
        // full inventory view hands over the apple, and the console is shown the usage line.
        var out = run("""
                join alice op
                join bob
                give bob iron_helmet 1 39
                give bob apple 2
                alice /invsee zed
                alice /invsee bob armor
                show alice
                click alice 0
                drag alice 1
                alice /invsee bob
                click alice 0
                alice /ec bob
                console /invsee bob
                show alice
                show bob""");
        has(out, "[alice] Player not found!", "[alice] (screen) Armor: bob", "[alice] [HrdaTools] Armor of bob.", "[alice] (screen 0) IRON_HELMET x 1",
                "[alice] You cannot change the armor view!", "[alice] (screen) Inventory", "[alice] (screen) Ender Chest",
                "[console] Usage: /invsee <player> [armor]", "[alice] (slot 0) APPLE x 2", "[bob] (slot 39) IRON_HELMET x 1");
        // The helmet stays with bob, and bob's slot 0 is empty after alice's click.
        lacks(out, "[alice] (slot 39)", "[bob] (slot 0)");
    }

    @Test
    void b13DurabilityHeartsEnchant() {
        // Durability 100 on a diamond sword with 1561 uses shows as damage = 1561 - 100 = 1461.
        // Both "abc" and "x" must be rejected as not a number.
        var out = run("""
                join alice op
                join bob
                give alice diamond_sword
                alice /durability abc
                alice /durability 100
                alice /hearts bob 5
                alice /enchant @a sharpness 5
                alice /enchant @p unbreaking 3
                alice /enchant @s unbreaking 0
                alice /enchant zed sharpness 1
                alice /enchant @a nothing 1
                alice /enchant @a sharpness x
                show alice
                show bob""");
        has(out, "[alice] That is not a number!", "[alice] [HrdaTools] Durability set to 100.", "[bob] [HrdaTools] Your maximum health is now 5.0 hearts.",
                "[bob] (health) 10.0 / 10.0", "[alice] [HrdaTools] Enchanted the item of 1 players.", "[alice] No players found for zed!",
                "[alice] Unknown enchantment!", "[alice] (slot 0) DIAMOND_SWORD x 1 {damage=1461, enchants={sharpness=5}}");
        assertEquals(2, count(out, "[alice] That is not a number!"));
    }

    @Test
    void b14MassClearKickBanWithFiltersAndBypass() {
        // The join flags set game mode, group and permissions, and "-" removes one. Frank's bypass
        // spares him from clearall, and carol and dave are kicked: two kicks.
        var out = run("""
                join alice op
                join bob creative
                join carol vip
                join dave op -hrdatools.kickall.bypass
                join frank creative hrdatools.clearall.bypass
                give bob apple
                give carol apple
                give frank apple
                alice /clearall creative
                alice /kickall vip Bye now
                quit bob
                alice /clearall offline
                show frank
                show carol""");
        has(out, "[alice] [HrdaTools] Cleared the inventories of 1 players.", "[frank] (slot 0) APPLE x 1", "[carol] (kicked) You have been kicked: Bye now",
                "[dave] (kicked) You have been kicked: Bye now", "[alice] [HrdaTools] Kicked 2 players.",
                "[alice] [HrdaTools] Deleted the data of 3 offline players.", "[console] Cannot run 'show carol': java.lang.IllegalArgumentException: carol is not online");
        lacks(out, "[alice] (kicked)", "[bob] (kicked)");
        // A fresh run: nobody is in creative, so 0 bans, then a plain banall bans two. Bob is
        // refused on rejoin, and erin, who holds the bypass, stays.
        out = run("join alice op\njoin bob\njoin carol\njoin erin hrdatools.banall.bypass\nalice /banall creative\nalice /banall\njoin bob\nshow alice");
        has(out, "[alice] [HrdaTools] Banned 0 players.", "[bob] (kicked) You have been banned from the server.", "[alice] [HrdaTools] Banned 2 players.",
                "[bob] (refused) You are banned from this server. Reason: You have been banned from the server.", "[alice] (sees) erin");
    }

    @Test
    void b15BookSignUnsignAuthorTitle() {
        // Setting a title on an unsigned book fails. The book is then signed, given an author and
        // a title, unsigned, and /book with no action prints the usage.
        var out = run("""
                join alice op
                give alice writable_book
                write alice Once upon a time
                alice /book title X
                alice /book sign
                alice /book author Bob Ross
                alice /book title My Story
                show alice
                alice /book unsign
                alice /book
                show alice""");
        has(out, "[alice] Hold a book that fits this action!", "[alice] [HrdaTools] The book has been signed.", "[alice] [HrdaTools] The author is now Bob Ross.",
                "[alice] [HrdaTools] The title is now My Story.", "[alice] (slot 0) WRITTEN_BOOK x 1 {pages=[Once upon a time], author=Bob Ross, title=My Story}",
                "[alice] [HrdaTools] The book has been unsigned.", "[alice] Usage: /book <sign|unsign|author <name>|title <title>>");
        // The line fifth from the end must be the book as a writable book again, with its page
        // kept.
        assertTrue(out.get(out.size() - 5).startsWith("[alice] (slot 0) WRITABLE_BOOK x 1 {pages=[Once upon a time]"), String.join("\n", out));
    }

    @Test
    void b16ReloadRereadsConfig() throws Exception {
        // The first run only creates the default config, in which lightning-on-death is false.
        run("stop");
        // Rewrites config.yml 300 ms into the next run. The assertions require that the rewrite
        // takes effect only after /hrdatools reload.
        new Thread(() -> {
            try {
                Thread.sleep(300);
                config(file("config.yml").replace("lightning-on-death: false", "lightning-on-death: true"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        var out = run("join alice op\ndamage alice 30\nwait 1.5\nalice /hrdatools reload\ndamage alice 30\nconsole /hrdatools reload");
        has(out, "[alice] [HrdaTools] Config reloaded.", "[console] [HrdaTools] Config reloaded.");
        // Only the death after the reload may strike lightning, and that strike must come after
        // the "Config reloaded." line.
        assertEquals(1, count(out, "[alice] (lightning) 0.0 64.0 0.0"));
        assertTrue(out.indexOf("[alice] (lightning) 0.0 64.0 0.0") > out.indexOf("[alice] [HrdaTools] Config reloaded."));
    }

    @Test
    void b17PlaceholdersReflectState() {
        // Unknown placeholders such as %hrdatools_x% must stay unchanged, while the four known
        // ones switch from no to yes.
        var out = run("""
                join alice op
                join bob
                papi bob %hrdatools_chat_muted% %hrdatools_is_frozen% %hrdatools_is_vanished% %hrdatools_is_invincible% %hrdatools_x%
                alice /mutechat
                alice /freeze bob
                alice /vanish bob
                alice /invincible bob
                papi bob %hrdatools_chat_muted% %hrdatools_is_frozen% %hrdatools_is_vanished% %hrdatools_is_invincible%""");
        has(out, "[bob] (papi) no no no no %hrdatools_x%", "[bob] (papi) yes yes yes yes");
    }

    @Test
    void b18TabCompletesEveryCommand() {
        // The "\s" escapes keep trailing spaces, which text blocks would otherwise strip. Without
        // them the completion would be asked for the command name instead of its first argument.
        var out = run("""
                join alice op
                join bob
                alice /kit save pvp
                tab alice /kit\s
                tab alice /kit delete p
                tab alice /kit pvp\s
                tab alice /enchant @a sha
                tab alice /enchant b
                tab alice /enchant @a sharpness\s
                tab alice /freeze\s
                tab alice /invsee b
                tab alice /invsee bob a
                tab alice /clearall o
                tab alice /kickall c
                tab alice /banall s
                tab alice /hearts bob 1
                tab alice /book s
                tab alice /hrdatools\s
                tab alice /vanish\s
                tab alice /mute""");
        has(out, "[alice] (tab) save, delete, gui, pvp", "[alice] (tab) pvp", "[alice] (tab) all, alice, bob", "[alice] (tab) sharpness",
                "[alice] (tab) bob", "[alice] (tab) 1, 2, 3, 4, 5, 10, 255", "[alice] (tab) @a, alice, bob", "[alice] (tab) armor",
                "[alice] (tab) offline", "[alice] (tab) creative", "[alice] (tab) survival, spectator", "[alice] (tab) 10, 100",
                "[alice] (tab) sign", "[alice] (tab) reload", "[alice] (tab) ", "[alice] (tab) mutechat");
    }

    @Test
    void b19EveryCommandRefusesNonAdmins() {
        // Seventeen commands are run by the non-op bob.
        String[] cmds = {"kit gui", "durability 5", "invincible", "clearall", "kickall", "banall", "hearts 5", "mutechat", "hrdatools reload",
                "invsee alice", "ec alice", "proximity", "enchant @a sharpness 1", "book sign", "toggletab", "vanish", "freeze alice"};
        StringBuilder script = new StringBuilder("join alice op\njoin bob\ngive bob writable_book\n");
        for (String c : cmds) script.append("bob /").append(c).append('\n');
        var out = run(script + "show bob\nshow alice");
        // Exactly eleven of the seventeen commands must print "No permission!".
        assertEquals(11, count(out, "[bob] No permission!"));
        has(out, "[bob] (slot 0) WRITABLE_BOOK x 1", "[alice] (tablist) 'alice', 'bob'", "[alice] (sees) bob");
        // None of the commands may produce a tagged success line or open a screen for either
        // player.
        assertEquals(List.of(), out.stream().filter(l -> l.startsWith("[alice] [") || l.startsWith("[bob] [") || l.contains("screen")).toList());
    }

    @Test
    void oldConfigGainsMissingKeysButKeepsValues() throws Exception {
        // A version 1 config must be updated to version 2, keep its own values and gain the
        // missing keys such as death-sound.
        config("config-ver: 1\nproximity-distance: 5\ntoggle-tab: true\n");
        has(run("stop"), "[console] [HrdaTools] The Old version was detected (1). Updating...");
        String c = file("config.yml");
        assertTrue(c.contains("config-ver: 2") && c.contains("proximity-distance: 5") && c.contains("toggle-tab: true") && c.contains("death-sound:"), c);
    }

    @Test
    void disabledKitsLeaveKitUnregistered() throws Exception {
        // With kits disabled, the kit system must report itself inactive and kits.db must never be
        // created.
        config("config-ver: 2\nkits-enabled: false\n");
        var out = run("join alice op\nalice /kit gui");
        has(out, "[console] [HrdaTools] [HrdaTools] Kit system is inactive", "[alice] /kit <gui|save <name>|delete <name>|<name> <player|all>>");
        assertFalse(Files.exists(dir.resolve("plugins/HrdaTools/kits.db")));
    }
}
