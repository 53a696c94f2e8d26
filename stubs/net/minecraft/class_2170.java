// Stand-in for Minecraft's CommandManager (class_2170): the server's command tree, which holds the vanilla
// /say and what mods register when it is made.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;

public class class_2170 {
    /** The game-master check: permission level 2. */
    public static final PermissionCheck field_31839 = new PermissionCheck(2);

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        dispatcher.register(method_9247("say").then(method_9244("message", reader -> reader.nextLine().trim())
                .executes(context -> say(context.getSource(), context.getArgument("message", String.class)))));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_5364.field_25419);
    }

    /** Asks the command message event, then broadcasts "[NAME] message". */
    private static int say(class_2168 source, String text) {
        class_7471 message = new class_7471(class_2561.method_43470(text));
        class_2556.class_7602 params = new class_2556.class_7602("chat.type.announcement", class_2561.method_43470(source.getName()));
        if (ServerMessageEvents.ALLOW_COMMAND_MESSAGE.invoker().allowCommandMessage(message, source, params)) {
            source.getServer().method_3760().method_43514(params.method_44837(message.method_46291()), false);
        }
        return 1;
    }

    /** Runs a typed command; an error goes back to its source. */
    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9226(() -> class_2561.method_43470(e.getMessage()), false);
        }
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** RegistrationEnvironment: the stand-in is a dedicated server. */
    public enum class_5364 { field_25419 }

    public record PermissionCheck(int level) {
        public boolean method_75022(int permissions) {
            return permissions >= level;
        }
    }
}
