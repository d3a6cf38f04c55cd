// Stand-in for Brigadier's ArgumentType; parses one word (or the rest, when greedy).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String input) throws CommandSyntaxException;
}
