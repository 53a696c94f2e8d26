// Stand-in for Minecraft's dedicated server: an overworld and a nether, the players, the command manager
// and a console that reads lines from standard input until its end or "stop":
//   join NAME X Y Z [nether] | leave NAME | chat NAME TEXT | die NAME | advance NAME TITLE | op NAME
//   as NAME COMMAND | any other line runs as a command from the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7471;
import net.minecraft.class_8779;
import net.minecraft.class_8792;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this, "minecraft:overworld");
    private final class_3218 nether = new class_3218(this, "minecraft:the_nether");
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();

    public class_3324 method_3760() {
        return playerManager;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("console <- " + e.getMessage());
            }
        }
    }

    private void run(String line) {
        String[] words = line.split(" +", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join" -> {
                String[] at = rest.split(" +");
                class_243 pos = new class_243(Double.parseDouble(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2]));
                class_3222 player = new class_3222(words[1], at.length > 3 && at[3].equals("nether") ? nether : overworld, pos);
                playerManager.method_14570(new class_2535(), player, new class_8792());
            }
            case "leave" -> playerManager.method_14611(playerManager.getPlayer(words[1]));
            case "chat" -> chat(playerManager.getPlayer(words[1]), rest);
            case "die" -> playerManager.getPlayer(words[1]).method_6078(new class_1282("death.attack.generic"));
            case "advance" -> playerManager.getPlayer(words[1]).getAdvancementTracker().method_12878(new class_8779(rest), "done");
            case "op" -> playerManager.getPlayer(words[1]).setPermissionLevel(4);
            case "as" -> commandManager.execute(new class_2168(this, playerManager.getPlayer(words[1])), rest);
            default -> commandManager.execute(new class_2168(this, null), line);
        }
    }

    /** Asks the chat message event, then broadcasts "<NAME> text". */
    private void chat(class_3222 sender, String text) {
        class_7471 message = new class_7471(class_2561.method_43470(text));
        class_2556.class_7602 params = new class_2556.class_7602("chat.type.text", sender.method_5476());
        if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(message, sender, params)) {
            playerManager.method_43514(params.method_44837(message.method_46291()), false);
        }
    }
}
