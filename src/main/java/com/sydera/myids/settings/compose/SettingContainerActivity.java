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
     * Kept to 23 characters, the tag length limit Log enforced before API 26.
     */
    @NotNull
    private final String logTag = "SettingContainerActivit";
    public static final int $stable = 8;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key -221092709 is the same one passed to ComposerKt.p0 in content(), pairing this
        // lambda with its trace entry.
        ComponentActivityKt.b(this, null,
                ComposableLambdaKt.composableLambdaInstance(-221092709, true, new Function2() {
            /**
             * Logs the back press for the shown screen and hands it to the back dispatcher.
             */
            private Unit handleBack(SettingContainerActivity activity, String screen) {
                Log.i(activity.logTag, "onCreate: back button pressed for " + screen);
                activity.getOnBackPressedDispatcher().p();
                return Unit.INSTANCE;
            }

            @Composable
            @ComposableTarget(
                    applier = "androidx.compose.ui.UiComposable"
            )
            public final void content(Composer composer, int changed) {
                // d() is consulted only when the low two bits of changed equal 2, e.g. changed = 6
                // gives 6 & 3 = 2; otherwise the body always runs.
                if ((changed & 3) == 2 && composer.d()) {
                    composer.q();
                } else {
                    if (ComposerKt.c0()) {
                        ComposerKt.p0(-221092709, changed, -1,
                                "com.sydera.myids.settings.compose.SettingContainerActivity.onCreate.<anonymous> (SettingContainerActivity.kt:17)");
                    }
                    // Without a "setting_screen" extra nothing is drawn.
                    String screen = SettingContainerActivity.this.getIntent().getStringExtra("setting_screen");
                    if (screen != null) {
                        SettingContainerActivity activity = SettingContainerActivity.this;
                        composer.A(-1633490746);
                        boolean inputsChanged = composer.h0(activity) | composer.z(screen);
                        Object remembered = composer.f0();
                        // The back handler is rebuilt only when the activity or screen changed or
                        // the slot still holds Composer.Companion.a(); otherwise the stored one is
                        // reused.
                        if (inputsChanged || remembered == Composer.Companion.a()) {
                            remembered = (Function0<Unit>) () -> handleBack(activity, screen);
                            composer.V(remembered);
                        }
                        Function0 onBack = (Function0) remembered;
                        composer.w();
                        SettingMainScreenKt.SettingMainScreen(null, screen, onBack, composer, 0, 1);
                    }
                    if (ComposerKt.c0()) {
                        ComposerKt.o0();
                    }
                }
            }

            // Unboxes changed; a non-Number argument fails with ClassCastException.
            @Override
            public Object invoke(Object composer, Object changed) {
                content((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }), 1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(this.logTag, "onDestroy: ");
    }
}
