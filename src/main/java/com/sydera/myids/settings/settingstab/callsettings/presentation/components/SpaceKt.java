/*
 * Emits a vertical gap of a given height. Space opens a restartable group, works out from its
 * flags and the composer whether height changed, then either skips or adds a Spacer of that
 * height. When it closes the group, it registers reinvokeSpace so the runtime can rerun Space
 * alone with the same height.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

public final class SpaceKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void Space(float height, @Nullable Composer $composer, int $changed) {
        Composer $composer1 = $composer.startRestartGroup(-171296692);
        int $dirty = $changed;
        // If bits 0x6 are clear, the caller did not say whether height changed, so the composer is
        // asked: 0x4 means changed and 0x2 means unchanged.
        if (($changed & 0x6) == 0) {
            $dirty |= ($composer1.changed(height) ? 0x4 : 0x2);
        }
        // Trace: $changed = 0 with an unchanged height gives $dirty = 2, and 2 & 3 == 2, so the
        // Spacer is skipped when skipping is allowed. A changed height gives 4, so the Spacer is
        // emitted.
        if (($dirty & 0x3) == 0x2 && $composer1.getSkipping()) {
            $composer1.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-171296692, $dirty, -1, "com.sydera.myids.settings.settingstab.callsettings.presentation.components.Space (Spacer.kt:9)");
            }
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, height), $composer1, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer1.endRestartGroup();
        if (scope != null) {
            // Re-runs Space with the same arguments on recomposition.
            scope.updateScope((composer, changedFlags) -> reinvokeSpace(height, $changed, composer, (int) changedFlags));
        }
    }

    private static final Unit reinvokeSpace(float $height, int $changed, Composer composer, int changedFlags) {
        // ORs 0x1 into the saved flags before passing them through updateChangedFlags.
        SpaceKt.Space($height, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 0x1));
        return Unit.INSTANCE;
    }
}
