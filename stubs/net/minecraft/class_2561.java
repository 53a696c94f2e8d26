// Stand-in for Minecraft's Text (class_2561): a chat message.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }
}
