package com.sydera.myids.networkframework.service.proclets

import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider

/**
 * The contacts provider's change notifications, which a running Exchange sync holds back.
 */
object ContactsProclet {

    /** Lets the contacts provider send change notifications again, so the contact list reloads. */
    fun resume() {
        ContactsContentProvider.setNotificationsSuppressed(false)
    }
}
