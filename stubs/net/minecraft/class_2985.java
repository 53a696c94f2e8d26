// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): one player's advancement progress. Each
// stand-in advancement has one criterion, so granting it completes the advancement.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2985 {
    private class_3222 field_13391;
    private final Set<String> granted = new HashSet<>();

    public class_2985(class_3222 owner) {
        field_13391 = owner;
    }

    /** grantCriterion: announces the completed advancement and returns true, or false if it was done already. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        if (!granted.add(advancement.title() + "/" + criterion)) {
            return false;
        }
        class_2561 title = class_2561.method_43470("[" + advancement.title() + "]");
        field_13391.method_51469().method_8503().method_3760()
                .method_43514(class_2561.method_43469("chat.type.advancement.task", field_13391.method_5476(), title), false);
        return true;
    }
}
