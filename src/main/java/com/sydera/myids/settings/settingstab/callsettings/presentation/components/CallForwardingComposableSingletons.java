/*
 * Gives each close-icon body one shared composable lambda. Each static field wraps a body
 * singleton with composableLambdaInstance, using the same key as the trace call inside that body.
 * The getters return those stored instances, so every caller reuses the same two objects.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class CallForwardingComposableSingletons {
    @NotNull
    public static final CallForwardingComposableSingletons INSTANCE = new CallForwardingComposableSingletons();
    @NotNull
    private static Function2<Composer,Integer,Unit> lambda1 = (Function2<Composer,Integer,Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-229266465, false, CallForwardingCloseIconLambda1.INSTANCE);
    @NotNull
    private static Function2<Composer,Integer,Unit> lambda2 = (Function2<Composer,Integer,Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(2143013416, false, CallForwardingCloseIconLambda2.INSTANCE);

    @NotNull
    public final Function2<Composer,Integer,Unit> getLambda1() {
        return CallForwardingComposableSingletons.lambda1;
    }

    @NotNull
    public final Function2<Composer,Integer,Unit> getLambda2() {
        return CallForwardingComposableSingletons.lambda2;
    }
}
