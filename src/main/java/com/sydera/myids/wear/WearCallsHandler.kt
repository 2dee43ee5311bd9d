/*
 * Handles call requests aimed at a wearable. It opens the call screen to accept the current call,
 * sends the recent-call list to the wearable, and places outgoing voice calls to a recent entry or
 * to a message thread. Each entry point is independent and works on the models passed in, plus
 * shared state in CallUtil and the recent-calls database. Outgoing calls go through
 * AppPreferences.startCall as non-video calls, and the initiate-call analytics event is tracked
 * only after a call is started.
 */
package com.sydera.myids.wear

import android.content.Context
import android.content.Intent
import analytics.AnalyticsManager
import app.calllog.model.RecentDBHelper
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.data.RecentDataModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil

object WearCallsHandler {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private val logTag = WearCallsHandler::class.java.name

    private fun getRecipients(
        threadType: Int,
        threadId: Long,
        InboxModel: MessageSingleThreadModel
    ): ArrayList<RecipientContact> {
        val recipientContacts = ArrayList<RecipientContact>()
        // A guest thread type, or a type for which isA2pCode is true, combined with a positive
        // thread id loads the thread's stored recipient list. Guest checks count as false when
        // MessagingHelper has no instance. Any other case, including a thread id of 0, falls back
        // to one contact built from the model's e164 number, which may be null.
        if (
            (MessagingHelper.getInstance()?.isGuestType(threadType) == true || MessageUtils.isA2pCode(
                threadType
            )) && threadId > 0
        ) {
            recipientContacts.addAll(MessagingHelper.getRecipientListForThread(threadId))
        } else {
            val recipientContact = RecipientContact()
            recipientContact.e164_phone_number = InboxModel.e164_phone_number
            recipientContacts.add(recipientContact)
        }
        return recipientContacts
    }

    /**
     * Launches the call screen for the current call, accepting it
     */
    fun showIncomingCall(context: Context, dataProviderModel: DataProviderModel) {
        val activityClass = ManageCallScreenActivity::class.java
        val intent = Intent(context, activityClass)
        MLog.d(logTag, "Phone App : onMessageReceived incoming call - Call Indo = ${CallUtil.currentCallInfo}")
        // Nothing happens unless there is current call info with an identity and buildCallBundle
        // returns a bundle. Otherwise the screen is not opened and the info is kept.
        CallUtil.currentCallInfo?.let { callInfo ->
            callInfo.identity?.let {
                CallUtil.buildCallBundle(
                    it._id,
                    callInfo.phoneNumber,
                    callInfo.contactName,
                    callInfo.photoUri,
                    callInfo.contactId
                )?.apply {
                    putBoolean("accept_call", true)
                    // NEW_TASK is needed when context is not an Activity. REORDER_TO_FRONT brings
                    // an existing call screen forward instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("isFromWear", true)
                    intent.putExtras(this)
                    context.startActivity(intent)
                    // Cleared only after the launch, so a repeated accept request finds no call
                    // info and does nothing.
                    CallUtil.currentCallInfo = null
                }
            }
        }


    }

    fun showRecentCalls(context: Context, dataProviderModel: DataProviderModel) {
        // Throws if the application is not set yet, since the helper is built from it with !!.
        val recentDataModelList = RecentDBHelper(MyIDsApplication.application!!).getRecentData(
            0,
            ""
        )
        // The list is passed even when empty, and the last argument is true in that case.
        DataSender.sendData2(
            context,
            DataType.GET_RECENT_CALLS,
            DeviceType.WEARABLE,
            recentDataModelList,
            recentDataModelList.isEmpty()
        )
        AnalyticsManager.trackEvent(AnalyticsEventNames.instance.watchAppRecentCallsScreenView, dataProviderModel.eventParams)
    }

    fun makeCall(context: Context, dataModel: RecentDataModel, defaultEventParams: Map<String, Any?>) {
        MLog.d(logTag, "onMessageReceived : makeCall = callinfo =${dataModel}")
        // A null number skips both the call and the analytics event.
        if (dataModel.recipientPhoneNumber != null) {
            AppPreferences.startCall(
                context,
                dataModel.recipientPhoneNumber!!,
                dataModel.recipientContactId,
                null,
                callType = "call",
                isVideoCall = false
            )
            AnalyticsManager.trackEvent(AnalyticsEventNames.instance.watchAppInitiateCall, defaultEventParams)
        }
    }

    fun makeCallToThread(context: Context, thread: MessageSingleThreadModel, defaultEventParams: Map<String, Any?>){
        MLog.d(logTag, "onMessageReceived : makeCall")
        // The thread's own id selects the stored recipient list, and the thread itself supplies
        // the fallback number.
        val recipients =
            getRecipients(thread.thread_type, thread._id, thread)
        MLog.d(logTag, "onMessageReceived : makeCall :: recipients = $recipients")
        recipients.forEach {
            MLog.d(logTag, "onMessageReceived : makeCall :: recipient = ${it.phone_number}")
        }
        // Only the first recipient is dialled; an empty list or a null
        // number skips the call and the event.
        recipients.firstOrNull()?.e164_phone_number?.let {
            AppPreferences.startCall(
                context,
                it,
                thread.contact_id,
                null,
                callType = "call",
                isVideoCall = false
            )
            AnalyticsManager.trackEvent(AnalyticsEventNames.instance.watchAppInitiateCall, defaultEventParams)
        }
    }
}
