/*
 * Builds the ThemeColors value for the help screen from the system dark-theme flag, inside a
 * composable call that opens a trace event only while tracing is active.
 */
package com.sydera.myids.settings.settingstab.help.presentation.components;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.O_2;

public final class ThemeColorsKt {
    // Picks the help screen colors depending on whether the system uses a dark theme.
    @NotNull
    @Composable
    public static final ThemeColors getThemeColors(@Nullable Composer composer, int changed) {
        ThemeColors themeColors;
        composer.A(1528731815);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1528731815, changed, -1, "com.sydera.myids.settings.settingstab.help.presentation.components.getThemeColors (ThemeColors.kt:14)");
        }
        // The dark branch passes a() first and w() in both later slots, and the light branch swaps
        // them, so the first slot always differs from the other two; the last argument is null in
        // both branches.
        if (DarkThemeKt.isSystemInDarkTheme(composer, 0)) {
            O_2.a_2 colors = O_2.b;
            themeColors = new ThemeColors(colors.a(), colors.w(), colors.w(), null);
        } else {
            O_2.a_2 colors = O_2.b;
            themeColors = new ThemeColors(colors.w(), colors.a(), colors.a(), null);
        }
        // Ends the trace event only under the same check that started it, so start and end stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Reached on both branches before returning, which pairs it with the composer.A call made
        // on entry.
        composer.w();
        return themeColors;
    }
}
