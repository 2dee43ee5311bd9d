package com.sydera.myids.util

import com.google.gson.Gson
import contacts3.ServiceContactModel

/**
 * Small helpers shared across the app.
 */
object CommonUtil {

    /**
     * JSON text of the list; GlobalSettings.getCachedItems reads it back with Gson.
     */
    fun convertServiceContactListToString(list: ArrayList<ServiceContactModel>): String =
        Gson().toJson(list)

    /**
     * Epoch milliseconds of a sync time, given either as milliseconds or as a date time string
     * with a time zone offset (see TypeUtils.parseDateTime).
     */
    fun formatSyncTime(syncTime: String): Long =
        syncTime.toLongOrNull() ?: TypeUtils.parseDateTime(syncTime)
}
