package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet;

import S6.p_2;

import S7.l_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

/* compiled from: CountryCodeBottomSheet.kt */
public final class CountryCodeBottomSheetLambdas {
    /**
     * Each lambda is created once when the class loads and shared by every caller. Its numeric key
     * must stay equal to the key the wrapped class passes to traceEventStart.
     */
    @l_2
    private static p_2<Composer, Integer, Unit> backIconLambda = (p_2<Composer, Integer, Unit>) (p_2) ComposableLambdaKt.composableLambdaInstance(-1033491423, false, BackIconLambda.instance);
    @l_2
    public static final CountryCodeBottomSheetLambdas instance = new CountryCodeBottomSheetLambdas();
    @l_2
    private static p_2<Composer, Integer, Unit> clearIconLambda = (p_2<Composer, Integer, Unit>) (p_2) ComposableLambdaKt.composableLambdaInstance(-1717179387, false, ClearIconLambda.instance);
    @l_2
    private static p_2<Composer, Integer, Unit> titleTextLambda = (p_2<Composer, Integer, Unit>) (p_2) ComposableLambdaKt.composableLambdaInstance(1575466815, false, TitleTextLambda.instance);

    /**
     * Returns the shared instance, never a new one.
     */
    @l_2
    public final p_2<Composer, Integer, Unit> getBackIconLambda() {
        return backIconLambda;
    }

    @l_2
    public final p_2<Composer, Integer, Unit> getClearIconLambda() {
        return clearIconLambda;
    }

    @l_2
    public final p_2<Composer, Integer, Unit> getTitleTextLambda() {
        return titleTextLambda;
    }
}
