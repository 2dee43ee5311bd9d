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

    /*
     * The subscriber record of the last E911 reply that E911XmlHandler read.
     */
    var isE911VdbValid: Boolean = false
    var e911FirstName: String? = null
    var e911LastName: String? = null
    var e911HouseNumber: String? = null
    var e911State: String? = null
    var e911Road: String? = null
    var e911PostalCode: String? = null
    var e911PostalCommunity: String? = null
    var e911Location: String? = null

    /** Forgets the record of the previous E911 reply. */
    fun clearE911Record() {
        isE911VdbValid = false
        e911FirstName = null
        e911LastName = null
        e911HouseNumber = null
        e911State = null
        e911Road = null
        e911PostalCode = null
        e911PostalCommunity = null
        e911Location = null
    }
}
