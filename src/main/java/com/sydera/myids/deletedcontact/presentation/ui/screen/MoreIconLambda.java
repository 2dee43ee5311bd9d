/*
 * Singleton Function2 that Compose invokes with a Composer and change flags. Its invoke method
 * unboxes the flags, calls render and returns Unit. The render method either skips its group or
 * passes the content description "More" to IconKt.d, and it brackets that work with trace events
 * when tracing is on.
 */
package com.sydera.myids.deletedcontact.presentation.ui.screen;

import B.I_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class MoreIconLambda implements Function2 {

    public static final MoreIconLambda instance = new MoreIconLambda();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void render(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, nothing is
        // emitted and the whole group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-471451936, changed, -1, "com.sydera.myids.deletedcontact.presentation.ui.screen.ComposableSingletons$ToolbarKt.lambda$-471451936.<anonymous> (Toolbar.kt:77)");
            }

            IconKt.d(
                    I_2.a(v.a_2.a.a()), "More", null, 0L,
                    composer,
                    48,
                    12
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
