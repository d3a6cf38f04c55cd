/*
 * Drives the mod end to end: each test may write a config, feeds a script with one command per
 * line to Launch.run, and checks the returned output lines, each tagged with the player or console
 * that got it, plus the files left on disk. The directory comes from @TempDir, so each test starts
 * with no config and no kits.db, while several run calls inside one test share it, which is how
 * restarts and persistence are checked. The helpers has and lacks match whole lines exactly, not
 * substrings, and print the full output when they fail. runOnceSaved runs a script in the
 * background so a test can edit the config file while the server is up.
 */
package cz.valbenor.hrdatools;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.fabric.Launch;

/** The Fabric jobs F1-F13 of ../shared/jobs.md, driven through the stand-in server's console. */
class FabricJobsTest {
    /**
     * Fresh for each test method, but shared by every run call inside it, so files saved by one
     * run are read by the next.
     */
    @TempDir
    Path dir;

    List<String> run(String script) throws Exception {
        // String.split drops trailing empty strings, so the newline that ends a text block adds no
        // empty step.
        return Launch.run(dir, script.split("\n"));
    }

    Path cfg() {
        // kits.db is expected beside this file, found through resolveSibling.
        return dir.resolve("config/hrdatools/hrdatools.json");
    }

    void config(String json) throws Exception {
        // writeString does not create parent folders; it replaces any file the server saved
        // earlier.
        Files.createDirectories(cfg().getParent());
        Files.writeString(cfg(), json);
    }

    static void has(List<String> out, String... lines) {
        // List.contains compares whole lines with equals, so a line with extra text counts as
        // missing; the supplier builds the dump only when the assertion fails.
        for (String l : lines) assertTrue(out.contains(l), () -> "missing: " + l + "\n" + String.join("\n", out));
    }

    static void lacks(List<String> out, String... lines) {
        // Only an identical line counts as present here too.
        for (String l : lines) assertFalse(out.contains(l), () -> "unexpected: " + l + "\n" + String.join("\n", out));
    }

    @Test
    void f1StartWritesConfigAndDatabaseAndReusesThem() throws Exception {
        // Alice is an operator and bob is not, so bob's /kit gui is refused.
        List<String> out = run("""
                join alice op
                alice /hrdatools reload
                join bob
                bob /kit gui
                """);
        has(out, "[alice] alice joined the game", "[alice] [HrdaTools] Config reloaded.", "[bob] No permission!");
        // out.get(0) is the first output line, so the line naming both classes must come before
        // any join line.
        assertTrue(out.get(0).contains("applied to net.minecraft.class_1542, net.minecraft.class_3222"), out.get(0));
        // The first start writes a default config with kits on and creates kits.db beside it.
        assertTrue(Files.readString(cfg()).contains("\"kitsEnabled\": true"));
        assertTrue(Files.exists(cfg().resolveSibling("kits.db")));
        // Replaces every 50.0 in the saved file; the next start must keep the edited 7.0 and not
        // restore defaults.
        config(Files.readString(cfg()).replace("50.0", "7.0"));
        run("join alice op");
        assertTrue(Files.readString(cfg()).contains("\"proximityDistance\": 7.0"));
        // Truncated JSON that cannot be parsed: the server still starts and rewrites the file, so
        // proximityDistance is back to 50.0.
        config("{\"proximityEnabled\": tru");
        has(run("join alice op"), "[alice] alice joined the game");
        assertTrue(Files.readString(cfg()).contains("\"proximityDistance\": 50.0"));
    }

    @Test
    void f2KitsAreSavedGivenDeletedAndSurviveRestart() throws Exception {
        // The kit is saved as 'PvP' but reported, given and completed as 'pvp', so names are
        // lowercased; /kit with no arguments prints the usage line, and completing 'p' after
        // delete lists pvp.
        List<String> out = run("""
                join alice op
                join bob
                alice /kit
                give alice diamond_sword
                give alice apple 5
                alice /kit save PvP
                alice /kit pvp bob
                alice /kit nope bob
                tab alice /kit delete p
                alice /kit pvp all
                show bob
                """);
        has(out, "[alice] [HrdaTools] Usage: /kit gui  (opens menu)", "[alice] [HrdaTools] Kit 'pvp' has been saved!", "[alice] [HrdaTools] Kit 'pvp' was given to 1 players.",
                "[alice] Kit 'nope' does not exist in database!", "[alice] suggestions: pvp",
                "[alice] [HrdaTools] Kit 'pvp' was given to all players!", "[bob] inventory: 0: diamond_sword x 1, 1: apple x 5");
        // A second start in the same directory: carol gets the kit saved by the first run, so
        // kits.db outlives a restart; after delete, the same give fails.
        out = run("""
                join carol
                console /kit pvp carol
                show carol
                console /kit delete pvp
                console /kit pvp carol
                """);
        has(out, "[carol] inventory: 0: diamond_sword x 1, 1: apple x 5", "[console] Kit 'pvp' does not exist in database!");
    }

    @Test
    void f3KitBrowserGivesPreviewsAndGoesBack() throws Exception {
        // Bob right-clicks slot 0 to preview 'food', clicks 44 (the barrier) to go back, clicks
        // slot 5, then left-clicks slot 0 to take the kit; since his inventory ends with just
        // bread x 3, the preview gave him nothing.
        List<String> out = run("""
                join alice op
                give alice bread 3
                alice /kit save food
                join bob op
                bob /kit gui
                click bob 0 right
                show bob
                click bob 44
                click bob 5
                click bob 0
                show bob
                """);
        has(out, "[bob] * opened \"Kits - List\"", "[bob] * opened \"Kit Showcase: food\"",
                "[bob] screen \"Kit Showcase: food\": 0: bread x 3, 44: barrier x 1 \"Back to Menu\"",
                "[bob] [HrdaTools] Kit 'food' was given.", "[bob] inventory: 0: bread x 3");
        // Exactly two list openings, from /kit gui and the back button; the clicks on slots 5 and
        // 0 must not reopen it.
        assertEquals(2, Collections.frequency(out, "[bob] * opened \"Kits - List\""));
    }

    @Test
    void f4VanishHidesFromNonAdminsAndJoinersBlocksPickupAndQuitsSilently() throws Exception {
        // While alice is vanished her pickup adds nothing to her inventory, carol joining later
        // sees only bob, and '/vanish nobody' names no online player.
        List<String> out = run("""
                join alice op
                join bob
                alice /vanish
                show bob
                pickup alice apple
                show alice
                join carol
                show carol
                alice /vanish nobody
                alice /vanish
                show bob
                alice /vanish
                quit alice
                """);
        has(out, "[bob] * alice disappeared", "[bob] alice left the game", "[bob] sees: ", "[alice] inventory: ",
                "[carol] sees: bob", "[alice] Player not found!", "[bob] * alice appeared", "[bob] sees: alice, carol");
        // One fake leave line for each of the two vanishes; the quit while vanished must add none.
        assertEquals(2, Collections.frequency(out, "[bob] alice left the game"));
    }

    @Test
    void f5FreezeRefusesMovesPullsBackAndExpires() throws Exception {
        // A one-second freeze refuses the first move; 1.2 seconds later it has expired and the
        // same move works. 'soon' is no valid time. A freeze with no time pulls bob back from the
        // console teleport to 9 64 9 to 5 64 5 on the next tick, and the last /freeze undoes it.
        List<String> out = run("""
                join alice op
                join bob
                alice /freeze bob 1
                move bob 5 64 5
                show bob
                wait 1.2
                move bob 5 64 5
                show bob
                alice /freeze bob soon
                alice /freeze bob
                tick
                console /tp bob 9 64 9
                tick
                alice /freeze bob
                """);
        has(out, "[bob] position 0.0 64.0 0.0, health 20.0/20.0", "[bob] [HrdaTools] Your freeze time has expired.",
                "[bob] position 5.0 64.0 5.0, health 20.0/20.0", "[alice] Invalid time format!",
                "[bob] * teleported to 5.0 64.0 5.0", "[bob] You cannot move while frozen!", "[bob] You have been unfrozen.");
    }

    @Test
    void f6InvincibleKeepsOneHeartExceptVoidAndTotem() throws Exception {
        // Bob starts with 20 health: the 5-point hit leaves 15, the 30-point hit is held at 1.0,
        // void damage still kills him, the totem is used up, and once invincibility is off a
        // 30-point hit kills him.
        List<String> out = run("""
                join alice op
                join bob
                alice /invincible bob
                move alice 3 64 0
                damage bob 5 by alice
                show bob
                damage bob 30 by alice
                show bob
                damage bob 30 void
                give bob totem_of_undying
                damage bob 30
                show bob
                alice /invincible bob
                damage bob 30
                """);
        // Alice stands at x=3 and bob at x=0, so the knockback points along negative x, away from
        // her.
        has(out, "[bob] position 0.0 64.0 0.0, health 15.0/20.0", "[bob] * damage tilt", "[bob] * knocked back, velocity -0.5 0.3 0.0",
                "[bob] position 0.0 64.0 0.0, health 1.0/20.0", "[alice] bob fell out of the world",
                "[bob] * used a totem of undying", "[bob] inventory: ", "[alice] bob died");
        // Five damage steps, but only one tilt line in the whole output.
        assertEquals(1, Collections.frequency(out, "[bob] * damage tilt"));
    }

    @Test
    void f7MutechatBlocksChatAndMessageCommandsWithoutBypass() throws Exception {
        // While muted, bob's chat, /me and /msg are blocked, alice as operator still chats, and
        // console /say still reaches everyone.
        List<String> out = run("""
                join alice op
                join bob
                alice /mutechat
                bob hello
                bob /me waves
                bob /msg alice psst
                alice still here
                console /say maintenance
                alice /mutechat
                bob hello again
                """);
        has(out, "[bob] [HrdaTools] Chat is now muted!", "[bob] Chat is now muted!",
                "[bob] This command is disabled during mutechat!", "[bob] <alice> still here", "[bob] [Server] maintenance",
                "[alice] <bob> hello again");
        // 'hello again' is a separate exact line, so its arrival does not hide a delivered first
        // 'hello'.
        lacks(out, "[alice] <bob> hello", "[alice] * bob waves", "[alice] bob whispers to you: psst");
    }

    @Test
    void f8ProximityLimitsMessagesWithDeathSoundAndLightning() throws Exception {
        // The range is 10 blocks: bob stays at the origin beside alice and is in range, carol
        // moves to x=50 and is out of it.
        config("{\"proximityDistance\": 10.0, \"deathSoundEnabled\": true, \"lightningOnDeath\": true}");
        List<String> out = run("""
                join alice op
                join bob
                join carol
                move carol 50 64 0
                alice /proximity
                alice hi
                damage bob 30
                quit bob
                """);
        // The console gets a [Proximity] copy; the death sound, the lightning and bob's leave line
        // reach only players in range.
        has(out, "[alice] [HrdaTools] Proximity chat enabled.", "[bob] <alice> hi", "[console] [Proximity] <alice> hi",
                "[alice] bob died", "[alice] * sound entity.wither.spawn at 0.0 64.0 0.0",
                "[alice] * sees lightning_bolt at 0.0 64.0 0.0", "[alice] bob left the game");
        lacks(out, "[carol] <alice> hi", "[carol] bob died", "[carol] * sound entity.wither.spawn at 0.0 64.0 0.0",
                "[carol] bob left the game");
        // The key was not in the written file, so this shows the /proximity toggle is saved to
        // disk.
        assertTrue(Files.readString(cfg()).contains("\"proximityEnabled\": true"));
    }

    @Test
    void f9ToggletabBlanksNamesEvery40TicksAndRestores() throws Exception {
        // After 39 ticks bob still sees real names; on the 40th each entry becomes a single space;
        // turning it off restores them at once.
        List<String> out = run("""
                join alice op
                join bob
                alice /toggletab
                tick 39
                show bob
                tick
                show bob
                alice /toggletab
                show bob
                """);
        // Keeping only bob's tab lines checks the order and the count of the three snapshots
        // together.
        assertEquals(List.of("[bob] tab list: alice=\"alice\", bob=\"bob\"", "[bob] tab list: alice=\" \", bob=\" \"",
                "[bob] tab list: alice=\"alice\", bob=\"bob\""), out.stream().filter(l -> l.startsWith("[bob] tab")).toList());
    }

    @Test
    void f10InvseeIsLiveAndEcOpensTheEnderChest() throws Exception {
        // The helmet goes to slot 39. Alice's click on slot 1 takes the sword, and bob's inventory
        // shown next no longer has it, so the view is live; the sword later shows up at slot 0 of
        // bob's ender chest.
        List<String> out = run("""
                join alice op
                join bob op
                give bob apple 3
                give bob diamond_sword
                give bob iron_helmet 1 39
                alice /invsee bob
                show alice
                click alice 1
                show bob
                alice /invsee bob armor
                click alice 0
                click alice 9
                show alice
                alice /ec bob
                click alice 27
                bob /ec
                show bob
                alice /invsee nobody
                console /ec bob
                """);
        // After clicks 0 and 9 the armor screen still holds the helmet at 0; the console cannot
        // open an ender chest.
        has(out, "[alice] screen \"Inventory: bob\": 0: apple x 3, 1: diamond_sword x 1", "[bob] inventory: 0: apple x 3, 39: iron_helmet x 1",
                "[alice] screen \"Armor: bob\": 0: iron_helmet x 1", "[bob] screen \"Enderchest: bob\": 0: diamond_sword x 1",
                "[alice] Player not found!", "[console] Only players can use this command!");
    }

    @Test
    void f11BookSignUnsignAuthorTitle() throws Exception {
        // Each write adds a page. A title on the still writable book is refused; signing names it
        // 'Untitled Book' by the signer; author and title can be changed after signing; unsign
        // gives back a writable book with both pages.
        List<String> out = run("""
                join alice op
                give alice writable_book
                write alice Once upon a time
                write alice The end
                alice /book title Nope
                alice /book sign
                show alice
                alice /book author Bob Ross
                alice /book title My Story
                show alice
                alice /book unsign
                show alice
                """);
        has(out, "[alice] Hold a book that fits this action!",
                "[alice] inventory: 0: written_book x 1 \"Untitled Book\" by alice [Once upon a time, The end]",
                "[alice] inventory: 0: written_book x 1 \"My Story\" by Bob Ross [Once upon a time, The end]",
                "[alice] inventory: 0: writable_book x 1 [Once upon a time, The end]");
    }

    @Test
    void f12ReloadRereadsTheConfigFile() throws Exception {
        // Bob stands at x=99, beyond the 50.0 default range, so with proximity on he must miss
        // alice's chat; the 3-second wait gives the test time to edit the file before the reload.
        String script = "join alice op\njoin bob\nmove bob 99 64 0\nwait 3\nalice /hrdatools reload\nalice hi";
        config("{\"proximityEnabled\": false}");
        // The server starts with proximity off, and the file is switched to on only after the
        // server has saved it.
        CompletableFuture<List<String>> run = runOnceSaved(script);
        config(Files.readString(cfg()).replace("\"proximityEnabled\": false", "\"proximityEnabled\": true"));
        List<String> out = run.get();
        has(out, "[alice] [HrdaTools] Config reloaded.", "[console] [Proximity] <alice> hi");
        lacks(out, "[bob] <alice> hi");
        // A file broken while the server runs: reload keeps the settings it has.
        config("{\"proximityEnabled\": true}");
        run = runOnceSaved(script);
        // Broken only after the server has saved it, so the start reads valid JSON and only the
        // reload meets the broken file.
        config("{\"proximityEnabled\": tru");
        out = run.get();
        has(out, "[alice] [HrdaTools] Config reloaded.", "[console] [Proximity] <alice> hi");
        lacks(out, "[bob] <alice> hi");
    }

    /** Starts the script and returns once the server has saved its config file. */
    CompletableFuture<List<String>> runOnceSaved(String script) throws Exception {
        // supplyAsync takes a Supplier, which cannot throw checked exceptions, so they are
        // wrapped; get() then reports them as an ExecutionException.
        CompletableFuture<List<String>> run = CompletableFuture.supplyAsync(() -> {
            try {
                return run(script);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        while (!run.isDone() && !Files.readString(cfg()).contains("databaseFile")) Thread.sleep(10);
        return run;
    }

    @Test
    void f13PermissionsFallBackToOperatorLevelWithBypass() throws Exception {
        // Bob is no operator, so /vanish and /hrdatools reload are both refused; console /freeze
        // @a freezes bob but passes over alice, an operator.
        List<String> out = run("""
                join alice op
                join bob
                bob /vanish
                bob /hrdatools reload
                console /freeze @a
                """);
        assertEquals(2, Collections.frequency(out, "[bob] No permission!"));
        has(out, "[bob] You have been frozen!", "[console] [HrdaTools] All players (@a) has been frozen permanently.");
        lacks(out, "[alice] You have been frozen!");
    }

    @Test
    void vanishedPlayersStayVisibleToAdminsAndTheConsoleMustNameATarget() throws Exception {
        // Carol is vanished by alice, yet bob, already online, and dave, who joins later, both
        // still see her, since both are operators; /vanish from the console names no target.
        List<String> out = run("""
                join alice op
                join bob op
                join carol
                alice /vanish carol
                join dave op
                show bob
                show dave
                console /vanish
                """);
        has(out, "[alice] [HrdaTools] carol is now vanished.", "[bob] sees: alice, carol, dave", "[dave] sees: alice, bob, carol",
                "[console] The console must name a player!");
    }

    @Test
    void kitsDisabledInConfigRefuseKitCommands() throws Exception {
        config("{\"kitsEnabled\": false}");
        // The final space asks for completions of an empty word.
        List<String> out = run("join alice op\nalice /kit save x\ntab alice /kit delete ");
        has(out, "[alice] Kits are disabled in config.", "[alice] suggestions: ");
        // With kits off, the database file is never created.
        assertFalse(Files.exists(cfg().resolveSibling("kits.db")));
    }
}
