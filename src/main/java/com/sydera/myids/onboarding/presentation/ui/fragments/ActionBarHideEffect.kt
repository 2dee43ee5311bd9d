/*
 * Hides the given activity's support action bar, and does nothing when the activity or its action
 * bar is null.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import androidx.appcompat.app.AppCompatActivity

internal class ActionBarHideEffect(private val activity: AppCompatActivity?) {
  fun run() {
    val actionBar = activity?.supportActionBar
    actionBar?.hide()
  }
}
