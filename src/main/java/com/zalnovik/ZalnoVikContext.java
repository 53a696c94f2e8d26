package com.zalnovik;

import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Thread-local context that holds the position and dimension of the entity
 * whose action is being broadcast.  Mixins store this before the original
 * method runs and clear it afterwards.
 *
 * This is used by {@link com.zalnovik.mixin.PlayerManagerMixin} to know
 * where to centre a join/leave, death or advancement announcement.
 */
public final class ZalnoVikContext {

    /**
     * Per-thread storage: a context set on one thread is never seen by a broadcast on another.
     */
    private static final ThreadLocal<class_243>   SOURCE_POSITION = new ThreadLocal<>();
    private static final ThreadLocal<class_3218>  SOURCE_WORLD    = new ThreadLocal<>();

    public static void set(class_3218 world, class_243 pos) {
        SOURCE_WORLD.set(world);
        SOURCE_POSITION.set(pos);
    }

    /** Returns the stored position, or {@code null} if none has been set. */
    public static class_243 getPosition() {
        return SOURCE_POSITION.get();
    }

    /** Returns the stored world, or {@code null} if none has been set. */
    public static class_3218 getWorld() {
        return SOURCE_WORLD.get();
    }

    /** Returns {@code true} if a context has been set for this thread. */
    public static boolean hasContext() {
        // Only the position is checked; set always stores world and position together, and clear
        // removes both.
        return SOURCE_POSITION.get() != null;
    }

    /** Clears the stored context for this thread. */
    public static void clear() {
        // remove drops this thread's entry entirely rather than leaving a null value behind.
        SOURCE_POSITION.remove();
        SOURCE_WORLD.remove();
    }

    private ZalnoVikContext() { }
}
