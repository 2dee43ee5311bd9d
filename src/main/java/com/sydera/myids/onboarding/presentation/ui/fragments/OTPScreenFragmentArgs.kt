/*
 * Carries the OTP screen's single optional deviceNumber argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "deviceNumber". Reading from either source returns ""
 * only when the key is absent. A key stored with a null value gives back null, so a round trip
 * keeps null and "" apart.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OTPScreenFragmentArgs(
    val deviceNumber: String? = ""
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    @SuppressWarnings("unchecked", "deprecation")
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString keeps null as a null entry, so fromBundle later finds the key and returns null
        // rather than "".
        result.putString("deviceNumber", this.deviceNumber)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    @SuppressWarnings("unchecked", "deprecation")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceNumber", this.deviceNumber)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        @SuppressWarnings("unchecked", "deprecation")
        fun fromBundle(bundle: Bundle): OTPScreenFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.setClassLoader(OTPScreenFragmentArgs::class.java.classLoader)
            val __deviceNumber : String?
            if (bundle.containsKey("deviceNumber")) {
                __deviceNumber = bundle.getString("deviceNumber")
            } else {
                __deviceNumber = ""
            }
            return OTPScreenFragmentArgs(__deviceNumber)
        }

        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        @SuppressWarnings("unchecked", "deprecation")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OTPScreenFragmentArgs {
            val __deviceNumber : String?
            if (savedStateHandle.contains("deviceNumber")) {
                // The stored value is read back as String?; a missing key is handled by the branch
                // below.
                __deviceNumber = savedStateHandle["deviceNumber"]
            } else {
                __deviceNumber = ""
            }
            return OTPScreenFragmentArgs(__deviceNumber)
        }
    }
}
