package com.zalnovik.mixin;

import com.zalnovik.ZalnoVikConfig;
import com.zalnovik.ZalnoVikContext;

import net.minecraft.class_1282;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Populates the {@link ZalnoVikContext} with the player's current world
 * position right before they die, so that the subsequent death-message
 * broadcast (intercepted in {@link PlayerManagerMixin}) knows where to
 * centre range-limited delivery.
 *
 * The context needs to be live while that broadcast runs.  We achieve this
 * by injecting into {@code onDeath} at HEAD (which runs before the broadcast)
 * and clearing it at RETURN.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    /**
     * {@code onDeath(DamageSource)} – obfuscated as {@code method_6078}.
     * Sets context at the start so that any broadcast triggered by death
     * message generation can still read it.
     */
    @Inject(
        method = "method_6078",
        at = @At("HEAD")
    )
    private void zalnovik$deathHead(
            class_1282 damageSource,
            CallbackInfo ci
    ) {
        // With range mode off no context is set, so the death broadcast stays global.
        if (!ZalnoVikConfig.isEnabled()) {
            return;
        }
        // Casting through Object is needed because the mixin class is not a class_3222 subtype at
        // compile time; at runtime this is the dying player.
        class_3222 self = (class_3222) (Object) this;
        // Captured at HEAD, so the centre is where the player stood when the call began.
        ZalnoVikContext.set(
                self.method_51469(),
                new class_243(self.method_23317(), self.method_23318(), self.method_23321())
        );
    }

    @Inject(
        method = "method_6078",
        at = @At("RETURN")
    )
    private void zalnovik$deathReturn(
            class_1282 damageSource,
            CallbackInfo ci
    ) {
        // Always clears, even if nothing was set, so later broadcasts on this thread go global
        // again.
        ZalnoVikContext.clear();
    }
}
