package com.zalnovik.mixin;

import com.zalnovik.ZalnoVikConfig;
import com.zalnovik.ZalnoVikContext;

import net.minecraft.class_243;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sets the entity-position context for advancement-completion broadcasts
 * so that {@link PlayerManagerMixin} can centre range-limited delivery on the
 * completing player.
 *
 * Advancement awarding goes through {@code method_12878}; the tracker holds a
 * reference to the owning player in {@code field_13391}.
 */
@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {

    @Shadow
    private class_3222 field_13391; // owning player

    // Intercept the award method at HEAD so the context is stored before the
    // broadcast happens.
    @Inject(
        method = "method_12878",
        at = @At("HEAD")
    )
    private void zalnovik$grantHead(
            class_8779 advancementEntry,
            String criterionName,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // With range mode off no context is set, so the broadcast stays global.
        if (!ZalnoVikConfig.isEnabled()) {
            return;
        }
        class_3222 player = this.field_13391;
        // Without an owning player there is no position to centre on, and the broadcast falls back
        // to global.
        if (player == null) {
            return;
        }
        ZalnoVikContext.set(
                player.method_51469(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321())
        );
    }

    @Inject(
        method = "method_12878",
        at = @At("RETURN")
    )
    private void zalnovik$grantReturn(
            class_8779 advancementEntry,
            String criterionName,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Clears unconditionally, even when the HEAD hook set nothing, so no context outlives this
        // call on the thread.
        ZalnoVikContext.clear();
    }
}
