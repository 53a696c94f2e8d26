package com.zalnovik;

import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;

/**
 * Utility class that sends a message component to every player whose position
 * falls within the configured chat radius of a given source point.
 */
public final class RangeHelper {

    private RangeHelper() { }

    /**
     * Sends {@code component} to all players in {@code level} whose squared
     * distance from {@code source} is ≤ the configured range squared.
     * Does nothing if {@code level} or {@code source} is {@code null}.
     *
     * @param level     the dimension from which the message originates
     * @param source    the world-space origin of the message (player pos, death pos, …)
     * @param component the pre-built text component to deliver
     * @param overlay   whether to show the message in the action bar
     */
    public static void sendToNearby(class_3218 level,
                                    class_243 source,
                                    class_2561 component,
                                    boolean overlay) {
        // Returns without sending or logging; when the caller has already cancelled vanilla
        // delivery, nobody sees the message.
        if (level == null || source == null) {
            return;
        }

        // Read once per call, so a range change during the loop cannot split recipients between
        // two radii.
        double rangeSq = ZalnoVikConfig.getRangeSquared();
        MinecraftServer server = level.method_8503();
        class_3324 playerList = server.method_3760();

        // Send only to players that are in range
        for (class_3222 player : playerList.method_14571()) {
            // Players in other dimensions are skipped even when their coordinates are close.
            if (player.method_51469().method_27983() != level.method_27983()) {
                continue; // different dimension – skip
            }

            double distSq = player.method_5707(source);
            // Inclusive bound: with range 64 (4096), a player 64 blocks away still receives it,
            // while one 65 away (4225) does not.
            if (distSq <= rangeSq) {
                player.method_7353(component, overlay);
            }
        }
    }

    /**
     * Convenience overload defaulting {@code overlay} to {@code false}.
     */
    public static void sendToNearby(class_3218 level, class_243 source, class_2561 component) {
        sendToNearby(level, source, component, false);
    }
}
