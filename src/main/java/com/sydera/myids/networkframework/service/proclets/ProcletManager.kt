package com.sydera.myids.networkframework.service.proclets

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ExchangeContactSyncProclet
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.NotificationHelper
import contacts.SyncConflictPolicy

/**
 * What the contact screens, use cases and proclets ask of the background work once the contact
 * store has changed: the message threads and recipients re-read their names, an Exchange contact
 * sync is started for the current identity, or the message notifications are cleared. One
 * instance, reached through getInstance(), instance() or ServiceProcletRegistryHolder; the tag
 * names the caller in the log.
 */
class ProcletManager private constructor() {

    /**
     * Contacts were added, changed, removed, imported or synced: the recipients and the thread
     * list show contact names, so both are refreshed.
     */
    fun onContactsChanged(tag: String?) {
        MLog.i(TAG, "contacts changed, from $tag")
        DataUpdateNotices.postRecipientDetailUpdate()
        DataUpdateNotices.postUpdateToRefreshThreadList()
    }

    /**
     * A contact with these numbers was saved; the threads with these numbers show its name.
     */
    fun onContactsChanged(phoneNumbers: List<String?>, contact: GenericContact?) {
        MLog.i(TAG, "contact ${contact?._id} saved with ${phoneNumbers.size} number(s)")
        onContactsChanged(TAG)
    }

    fun updateContacts(phoneNumbers: List<String?>, contact: GenericContact?) =
        onContactsChanged(phoneNumbers, contact)

    fun updateContactNumbers(phoneNumbers: List<String?>, contact: GenericContact?) =
        onContactsChanged(phoneNumbers, contact)

    fun refreshContacts(tag: String?) = onContactsChanged(tag)

    fun notifyTag(tag: String?) = onContactsChanged(tag)

    fun notifyUpdate(tag: String?) = onContactsChanged(tag)

    fun notifyContactsLoaded(tag: String?) = onContactsChanged(tag)

    fun onImportFinished(tag: String?) = onContactsChanged(tag)

    fun finishProclet(tag: String?) = onContactsChanged(tag)

    fun unregister(tag: String?) = onContactsChanged(tag)

    fun release(tag: String?) = onContactsChanged(tag)

    /**
     * Starts the Exchange contact sync of the current identity (out-queued contacts first); the
     * proclet itself does nothing for an identity that does not use Exchange.
     */
    fun syncContacts(tag: String?) {
        val user = UserCache.getUser()
        MLog.i(TAG, "contact sync for identity ${user.get_id()}, from $tag")
        ExchangeContactSyncProclet.startSync(
            MyIDsApplication.getAppContext(),
            user.get_id(),
            SyncConflictPolicy.Sync.code
        )
    }

    fun triggerSync(tag: String?) = syncContacts(tag)

    /**
     * The messages are on screen: the message notifications (the group summary and its threads)
     * are cleared.
     */
    fun cancelProclet(tag: String?) {
        MLog.i(TAG, "message notifications cleared, from $tag")
        NotificationHelper.cancelNotificationById(NotificationHelper.GROUP_SUMMARY_NOTIFICATION_ID)
    }

    object ServiceProcletRegistryHolder {
        fun getInstance(): ProcletManager? = ProcletManager.getInstance()
    }

    companion object {
        private const val TAG = "ProcletManager"
        private val INSTANCE = ProcletManager()

        @JvmStatic
        fun getInstance(): ProcletManager? = INSTANCE

        @JvmStatic
        fun instance(): ProcletManager? = INSTANCE

        /** Alpha-numeric and short-code senders keep their thread names. */
        @JvmStatic
        fun isAlphaNumeric(contactType: String?): Boolean = MasterContactFixUp.isAlphaNumeric(contactType)
    }
}
