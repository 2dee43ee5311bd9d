/*
 * Holds two fixed tables for contact queries: four data MIME types, and a map from account type to
 * whether that account needs a SIM. Both are filled once in init and are not changed afterwards.
 * buildPlaceholders turns the MIME types into bind placeholders plus matching arguments, and
 * shouldSyncAccount decides from the map whether an account type is synced.
 */
package com.sydera.myids.contacts.utils

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object ContactsQueryHelper {
    private val mimeTypes: MutableList<String> = ArrayList()
    private var accountTypeFlags: HashMap<String, Boolean>? = null
    /**
     * Example: the four types give "?,?,?,?" and append the four strings to placeholderValues in
     * the same order. The caller must add them where those placeholders sit in its selection. Each
     * call appends them again.
     */
    fun buildPlaceholders(placeholderValues: MutableList<String>): String {
        var placeholders = ""
        for (mimeType in mimeTypes) {
            if (placeholders.length > 0) placeholders = "$placeholders,"
            placeholders = "$placeholders?"
            placeholderValues.add(mimeType)
        }
        return placeholders
    }

    fun shouldSyncAccount(accountType: String?, isSIMPresent: Boolean): Boolean {
        // A null or empty account type, or one missing from the map, is never synced.
        if (TextUtils.isEmpty(accountType) || !accountTypeFlags!!.containsKey(accountType)) {
            return false
        }
        val needsSIM = accountTypeFlags!![accountType]!!
        // Example: "vnd.sec.contact.sim" maps to true, so it syncs only when isSIMPresent.
        // "com.google" maps to false and always syncs.
        return if (!needsSIM) true else isSIMPresent
    }

    init {
        mimeTypes.add("vnd.android.cursor.item/name")
        mimeTypes.add("vnd.android.cursor.item/phone_v2")
        mimeTypes.add("vnd.android.cursor.item/email_v2")
        mimeTypes.add("vnd.android.cursor.item/postal-address_v2")
        accountTypeFlags = HashMap()
        accountTypeFlags!!["com.google"] = false
        accountTypeFlags!!["com.android.localphone"] = true
        accountTypeFlags!!["vnd.sec.contact.phone"] = true
        accountTypeFlags!!["vnd.sec.contact.sim"] = true
        accountTypeFlags!!["com.google.android.gm.exchange"] = false
        accountTypeFlags!!["com.android.sim"] = false
        accountTypeFlags!!["com.android.exchange"] = false
        accountTypeFlags!!["com.android.contacts.sim"] = false
        accountTypeFlags!!["com.skype.contacts.sync"] = false
        accountTypeFlags!!["com.lge.sync"] = false
    }
}
