/*
 * Turns server call-log records into local call-group and call rows, and also records single calls
 * that arrive as push data. syncCallLogs drops records whose uuid is already stored as a call
 * session id or is in the stored deleted-id list. It then walks the rest in order and splits them
 * into runs of consecutive calls to the same contact number, creating one RecipientContact per
 * distinct number. insertCallGroups bulk-inserts one group row per run, then every call row,
 * linking both through a shared call_group_identifier tag. insertPushCallLog builds one Calls row
 * from a CallFeedbackLog and passes it to CallLogProclet.logCall.
 */
package com.sydera.myids.onboarding.datalayer

import android.content.ContentResolver
import android.content.ContentValues
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Call_Groups
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.networkframework.service.events.ExtraConstants
import com.sydera.myids.networkframework.service.proclets.CallLogProclet
import com.sydera.myids.network.callFeedback.CallFeedbackLog
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.PhotoFileManager
import com.sydera.myids.util.StringUtils
import app.calllog.model.CallLogModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CallLogSyncDBHelper @Inject constructor() {

    companion object {
        private const val TAG = "CallLogSyncDBHelper"
    }

    /**
     * Parent job of coroutineScope; as a SupervisorJob, a failing child launched there does not
     * cancel its siblings, and cancelling this job stops all of them.
     */
    val scope: CompletableJob = SupervisorJob()

    /**
     * Built on first read of coroutineScope, combining Dispatchers.Default with the scope job
     * above.
     */
    private val scopeLazy = lazy { createScope(this) }

    private val contactsUseCaseLazy = lazy { createContactsUseCase() }

    /**
     * Picks the icon name stored as the group's status1. MISD, null and any other type fall
     * through to the missed icon, and the callMode check is case-sensitive. For example, callType
     * "IN" with callMode "SIP" gives "tdm_incoming_icon".
     */
    private fun getCallIconName(callLogData: CallLogModel): String {
        return when (callLogData.callType) {
            "OUT" -> {
                if (callLogData.callMode == "VoIP") {
                    "outgoing_icon"
                } else "tdm_outgoing_icon"
            }

            "IN" -> {
                if (callLogData.callMode == "VoIP") {
                    "incoming_icon"
                } else "tdm_incoming_icon"
            }

            else -> "missedcall_icon"
        }
    }

    val coroutineScope: CoroutineScope
        get() = scopeLazy.value

    val contactsUseCase: ContactNumberListUseCase
        get() = contactsUseCaseLazy.value

    private fun createContactsUseCase(): ContactNumberListUseCase = ContactNumberListUseCase()

    private fun createScope(helper: CallLogSyncDBHelper): CoroutineScope {
        return CoroutineScope(Dispatchers.Default + helper.scope)
    }

    /**
     * Runs the whole sync, including the content-resolver bulk inserts, on the calling thread;
     * only the FlowBus publish is moved to coroutineScope.
     */
    fun syncCallLogs(callLogList: List<CallLogModel?>) {
        processCallLogs(callLogList)
    }

    private fun processCallLogs(finalList: List<CallLogModel?>) {
        // Read once, so every RecipientContact created in this pass gets the same identity.
        var currentIdentity: Long = MyIDsApplication.getCurrentIdentity()
        val allRecipientContacts = HashMap<String, RecipientContact>()

        val sessionIdSet = mutableSetOf<String>()
        val callsUpsertModel = Calls()

        // The do/while reads callSessionId before its first next() call, so the row that get
        // leaves loaded is also collected.
        val callIDListFromDb = callsUpsertModel.get(null, null, null)

        if (callIDListFromDb) {
            do {
                callsUpsertModel.callSessionId?.let { sessionId ->
                    sessionIdSet.add(sessionId)
                }
            } while (callsUpsertModel.next())
        }
        // Ids from the stored CSV list join the same skip set, so those calls are never
        // reinserted; the list is cleared at the end of this method.
        val callIdsDeletedList = AppPreferences.globalSettings.getStoredCsvList()
        callIdsDeletedList?.forEach { uuid ->
            MLog.i(TAG, "Deleted UUID: $uuid")
            sessionIdSet.add(uuid)
        }

        // Example: input uuids a, b, c with b already stored leaves a and c in finalListCopy, in
        // their original order.
        val finalListCopy = mutableListOf<CallLogModel?>()
        finalList.toList().forEach {
            if (!sessionIdSet.contains(it?.uuid)) finalListCopy.add(it)
        }
        MLog.i(TAG, "sessionIdSet " + sessionIdSet.size)

        // hash map contains current group info
        val primaryCallsGrpsList: ArrayList<HashMap<String, ArrayList<CallLogModel>>> =
            arrayListOf()
        var primaryCallLogDataList: ArrayList<CallLogModel> =
            arrayListOf()
        var primaryCallGroupLogDataMap: HashMap<String, ArrayList<CallLogModel>> =
            HashMap()
        var previousContactNumber = ""
        // Index of the last kept record; iter is compared with it so that the open run is flushed
        // after the final element. An empty list gives -1 and the loop does nothing.
        val totalCallsCount = finalListCopy.size - 1
        var iter = 0

        // Example with numbers A, A, B, Unknown, Unknown: the groups become {A:[1,2]}, {B:[3]},
        // {Unknown:[4]}, {Unknown:[5]}, because Unknown calls never join a run.
        finalListCopy.forEach { callData ->
            MLog.i(TAG, "This call ID-2: ${callData?.uuid}")
            // processedCallIds is shared with CallLogProclet, so a call already logged from a push
            // or another sync is skipped here and not inserted twice.
            if (CallLogProclet.processedCallIds.contains(callData?.uuid)) {
                MLog.i(
                    TAG,
                    "This call ID already processed by other place so ignore: ${callData?.uuid}"
                )
                // When the last record is skipped, the flush checks further down never run, so the
                // open run is added here instead.
                if (iter == totalCallsCount && primaryCallGroupLogDataMap.isNotEmpty()) {
                    primaryCallsGrpsList.add(primaryCallGroupLogDataMap)
                }
                iter++
                return@forEach
            }
            // Marking the uuid before grouping also makes a repeated uuid later in the same list
            // take the skip branch above.
            callData?.uuid?.let { CallLogProclet.processedCallIds.add(it) }
            var currentContactNumber = getCallContactNumber(callData)

            // if the caller alias is one of the unknown numbers, treat the contact as unknown
            currentContactNumber =
                getContactNumberForAlias(currentContactNumber, callData?.a_caller_number)

            // record it the current contact if its not already recorded
            if (!StringUtils.isNullOrEmpty(currentContactNumber) && !allRecipientContacts.containsKey(
                    currentContactNumber!!
                )
            ) {
                // One contact per distinct number; insertCallGroups later looks these up with
                // getValue, so every group key must be present here.
                val recipientContacts =
                    getOrCreateRecipientContact(currentContactNumber, currentIdentity)
                allRecipientContacts.put(currentContactNumber, recipientContacts)
            }

            // start or break the collection of calls currently being processed
            if (StringUtils.isNullOrEmpty(previousContactNumber) || (previousContactNumber.equals(
                    currentContactNumber!!
                ) && !currentContactNumber.equals("Unknown", true))
            ) {
                primaryCallLogDataList.add(callData!!)
                primaryCallGroupLogDataMap.put(currentContactNumber!!, primaryCallLogDataList)
                if (iter == totalCallsCount) {
                    primaryCallsGrpsList.add(primaryCallGroupLogDataMap)
                }
            } else {
                // Reached when the number changes or the current number is Unknown. The finished
                // run is stored, and a new list and map are made because the old ones are still
                // referenced from primaryCallsGrpsList.
                primaryCallsGrpsList.add(primaryCallGroupLogDataMap)
                primaryCallLogDataList = arrayListOf()
                primaryCallGroupLogDataMap = HashMap()
                primaryCallLogDataList.add(callData!!)
                primaryCallGroupLogDataMap.put(currentContactNumber!!, primaryCallLogDataList)
                if (iter == totalCallsCount) {
                    primaryCallsGrpsList.add(primaryCallGroupLogDataMap)
                }
            }
            previousContactNumber = currentContactNumber
            iter++
        }
        insertCallGroups(primaryCallsGrpsList, allRecipientContacts)
        val globalSettings = AppPreferences.globalSettings
        // Uses the last element of the unfiltered input, so the sync time advances even when that
        // record was skipped; an empty input passes null.
        val lastItem = finalList.lastOrNull()
        globalSettings.setLastCallSyncTime(lastItem?.createdAt)
        AppPreferences.globalSettings.clearUuidList()
    }

    /**
     * A RecipientContact whose _id is not positive is treated as absent and inserted. Its new id
     * is copied back into _id so that group rows can reference it.
     */
    private fun getOrCreateRecipientContact(
        currentContactNumber: String,
        currentIdentity: Long
    ): RecipientContact =
        RecipientContact(currentContactNumber, currentIdentity).apply {
            if (_id <= 0) {
                MLog.i(TAG, "RecipientContact does not exists, so inserting")
                // The !! throws if the user cache holds no number. When the contact is the user's
                // own number, it gets the stored display name and label -2 before the insert.
                val userNumber = UserCache.getInstance().userNumber!!
                if (userNumber == currentContactNumber) {
                    display_name = AppPreferences.getUserDisplayName()
                    contact_label = -2
                }
                insert()
                _id = insertedId()
            } else {
                MLog.i(TAG, "RecipientContact does exists, so not inserting")
            }
        }

    /**
     * Returns "Unknown" when the alias matches any configured unknown number, ignoring case; a
     * null or empty alias leaves the number unchanged.
     */
    private fun getContactNumberForAlias(
        currentContactNumber: String?,
        aliasNumber: String?
    ): String? {
        var cCNumber = currentContactNumber
        if (!StringUtils.isNullOrEmpty(aliasNumber)) {
            for (unknownNumber in AppPreferences.getUnknownNumbers()) {
                if (unknownNumber.equals(aliasNumber, true)) {
                    cCNumber = "Unknown"
                    break
                }
            }
        }
        return cCNumber
    }

    /**
     * IN and MISD use the caller's number and OUT uses the called number; any other type,
     * including null, yields "Unknown".
     */
    private fun getCallContactNumber(callData: CallLogModel?): String? = when (callData?.callType) {
        "OUT" -> callData?.calledNumber

        "IN", "MISD" -> callData?.callerNumber

        else -> "Unknown"
    }

    /**
     * Inserts all call rows in one bulk call, then publishes an ExtraConstants event on FlowBus
     * from coroutineScope whatever count was returned.
     */
    private fun insertCalls(callsList: ArrayList<ContentValues>) {
        val contentResolver: ContentResolver =
            MyIDsApplication.getAppContext()!!.contentResolver
        val insertedCount =
            contentResolver.bulkInsert(
                CallsContentProvider.CallsUris.CALLS_URI,
                callsList.toTypedArray()
            )
        MLog.i(TAG, "Number of calls inserted $insertedCount")
        coroutineScope.launch {
            FlowBus.publish(ExtraConstants())
        }
    }

    /**
     * Builds the content values for every group and call before touching the provider; groups go
     * into contentValuesList and calls into finalCopyList.
     */
    private fun insertCallGroups(
        primaryCallsGrpsList: ArrayList<HashMap<String, ArrayList<CallLogModel>>>,
        allRecipientContacts: HashMap<String, RecipientContact>
    ) {
        val finalCopyList = arrayListOf<ContentValues>()
        val contentValuesList = arrayListOf<ContentValues>()
        primaryCallsGrpsList.forEach { hashMap: HashMap<String, ArrayList<CallLogModel>> ->
            val hashKeySet = hashMap.keys
            // Each map holds exactly one key, because processCallLogs creates a fresh map for each
            // run and puts a single number into it.
            val contactNumber = hashKeySet.elementAt(0)
            if (!StringUtils.isNullOrEmpty(contactNumber)) {
                // getValue throws if the number has no contact, so this relies on processCallLogs
                // having recorded every key.
                val recipientContact = allRecipientContacts.getValue(contactNumber)
                val callGroupList = hashMap[contactNumber]!!

                val missedCallList: MutableList<CallLogModel> = mutableListOf()
                callGroupList.forEach { modelItem ->
                    if (modelItem.callType?.contains("MISD") == true) {
                        missedCallList.add(modelItem)
                    }
                }

                // Seconds are converted to milliseconds, for example a start time of "120" becomes
                // 120000. With no missed call in the run, the value is 0.
                val lastMissedCall = missedCallList.lastOrNull()
                val lastMissedCallDate = if (missedCallList.isNotEmpty() && null != lastMissedCall) {
                    lastMissedCall.callStarttime?.toLong()!!
                        .times(1000)
                } else 0L

                // The group's last date, duration and icon come from the first call of the run in
                // input order.
                val callLogModel = callGroupList[0]
                val callsGroups = Call_Groups()
                callsGroups.setIdentity(MyIDsApplication.getCurrentIdentity())
                callsGroups.setRecipientContactId(recipientContact._id)
                callsGroups.setCount(callGroupList.size)
                callsGroups.setLastDate(
                    callLogModel.callStarttime?.toLong()!!.times(1000)
                )
                // Seconds to milliseconds, for example "45" becomes 45000; null or empty gives 0,
                // and non-numeric text makes toInt throw.
                val duration = if (StringUtils.isNullOrEmpty(callLogModel.callDuration))
                    0
                else callLogModel.callDuration?.toInt()!!.times(1000)
                callsGroups.setLastDuration(duration)
                callsGroups.setRead(true)
                callsGroups.setMissedCount(missedCallList.size)
                callsGroups.setMissed(callsGroups.getMissedCount() > 0)
                callsGroups.setLastMissedCall(lastMissedCallDate)
                callsGroups.setStatus1(getCallIconName(callLogModel))
                val contentValues = callsGroups.contentValues
                // The tag is the group's position before it is added, so the first group is "0"
                // and the second "1". Each call of this run gets the same tag below, which pairs
                // calls with their group across the two bulk inserts.
                val currentTag = contentValuesList.size.toString()
                contentValues.put(
                    "call_group_identifier",
                    currentTag
                )

                contentValuesList.addAll(listOf(contentValues))

                callGroupList.forEach { callsObj: CallLogModel ->
                    val json = Gson().toJson(callsObj.spam)
                    val callsUpsertModel = Calls()
                    callsUpsertModel.identity = MyIDsApplication.getCurrentIdentity()
                    callsUpsertModel.callSessionId = callsObj.uuid
                    callsUpsertModel.duration = if (StringUtils.isNullOrEmpty(
                                callsObj.callDuration
                            )
                        ) 0 else (callsObj.callDuration?.toInt() ?: 0)
                            .times(1000)
                    callsUpsertModel.setIsRead(1)
                    // Types other than OUT, IN and MISD leave the phone numbers, incoming,
                    // completed and connected fields unset, but the row is still added.
                    when (callsObj.callType) {
                        "OUT" -> {
                            callsUpsertModel.recipientPhoneNumber = callsObj.calledNumber
                            callsUpsertModel.recipientE164PhoneNumber = callsObj.calledNumber
                            callsUpsertModel.incoming = false
                            callsUpsertModel.completed = true
                            callsUpsertModel.connected = (callsObj.callStarttime?.toLong() ?: 0L).times(
                                1000
                            )
                            // Feedback is offered only when the other side's device type is
                            // exactly "android" or "ios".
                            callsUpsertModel.showFeedBack = !StringUtils.isNullOrEmpty(
                                    callsObj.callerDeviceType
                                ) &&
                                        (callsObj.callerDeviceType == "android" || callsObj.callerDeviceType == "ios")
                        }

                        "MISD", "IN" -> {
                            callsUpsertModel.recipientPhoneNumber = callsObj.callerNumber
                            callsUpsertModel.recipientE164PhoneNumber = callsObj.callerNumber
                            callsUpsertModel.spamData = json
                            // Uses the same case-insensitive alias check as
                            // getContactNumberForAlias, so the call row and its group agree on
                            // "Unknown".
                            if (!StringUtils.isNullOrEmpty(callsObj.a_caller_number)) {
                                for (unknownNumber in AppPreferences.getUnknownNumbers()) {
                                    if (unknownNumber.equals(callsObj.a_caller_number, true)) {
                                        callsUpsertModel.recipientPhoneNumber = "Unknown"
                                        callsUpsertModel.recipientE164PhoneNumber = "Unknown"
                                        break
                                    }
                                }
                            }
                            callsUpsertModel.incoming = true
                            if (callsObj.callType == "IN") {
                                callsUpsertModel.completed = true
                                callsUpsertModel.connected = (callsObj.callStarttime?.toLong() ?: 0L).times(
                                    1000
                                )
                                callsUpsertModel.showFeedBack = !StringUtils.isNullOrEmpty(
                                        callsObj.calledDeviceType
                                    ) &&
                                            (callsObj.calledDeviceType == "android" || callsObj.calledDeviceType == "ios")
                            } else {
                                // A missed call is stored as not completed, never connected and
                                // without feedback.
                                callsUpsertModel.showFeedBack = false
                                callsUpsertModel.completed = false
                                callsUpsertModel.connected = 0
                            }
                        }
                    }
                    callsUpsertModel.date = (callsObj.callStarttime?.toLong() ?: 0L).times(1000)
                    // Non-VoIP calls are stored as 2 here, while insertPushCallLog stores them as
                    // 0.
                    callsUpsertModel.callType = if (callsObj.callMode == "VoIP") 1 else 2

                    val callsContentValues = callsUpsertModel.contentValues
                    callsContentValues.put(
                        "call_group_identifier",
                        currentTag
                    )
                    finalCopyList.add(callsContentValues)
                }
            }
        }
        val contentResolver: ContentResolver =
            MyIDsApplication.getAppContext()!!.contentResolver
        // Group rows go in first; call rows are inserted, and FlowBus notified, only when at least
        // one group row was inserted.
        val insertedCount = contentResolver.bulkInsert(
            CallsContentProvider.CallsUris.CALL_GROUPS_URI,
            contentValuesList.toTypedArray()
        )
        MLog.i(TAG, "Number of callsGroup inserted $insertedCount")
        if (insertedCount > 0) {
            insertCalls(finalCopyList)
        }
    }

    /**
     * Builds one Calls row from push fields: s as the main id, d as the device list, st as the
     * status and epoch as the call time in seconds. This path neither reads nor adds
     * processedCallIds itself; the row is handed to CallLogProclet.logCall.
     */
    fun insertPushCallLog(callLogPushData: CallFeedbackLog, tagFrom: String) {
        var mainID = callLogPushData.s
        val lastDeviceId = callLogPushData.d?.lastOrNull()
        val callStatus = callLogPushData.st
        val epoch = callLogPushData.epoch
        val currentIdentity = MyIDsApplication.getCurrentIdentity()
        MLog.i(TAG, "currentIdentity: $currentIdentity")
        MLog.i(
            TAG,
            "cgDevNum: " + callLogPushData.cgdevnum + " , callMode:  " + callLogPushData.callMode
        )
        val callsUpsertModel = Calls()
        callsUpsertModel.identity = currentIdentity
        callsUpsertModel.callSessionId = callLogPushData.id
        callsUpsertModel.spamData = Gson().toJson(callLogPushData.spam)
        callsUpsertModel.duration = if (StringUtils.isNullOrEmpty(
                    callLogPushData.dur
                )
            ) 0 else callLogPushData.dur!!.toInt().times(1000)
        callsUpsertModel.setIsRead(1)

        val userNumber = UserCache.getInstance().userNumber
        // The call counts as outgoing when s contains the user's number as returned by
        // PhoneUtil.keepDigits; both !! operators throw if s or that result is null.
        val isOutgoing = mainID!!.contains(PhoneUtil.keepDigits(userNumber)!!)
        // For outgoing calls the recipient becomes the last entry of d, and a missing entry
        // becomes the text "null". For incoming calls, a cgdevnum of "Unknown" in any case
        // replaces the recipient.
        if (isOutgoing) mainID = lastDeviceId.toString() else {
            if (callLogPushData.cgdevnum?.isNotEmpty() == true && callLogPushData.cgdevnum.equals(
                    "Unknown",
                    true
                )
            ) mainID = "Unknown"
        }
        callsUpsertModel.recipientPhoneNumber = mainID
        callsUpsertModel.recipientE164PhoneNumber = callsUpsertModel.recipientPhoneNumber
        callsUpsertModel.incoming = !isOutgoing
        if (isOutgoing) {
            callsUpsertModel.completed = true
            callsUpsertModel.connected = epoch?.toLong()?.times(1000) ?: 0L
            callsUpsertModel.showFeedBack = !StringUtils.isNullOrEmpty(
                    callLogPushData.cgdevtype
                ) && callLogPushData.cgdevtype == "android"
        } else {
            // An incoming call is completed only when st is exactly "ANSWER"; otherwise connected
            // is 0 and no feedback is shown.
            callsUpsertModel.completed = callStatus == "ANSWER"
            if (callsUpsertModel.completed) {
                callsUpsertModel.showFeedBack = !StringUtils.isNullOrEmpty(
                        callLogPushData.ansdevtype
                    ) && callLogPushData.ansdevtype == "android"
                callsUpsertModel.connected = epoch?.toLong()?.times(1000) ?: 0L
            } else {
                callsUpsertModel.showFeedBack = false
                callsUpsertModel.connected = 0
            }
        }
        // When epoch is null, date is not set on the row.
        if (epoch != null) {
            callsUpsertModel.date = epoch.toLong().times(1000)
        }
        // A callMode of the literal text "null" or "VoIP" counts as a sip call with type 1;
        // anything else, including an actual null, gives 0.
        val callType: Int =
            if (callLogPushData.callMode == "null" || callLogPushData.callMode == "VoIP") 1 else 0
        callsUpsertModel.sip = if (callType == 1) true else false
        callsUpsertModel.callType = callType
        CallLogProclet.logCall(
            callsUpsertModel,
            tagFrom
        )
    }
}
