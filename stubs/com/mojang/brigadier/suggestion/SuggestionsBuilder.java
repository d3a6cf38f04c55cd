// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    final String r;
    final List<String> l = new ArrayList<>();
    public SuggestionsBuilder(String remaining) { r = remaining; }
    public String getRemaining() { return r; }
    /**
     * Adds even text equal to the remaining input, which Brigadier skips.
     */
    public SuggestionsBuilder suggest(String text) {
        l.add(text);
        return this;
    }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(l)); }
}
