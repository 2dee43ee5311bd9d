/*
 * Carries the three arguments of the ringtone list screen and converts them to and from a Bundle
 * or a SavedStateHandle under the keys selectedTone, type and controlId. The to-methods write
 * every field. The from-methods read each key back and use the constructor's defaults ("" for the
 * strings, 0 for type) when a key is absent, so a written object reads back equal.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * selectedTone and controlId may hold null even though they default to ""; type is a non-null Int.
 */
public data class RingtoneListFragmentArgs(
  public val selectedTone: String? = "",
  public val type: Int = 0,
  public val controlId: String? = "",
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("selectedTone", this.selectedTone)
    result.putInt("type", this.type)
    result.putString("controlId", this.controlId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("selectedTone", this.selectedTone)
    result.set("type", this.type)
    result.set("controlId", this.controlId)
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): RingtoneListFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = RingtoneListFragmentArgs::class.java.classLoader
      // A missing key gives the default "", but a key stored with a null string gives null, not
      // "".
      val __selectedTone : String?
      if (bundle.containsKey("selectedTone")) {
        __selectedTone = bundle.getString("selectedTone")
      } else {
        __selectedTone = ""
      }
      val __type : Int
      if (bundle.containsKey("type")) {
        __type = bundle.getInt("type")
      } else {
        __type = 0
      }
      val __controlId : String?
      if (bundle.containsKey("controlId")) {
        __controlId = bundle.getString("controlId")
      } else {
        __controlId = ""
      }
      return RingtoneListFragmentArgs(__selectedTone, __type, __controlId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RingtoneListFragmentArgs {
      val __selectedTone : String?
      if (savedStateHandle.contains("selectedTone")) {
        // The as String? cast throws ClassCastException if the handle holds a value of another
        // type under this key.
        __selectedTone = (savedStateHandle["selectedTone"] as String?)
      } else {
        __selectedTone = ""
      }
      // __type is nullable because the handle may hold null under "type"; that case throws
      // IllegalArgumentException, while a missing key falls back to 0.
      val __type : Int?
      if (savedStateHandle.contains("type")) {
        __type = (savedStateHandle["type"] as Int?)
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" of type integer does not support null values")
        }
      } else {
        __type = 0
      }
      val __controlId : String?
      if (savedStateHandle.contains("controlId")) {
        __controlId = (savedStateHandle["controlId"] as String?)
      } else {
        __controlId = ""
      }
      return RingtoneListFragmentArgs(__selectedTone, __type, __controlId)
    }
  }
}
