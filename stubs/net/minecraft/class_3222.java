// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player standing at a point of a world, who
// prints each message it receives as "NAME <- text".
package net.minecraft;

public class class_3222 {
    private final String name;
    private final class_3218 world;
    private final class_243 pos;
    private final class_2985 advancementTracker = new class_2985(this);
    int permissionLevel;

    public class_3222(String name, class_3218 world, class_243 pos) {
        this.name = name;
        this.world = world;
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    public class_2985 getAdvancementTracker() {
        return advancementTracker;
    }

    public double method_23317() {
        return pos.x;
    }

    public double method_23318() {
        return pos.y;
    }

    public double method_23321() {
        return pos.z;
    }

    public class_3218 method_51469() {
        return world;
    }

    public double method_5707(class_243 point) {
        double dx = pos.x - point.x;
        double dy = pos.y - point.y;
        double dz = pos.z - point.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(name + " <- " + message.getString());
    }

    public class_2561 method_5476() {
        return class_2561.method_43470(name);
    }

    /** onDeath: broadcasts the death message for the damage source. */
    public void method_6078(class_1282 damageSource) {
        world.method_8503().method_3760().method_43514(class_2561.method_43469(damageSource.deathMessageKey(), method_5476()), false);
    }
}
