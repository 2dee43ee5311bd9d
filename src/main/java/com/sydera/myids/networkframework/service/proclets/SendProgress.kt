/*
 * Builds ArchiveRecord progress events from the values passed in and publishes them through
 * EventDispatcher on a new IO coroutine per call. Two of the publishing paths also post the same
 * record to the default EventBus on the caller's thread. All behaviour sits in the companion, and
 * handleIntent does nothing. updateContactProgress can also clear shared sync state and publish a
 * failure or success event before the record. Separate calls each launch their own coroutine, so
 * their publications may interleave.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.os.Bundle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.model.PersonalContactHandler
import com.sydera.myids.networkframework.service.events.ArchiveRecord
import com.sydera.myids.networkframework.service.events.ContactSyncSuccess
import com.sydera.myids.networkframework.service.events.MessageState
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EventDispatcher
import com.sydera.myids.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SendProgress: BaseProclet() {

    override fun handleIntent(bundle: Bundle?) {
    }
    companion object {
        private const val TAG: String = "SendProgress"

        protected const val ACTION_SEND_PROGRESS: String = "com.sydera.myids.networkframework.service.action.sendProgress"

        /**
         * Only isLocked is set, so every other field of the record keeps ArchiveRecord's defaults.
         * The EventBus post finishes before the coroutine publishes the same instance.
         */
        fun sendUpdateSyncStarted(isLocked: Boolean) {
            val payload = ArchiveRecord().apply { isLocked.also { this.isLocked = it } }

            EventBus.getDefault().post(payload)
            CoroutineScope(Dispatchers.IO).launch {

                    EventDispatcher.publish(payload)

            }
        }

        /**
         * Delegates to updateContactProgress with the same values.
         */
        fun sendContactProgress(context:Context?, updatedAt:Long, createdAt:Long, isArchived:Boolean, expiresAt:Long, message: String?) {

            // The created instance is not used
            SendProgress()

            updateContactProgress(updatedAt, createdAt, isArchived, expiresAt, message)
        }

        /**
         * Publishes only through EventDispatcher and never to EventBus, always with isPinned
         * false.
         */
        fun updateContactProgress(
            updatedAt: Long,
            createdAt: Long,
            isArchived: Boolean,
            expiresAt: Long,
            message: String?) {
            val payload = ArchiveRecord()
            payload.updatedAt = updatedAt
            payload.createdAt = createdAt
            payload.isArchived = isArchived
            payload.expiresAt = expiresAt
            payload.comment = message
            payload.isPinned = false

            // The reset runs synchronously on the caller's thread, before the coroutine starts.
            // Example: isArchived false and message "" skips the reset, yet the branch at the null
            // check still runs because "" is not null.
            if(isArchived || !StringUtils.isNullOrEmpty(message)) {
                MLog.logInfo(TAG,"clear contactID hash set ")
                PersonalContactHandler.getSeenIds().clear()
                ContactsUtil.resetLastSyncedTime()
            }
            CoroutineScope(Dispatchers.IO).launch {
                // A non-null message takes priority over isArchived. Archived with a null message
                // falls through to the success branch.
                if(message != null) {
                    PhoneLabels.setSyncEnabled(false)
                    AppPreferences.e911XmlHandler.setSyncExchangeContactFailureMessage(message)
                    MessageState().let {
                        it.text = message
                        EventDispatcher.publish(it)
                    }
                }
                else if(isArchived) {
                    PhoneLabels.setSyncEnabled(false)
                    AppPreferences.e911XmlHandler.setSyncExchangeContactFailureMessage(null)
                    AppPreferences.e911XmlHandler.setSyncExchangeContactFailedFallback(false)
                    // ContactSyncSuccess is published only when a stored success message exists.
                    AppPreferences.getSyncSuccessMessage()?.let {
                        ContactSyncSuccess().let { st -> st.successMessage = it
                            EventDispatcher.publish(st)
                        }
                    }
                }
                // The record is published last, after any failure or success event, including when
                // neither branch ran.
                EventDispatcher.publish(payload)
            }
        }

        /**
         * Unlike updateContactProgress, this keeps the caller's isPinned and leaves shared sync
         * state untouched.
         */
        fun sendProgressUpdate(updatedAt: Long, createdAt:Long, isArchived: Boolean, expiresAt:Long, message: String?, isPinned:Boolean) {
            val payload = ArchiveRecord()
            payload.updatedAt = updatedAt
            payload.createdAt = createdAt
            payload.isArchived = isArchived
            payload.expiresAt = expiresAt
            payload.comment = message
            payload.isPinned = isPinned

            EventBus.getDefault().post(payload)
            CoroutineScope(Dispatchers.IO).launch {
                EventDispatcher.publish(payload)
            }
        }
    }
}
