// Stand-in for Minecraft's PlayerManager (class_3324): the players online and the broadcasts to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 getPlayer(String name) {
        return players.stream().filter(player -> player.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player was found"));
    }

    /** broadcast: the same message to every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        method_43512(message, player -> message, overlay);
    }

    /** broadcast: each player's message from the factory. */
    public void method_43512(class_2561 message, Function<class_3222, class_2561> playerMessageFactory, boolean overlay) {
        for (class_3222 player : players) {
            player.method_7353(playerMessageFactory.apply(player), overlay);
        }
    }

    /** onPlayerConnect: adds the player and announces the join. */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {
        players.add(player);
        method_43514(class_2561.method_43469("multiplayer.player.joined", player.method_5476()), false);
    }

    /** remove: announces the leave and removes the player. */
    public void method_14611(class_3222 player) {
        method_43514(class_2561.method_43469("multiplayer.player.left", player.method_5476()), false);
        players.remove(player);
    }
}
