package com.sydera.myids.networkframework.service.proclets

import com.sydera.myids.networkframework.service.events.DataUpdateNotices

/**
 * Tells the contact lists that the background contact work changed the contact store: a
 * contact was deleted (refresh) or the device contacts were imported (reportImport).
 */
object NetworkProcletsTracker {

    @JvmStatic
    fun refresh() {
        DataUpdateNotices.postContactsUpdate()
    }

    @JvmStatic
    fun reportImport() {
        DataUpdateNotices.postContactsUpdate()
    }
}
