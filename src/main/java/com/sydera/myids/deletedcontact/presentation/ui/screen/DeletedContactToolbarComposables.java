/*
 * Holds the two composable lambdas for the deleted-contact toolbar. Each is created once at class
 * load by wrapping a singleton Function2 in composableLambdaInstance with tracking disabled. The
 * keys passed here equal the ones the wrapped lambdas pass to traceEventStart, so each wrapper and
 * its body share one identifier.
 */
package com.sydera.myids.deletedcontact.presentation.ui.screen;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class DeletedContactToolbarComposables {

    @NotNull
    public static final DeletedContactToolbarComposables instance = new DeletedContactToolbarComposables();

    /**
     * The cast through raw Function2 lets the wrapper be stored under the Composer, Integer, Unit
     * signature.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> moreIconLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -471451936,
            false,
            MoreIconLambda.instance
    );

    @NotNull
    private static Function2<Composer, Integer, Unit> contentLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1288990232,
            false,
            ToolbarContentLambda.instance
    );

    @NotNull
    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getMoreIconLambda() {
        return moreIconLambda;
    }
}
