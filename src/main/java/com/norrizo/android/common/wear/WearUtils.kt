/*
 * Holds the shared data-layer paths and capability names, and helpers for making an Asset from a
 * string and testing for a letter.
 */
package com.norrizo.android.common.wear

import com.google.android.gms.wearable.Asset

object WearUtils {

    const val PHONE_DATA_LAYER_PATH_PREFIX = "/phone-data-layer"
    const val WEAR_DATA_LAYER_PATH_PREFIX = "/wear-data-layer"
    val WEAR_CAPABILITY = "com.sydera.norrizo.wear"
    val MOBILE_CAPABILITY = "com.sydera.norrizo.mobile"

    fun createAsset(data: String): Asset {
        val bytes: ByteArray = data.toByteArray()
        return Asset.createFromBytes(bytes)
    }

    fun isChar(c:Char):Boolean {
        // Only single ASCII letters match, so a character such as 'é' gives false.
        return c.toString().matches("[a-zA-Z]".toRegex());
    }
}
