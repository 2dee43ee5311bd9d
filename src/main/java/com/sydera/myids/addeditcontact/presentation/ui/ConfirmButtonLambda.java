/*
 * Composable body of the shared confirm-button lambda: unless the call can be skipped, it only
 * writes one debug log line, wrapped in optional trace events.
 */
package com.sydera.myids.addeditcontact.presentation.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.norrizo.android.common.utils.MLog;

import kotlin.Unit;

final class ConfirmButtonLambda implements Function2 {

    public static final ConfirmButtonLambda INSTANCE = new ConfirmButtonLambda();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void render(
            Composer composer,
            int changed
    ) {

        // Example: changed 6 gives 6 & 3 = 2, so with a skipping composer the body is skipped;
        // changed 3 gives 3, and the body always runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        // Both the start and the end are guarded by isTraceInProgress, so a run without tracing
        // costs only the two checks.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1647977945,
                    changed,
                    -1,
                    "com.sydera.myids.addeditcontact.presentation.ui.ComposableSingletons$CircularImageViewKt." +
                            "lambda$1647977945.<anonymous> (CircularImageView.kt:114)"
            );
        }

        MLog.INSTANCE.d("CircularImageView", "confirmButton");

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed must be a non-null Number, or render is never reached.
        render((Composer) composer, ((Number) changed).intValue());
        // Unit is returned whichever path render took.
        return Unit.INSTANCE;
    }
}
