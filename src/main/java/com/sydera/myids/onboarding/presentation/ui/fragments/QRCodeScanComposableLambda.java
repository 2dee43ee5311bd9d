/*
 * Provides the composable body that shows the camera preview. invoke unboxes the composer and
 * change flags from the generic Function2 call and hands them to render. render emits
 * CameraPreviewScreen unless Compose can skip the group.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class QRCodeScanComposableLambda implements Function2 {
   public static final QRCodeScanComposableLambda INSTANCE = new QRCodeScanComposableLambda();

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void render(Composer $composer, int $changed) {
      // Skips only when the low two bits of $changed equal 2 and the composer is skipping. For
      // example, $changed 2 while skipping jumps to the group end, while $changed 0 always
      // renders.
      if ((($changed & 3) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1744050802, $changed, -1, "com.sydera.myids.onboarding.presentation.ui.fragments.ComposableSingletons$QRCodeScanFragmentKt.lambda$-1744050802.<anonymous> (QRCodeScanFragment.kt:38)");
         }

         QrCodeScannerScreenKt.CameraPreviewScreen(null, null, $composer, 0, 3);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.render((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
