/*
 * Builds the admin command trees on the dispatcher each time Fabric's CommandRegistrationCallback
 * fires, and routes every executes lambda to a private static handler. String arguments are read
 * with arg. Most handlers follow the same order: allowed checks the admin permission, target
 * resolves a player, then static state in HrdaState or the HrdaConfig from HrdaToolsMod.cfg() is
 * changed, and finally messages go to the target, the sender or every player. Handlers return 1 on
 * success and 0 on refusal, and fail supplies the 0. A state change made here, such as a frozen or
 * vanished id, stays in HrdaState for TickHandler, VanishHandler and the placeholders to read.
 */
package cz.valbenor.hrdatools.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.config.HrdaConfig;
import cz.valbenor.hrdatools.gui.InvSeeScreens;
import cz.valbenor.hrdatools.handlers.TickHandler;
import cz.valbenor.hrdatools.handlers.VanishHandler;
import cz.valbenor.hrdatools.permissions.Permissions;
import cz.valbenor.hrdatools.state.HrdaState;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5250;

/**
 * Registers the admin commands: kit, vanish, freeze, invincible, mutechat,
 * proximity, toggletab, invsee, ec, book and hrdatools reload.
 */
public final class HrdaCommands {
    /**
     * All members are static, so the class has no instances.
     */
    private HrdaCommands() {}

    /**
     * Only adds a listener. The trees below are rebuilt on whatever dispatcher the event passes
     * in, each time it fires.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // KitCommand adds its own tree to the same dispatcher, next to these.
            KitCommand.register(dispatcher);
            // With no argument the handler gets null, and target then falls back to the sender.
            dispatcher.register(class_2170.method_9247("vanish")
                    .executes(ctx -> vanish(ctx.getSource(), null))
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                            .executes(ctx -> vanish(ctx.getSource(), arg(ctx, "player")))));
            // Seconds is taken as a plain word, not an integer argument, so freeze can parse it
            // itself. Input like "abc" then gets "Invalid time format!" from the handler instead
            // of a parser error.
            dispatcher.register(class_2170.method_9247("freeze")
                    .then(class_2170.method_9244("target", StringArgumentType.word())
                            .executes(ctx -> freeze(ctx.getSource(), arg(ctx, "target"), null))
                            .then(class_2170.method_9244("seconds", StringArgumentType.word())
                                    .executes(ctx -> freeze(ctx.getSource(), arg(ctx, "target"), arg(ctx, "seconds"))))));
            dispatcher.register(class_2170.method_9247("invincible")
                    .executes(ctx -> invincible(ctx.getSource(), null))
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                            .executes(ctx -> invincible(ctx.getSource(), arg(ctx, "player")))));
            dispatcher.register(class_2170.method_9247("mutechat").executes(ctx -> mutechat(ctx.getSource())));
            dispatcher.register(class_2170.method_9247("proximity").executes(ctx -> proximity(ctx.getSource())));
            dispatcher.register(class_2170.method_9247("toggletab").executes(ctx -> toggletab(ctx.getSource())));
            // The literal "armor" after the name switches invsee to the armor view.
            dispatcher.register(class_2170.method_9247("invsee")
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                            .executes(ctx -> invsee(ctx.getSource(), arg(ctx, "player"), false))
                            .then(class_2170.method_9247("armor")
                                    .executes(ctx -> invsee(ctx.getSource(), arg(ctx, "player"), true)))));
            dispatcher.register(class_2170.method_9247("ec")
                    .executes(ctx -> enderChest(ctx.getSource(), null))
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                            .executes(ctx -> enderChest(ctx.getSource(), arg(ctx, "player")))));
            // The author and title values use greedyString, so a value with spaces such as "Bob
            // Ross" reaches book whole. The sign and unsign branches pass null as the value.
            dispatcher.register(class_2170.method_9247("book")
                    .then(class_2170.method_9247("sign").executes(ctx -> book(ctx.getSource(), "sign", null)))
                    .then(class_2170.method_9247("unsign").executes(ctx -> book(ctx.getSource(), "unsign", null)))
                    .then(class_2170.method_9247("author")
                            .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                    .executes(ctx -> book(ctx.getSource(), "author", arg(ctx, "name")))))
                    .then(class_2170.method_9247("title")
                            .then(class_2170.method_9244("title", StringArgumentType.greedyString())
                                    .executes(ctx -> book(ctx.getSource(), "title", arg(ctx, "title"))))));
            dispatcher.register(class_2170.method_9247("hrdatools")
                    .then(class_2170.method_9247("reload").executes(ctx -> reload(ctx.getSource()))));
        });
    }

    /**
     * Only called from branches that declare an argument with this name.
     */
    private static String arg(CommandContext<class_2168> ctx, String name) {
        return StringArgumentType.getString(ctx, name);
    }

    /**
     * Joins a "[HrdaTools] " part styled with field_1065 and the text styled with the caller's
     * colour, so every success line carries the same tag.
     */
    private static class_5250 prefixed(String text, class_124 color) {
        return class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(text).method_27692(color));
    }

    /**
     * The text is passed as a supplier, together with true.
     */
    private static void feedback(class_2168 src, String text) {
        src.method_9226(() -> prefixed(text, class_124.field_1060), true);
    }

    /**
     * Returns 0 so a handler can end with "return fail(...)" and report failure in one step.
     */
    private static int fail(class_2168 src, String text) {
        src.method_9213(class_2561.method_43470(text).method_27692(class_124.field_1061));
        return 0;
    }

    /**
     * Sends the refusal itself, so callers only return 0 when this is false.
     */
    private static boolean allowed(class_2168 src) {
        if (Permissions.has(src, "hrdatools.admin")) return true;
        fail(src, "No permission!");
        return false;
    }

    private static class_3324 players() {
        return HrdaToolsMod.server().method_3760();
    }

    /** The named player, or the sender itself when no name is given; null after telling the sender why. */
    private static class_3222 target(class_2168 src, String name) {
        // A null name means "use the sender". This only works when the sender's entity is a
        // class_3222; any other sender is told to name a player.
        if (name == null) {
            if (src.method_9228() instanceof class_3222 self) return self;
            fail(src, "The console must name a player!");
            return null;
        }
        // Looks the name up through method_14566. A null result is reported as "Player not found!"
        // and passed on as null.
        class_3222 target = players().method_14566(name);
        if (target == null) fail(src, "Player not found!");
        return target;
    }

    private static int vanish(class_2168 src, String name) {
        if (!allowed(src)) return 0;
        class_3222 target = target(src, name);
        if (target == null) return 0;
        // remove returns true only if the id was present. That means vanished is false when the
        // player was vanished and true when the player was not, and only in the second case is the
        // id added back. Example: the first /vanish gives remove false, so vanished is true and
        // the id is added.
        boolean vanished = !HrdaState.vanishedPlayers.remove(target.method_5667());
        if (vanished) HrdaState.vanishedPlayers.add(target.method_5667());
        for (class_3222 viewer : players().method_14571()) {
            // The target and viewers holding VanishHandler.ADMIN_PERM are skipped, so those
            // viewers' view is not changed by this loop.
            if (viewer == target || Permissions.has(viewer, VanishHandler.ADMIN_PERM)) continue;
            if (vanished) VanishHandler.hideFor(viewer, target);
            else VanishHandler.revealFor(viewer, target);
        }
        String targetName = target.method_5477().getString();
        target.method_64398(prefixed(vanished ? "You are now vanished." : "You are now visible.", class_124.field_1060));
        // When the sender vanishes themself, the message above already told them, so no second
        // feedback is sent.
        if (src.method_9228() != target) {
            feedback(src, targetName + (vanished ? " is now vanished." : " is now visible."));
        }
        // Broadcasts the "left" or "joined" translation on each toggle. The test expects "alice
        // left the game" after a vanish.
        players().method_43514(class_2561.method_43469(
                vanished ? "multiplayer.player.left" : "multiplayer.player.joined", target.method_5476())
                .method_27692(class_124.field_1054), false);
        return 1;
    }

    private static int freeze(class_2168 src, String name, String seconds) {
        if (!allowed(src)) return 0;
        // Name is never null here, because every freeze branch includes target. "@a" in any letter
        // case selects all online players except holders of "hrdatools.freeze.bypass".
        boolean all = name.equalsIgnoreCase("@a");
        List<class_3222> targets = new ArrayList<>();
        if (all) {
            for (class_3222 p : players().method_14571()) {
                if (!Permissions.hasBypass(p, "hrdatools.freeze.bypass")) targets.add(p);
            }
        } else {
            class_3222 target = target(src, name);
            if (target == null) return 0;
            targets.add(target);
        }
        // With "@a" the label is fixed text, so get(0) is never reached even when every player
        // bypasses.
        String label = all ? "All players (@a)" : targets.get(0).method_5477().getString();

        // The command works as a toggle: if any selected player is frozen, it unfreezes instead of
        // freezing. Only ids actually removed are messaged. Example: with "@a", a frozen bob and
        // an unfrozen dave, bob is unfrozen, dave is left alone and nobody is frozen.
        if (targets.stream().anyMatch(p -> HrdaState.frozenPlayers.containsKey(p.method_5667()))) {
            for (class_3222 p : targets) {
                if (HrdaState.frozenPlayers.remove(p.method_5667()) == null) continue;
                TickHandler.clearAnchor(p.method_5667());
                p.method_64398(class_2561.method_43470("You have been unfrozen.").method_27692(class_124.field_1060));
            }
            feedback(src, label + " has been unfrozen.");
            return 1;
        }

        // An expiry of -1 stands for "no end". Otherwise it is an epoch time in milliseconds, for
        // example "1" gives now + 1000.
        long expiry = -1;
        String time = "permanently";
        if (seconds != null) {
            try {
                int s = Integer.parseInt(seconds);
                expiry = System.currentTimeMillis() + s * 1000L;
                time = "for " + s + " seconds";
            } catch (NumberFormatException e) {
                // Returns before the loop, so a bad number freezes nobody.
                return fail(src, "Invalid time format!");
            }
        }
        for (class_3222 p : targets) {
            HrdaState.frozenPlayers.put(p.method_5667(), expiry);
            // The anchor TickHandler keeps for this id is cleared on freeze as well as on
            // unfreeze.
            TickHandler.clearAnchor(p.method_5667());
            p.method_64398(class_2561.method_43470("You have been frozen!").method_27692(class_124.field_1061));
        }
        feedback(src, label + " has been frozen " + time + ".");
        return 1;
    }

    private static int invincible(class_2168 src, String name) {
        if (!allowed(src)) return 0;
        class_3222 target = target(src, name);
        if (target == null) return 0;
        // Set.add returns false when the id is already present, and that case turns invincibility
        // off.
        boolean on = HrdaState.invinciblePlayers.add(target.method_5667());
        if (!on) HrdaState.invinciblePlayers.remove(target.method_5667());
        target.method_64398(on ? prefixed("You are now invincible.", class_124.field_1060)
                : prefixed("You are no longer invincible.", class_124.field_1061));
        feedback(src, "Invincibility toggled for " + target.method_5477().getString() + ".");
        return 1;
    }

    private static int mutechat(class_2168 src) {
        if (!allowed(src)) return 0;
        // One global flag. The broadcast goes to every online player, not only to the sender.
        HrdaState.chatMuted = !HrdaState.chatMuted;
        players().method_43514(HrdaState.chatMuted ? prefixed("Chat is now muted!", class_124.field_1061)
                : prefixed("Chat is no longer muted.", class_124.field_1060), false);
        return 1;
    }

    private static int proximity(class_2168 src) {
        if (!allowed(src)) return 0;
        HrdaConfig cfg = HrdaToolsMod.cfg();
        // The flag is saved right away, so the toggle survives a config reload or a restart.
        cfg.proximityEnabled = !cfg.proximityEnabled;
        cfg.save();
        feedback(src, cfg.proximityEnabled ? "Proximity chat enabled." : "Proximity chat disabled.");
        return 1;
    }

    private static int toggletab(class_2168 src) {
        if (!allowed(src)) return 0;
        HrdaConfig cfg = HrdaToolsMod.cfg();
        cfg.toggleTab = !cfg.toggleTab;
        cfg.save();
        // Only the "off" path touches the tab list here. The "on" path changes nothing at this
        // point.
        if (!cfg.toggleTab) TickHandler.resetTablistNames();
        feedback(src, cfg.toggleTab ? "Player names are now hidden in the tab list."
                : "Player names are now shown in the tab list.");
        return 1;
    }

    private static int invsee(class_2168 src, String name, boolean armor) {
        if (!allowed(src)) return 0;
        // A screen opens for the viewer, so the sender must be a class_3222. invsee always passes
        // a name.
        if (!(src.method_9228() instanceof class_3222 viewer)) return fail(src, "Only players can use this command!");
        class_3222 target = target(src, name);
        if (target == null) return 0;
        InvSeeScreens.open(viewer, target, armor);
        return 1;
    }

    private static int enderChest(class_2168 src, String name) {
        if (!allowed(src)) return 0;
        if (!(src.method_9228() instanceof class_3222 viewer)) return fail(src, "Only players can use this command!");
        // With no name, target returns the sender, so "/ec" alone opens the sender's own ender
        // chest.
        class_3222 target = target(src, name);
        if (target == null) return 0;
        InvSeeScreens.openEnderChest(viewer, target);
        return 1;
    }

    private static int book(class_2168 src, String action, String value) {
        if (!allowed(src)) return 0;
        if (!(src.method_9228() instanceof class_3222 player)) return fail(src, "Only players can use this command!");
        // Uses the item from method_6047. sign needs a field_8674 item, while unsign, author and
        // title need a field_8360 item.
        class_1799 book = player.method_6047();
        boolean writable = book.method_31574(class_1802.field_8674);
        boolean written = book.method_31574(class_1802.field_8360);
        // When an action does not match the held item kind, control falls through to the failure
        // branch. Example: "/book title X" on an unsigned book fails.
        if (action.equals("sign") && writable) {
            WritableBookConverter.sign(book, player.method_5477().getString());
            feedback(src, "The book has been signed.");
        } else if (action.equals("unsign") && written) {
            WritableBookConverter.unsign(book);
            feedback(src, "The book has been unsigned.");
        } else if (action.equals("author") && written) {
            WritableBookConverter.setAuthor(book, value);
            feedback(src, "The author is now " + value + ".");
        } else if (action.equals("title") && written) {
            WritableBookConverter.setTitle(book, value);
            feedback(src, "The title is now " + value + ".");
        } else {
            return fail(src, "Hold a book that fits this action!");
        }
        return 1;
    }

    private static int reload(class_2168 src) {
        if (!allowed(src)) return 0;
        // Reloads the shared config held by HrdaToolsMod rather than creating a new one.
        HrdaToolsMod.cfg().reload();
        feedback(src, "Config reloaded.");
        return 1;
    }
}
