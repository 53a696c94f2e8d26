// Stand-in for Fabric API's ServerMessageEvents: asked before a chat line or a command message is broadcast;
// a false from any listener stops the broadcast.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_2556;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

public final class ServerMessageEvents {
    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = new Event<>(listeners -> (message, sender, params) ->
            listeners.stream().allMatch(listener -> listener.allowChatMessage(message, sender, params)));
    public static final Event<AllowCommandMessage> ALLOW_COMMAND_MESSAGE = new Event<>(listeners -> (message, source, params) ->
            listeners.stream().allMatch(listener -> listener.allowCommandMessage(message, source, params)));

    public interface AllowChatMessage {
        boolean allowChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }

    public interface AllowCommandMessage {
        boolean allowCommandMessage(class_7471 message, class_2168 source, class_2556.class_7602 params);
    }

    private ServerMessageEvents() { }
}
