// Stand-in for Brigadier's ArgumentCommandNode (host of the MAB mod); not the real class.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> suggestionProvider;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Predicate<S> requirement, Command<S> command,
                               SuggestionProvider<S> suggestionProvider) {
        super(name, requirement, command);
        this.type = type;
        // Stored but never read here; Brigadier's node offers it through getCustomSuggestions and
        // listSuggestions.
        this.suggestionProvider = suggestionProvider;
    }

    public ArgumentType<T> getType() {
        return type;
    }
}
