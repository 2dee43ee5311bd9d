package com.sydera.myids.util

import com.google.gson.Gson
import contacts3.ServiceContactModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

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

    // E911 address of the subscriber as read from the carrier's E911 XML (E911XmlHandler)
    @JvmField var isE911VdbValid: Boolean = false
    @JvmField var e911FirstName: String? = null
    @JvmField var e911LastName: String? = null
    @JvmField var e911HouseNumber: String? = null
    @JvmField var e911State: String? = null
    @JvmField var e911Road: String? = null
    @JvmField var e911PostalCode: String? = null
    @JvmField var e911PostalCommunity: String? = null
    @JvmField var e911Location: String? = null

    /** Scope for work that outlives a screen (event publishing). */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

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

    /** A stored contact's name: first and last name joined; null for no contact or no name. */
    fun getCheckName(contactId: Long, firstName: String?, lastName: String?): String? {
        if (contactId <= 0) return null
        return listOfNotNull(firstName?.trim(), lastName?.trim()).filter { it.isNotEmpty() }
            .joinToString(" ").ifEmpty { null }
    }

    /** The contact's name (first and last name joined), else the "Unknown" label. */
    fun getSafeDisplayNameOrDefaultExport(
        contactId: Long,
        firstName: String?,
        lastName: String?,
        context: android.content.Context
    ): String {
        val name = listOfNotNull(firstName?.trim(), lastName?.trim()).filter { it.isNotEmpty() }.joinToString(" ")
        return name.ifEmpty { context.getString(com.sydera.myids.R.string.unknown) }
    }
}
