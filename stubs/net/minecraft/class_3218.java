// Stand-in for Minecraft's ServerWorld (class_3218): one dimension of the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 {
    private final MinecraftServer server;
    private final class_5321<class_3218> key;

    public class_3218(MinecraftServer server, String id) {
        this.server = server;
        this.key = new class_5321<>(id);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    /**
     * Here the key holds only the dimension's id string, while Minecraft's RegistryKey also
     * records the registry it belongs to.
     */
    public class_5321<class_3218> method_27983() {
        return key;
    }
}
