/*
 * Moves the scan line in fixed steps inside the frame until the calling coroutine is cancelled.
 * ScannerWithCornerFrames draws the line at frameTop plus the Animatable's value.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ScanLineAnimation(
  private val bottom: Float,
  private val animatedOffset: Animatable<Float, AnimationVector1D>,
  private val step: Float,
  private val movingUp: MutableState<Boolean>
) {
  // Moves the scan line back and forth between the top and the bottom of the frame
  suspend fun run() {
    val top = 0.0f
    animatedOffset.snapTo(0.0f)
    while (true) {
      animatedOffset.snapTo(animatedOffset.value + if (movingUp.value) -step else step)
      // The direction flips only after crossing a bound. For example, with bottom 100 and step 6
      // the line reaches 102, then goes back down to 0 and reverses again.
      if (animatedOffset.value >= bottom) {
        movingUp.value = true
      } else if (animatedOffset.value <= top) {
        movingUp.value = false
      }
      delay(16L)
    }
  }
}
