// Stand-in for Minecraft's MessageType (class_2556): its Parameters decorate a message with the sender's name.
package net.minecraft;

public class class_2556 {
    public record class_7602(String translationKey, class_2561 name) {
        public class_2561 method_44837(class_2561 content) {
            return class_2561.method_43469(translationKey, name, content);
        }
    }
}
