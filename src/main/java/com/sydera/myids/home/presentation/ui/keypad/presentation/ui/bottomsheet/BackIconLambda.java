/*
 * Draws a back icon for the country code bottom sheet, tinted with one Color.Companion value when
 * the system is in dark theme and another otherwise. CountryCodeBottomSheetLambdas wraps the
 * shared instance under key -1033491423, the same key the trace call uses here. Compose code calls
 * invoke, which casts its two arguments and hands them to renderBackIcon.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet;

import B.e_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;

/* compiled from: CountryCodeBottomSheet.kt */
final class BackIconLambda implements Function2 {
    public static final BackIconLambda instance = new BackIconLambda();

    BackIconLambda() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void renderBackIcon(Composer composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and composer.d() also
        // returns true; in that case composer.q() runs instead.
        if (($changed & 3) != 2 || !composer.d()) {
            if (ComposerKt.c0()) {
                ComposerKt.traceEventStart(-1033491423, $changed, -1, "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet.ComposableSingletons$CountryCodeBottomSheetKt.lambda$-1033491423.<anonymous> (CountryCodeBottomSheet.kt:103)");
            }
            // "Back" is the content description, and the tint is chosen again on every render from
            // isSystemInDarkTheme.
            IconKt.d(e_2.a(v.a_2.a.a()), "Back", null, DarkThemeKt.isSystemInDarkTheme(composer, 0) ? Color.Companion.w() : Color.Companion.a(), composer, 48, 4);
            if (ComposerKt.c0()) {
                ComposerKt.o0();
                return;
            }
            return;
        }
        composer.q();
    }

    /**
     * Returns Unit.INSTANCE to satisfy the Function2 contract; a second argument that is not a
     * Number fails the cast.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        renderBackIcon((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
