/*
 * Draws the bottom sheet title as text from a string resource, using the same skip-or-render
 * pattern as the two icon renderers. CountryCodeBottomSheetLambdas wraps the shared instance under
 * key 1575466815, which is also the trace key here.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

/* compiled from: CountryCodeBottomSheet.kt */
final class TitleTextLambda implements Function2 {
    public static final TitleTextLambda instance = new TitleTextLambda();

    TitleTextLambda() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void renderTitleText(Composer composer, int $changed) {
        // The title is skipped only when ($changed & 3) equals 2 and composer.d() returns true, in
        // which case composer.q() runs instead.
        if (($changed & 3) != 2 || !composer.d()) {
            if (ComposerKt.c0()) {
                ComposerKt.traceEventStart(1575466815, $changed, -1, "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet.ComposableSingletons$CountryCodeBottomSheetKt.lambda$1575466815.<anonymous> (CountryCodeBottomSheet.kt:119)");
            }
            // Only the first argument carries content; every other Text parameter is passed as
            // null, 0L, 0 or false.
            TextKt.c(StringResources_androidKt.d(2131953006, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.c0()) {
                ComposerKt.o0();
                return;
            }
            return;
        }
        composer.q();
    }

    /**
     * Casts the first argument to Composer and unboxes the second through Number before rendering,
     * then returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        renderTitleText((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
