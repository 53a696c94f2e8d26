// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, a player or the console.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player; // null for the console

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public String getName() {
        return player == null ? "Server" : player.getName();
    }

    public class_3222 method_44023() {
        return player;
    }

    /** The source's permission level: 4 for the console. */
    public int method_75037() {
        return player == null ? 4 : player.permissionLevel;
    }

    /** sendFeedback: to the source, and with broadcastToOps also to the other operators online. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 message = feedback.get();
        if (player == null) {
            System.out.println("console <- " + message.getString());
        } else {
            player.method_7353(message, false);
        }
        if (broadcastToOps) {
            for (class_3222 op : server.method_3760().method_14571()) {
                if (op != player && class_2170.field_31839.method_75022(op.permissionLevel)) {
                    op.method_7353(class_2561.method_43470("[" + getName() + ": " + message.getString() + "]"), false);
                }
            }
        }
    }
}
