/*
 * Draws the flash toggle icon. The drawable and the content description both follow the shared
 * flashOn state, so flipping that state swaps the image.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import com.sydera.myids.R

internal class FlashIconContent(private val flashOn: MutableState<Boolean>) {
  @Composable
  fun run() {
    // Reading flashOn.value inside this composable subscribes it to the state, so the icon redraws
    // whenever the torch button flips it.
    Image(
      painterResource(if (flashOn.value) R.drawable.ic_flash_on else R.drawable.ic_flash_off),
      if (flashOn.value) "Flash On" else "Flash Off"
    )
  }
}
