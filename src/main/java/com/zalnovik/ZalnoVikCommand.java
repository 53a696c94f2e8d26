/*
 * Builds and registers the /zalnovik command tree, whose executors read or change the shared
 * settings in ZalnoVikConfig and report back to the command source. register only hooks the Fabric
 * command registration event, so the tree is added each time that event fires, not when register
 * is called. The set, on and off executors change state through config methods that also save to
 * disk, then send feedback assembled from colored text parts; status only reads. Each executor
 * returns 1 as its success count.
 */
package com.zalnovik;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Registers the {@code /zalnovik} command tree.
 *
 * Subcommands:
 * <ul>
 *   <li>{@code /zalnovik set <blocks>} – set the radius and enable range mode</li>
 *   <li>{@code /zalnovik on}           – enable range-limited chat</li>
 *   <li>{@code /zalnovik off}          – disable range (global chat)</li>
 *   <li>{@code /zalnovik status}       – show current configuration</li>
 * </ul>
 *
 * All subcommands are guarded by the same permission check.
 */
public final class ZalnoVikCommand {

    public static void register() {
        // The lambda runs on each firing of the registration event; the requires predicate sits on
        // the root literal, so a source that fails it can reach neither any subcommand nor the
        // bare form.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(
                class_2170.method_9247("zalnovik")
                    .requires(source -> class_2170.field_31839.method_75022(source.method_75037()))

                    // /zalnovik set <blocks>
                    .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("blocks", DoubleArgumentType.doubleArg(1.0, 100000.0))
                            .executes(ZalnoVikCommand::executeSet)
                        )
                    )

                    // /zalnovik on
                    .then(class_2170.method_9247("on")
                        .executes(ZalnoVikCommand::executeOn)
                    )

                    // /zalnovik off
                    .then(class_2170.method_9247("off")
                        .executes(ZalnoVikCommand::executeOff)
                    )

                    // /zalnovik status
                    .then(class_2170.method_9247("status")
                        .executes(ZalnoVikCommand::executeStatus)
                    )

                    // bare /zalnovik – prints status
                    .executes(ZalnoVikCommand::executeStatus)
            )
        );
    }

    // -----------------------------------------------------------------------
    // Executors
    // -----------------------------------------------------------------------

    private static int executeSet(CommandContext<class_2168> ctx) {
        // The argument is declared with bounds 1.0 to 100000.0, so Brigadier rejects values
        // outside that range before this executor runs; zero or a negative radius never reaches
        // setRange.
        double blocks = DoubleArgumentType.getDouble(ctx, "blocks");
        // setRange also turns range mode on and saves, so set doubles as an enable.
        ZalnoVikConfig.setRange(blocks);

        // %.1f rounds to one decimal in the default locale, so 64 shows as 64.0 and 12.25 as 12.3;
        // the boolean argument is true here, as in on and off, while status passes false.
        ctx.getSource().method_9226(() ->
            class_2561.method_43470("Chat range set to ").method_10852(
                class_2561.method_43470(String.format("%.1f", blocks)).method_27692(class_124.field_1075)
            ).method_10852(class_2561.method_43470(" blocks.")),
            true
        );
        return 1;
    }

    private static int executeOn(CommandContext<class_2168> ctx) {
        ZalnoVikConfig.enable();
        // The radius is read after enabling and is whatever was last stored, since enabling does
        // not change it.
        double range = ZalnoVikConfig.getRange();

        ctx.getSource().method_9226(() ->
            class_2561.method_43470("Chat range ")
                .method_10852(class_2561.method_43470("enabled").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(String.format(" (%.1f blocks).", range))),
            true
        );
        return 1;
    }

    private static int executeOff(CommandContext<class_2168> ctx) {
        // Only the flag is cleared; the stored radius is kept for a later on.
        ZalnoVikConfig.disable();

        ctx.getSource().method_9226(() ->
            class_2561.method_43470("Chat range ")
                .method_10852(class_2561.method_43470("disabled").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(". All messages are global.")),
            true
        );
        return 1;
    }

    /**
     * Read-only: unlike the other executors it changes and saves nothing. Serves both /zalnovik
     * status and bare /zalnovik.
     */
    private static int executeStatus(CommandContext<class_2168> ctx) {
        boolean enabled = ZalnoVikConfig.isEnabled();
        double range    = ZalnoVikConfig.getRange();

        class_2561 status;
        if (enabled) {
            status = class_2561.method_43470("Chat range is ")
                .method_10852(class_2561.method_43470("ON").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(String.format(" \u2013 radius: %.1f blocks.", range)));
        } else {
            status = class_2561.method_43470("Chat range is ")
                .method_10852(class_2561.method_43470("OFF").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(". All messages are global."));
        }

        ctx.getSource().method_9226(() -> status, false);
        return 1;
    }

    private ZalnoVikCommand() { }
}
