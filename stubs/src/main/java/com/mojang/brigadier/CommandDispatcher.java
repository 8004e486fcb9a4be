package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

/** Stand-in for Brigadier's CommandDispatcher: literal and word-argument nodes split by spaces. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    /**
     * Returns nothing, where Brigadier's register returns the built node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.children.add(command.build());
    }

    /** Walks the tree word by word and runs the command at the end of the input. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Input is cut at each single space, unlike Brigadier, which reads each argument with a
        // string reader.
        String[] words = input.split(" ", -1);
        CommandNode<S> node = walk(words, words.length, arguments);
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The completions for the last, partly typed word of the input. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(words, words.length - 1, arguments);
        List<String> result = new ArrayList<>();
        if (node == null) {
            return result;
        }
        String partial = words[words.length - 1];
        for (CommandNode<S> child : node.children) {
            if (child.type == null && child.name.startsWith(partial)) {
                result.add(child.name);
            } else if (child.suggestions != null) {
                result.addAll(child.suggestions.getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder(partial)).join().texts());
            }
        }
        return result;
    }

    private CommandNode<S> walk(String[] words, int count, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < count; i++) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children) {
                // An argument child is taken only when no earlier child has matched, and a later
                // matching literal replaces it. Brigadier instead tries each fitting child and
                // keeps the best parse.
                if (child.type == null ? child.name.equals(words[i]) : next == null) {
                    next = child;
                }
            }
            if (next == null) {
                return null;
            }
            if (next.type != null) {
                arguments.put(next.name, next.type.parse(words[i]));
            }
            node = next;
        }
        return node;
    }
}
