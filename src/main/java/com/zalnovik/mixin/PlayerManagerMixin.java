package com.zalnovik.mixin;

import com.zalnovik.ZalnoVikConfig;
import com.zalnovik.ZalnoVikContext;
import com.zalnovik.RangeHelper;

import java.util.function.Function;

import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Core mixin: intercepts the system-message broadcast methods of the player
 * manager so that broadcasts made while a {@link ZalnoVikContext} is set
 * (join/leave, death, advancement) are delivered only to players within the
 * configured range.  Without a context, or when range mode is off, the
 * vanilla global broadcast proceeds.
 */
@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {

    // -----------------------------------------------------------------------
    // broadcast(Text, boolean) -> void
    // obfuscated: method_43514
    // -----------------------------------------------------------------------

    @Inject(
        method = "method_43514",
        at = @At("HEAD"),
        cancellable = true
    )
    private void zalnovik$onBroadcast(
            class_2561 message,
            boolean overlay,
            CallbackInfo ci
    ) {
        if (!ZalnoVikConfig.isEnabled()) {
            return; // range mode off – vanilla global broadcast proceeds
        }

        if (!ZalnoVikContext.hasContext()) {
            // No entity-context set – fall back to global delivery
            return;
        }

        // Cancel the vanilla broadcast and do range-aware delivery instead
        ci.cancel();
        // The overlay flag passes through unchanged, so action-bar broadcasts stay action-bar
        // messages within range.
        RangeHelper.sendToNearby(
                ZalnoVikContext.getWorld(),
                ZalnoVikContext.getPosition(),
                message,
                overlay
        );
    }

    // -----------------------------------------------------------------------
    // broadcast(Text, Function, boolean) -> void
    // obfuscated: method_43512
    // -----------------------------------------------------------------------

    @Inject(
        method = "method_43512",
        at = @At("HEAD"),
        cancellable = true
    )
    private void zalnovik$onBroadcastWithFactory(
            class_2561 message,
            Function<class_3222, class_2561> playerMessageFactory,
            boolean overlay,
            CallbackInfo ci
    ) {
        // Both checks mirror zalnovik$onBroadcast; keep them in step so the two overloads deliver
        // alike.
        if (!ZalnoVikConfig.isEnabled()) {
            return;
        }

        if (!ZalnoVikContext.hasContext()) {
            return; // no context – allow vanilla global broadcast
        }

        ci.cancel();
        // playerMessageFactory is not consulted; every player in range receives the same message.
        RangeHelper.sendToNearby(
                ZalnoVikContext.getWorld(),
                ZalnoVikContext.getPosition(),
                message,
                overlay
        );
    }

    // -----------------------------------------------------------------------
    // onPlayerConnect / remove -> void
    // obfuscated: method_14570 / method_14611
    // These broadcast join/leave messages; we set context *before* they run
    // so the above hooks can see it.
    // -----------------------------------------------------------------------

    /**
     * Wrap {@code onPlayerConnect} (join) → set entity context → vanilla code
     * broadcasts → our hook fires for range delivery.
     *
     * The third argument (connected client data) is not needed here.
     */
    @Inject(
        method = "method_14570",
        at = @At("HEAD")
    )
    private void zalnovik$joinHead(
            class_2535 connection,
            class_3222 player,
            class_8792 clientData,
            CallbackInfo ci
    ) {
        // Context is set only when range mode is on; otherwise the broadcast hooks would return
        // early anyway.
        if (!ZalnoVikConfig.isEnabled()) {
            return;
        }
        // The position is taken when the call begins, before any vanilla join code runs.
        ZalnoVikContext.set(
                player.method_51469(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321())
        );
    }

    @Inject(
        method = "method_14570",
        at = @At("RETURN")
    )
    private void zalnovik$joinReturn(
            class_2535 connection,
            class_3222 player,
            class_8792 clientData,
            CallbackInfo ci
    ) {
        // Clears even if nothing was set, so the context never leaks past the join into later
        // broadcasts on this thread.
        ZalnoVikContext.clear();
    }

    @Inject(
        method = "method_14611",
        at = @At("HEAD")
    )
    private void zalnovik$removeHead(
            class_3222 player,
            CallbackInfo ci
    ) {
        if (!ZalnoVikConfig.isEnabled()) {
            return;
        }
        // The leaving player's position is captured before any vanilla removal code runs.
        ZalnoVikContext.set(
                player.method_51469(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321())
        );
    }

    @Inject(
        method = "method_14611",
        at = @At("RETURN")
    )
    private void zalnovik$removeReturn(
            class_3222 player,
            CallbackInfo ci
    ) {
        // Unconditional clear, as for join, so later broadcasts on this thread go global again.
        ZalnoVikContext.clear();
    }
}
