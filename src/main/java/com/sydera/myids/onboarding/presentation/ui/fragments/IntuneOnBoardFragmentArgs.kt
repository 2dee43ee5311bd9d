/*
 * Wraps one nullable marketCode string for the Intune onboarding screen and copies it into and out
 * of a Bundle or a SavedStateHandle under the key "marketCode". Reading falls back to "" only when
 * the key is absent, and a stored null comes back as null. A round trip through toBundle and
 * fromBundle, or through the SavedStateHandle pair, returns an equal instance, because the data
 * class compares instances by marketCode.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class IntuneOnBoardFragmentArgs(
  val marketCode: String? = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("marketCode", this.marketCode)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("marketCode", this.marketCode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IntuneOnBoardFragmentArgs {
      // The loader is assigned before getString, so unparcelling uses this class's loader.
      bundle.classLoader = IntuneOnBoardFragmentArgs::class.java.classLoader
      val __marketCode : String?
      if (bundle.containsKey("marketCode")) {
        __marketCode = bundle.getString("marketCode")
      } else {
        __marketCode = ""
      }
      return IntuneOnBoardFragmentArgs(__marketCode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IntuneOnBoardFragmentArgs {
      val __marketCode : String?
      if (savedStateHandle.contains("marketCode")) {
        __marketCode = savedStateHandle["marketCode"]
      } else {
        __marketCode = ""
      }
      return IntuneOnBoardFragmentArgs(__marketCode)
    }
  }
}
