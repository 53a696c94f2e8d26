// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs a typed line against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, new ArrayList<>());

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    /** Matches the line word by word against the nodes the source may use, then runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Scanner reader = new Scanner(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (node != null && reader.hasNext()) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.canUse(source) && child.parse(reader, arguments)) {
                    next = child;
                    break;
                }
            }
            node = next;
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
