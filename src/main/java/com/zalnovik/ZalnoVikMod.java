package com.zalnovik;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ZalnoVik Mod – main entry point.
 *
 * Intercepts player chat messages via {@link ServerMessageEvents#ALLOW_CHAT_MESSAGE}
 * and command messages via {@link ServerMessageEvents#ALLOW_COMMAND_MESSAGE} so
 * that both regular chat and command-sent chat honour the configured range.
 *
 * Join/leave, death and advancement announcements are handled separately via Mixins
 * in {@code PlayerManagerMixin}, {@code ServerPlayerEntityMixin} and
 * {@code PlayerAdvancementTrackerMixin}.
 */
public class ZalnoVikMod implements ModInitializer {

    public static final String MOD_ID = "zalnovik";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Config is loaded before the command and listeners are registered, so the first isEnabled
     * checks see the persisted state.
     */
    @Override
    public void onInitialize() {
        // Load persisted configuration
        ZalnoVikConfig.load();

        // Register /zalnovik command tree
        ZalnoVikCommand.register();

        // ---------------------------------------------------------------
        // Regular chat (non-command player messages)
        // ---------------------------------------------------------------
        // Return false to cancel global broadcast.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            if (!ZalnoVikConfig.isEnabled()) {
                return true; // range mode off – let vanilla handle it
            }

            // Build the formatted chat component
            class_2561 chatText = class_2561.method_43469(
                    "chat.type.text", sender.method_5476(), message.method_46291());

            // Deliver only to players within range of the sender
            class_243 senderPos = new class_243(sender.method_23317(), sender.method_23318(), sender.method_23321());
            // The sender always receives its own message, since its distance is 0 in its own
            // world. Only the sender's name and the message content go into the text; params is
            // not used.
            RangeHelper.sendToNearby(sender.method_51469(), senderPos, chatText);

            return false; // cancel vanilla global broadcast
        });

        // ---------------------------------------------------------------
        // Commands that broadcast chat messages (/say, /me …)
        // ---------------------------------------------------------------
        // Return false to cancel global broadcast.
        ServerMessageEvents.ALLOW_COMMAND_MESSAGE.register((message, source, params) -> {
            if (!ZalnoVikConfig.isEnabled()) {
                return true; // range mode off – let vanilla handle it
            }

            class_3222 sender = source.method_44023();
            if (sender == null) {
                // Not sent by a player – no position to centre on, allow global broadcast
                return true;
            }

            // Decorate the command message using the provided params
            class_2561 decorated;
            // If decoration throws, the undecorated content is still delivered rather than the
            // message being dropped.
            try {
                decorated = params.method_44837(message.method_46291());
            } catch (Exception e) {
                decorated = message.method_46291();
            }

            // Deliver only to players within range
            class_243 senderPos = new class_243(sender.method_23317(), sender.method_23318(), sender.method_23321());
            // Centred on the sender's position at the time of the command, in the sender's world.
            RangeHelper.sendToNearby(sender.method_51469(), senderPos, decorated);

            return false; // cancel vanilla global broadcast
        });

        LOGGER.info("[ZalnoVik] Mod initialized. Use /zalnovik set <blocks> to enable.");
    }
}
