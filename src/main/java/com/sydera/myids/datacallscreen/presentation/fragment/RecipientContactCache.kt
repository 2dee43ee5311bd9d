package com.sydera.myids.datacallscreen.presentation.fragment

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact

/** The stored recipient rows of the current identity that the in-call screen shows, kept once loaded. */
object RecipientContactCache {
    private val byContactId = HashMap<Long, RecipientContact>()
    private val byNumber = HashMap<String, RecipientContact>()
    private var cachedIdentityId: Any? = null

    /** Drops the kept rows when the current identity is not the one they were loaded for. */
    private fun dropIfIdentityChanged() {
        val identityId: Any? = MyIDsApplication.getCurrentIdentityId()
        if (identityId != cachedIdentityId) {
            byContactId.clear()
            byNumber.clear()
            cachedIdentityId = identityId
        }
    }

    /** The stored recipient with this contact id; null when the identity has none. */
    @Synchronized
    fun getCachedRecipientContact(contactId: Long): RecipientContact? {
        dropIfIdentityChanged()
        byContactId[contactId]?.let { return it }
        val contact = RecipientContact()
        val found = contact.get(
            "contact_id = ? AND identity_id = ?",
            arrayOf(contactId.toString(), MyIDsApplication.getCurrentIdentityId().toString()),
            null
        )
        contact.close()
        return if (found) contact.also { byContactId[contactId] = it } else null
    }

    /** The recipient of this number for the current identity (matched to a stored row where there is one). */
    @Synchronized
    fun getCachedRecipientContact(number: String): RecipientContact? {
        if (number.isEmpty()) return null
        dropIfIdentityChanged()
        return byNumber.getOrPut(number) { RecipientContact(number, MyIDsApplication.getCurrentIdentityId()) }
    }
}
