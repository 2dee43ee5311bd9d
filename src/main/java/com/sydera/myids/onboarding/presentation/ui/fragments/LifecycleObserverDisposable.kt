/*
 * Serves as the DisposableEffect result that removes the observer from the owner's lifecycle when
 * the effect leaves composition or its key changes.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver
) : DisposableEffectResult {
  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
