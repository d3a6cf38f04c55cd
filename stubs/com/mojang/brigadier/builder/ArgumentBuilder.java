// Stand-in for Brigadier's ArgumentBuilder; a built node is the builder itself.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;

/**
 * Lacks Brigadier's requires(), redirect and build(), so no node is hidden from any source.
 */
@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final String n;
    final ArgumentType<?> t;
    final List<ArgumentBuilder<S, ?>> k = new ArrayList<>();
    Command<S> c;
    SuggestionProvider<S> sp;
    ArgumentBuilder(String n, ArgumentType<?> t) {
        this.n = n;
        this.t = t;
    }
    public T then(ArgumentBuilder<S, ?> argument) {
        k.add(argument);
        return (T) this;
    }
    public T executes(Command<S> command) {
        c = command;
        return (T) this;
    }
    // Runs the rest of the input below this node, or (tab) lists the completions of its last word.
    public Object go(String in, Map<String, Object> a, S s, boolean tab) throws CommandSyntaxException {
        String[] p = in.split(" ", 2);
        if (tab && p.length < 2) {
            List<String> r = new ArrayList<>();
            CommandContext<S> c = new CommandContext<>(s, a);
            for (ArgumentBuilder<S, ?> b : k) {
                if (b.t == null && b.n.startsWith(in)) r.add(b.n);
                else if (b.sp != null) r.addAll(b.sp.getSuggestions(c, new SuggestionsBuilder(in)).join().l());
                else if (b.t != null) r.addAll(b.t.listSuggestions(c, new SuggestionsBuilder(in)).join().l());
            }
            return r;
        }
        if (in.isEmpty() && c != null) return c.run(new CommandContext<>(s, a));
        ArgumentBuilder<S, ?> arg = null;
        for (ArgumentBuilder<S, ?> b : k) {
            if (b.t == null && b.n.equals(p[0])) return b.go(p.length > 1 ? p[1] : "", a, s, tab);
            // When no literal matches, only the last argument child is tried; Brigadier tries each
            // one and keeps the best parse.
            if (b.t != null) arg = b;
        }
        if (arg == null || in.isEmpty()) throw new CommandSyntaxException("Unknown or incomplete command");
        boolean g = arg.t instanceof StringArgumentType x && x.g;
        a.put(arg.n, arg.t.parse(g ? in : p[0]));
        return arg.go(g || p.length < 2 ? "" : p[1], a, s, tab);
    }
}
