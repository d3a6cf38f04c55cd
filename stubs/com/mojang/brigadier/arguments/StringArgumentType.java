// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public final boolean g;
    StringArgumentType(boolean greedy) { g = greedy; }
    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> context, String name) { return (String) context.a().get(name); }
    /**
     * Returns input unchanged, with none of Brigadier's word-character checks.
     */
    public String parse(String input) { return input; }
}
