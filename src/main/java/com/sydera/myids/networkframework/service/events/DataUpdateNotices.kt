/*
 * Posts app-wide update events through FlowBus so listeners learn that contacts, recipients,
 * voicemail, deleted messages or the thread list changed. Each posting method builds an event
 * object and publishes it inside a coroutine launched on the scope from AppPreferences, so the
 * caller returns before delivery. Most publishes pass TAG as the second argument. The marker
 * classes carry no data, so listeners react to the event type alone. Two methods only write a log
 * line and publish nothing.
 */
package com.sydera.myids.networkframework.service.events

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.launch
import java.util.HashMap

@StabilityInferred(parameters = 1)
object DataUpdateNotices {
    private const val TAG = "DataUpdateNotices"

    @StabilityInferred(parameters = 1)
    class LastSyncDetailsUpdate

    @StabilityInferred(parameters = 1)
    class RecipientDetailUpdate

    @StabilityInferred(parameters = 1)
    class VvmMessagesUpdate

    @StabilityInferred(parameters = 1)
    class ContactsUpdate

    @StabilityInferred(parameters = 0)
    data class OnDeleteMessageOrThread(val map: HashMap<String, List<String>>)

    fun postContactsUpdate() {
        /**
         * Publishing runs in a launched coroutine, so the caller does not wait for delivery.
         */
        AppPreferences.getCoroutineScope().launch {
            FlowBus.publish(
                ContactsUpdate(), TAG
            )
        }
    }

    /**
     * Same event type as postContactsUpdate, but publish is called without TAG; the contacts tab also hears that the
     * Exchange contacts changed (ContactRefreshEvent).
     */
    fun postExchangeContactsUpdate() {
        AppPreferences.getCoroutineScope().launch {
            FlowBus.publish(
                ContactsUpdate()
            )
            FlowBus.publish(EventType.ContactRefreshEvent)
        }
    }

    fun postExchangeNoContactsUpdate() {
        MLog.e(TAG, "postExchangeNoContactsUpdate")
    }

    fun postLastSyncDetails() {
        MLog.e(TAG, "postLastSyncDetails")
    }


    fun postOnDeleteMessageOrThread(deletedMessageMap: HashMap<String, List<String>>) {
        AppPreferences.getCoroutineScope().launch {
            FlowBus.publish(
                OnDeleteMessageOrThread(deletedMessageMap), TAG
            )
        }
    }

    fun postRecipientDetailUpdate() {
        AppPreferences.getCoroutineScope().launch {
            FlowBus.publish(
                RecipientDetailUpdate(), TAG
            )
        }
    }

    fun postUpdateToRefreshThreadList() {
        val notifyUpdateToListStatus: NotifyToUpdateListStatus = NotifyToUpdateListStatus()
        // Set before the launch, so the published event always carries updated = true.
        notifyUpdateToListStatus.updated = true
        AppPreferences.getCoroutineScope().launch {
            FlowBus.publish(
                notifyUpdateToListStatus, TAG
            )
        }
    }

    /**
     * The tag argument only labels the log line; the event is always published with TAG.
     */
    fun postVvmMessagesUpdate(tag: String = "") {
        AppPreferences.getCoroutineScope().launch {
            MLog.i(TAG, "postMessageEvent: VoiceMail, from tag: $tag")
            FlowBus.publish(
                VvmMessagesUpdate(), TAG
            )
        }
    }
}
