/*
 * Holds the bottom sheet's back icon, clear icon and title text composables as static wrapped
 * lambdas, each built once during class initialization from its renderer's singleton and a fixed
 * integer key. The getters on the shared instance return these same objects on every call, so
 * callers never get a freshly built wrapper. Each key matches the trace key that its renderer
 * reports.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

/* compiled from: CountryCodeBottomSheet.kt */
public final class CountryCodeBottomSheetLambdas {
    /**
     * The key here matches the one BackIconLambda traces, and all three wrappers are created with
     * the tracking flag set to false.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> backIconLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1033491423, false, BackIconLambda.instance);
    @NotNull
    public static final CountryCodeBottomSheetLambdas instance = new CountryCodeBottomSheetLambdas();
    @NotNull
    private static Function2<Composer, Integer, Unit> clearIconLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1717179387, false, ClearIconLambda.instance);
    /**
     * Key 1575466815 ties this wrapper to TitleTextLambda, whose trace call uses the same number.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> titleTextLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1575466815, false, TitleTextLambda.instance);

    @NotNull
    public final Function2<Composer, Integer, Unit> getBackIconLambda() {
        return backIconLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getClearIconLambda() {
        return clearIconLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getTitleTextLambda() {
        return titleTextLambda;
    }
}
