/*
 * Keeps one shared composable lambda for the QR code scan screen, exposed through
 * INSTANCE.getLambda(). It is built when the class is initialized by wrapping
 * QRCodeScanComposableLambda.INSTANCE under the same key the lambda passes to its trace call.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

/**
 * Holder for lambdas, they are initialized in "<clinit>"
 */
public final class QRCodeScanComposableHolder {
   @NotNull
   public static final QRCodeScanComposableHolder INSTANCE = new QRCodeScanComposableHolder();
   @NotNull
   private static Function2<Composer, Integer, Unit> lambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1744050802, false, QRCodeScanComposableLambda.INSTANCE);

   @NotNull
   public final Function2<Composer, Integer, Unit> getLambda() {
      return lambda;
   }
}
