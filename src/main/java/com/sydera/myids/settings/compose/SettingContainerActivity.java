/*
 * Activity that shows one settings screen chosen by the "setting_screen" intent extra. onCreate
 * sets Compose content to a lambda that reads the extra, remembers a back handler bound to this
 * activity and that screen, and passes both to SettingMainScreen. The handler logs the press and
 * forwards it to the activity's back dispatcher, and onDestroy only logs.
 */
package com.sydera.myids.settings.compose;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sydera.myids.settings.compose.screen.SettingMainScreenKt;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AndroidEntryPoint
@StabilityInferred(
        parameters = 0
)
public final class SettingContainerActivity extends Hilt_SettingContainerActivity {
    /**
     * Log tag shared by the back-press log in handleBack and the log in onDestroy.
     */
    @NotNull
    private final String logTag = "SettingContainerActivit";
    public static final int $stable = 8;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass onCreate runs first so its saved-state holder is set up before any
        // content is composed.
        super.onCreate(savedInstanceState);
        // The key -221092709 is the same one passed to ComposerKt.traceEventStart in content(), pairing this
        // lambda with its trace entry.
        ComponentActivityKt.setContent(this, null,
                (Function2) ComposableLambdaKt.composableLambdaInstance(-221092709, true, new Function2() {
            /**
             * Logs the back press for the shown screen and hands it to the back dispatcher.
             */
            private Unit handleBack(SettingContainerActivity activity, String screen) {
                Log.i(activity.logTag, "onCreate: back button pressed for " + screen);
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }

            @Composable
            @ComposableTarget(
                    applier = "androidx.compose.ui.UiComposable"
            )
            public final void content(Composer composer, int changed) {
                // getSkipping() is consulted only when the low two bits of changed equal 2, e.g. changed = 6
                // gives 6 & 3 = 2; otherwise the body always runs.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-221092709, changed, -1,
                                "com.sydera.myids.settings.compose.SettingContainerActivity.onCreate.<anonymous> (SettingContainerActivity.kt:17)");
                    }
                    // When the extra is missing, screen is null and the lambda composes nothing,
                    // so the activity shows no settings screen.
                    String screen = SettingContainerActivity.this.getIntent().getStringExtra("setting_screen");
                    if (screen != null) {
                        SettingContainerActivity activity = SettingContainerActivity.this;
                        // This replace group must close with endReplaceGroup before
                        // SettingMainScreen is called, keeping the remembered slot scoped to the
                        // back handler alone.
                        composer.startReplaceGroup(-1633490746);
                        // The non-short-circuit | makes both comparisons run even when the first
                        // already reports a change.
                        boolean inputsChanged = composer.changedInstance(activity) | composer.changed(screen);
                        Object remembered = composer.rememberedValue();
                        // The back handler is rebuilt only when the activity or screen changed or
                        // the slot still holds Composer.Companion.getEmpty(); otherwise the stored one is
                        // reused.
                        if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                            // The lambda captures both activity and screen, which is why a change
                            // in either forces a new handler.
                            remembered = (Function0<Unit>) () -> handleBack(activity, screen);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onBack = (Function0) remembered;
                        composer.endReplaceGroup();
                        // SettingMainScreen receives the screen name and the remembered handler,
                        // so it gets the same function object across recompositions until an input
                        // changes.
                        SettingMainScreenKt.SettingMainScreen(null, screen, onBack, composer, 0, 1);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                // Adapts the untyped Function2 call by casting the composer and unboxing the
                // change bits through Number, then returns Unit.
                content((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs only after the superclass has run its own destroy steps.
        Log.d(this.logTag, "onDestroy: ");
    }
}
