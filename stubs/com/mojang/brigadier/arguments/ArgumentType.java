// Stand-in for Brigadier's ArgumentType: reads one argument from the rest of a typed line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Scanner;

public interface ArgumentType<T> {
    T parse(Scanner reader) throws CommandSyntaxException;
}
