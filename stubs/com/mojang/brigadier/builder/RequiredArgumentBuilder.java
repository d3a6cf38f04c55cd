// Stand-in for Brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    /**
     * Public here; Brigadier makes it private behind argument().
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { super(name, type); }
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        sp = provider;
        return this;
    }
}
