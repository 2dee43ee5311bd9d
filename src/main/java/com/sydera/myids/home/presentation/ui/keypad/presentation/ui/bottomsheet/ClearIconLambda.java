/*
 * Draws a "Clear" icon for the country code bottom sheet with the same skip-or-render pattern as
 * the back icon, but it passes 0L in the tint slot instead of choosing a colour.
 * CountryCodeBottomSheetLambdas wraps the shared instance under key -1717179387, which matches the
 * trace key here.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet;

import B.m_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

/* compiled from: CountryCodeBottomSheet.kt */
final class ClearIconLambda implements Function2 {
    public static final ClearIconLambda instance = new ClearIconLambda();

    ClearIconLambda() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void renderClearIcon(Composer composer, int $changed) {
        // Rendering is skipped only when ($changed & 3) equals 2 and composer.d() is true;
        // composer.q() then runs in its place.
        if (($changed & 3) != 2 || !composer.d()) {
            if (ComposerKt.c0()) {
                ComposerKt.traceEventStart(-1717179387, $changed, -1, "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet.ComposableSingletons$CountryCodeBottomSheetKt.lambda$-1717179387.<anonymous> (CountryCodeBottomSheet.kt:124)");
            }
            IconKt.d(m_2.a(v.a_2.a.a()), "Clear", null, 0L, composer, 48, 12);
            if (ComposerKt.c0()) {
                ComposerKt.o0();
                return;
            }
            return;
        }
        composer.q();
    }

    /**
     * The second argument is unboxed through Number.intValue, so any Number subtype is accepted.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        renderClearIcon((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
