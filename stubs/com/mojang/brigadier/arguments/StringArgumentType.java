// Stand-in for Brigadier's StringArgumentType (host of the MAB mod); not the real class.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private static final int WORD = 0;
    private static final int STRING = 1;
    private static final int GREEDY = 2;
    private final int kind;

    private StringArgumentType(int kind) {
        this.kind = kind;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(WORD);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(STRING);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(GREEDY);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (kind == STRING) return reader.readString();
        if (kind == WORD) return reader.readUnquotedString();
        String rest = reader.getRemaining();
        while (reader.canRead()) reader.skip();
        return rest;
    }
}
