// Stand-in for Brigadier's CommandNode: one word or argument of a command tree, with the nodes below it.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal word
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children;

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, List<CommandNode<S>> children) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.children = children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Reads this node's part of the line: false, with nothing read, where a literal's word is not next. */
    public boolean parse(Scanner reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (type != null) {
            arguments.put(name, type.parse(reader));
            return true;
        }
        if (!reader.hasNext(Pattern.quote(name))) {
            return false;
        }
        reader.next();
        return true;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }
}
