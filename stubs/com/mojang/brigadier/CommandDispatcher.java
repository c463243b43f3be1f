// Stand-in for Brigadier's CommandDispatcher (host of the MAB mod); not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private static final String INCORRECT = "Incorrect argument for command";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = walk(root, input, 0, source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * Finds the command at the end of a path from node that consumes input from pos on, filling in
     * the parsed arguments; literal children are tried before argument children.
     */
    private Command<S> walk(CommandNode<S> node, String input, int pos, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (pos == input.length()) {
            if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN);
            return node.getCommand();
        }
        if (node != root && input.charAt(pos++) != ' ') throw new CommandSyntaxException(INCORRECT);
        String rest = input.substring(pos);
        String word = rest.split(" ")[0];
        // Brigadier tries only a literal child whose name matches the next word, and its argument
        // children only when none does. This stub tries every permitted child, literals first, and
        // falls back to arguments when a matching literal's branch fails.
        List<CommandNode<S>> children = node.getChildren().stream()
                .sorted(Comparator.comparing(child -> child instanceof ArgumentCommandNode)).toList();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : children) {
            if (!child.getRequirement().test(source)) continue;
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    StringReader reader = new StringReader(rest);
                    arguments.put(child.getName(), argument.getType().parse(reader));
                    return walk(child, input, pos + reader.getCursor(), source, arguments);
                }
                if (word.equals(child.getName())) return walk(child, input, pos + word.length(), source, arguments);
            } catch (CommandSyntaxException e) {
                arguments.remove(child.getName());
                if (error == null) error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException(node == root ? UNKNOWN : INCORRECT);
    }
}
