// Stand-in for Minecraft's MutableText (class_5250): a literal or translated part with parts appended;
// translation keys come from a small English table, and an unknown key prints as itself.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    private static final Map<String, String> ENGLISH = Map.of(
            "chat.type.text", "<%s> %s",
            "chat.type.announcement", "[%s] %s",
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "death.attack.generic", "%s died",
            "chat.type.advancement.task", "%s has made the advancement %s");

    private final String text;
    private final Object[] args; // null for a literal
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : String.format(ENGLISH.getOrDefault(text, text),
                Arrays.stream(args).map(arg -> arg instanceof class_2561 part ? part.getString() : arg).toArray()));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
