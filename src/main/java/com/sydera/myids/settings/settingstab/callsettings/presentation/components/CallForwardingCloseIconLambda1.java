/*
 * Draws one Material 3 Icon from a fixed drawable resource, with a fixed content description and
 * default modifier and tint. The shared INSTANCE is the body that
 * CallForwardingComposableSingletons wraps. Compose calls invoke, which unboxes the composer and
 * flag arguments and passes them to drawCloseIcon.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

// Draws the call forwarding cross icon.
final class CallForwardingCloseIconLambda1 implements Function2 {
    /**
     * Stateless, so a single instance can serve every caller.
     */
    public static final CallForwardingCloseIconLambda1 INSTANCE = new CallForwardingCloseIconLambda1();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void drawCloseIcon(Composer $composer, int it) {
        // The body is skipped only when the low two flag bits read binary 10 and the composer
        // allows skipping. For example, it = 2 skips, while it = 0 or it = 3 draws the icon.
        if ((it & 0x3) == 0x2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-229266465, it, -1, "com.sydera.myids.settings.settingstab.callsettings.presentation.components.ComposableSingletons$CallForwardingScreenKt.lambda$-229266465.<anonymous> (CallForwardingScreen.kt:246)");
            }
            // Mask 12 (binary 1100) marks parameters 2 and 3, the null modifier and the 0L tint,
            // as unset, so Icon uses its own defaults for them.
            IconKt.Icon_ww6aTOc(PainterResources_androidKt.painterResource(2131231041, $composer, 6), "call forwarding cross icon", null, 0L, $composer, 0x30, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        this.drawCloseIcon(((Composer) p1), ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
