// Stand-in for Brigadier's CommandDispatcher: parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");
    /**
     * Returns nothing, whereas Brigadier's register returns the built literal node.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    public int execute(String input, S source) throws CommandSyntaxException {
        return (Integer) root.go(input, new HashMap<>(), source, false);
    }
    @SuppressWarnings("unchecked")
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        return (List<String>) root.go(input, new HashMap<>(), source, true);
    }
}
