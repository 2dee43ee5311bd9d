/*
 * Holds one shared composable lambda that wraps ConfirmButtonLambda.INSTANCE; it is built once in
 * the static initializer and read through a getter.
 */
package com.sydera.myids.addeditcontact.presentation.ui;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

public final class ComposableSingletons {
  @NotNull
  public static final ComposableSingletons INSTANCE;

  @NotNull
  private static Function2<Composer, Integer, Unit> confirmButtonLambda;

  static {
    INSTANCE = new ComposableSingletons();
    // The integer key is the same one ConfirmButtonLambda passes to traceEventStart, and false
    // marks the lambda as not tracked.
    confirmButtonLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
        1647977945, false, ConfirmButtonLambda.INSTANCE);
  }


  @NotNull
  public final Function2<Composer, Integer, Unit> getConfirmButtonLambda$app_researchRelease() {
    return confirmButtonLambda;
  }
}
