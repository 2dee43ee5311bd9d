/*
 * String helpers that treat null, the empty string and the literal text "null" alike as empty.
 * They cut longer strings down to their first MAX_LENGTH characters, either for logging or for
 * returning to the caller.
 */
package com.sydera.myids.util

import android.net.Uri
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog

/**
 * Common methods for Strings
 */
object StringUtils {
    private val TAG = StringUtils::class.java.simpleName

    fun containsIgnoreCase(inputParent: String, searchFilter: String): Boolean {
        return inputParent.contains(searchFilter, ignoreCase = true)
    }

    fun parseUri(inputUrl: String): Uri? {
        return Uri.parse(inputUrl)
    }

    fun isNullOrEmpty(str: String?): Boolean {
        // TextUtils.isEmpty covers both null and "". The case-insensitive comparison also treats
        // "NULL" and "Null" as empty.
        return TextUtils.isEmpty(str) || str.equals("null", ignoreCase = true)
    }

    const val MAX_LENGTH: Int = 7 // number of characters kept when truncating

    /**
     * For example, "Alexandra" is logged as "Alexand", while null, "" and "null" are logged as
     * "empty input".
     */
    fun logTruncated(name: String?, tag: String) {
        if (!isNullOrEmpty(name)) {
            var truncated = name
            if (truncated!!.length > MAX_LENGTH) {
                truncated = truncated.substring(0, MAX_LENGTH)
            }
            MLog.i(TAG, "$tag :$truncated")
        } else {
            MLog.i(TAG, "$tag empty input")
        }
    }

    /**
     * Truncates the string to [MAX_LENGTH] characters
     */
    fun truncate(name: String?): String? {
        // Empty-like input comes back unchanged, so null, "" and "null" are returned as they are.
        var truncated = name
        if (!isNullOrEmpty(name)) {
            if (name!!.length > MAX_LENGTH) {
                truncated = name.substring(0, MAX_LENGTH)
            }
        }
        return truncated
    }
}
