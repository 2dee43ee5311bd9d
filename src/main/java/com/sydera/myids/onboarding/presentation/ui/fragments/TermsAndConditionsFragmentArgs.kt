/*
 * Holds the boolean isOnBoardingScreen flag for the terms and conditions screen, defaulting to
 * false, and converts it to and from a Bundle or a SavedStateHandle. Unlike the string arguments,
 * this value cannot be null, so the two readers differ. The Bundle path uses getBoolean, while the
 * SavedStateHandle path reads a nullable Boolean and rejects an explicit null.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class TermsAndConditionsFragmentArgs(
  val isOnBoardingScreen: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isOnBoardingScreen", this.isOnBoardingScreen)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isOnBoardingScreen", this.isOnBoardingScreen)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TermsAndConditionsFragmentArgs {
      bundle.classLoader = TermsAndConditionsFragmentArgs::class.java.classLoader
      val __isOnBoardingScreen : Boolean
      if (bundle.containsKey("isOnBoardingScreen")) {
        // getBoolean returns false when the stored value is not a boolean, so a value of the wrong
        // type quietly becomes false.
        __isOnBoardingScreen = bundle.getBoolean("isOnBoardingScreen")
      } else {
        __isOnBoardingScreen = false
      }
      return TermsAndConditionsFragmentArgs(__isOnBoardingScreen)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TermsAndConditionsFragmentArgs {
      // Declared nullable because the handle can hold null under a key that exists; the check
      // below narrows it back to Boolean before the constructor call.
      val __isOnBoardingScreen : Boolean?
      if (savedStateHandle.contains("isOnBoardingScreen")) {
        __isOnBoardingScreen = savedStateHandle["isOnBoardingScreen"]
        if (__isOnBoardingScreen == null) {
          // Example: a handle whose "isOnBoardingScreen" key is set to null throws here, while a
          // handle without that key yields false.
          throw IllegalArgumentException("Argument \"isOnBoardingScreen\" of type boolean does not support null values")
        }
      } else {
        __isOnBoardingScreen = false
      }
      return TermsAndConditionsFragmentArgs(__isOnBoardingScreen)
    }
  }
}
