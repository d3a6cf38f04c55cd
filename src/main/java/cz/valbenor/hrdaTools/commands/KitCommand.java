/*
 * Defines the /kit command tree. It can save the issuer's 41 inventory slots as a named kit,
 * delete a kit, open a browser, or give a stored kit to selected players or to everyone online.
 * Every branch except the bare usage text first passes checks, which requires kits to be enabled
 * in config and the hrdatools.admin permission. Kit names are lowercased with Locale.ROOT before
 * any database call, so save, load, delete and tab completion share one case-folded key space.
 * Handlers return 1 on success and 0 when a check fails, the source is not a class_3222, or the
 * kit is missing.
 */
package cz.valbenor.hrdatools.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.gui.KitBrowser;
import cz.valbenor.hrdatools.permissions.Permissions;

import java.util.Collection;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class KitCommand {
    private KitCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The gui, save and delete literals sit beside the name argument, so those words are
        // matched as subcommands first. A kit name must be followed by "all" or a player selector,
        // because "/kit name" alone has no executor. StringArgumentType.word() accepts only a
        // single unquoted token.
        dispatcher.register(class_2170.method_9247("kit")
                .executes(KitCommand::usage)
                .then(class_2170.method_9247("gui")
                        .executes(KitCommand::openGui))
                .then(class_2170.method_9247("save")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .executes(KitCommand::save)))
                .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .suggests(kitNames())
                                .executes(KitCommand::delete)))
                .then(class_2170.method_9244("name", StringArgumentType.word())
                        .suggests(kitNames())
                        .then(class_2170.method_9247("all")
                                .executes(KitCommand::giveAll))
                        .then(class_2170.method_9244("players", class_2186.method_9308())
                                .executes(KitCommand::giveSome))));
    }

    /**
     * The enabled check runs before the permission check, so a disabled system reports that even
     * to users without permission. Each failure sends its reason to the source as an error and
     * returns false.
     */
    private static boolean checks(class_2168 src) {
        if (!HrdaToolsMod.cfg().kitsEnabled) {
            src.method_9213(class_2561.method_43470("Kits are disabled in config.")
                    .method_27692(class_124.field_1061));
            return false;
        }
        if (!Permissions.has(src, "hrdatools.admin")) {
            src.method_9213(class_2561.method_43470("No permission!")
                    .method_27692(class_124.field_1061));
            return false;
        }
        return true;
    }

    /**
     * Needs no permission and always returns 1.
     */
    private static int usage(CommandContext<class_2168> ctx) {
        ctx.getSource().method_45068(class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Usage: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("/kit gui  (opens menu)").method_27692(class_124.field_1068)));
        ctx.getSource().method_45068(class_2561.method_43470("Others: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470("/kit <name> <player|all>  |  /kit save <name>")));
        return 1;
    }

    private static int openGui(CommandContext<class_2168> ctx) {
        if (!checks(ctx.getSource())) return 0;
        // A source that is not a class_3222, such as the console, gets no message and a result of
        // 0.
        if (ctx.getSource().method_9228() instanceof class_3222 p) {
            KitBrowser.open(p);
            return 1;
        }
        return 0;
    }

    private static int save(CommandContext<class_2168> ctx) {
        if (!checks(ctx.getSource())) return 0;
        if (!(ctx.getSource().method_9228() instanceof class_3222 p)) return 0;
        // Lowercasing makes "/kit save PvP" and a later "/kit pvp all" refer to the same kit.
        String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);
        class_1661 inv = p.method_31548();
        // 36 main slots, 4 armor slots and the offhand
        class_1799[] contents = new class_1799[41];
        for (int i = 0; i < 41; i++) {
            // Every index from 0 to 40 is filled, empty slots included, so the saved array always
            // has 41 entries in inventory order.
            contents[i] = inv.method_5438(i).method_7972();
        }
        HrdaToolsMod.db().saveKit(name, contents);
        ctx.getSource().method_9226(() -> class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Kit '" + name + "' has been saved!").method_27692(class_124.field_1060)), true);
        return 1;
    }

    private static int delete(CommandContext<class_2168> ctx) {
        if (!checks(ctx.getSource())) return 0;
        String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);
        HrdaToolsMod.db().deleteKit(name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Kit '" + name + "' was deleted from database.").method_27692(class_124.field_1060)), true);
        return 1;
    }

    private static int giveAll(CommandContext<class_2168> ctx) {
        if (!checks(ctx.getSource())) return 0;
        String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);
        // A null return from loadKit is the only missing-kit signal, and it is handled before any
        // target is touched.
        class_1799[] kit = HrdaToolsMod.db().loadKit(name);
        if (kit == null) { missing(ctx, name); return 0; }
        // Targets every entry of the server's method_3760().method_14571() list; with nobody
        // online the loop is skipped and success is still reported.
        for (class_3222 target : HrdaToolsMod.server().method_3760().method_14571()) {
            apply(target, kit);
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Kit '" + name + "' was given to all players!").method_27692(class_124.field_1060)), true);
        return 1;
    }

    private static int giveSome(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        if (!checks(ctx.getSource())) return 0;
        String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);
        class_1799[] kit = HrdaToolsMod.db().loadKit(name);
        if (kit == null) { missing(ctx, name); return 0; }
        // method_9312 may throw CommandSyntaxException, which propagates out of this handler. It
        // runs after the kit lookup, so a missing kit is reported before any selector problem.
        Collection<class_3222> targets = class_2186.method_9312(ctx, "players");
        for (class_3222 target : targets) {
            apply(target, kit);
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Kit '" + name + "' was given to " + targets.size() + " players.")
                        .method_27692(class_124.field_1060)), true);
        return 1;
    }

    /**
     * Calls method_5448 on the target's inventory before writing any slot, then places each
     * non-null, non-empty entry at its own index. The loop stops at whichever is smaller, the
     * array length or 41; for example, a 36-entry array writes only indexes 0 to 35. Each target
     * receives the method_7972 result of each entry rather than the loaded array's own objects.
     */
    private static void apply(class_3222 p, class_1799[] kit) {
        p.method_31548().method_5448();
        for (int i = 0; i < kit.length && i < 41; i++) {
            class_1799 s = kit[i];
            if (s != null && !s.method_7960()) {
                p.method_31548().method_5447(i, s.method_7972());
            }
        }
        p.method_64398(class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("You have received a new kit!").method_27692(class_124.field_1054)));
        // Called last, after all slots have been written.
        p.field_7498.method_7623();
    }

    private static void missing(CommandContext<class_2168> ctx, String name) {
        ctx.getSource().method_9213(class_2561.method_43470("Kit '" + name + "' does not exist in database!")
                .method_27692(class_124.field_1061));
    }

    /**
     * The lambda reads db() on every completion request, so it suggests nothing while no database
     * exists. It is a prefix match against the lowercased typed text; because stored names are
     * lowercased on save, typing "Po" offers both "pots" and "potions".
     */
    private static SuggestionProvider<class_2168> kitNames() {
        return (ctx, builder) -> {
            if (HrdaToolsMod.db() != null) {
                for (String n : HrdaToolsMod.db().getAllKits().keySet()) {
                    if (n.startsWith(builder.getRemaining().toLowerCase(Locale.ROOT))) {
                        builder.suggest(n);
                    }
                }
            }
            return builder.buildFuture();
        };
    }
}
