// Stand-in for Minecraft's EntityArgumentType.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import standin.fabric.Host;

public class class_2186 implements ArgumentType<class_2300> {
    public static class_2186 method_9308() { return new class_2186(); }
    /**
     * Any input becomes a selector here without syntax checks, unlike Minecraft, which throws for
     * a malformed selector.
     */
    public class_2300 parse(String input) { return new class_2300(input); }
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> c, SuggestionsBuilder b) {
        Stream.concat(Host.srv.pm.l.stream().map(p -> p.n), Stream.of("@a", "@p", "@r", "@s")).filter(x -> x.startsWith(b.getRemaining())).forEach(b::suggest);
        return b.buildFuture();
    }
    public static Collection<class_3222> method_9312(CommandContext<class_2168> c, String name) throws CommandSyntaxException {
        List<class_3222> r = ((class_2300) c.a().get(name)).players(c.getSource());
        if (r.isEmpty()) throw new CommandSyntaxException("No player was found");
        return r;
    }
}
