/*
 * Holds the optional device number passed to a screen and converts it to and from a Bundle or a
 * SavedStateHandle, always under the same "deviceNumber" key. The to-methods write the key even
 * when the value is null, and the from-methods return null when the key is absent, so a missing
 * key and a stored null both come back as null.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AssociatedUpdateOTPFragmentArgs(
    val deviceNumber: String? = null
): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceNumber", this.deviceNumber)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceNumber", this.deviceNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssociatedUpdateOTPFragmentArgs {
            // The class loader is set before reading so that the bundle can unparcel its contents.
            bundle.setClassLoader(AssociatedUpdateOTPFragmentArgs::class.java.classLoader)
            val __deviceNumber : String?
            if (bundle.containsKey("deviceNumber")) {
                __deviceNumber = bundle.getString("deviceNumber")
            } else {
                __deviceNumber = null
            }
            return AssociatedUpdateOTPFragmentArgs(__deviceNumber)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AssociatedUpdateOTPFragmentArgs {
            val __deviceNumber : String?
            if (savedStateHandle.contains("deviceNumber")) {
                __deviceNumber = savedStateHandle.get<String?>("deviceNumber")
            } else {
                __deviceNumber = null
            }
            return AssociatedUpdateOTPFragmentArgs(__deviceNumber)
        }
    }
}
