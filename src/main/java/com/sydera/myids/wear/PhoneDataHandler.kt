/*
 * Decodes JSON messages that arrive from the wearable and dispatches them by DataType to the
 * message, call, contact, onboarding and branding handlers. Every message first has its event
 * params saved to the default shared preferences. Its inner data is then turned back into JSON so
 * each branch can parse it into its own model class. GET_SETTINGS_DATA is answered in place by
 * sending the user's display name and formatted number back to the wearable.
 */
package com.sydera.myids.wear

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.wearable.MessageEvent
import com.google.gson.Gson
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.data.RecentDataModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import analytics.AnalyticsManager
import java.nio.charset.StandardCharsets

object PhoneDataHandler {

    private val TAG = PhoneDataHandler::class.java.name

    /**
     * The stored "defaultParams" value is overwritten only when the incoming model carries params;
     * an empty params map leaves the earlier value in place.
     */
    private fun storeDefaultParams(context: Context, dataProviderModel: DataProviderModel) {
        val sharedPrefs =
            PreferenceManager.getDefaultSharedPreferences(context)
        val globalSettingsHandlerhandler =
            GlobalSettingsHandler(sharedPrefs)
        if (dataProviderModel.eventParams.isNotEmpty()) {
            globalSettingsHandlerhandler.putString(
                "defaultParams",
                Gson().toJson(dataProviderModel.eventParams)
            )
        }
    }

    /**
     * called when a messageEvent is received from the wearable device.message can be a serialized data class object
     */
    fun handleMessageEvent(context: Context, messageEvent: MessageEvent) {
        // The raw message bytes are decoded as UTF-8 before Gson parses them into the shared model
        // class.
        val dataModelString = String(messageEvent.data, StandardCharsets.UTF_8)
        val dataModel = Gson().fromJson(dataModelString, DataProviderModel::class.java)
        // Gson gives the generic data field no concrete type, so sending it back through JSON lets
        // each branch below parse it as MessageSingleThreadModel or RecentDataModel.
        val dataModelStr = Gson().toJson(dataModel.data)

        // This runs before the dispatch, so the params are stored for every data type, including
        // types that reach the else branch.
        storeDefaultParams(context, dataModel)
        MLog.d(TAG, "Phone App : onMessageReceived : DataModel = $dataModel")
        MLog.d(TAG, "Phone App : onMessageReceived : DataModel Event Params = ${dataModel.eventParams}")

        when (dataModel.dataType) {
            DataType.GET_THREADS -> {
                // GET_THREADS uses the application instance rather than the passed context; if
                // that instance is null, the request is dropped without a reply.
                val testClass = MyIDsApplication.instance
                if (testClass != null)
                    WearMessageHandler.getMessageThreads(
                        testClass,
                        dataModel.eventParams
                    )
            }

            DataType.GET_MESSAGES -> {
                val messageSingleThreadModel =
                    Gson().fromJson(dataModelStr, MessageSingleThreadModel::class.java)
                // The thread's own _id is passed along with the parsed thread model.
                WearMessageHandler.getMessages(
                    context,
                    messageSingleThreadModel,
                    0,
                    messageSingleThreadModel._id,
                    0
                )
            }

            DataType.MAKE_CALL -> {
                val messageSingleThreadModel =
                    Gson().fromJson(dataModelStr, MessageSingleThreadModel::class.java)
                WearCallsHandler.makeCallToThread(
                    context,
                    messageSingleThreadModel,
                    dataModel.eventParams
                )
            }


            DataType.MAKE_RECENT_CALL -> {
                val recentDataModel = Gson().fromJson(dataModelStr, RecentDataModel::class.java)
                WearCallsHandler.makeCall(context, recentDataModel, dataModel.eventParams)
            }

            DataType.SEND_MESSAGE -> {
                val messageSingleThreadModel =
                    Gson().fromJson(dataModelStr, MessageSingleThreadModel::class.java)
                val msgBody = messageSingleThreadModel.msg_body
                // A SEND_MESSAGE payload with a null msg_body is skipped silently, and nothing is
                // sent back to the wearable.
                if (msgBody != null) {
                    WearMessageHandler.sendOutgoingMessage(
                        context,
                        msgBody,
                        messageSingleThreadModel,
                        dataModel
                    )
                }
            }

            DataType.ACCEPT_CALL -> {
                MLog.d(TAG, "Phone App : onMessageReceived incoming call - ACCEPT")
                WearCallsHandler.showIncomingCall(context, dataModel)
            }

            // DECLINE_CALL is matched here but does nothing, so it never reaches the logging in
            // the else branch.
            DataType.DECLINE_CALL -> {
            }

            DataType.GET_RECENT_CALLS -> {
                WearCallsHandler.showRecentCalls(context, dataModel)
            }

            DataType.GET_CONTACTS -> {
                WearContactHandler.getContacts(context, dataModel)
            }

            DataType.GET_CONTACT_DATA -> {
                WearContactHandler.handleGetContactData(context, dataModel)
            }

            DataType.GET_SETTINGS_DATA -> {
                // The display name and the formatted number are joined with a newline into one
                // string. For example, "Ann" and "555 0100" become "Ann\n555 0100", which is sent
                // back as a GET_SETTINGS_DATA payload.
                val settingsData = AppPreferences.getUserProfile().getDisplayName() + "\n" + CallUtil.getFormattedPhoneNumber()
                DataSender.sendData2(
                    context, DataType.GET_SETTINGS_DATA, DeviceType.WEARABLE, settingsData
                )
                // The analytics event is recorded after the send call, using the params from the
                // incoming message.
                AnalyticsManager.trackEvent(
                    AnalyticsEventNames.instance.getWatchAppInfoScreenView(),dataModel.eventParams
                )
            }

            DataType.GET_ONBOARD_DATA -> {
                MLog.d(TAG, "Phone App : onMessageReceived : GET_ONBOARD_DATA")
                WearOnboardDataHandler.getOnBoardData2(context, dataModel)
            }

            DataType.INITIATE_MESSAGE_THREAD -> {
                WearMessageHandler.initiateThread(
                    context, dataModel
                )
            }

            DataType.BRANDING_ICON -> {
                WearOnboardDataHandler.getBrandingImage(context)
            }

            else -> {
                // Data types without a branch are only logged; nothing is sent back to the
                // wearable.
                MLog.d(TAG, "in on message received else black $dataModel")
            }
        }
    }
}
