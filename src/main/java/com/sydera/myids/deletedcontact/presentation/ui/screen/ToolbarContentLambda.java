/*
 * Singleton Function2 that supplies the deleted-contact toolbar content. Its invoke method unboxes
 * the change flags from its second argument and calls render. The render method either skips its
 * group or reads the o__deleted_account string resource and hands it as the first argument to
 * TextKt.c. Trace events open and close around that work only while tracing is in progress.
 */
package com.sydera.myids.deletedcontact.presentation.ui.screen;

import com.sydera.myids.R;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

final class ToolbarContentLambda implements Function2 {
    public static final ToolbarContentLambda instance = new ToolbarContentLambda();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void render(Composer composer, int changed) {
        // Same skip rule as the icon lambda: when the low two bits equal 2 and the composer is
        // skipping, the group is skipped without reading the resource.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1288990232, changed, -1, "com.sydera.myids.deletedcontact.presentation.ui.screen.ComposableSingletons$ToolbarKt.lambda$-1288990232.<anonymous> (Toolbar.kt:85)");
            }
            // Resolved through the composer on every run that is not skipped, rather than cached
            // in a field.
            String stringResource2 = StringResources_androidKt.stringResource(R.string.o__deleted_account, composer, 6);
            TextKt.c(
                    stringResource2,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        render((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
