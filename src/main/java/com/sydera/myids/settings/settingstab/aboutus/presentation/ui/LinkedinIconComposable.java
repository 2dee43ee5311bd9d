/*
 * Stateless Function2 singleton that AboutUsComposableSingletons wraps under key 834668028; invoke
 * unboxes the int argument and passes it with the composer to draw.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

final class LinkedinIconComposable implements Function2 {
    /**
     * The single instance that AboutUsComposableSingletons reads.
     */
    public static final LinkedinIconComposable INSTANCE = new LinkedinIconComposable();

    LinkedinIconComposable() {
    }

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void draw(Composer composer, int i) {
        // composer.d() is checked only when i & 3 equals 2, e.g. i = 2 or i = 6; a true result
        // sends control to composer.q() and skips the body.
        if ((i & 3) == 2 && composer.d()) {
            composer.q();
        } else {
            // ComposerKt.p0 and ComposerKt.o0 are reached only while ComposerKt.c0() returns true,
            // so they surround the IconKt.c call.
            if (ComposerKt.c0()) {
                ComposerKt.p0(834668028, i, -1, "com.sydera.myids.settings.settingstab.aboutus.presentation.ui.ComposableSingletons$AboutUsActivityKt.lambda$834668028.<anonymous> (AboutUsActivity.kt:212)");
            }
            // Apart from composer, all arguments are constants, so every pass makes an identical
            // call.
            IconKt.c(PainterResources_androidKt.c(2131231164, composer, 6), "linkedinIcon", null, Color.Companion.u(), composer, 3120, 4);
            if (ComposerKt.c0()) {
                ComposerKt.o0();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        draw((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
