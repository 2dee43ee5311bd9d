/*
 * Turns stored call rows, contact data rows and message threads into list models for display, and
 * wraps single edits: deleting a call group or contact, rating a call, and blocking or unblocking
 * numbers. Contact details flow from fetchContactDetails into parseContactData, which sorts each
 * row into the phone, email or address list and drops repeats through isUniqueEntry. The lists are
 * then joined in that order. Thread history flows from getHistoryThreads into buildThreadModel.
 * Most methods catch exceptions and log them instead of throwing.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data

import android.annotation.SuppressLint
import android.app.Application
import android.database.Cursor
import app.messaging.thread.ThreadModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.contactAndRecentDetail.presentation.ui.ContactsUtil
import com.sydera.myids.contactAndRecentDetail.presentation.ui.MasterRecentAndContactFragment
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Call_Groups
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.manage.datalayer.model.ThreadListWithVVM
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode
import contacts.AccountType
import javax.inject.Inject

class ContactAndRecentInfoDbHelper @Inject constructor(private val app: Application) {

    /**
     * resultList is the list fetchContactDetails returns, not a copy, so a later call on this
     * helper clears and refills a list the previous caller may still hold.
     */
    private val resultList = ArrayList<ContactDetailData>()
    /**
     * Per-type buckets that parseContactData fills. Each keeps only entries that are unique by
     * label and value.
     */
    private val phoneList = ArrayList<ContactDetailData>()
    private val emailList = ArrayList<ContactDetailData>()
    private val addressList = ArrayList<ContactDetailData>()


    /**
     * Empties all four lists so one contact's entries never carry into the next fetch on this
     * instance.
     */
    private fun clearLists() {
        phoneList.clear()
        emailList.clear()
        addressList.clear()
        resultList.clear()
    }

    fun deleteCallGroup(id: Long): Boolean {
        MLog.i(TAG, "deleteCallGroup fun called")
        var isDeleted = false
        try {
            val callGroups = Call_Groups()
            // Deletes only when get finds the record, and returns true only after delete and close
            // ran without throwing. A missing id or any exception yields false.
            if (callGroups.get(id)) {
                callGroups.delete(id)
                callGroups.close()
                isDeleted = true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "deleteCallGroup: $e")
        }
        return isDeleted
    }

    /**
     * Builds one RecentDetailListModel per cursor row, and the use block closes the cursor when
     * done, even on failure. Columns are looked up by name except the record id, which is read
     * from column 0, so the query must put the row id first. A row whose read or formatting throws
     * is logged and skipped, so the result can be shorter than the cursor. An empty cursor gives
     * an empty list.
     */
    @SuppressLint("Range")
    fun getCallDetailsFromCursor(mCursorData: Cursor): ArrayList<RecentDetailListModel> {
        MLog.i(TAG, "getCallDetailArrayListFromCursor fun called")
        val mTempArrList = ArrayList<RecentDetailListModel>()
        mCursorData.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    var recentDetailListModel: RecentDetailListModel
                    try {
                        val incoming = cursor.getInt(cursor.getColumnIndex("incoming"))
                        val completed = cursor.getInt(cursor.getColumnIndex("completed"))
                        val datetime = cursor.getLong(cursor.getColumnIndex("date"))
                        val call_type = cursor.getInt(cursor.getColumnIndex("call_type"))
                        val call_data = ContactsUtil.getCallType(incoming, completed, call_type)
                        val call_image =
                            ContactsUtil.getImageForCallType(incoming, completed)
                        val call_duration =
                            cursor.getLong(cursor.getColumnIndex("duration"))
                        val thumb_status =
                            cursor.getInt(cursor.getColumnIndex("call_feedback_status"))
                        val date_display = CallUtil.formatMillisAsDate(datetime)
                        val time_display = AppPreferences.formatTime(datetime)
                        val showFeedBack = cursor.getInt(cursor.getColumnIndex("show_feedback"))
                        // Counts as true only when the column holds exactly 1. Any other value,
                        // such as 0 or 2, gives false.
                        val showFeedBackBoolean = showFeedBack == 1
                        val sessionId = cursor.getString(cursor.getColumnIndex("call_session_id"))

                        recentDetailListModel = RecentDetailListModel()
                        recentDetailListModel.recordId = cursor.getLong(0)

                        recentDetailListModel.callType = call_data
                        recentDetailListModel.displayImage = call_image
                        // The formatted date and time are joined with a string resource placed
                        // between them.
                        recentDetailListModel.displayDataAndTime =
                            "$date_display ${app.getString(2131951769)} $time_display"

                        recentDetailListModel.displayDurationAndType = ContactsUtil.getCallTypeAndDuration(call_duration,
                                    incoming, completed, call_type, app.baseContext)
                        recentDetailListModel.thumbStatus = thumb_status
                        recentDetailListModel.callTypeValue = call_type
                        recentDetailListModel.showFeedBack = showFeedBackBoolean
                        // uuid keeps its default when call_session_id is null or empty.
                        if (!StringUtils.isNullOrEmpty(sessionId)) {
                            recentDetailListModel.uuid = sessionId

                        }
                        // True only when incoming is 1. Completed is not consulted here, so an
                        // answered incoming call and a missed one both set it.
                        recentDetailListModel.incomingOrMissedCall = incoming == 1

                        val mSpamData = cursor.getString(cursor.getColumnIndex("call_spam_data"))
                        MLog.i(TAG, "mSpamData $mSpamData")
                        recentDetailListModel.spamData = mSpamData
                        mTempArrList.add(recentDetailListModel)
                    } catch (e: Exception) {
                        MLog.e(TAG, "getCallDetailArrayListFromCursor: $e")
                    }
                } while (cursor.moveToNext())
            }
        }
        return mTempArrList
    }

    fun deleteContact(model: GenericContact?): Boolean {
        MLog.i(TAG, "deleteContact fun called")
        try {
            val result: Boolean = if (model != null) {
                // True only when delete reports exactly one affected row. A null model gives false
                // without touching the database.
                model.delete(model._id) == 1
            } else {
                false
            }
            // Runs whether or not the delete succeeded, even for a null model, clearing the
            // imported-all-local-contacts flag and persisting it. If the settings manager is null,
            // the null-aware calls skip both steps.
            val mGloablSetting = MyIDsApplication.getSettingsManager()?.globalSettings
            mGloablSetting?.setImportedAllLocalContacts(false)
            mGloablSetting?.persistAll()
            MLog.i(TAG, "Import all contact source state: " + mGloablSetting?.isAllLocalContactsImported())
            return result
        } catch (e: java.lang.Exception) {
            // An exception from the delete or from persisting settings makes the method return
            // false.
            MLog.e(TAG, "deleteContact Exception :" + e.message)
        }
        return false
    }

    fun fetchContactDetails(id: Long, contactData: GenericContactData): java.util.ArrayList<ContactDetailData> {
        MLog.i(TAG, "fetchContactDetail fun called")
        clearLists()
        // Selects every data row of this contact, ordered by mimetype. When get returns false
        // nothing is parsed, close is not called here, and the returned list is empty.
        val result = contactData.get("contact_id=?", arrayOf(id.toString()), "mimetype")
        if (result) {
            // A do-while is used because a true result from get means the first row is already
            // current. The loop then advances with next() until it returns false.
            do {
                parseContactData(contactData.copy())
            } while (contactData.next())
            contactData.close()
        }
        resultList.clear()
        // The addAll order fixes the display order: phones, then emails, then addresses, whatever
        // order the mimetype sort produced.
        resultList.addAll(phoneList)
        resultList.addAll(emailList)
        resultList.addAll(addressList)
        return resultList
    }

    /**
     * Returns the formatted numbers whose blocked state differs from [forBlocking].
     */
    fun getFilteredNumbers(phoneNumberList: ArrayList<String>, forBlocking: Boolean): ArrayList<String> {
        val blockedContact = BlockedContact()
        val numbers = ArrayList<String>()
        for (number in phoneNumberList) {
            // Example: with forBlocking true, a number already blocked for the current user fails
            // this test and is dropped, while an unblocked one is kept. With false, only blocked
            // numbers remain. Kept numbers are converted to international form using the ISO code
            // derived from the number itself, and duplicates in the input are not merged.
            if (forBlocking != blockedContact.isThisNumberBlocked(number, UserCache.instance.user.get_id())) {
                numbers.add(E164NumberRules.internationalizeNumber(number, E164NumberRules.getIsoCodeForNumber(number)))
            }
        }
        return numbers
    }

    /**
     * Maps one contact data row to a ContactDetailData by its Android contacts mimetype (phone,
     * postal address or email) and appends it to the matching list unless an equal entry is
     * already there. Other mimetypes are logged and ignored. For each type, a non-empty custom
     * label wins and sets customLabelEnable; otherwise the type label is used when present.
     */
    private fun parseContactData(contactPersonal: GenericContactData) {
        synchronized(contactPersonal) {
            MLog.i(TAG, "mimetype:: " + contactPersonal.mimetype)
            when (contactPersonal.mimetype) {
                "vnd.android.cursor.item/phone_v2" -> {
                    val contactDetailData = ContactDetailData()
                    contactDetailData.contactDataType = "Phone"
                    if (contactPersonal.customPhoneLabel.isNullOrEmpty()) {
                        val phoneType = contactPersonal.phoneType
                        if (phoneType != null) {
                            contactDetailData.contactLabel = phoneType
                        }
                    } else {
                        contactDetailData.customLabelEnable = true
                        contactDetailData.customLabel = contactPersonal.customPhoneLabel!!
                    }
                    // Native contacts show the raw phoneNumber. Other account types prefer
                    // formattedPhoneNumber and fall back to phoneNumber when it is null or empty.
                    // Example: a non-native row with an empty formatted value shows the raw
                    // number.
                    val mNumber =
                                if ( UserCache.instance.user.contactsUse == AccountType.Native.value) {
                                    MLog.d(TAG, "Native Use case : +" + contactPersonal.phoneNumber)
                                    contactPersonal.phoneNumber
                                } else {
                                    MLog.d(
                                        TAG,
                                        "Exchange and Local Use case : +${contactPersonal.phoneNumber}"
                                    )
                                    if (StringUtils.isNullOrEmpty(contactPersonal.formattedPhoneNumber)) {
                                        contactPersonal.phoneNumber
                                    } else {
                                        contactPersonal.formattedPhoneNumber
                                    }


                        }

                    // With no number the entry keeps its default contactLabelData and can still be
                    // added to phoneList.
                    if (!mNumber.isNullOrEmpty()) {
                        contactDetailData.contactLabelData = mNumber
                    } else {
                        MLog.i(TAG, "contactDetailDataParsing: phone number is not present in mContactData db")
                    }
                    // The line mode is always computed from the raw phoneNumber, not the displayed
                    // value. It is stored only when it differs from TextLineMode.INITIAL_VALUE.
                    contactPersonal.phoneNumber?.let { mNumber ->
                        val mLineMode = MultiLineIdentityUtil.getNumberValue(mNumber)
                        if (mLineMode != TextLineMode.INITIAL_VALUE.value) {
                            contactDetailData.mliNumberType = mLineMode
                        }
                    }
                    if (isUniqueEntry(phoneList, contactDetailData)) {
                        phoneList.add(contactDetailData)
                    } else {
                        MLog.d(TAG, "duplicate contact no need to add ")
                    }
                }
                "vnd.android.cursor.item/postal-address_v2" -> {
                    val contactDetailData = ContactDetailData()
                    contactDetailData.contactDataType = "Address"
                    if (contactPersonal.customAddressLabel
                                    .isNullOrEmpty()
                    ) {
                        val addressType = contactPersonal.postalAddressType
                        if (addressType != null) {
                            contactDetailData.contactLabel = addressType
                        }
                    } else {
                        contactDetailData.customLabelEnable = true
                        contactDetailData.customLabel = contactPersonal.customAddressLabel!!
                    }
                    val mAddress = contactPersonal.postalAddress
                    // A null address leaves contactLabelData at its default, and the entry is
                    // still added if unique.
                    if (mAddress != null) {
                        contactDetailData.contactLabelData = mAddress
                    }
                    if (isUniqueEntry(addressList, contactDetailData)) {
                        addressList.add(contactDetailData)
                    } else {
                        MLog.d(TAG, "duplicate contact no need to add ")
                    }
                }
                "vnd.android.cursor.item/email_v2" -> {
                    val contactDetailData = ContactDetailData()
                    contactDetailData.contactDataType = "Email"
                    if (contactPersonal.customEmailLabel.isNullOrEmpty()) {
                        val emailType = contactPersonal.emailType
                        if (emailType != null) {
                            contactDetailData.contactLabel = emailType
                        }
                    } else {
                        contactDetailData.customLabelEnable = true
                        contactDetailData.customLabel = contactPersonal.customEmailLabel!!
                    }
                    val mEmailId = contactPersonal.emailAdress
                    // A null email address leaves contactLabelData at its default, and the entry
                    // is still added if unique.
                    if (mEmailId != null) {
                        contactDetailData.contactLabelData = mEmailId
                    }
                    if (isUniqueEntry(emailList, contactDetailData)) {
                        emailList.add(contactDetailData)
                    } else {
                        MLog.d(TAG, "duplicate contact no need to add ")
                    }
                }
                else -> {
                    MLog.d(TAG, "mime type not matched")
                }
            }
        }
    }

    /**
     * Creates a new BlockListHandler for each number. The try wraps the whole loop, so the first
     * exception stops the remaining numbers, while numbers already handled stay blocked.
     */
    fun blockNumbers(selectedNumberList: List<String>, userId: Long) {
        MLog.i(TAG, "setBlockList fun called")
        try {
            for (i in selectedNumberList.indices) {
                val blockListHandler = BlockListHandler(userId)
                blockListHandler.blockNumber(selectedNumberList[i], userId)
                MLog.i(TAG, "inserting Blocked number ${selectedNumberList[i]} in the database")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setBlockList: $e")
        }
    }

    fun unblockNumber(phoneNumber: String, userId: Long) {
        MLog.i(TAG, "setUnBlockList fun called")
        val blockedContact = BlockedContact()
        try {
            // The record is loaded by number and deleted by its id only when a block record exists
            // for this number and user. With no match nothing happens, and exceptions are logged,
            // not rethrown.
            if (blockedContact.getCountWithPhoneNumber(phoneNumber, userId) > 0) {
                blockedContact.getWithPhoneNumber(phoneNumber)
                val recordId = blockedContact.id
                blockedContact.delete(recordId.toLong())
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setUnBlockList: $e")
        }
    }

    fun updateCallThumbValue(recordId: Long, updateValue: Int): Calls {
        MLog.i(TAG, "updateCallThumbValueToDB fun called")
        var calls: Calls
        try {
            calls = Calls()
            // Any updateValue other than 1 stores 2. Example: 0 and 5 both become 2.
            calls.callFeedBackStatus = if (updateValue == 1) 1 else 2
            calls.update(recordId)
        } catch (e: Exception) {
            MLog.e(TAG, "updateCallThumbValueToDB: $e")
            // On exception, a new Calls instance is returned in place of the one that failed to
            // update.
            calls = Calls()
        }
        return calls
    }

    /**
     * Two entries match when both contactLabel and contactLabelData are equal, and customLabel is
     * not compared. Example: the same number under the same type label is rejected the second
     * time. The same number under home and work labels is kept twice.
     */
    private fun isUniqueEntry(
            list: ArrayList<ContactDetailData>,
            item: ContactDetailData
    ): Boolean {
        list.firstOrNull { it.contactLabel == item.contactLabel && it.contactLabelData == item.contactLabelData }?.let {
            return false
        }
            return true
    }

    /**
     * For each thread, queries ThreadListWithVVM by its serverThreadId and builds a list model
     * from the cursor. A null serverThreadId or any query failure throws inside the try, which
     * logs at verbose level and skips that thread, so the result may hold fewer models than there
     * were threads. The cursor is closed in finally whenever it was opened.
     */
    fun getHistoryThreads(threadList: ArrayList<ThreadData>): ArrayList<MessageSingleThreadModel> {
        MLog.i(TAG, "getHistoryThread fun called")
        val modelList = ArrayList<MessageSingleThreadModel>();
        if (threadList.isNotEmpty()) {
            threadList.forEach {
                val threadsWithVVM = ThreadListWithVVM()
                try {
                    MLog.i(TAG, "loading model thread ${it.serverThreadId}")
                    val cursor = threadsWithVVM.get(threadsWithVVM.getSelectionOnServerThreadId(it.serverThreadId!!), null, null)
                    if (cursor && threadsWithVVM.mCursor != null) {
                        val threadModel = ThreadModel(threadsWithVVM.mCursor)
                        // When msgSystemType is 16, or MessageUtils reports an A2P thread type,
                        // opt-in is switched off through the fragment's static call. One such
                        // thread is enough, and nothing in this method turns it back on.
                        if (threadModel.msgSystemType == 16 || MessageUtils.isA2pCode(threadModel.threadType)) {
                            MasterRecentAndContactFragment.updateOptInEnabled(false)
                        }
                        modelList.add(buildThreadModel(threadModel))
                    }
                } catch (e: java.lang.Exception) {
                    MLog.v(TAG, "doInBackground " + e.message)
                } finally {
                    if (threadsWithVVM.mCursor != null) {
                        threadsWithVVM.close()
                    }
                    MLog.i(TAG, "notifyDataSetChanged")
                }

            }
        }
        return modelList
    }

    /**
     * Copies the row id, picture, count and snippet first. For thread types where
     * MessageUtils.isThreeOrA2p holds, group data then overwrites groupName and rcCount on
     * threadModel. Because rc_count was already copied, the list model keeps the thread's own
     * count, while getDisplayName runs last and sees the group values.
     */
    private fun buildThreadModel(threadModel: ThreadModel): MessageSingleThreadModel {
        MLog.i(TAG, "getDataModel fun called");
        val recentsMessageListModel = MessageSingleThreadModel();
        recentsMessageListModel._id = threadModel.rowId;
        recentsMessageListModel.profile_pic = threadModel.profilePic;
        recentsMessageListModel.rc_count = threadModel.rcCount;
        recentsMessageListModel.snippetName = ContactsUtil.getSnippetValue(threadModel, app)
        if (MessageUtils.isThreeOrA2p(threadModel.threadType)) {
            val groupModel = MessagingHelper.buildGroupForThread(threadModel.rowId, true)
            threadModel.groupName = groupModel.groupName
            threadModel.rcCount = groupModel.group_rc_count
            try {
                // For messages with msgDirection 1, the guest name becomes the sender display name
                // only when the sender and guest numbers match. A null number, a null
                // MessagingHelper instance or a null comparison result throws through !! and is
                // caught, leaving msg_sender_org_display_name unset.
                if (threadModel.msgDirection == 1) {
                    val isSameNumber = MessagingHelper.getInstance()?.isSameNumberPair(
                        threadModel.msgSenderPhoneNumber!!,
                        groupModel.guestNumber!!
                    )
                    if (isSameNumber!!) {
                        recentsMessageListModel.msg_sender_org_display_name = groupModel.guestName
                    }
                }
            } catch (e: java.lang.Exception) {
                MLog.e(TAG, "Finding guest number failed : ${e.message}")
            }
        }

        recentsMessageListModel.display_name = ContactsUtil.getDisplayName(threadModel, app);

        return recentsMessageListModel

    }

    companion object {
        /**
         * Log tag shared by every message this helper writes.
         */
        private const val TAG = "RecentInfoDbHelper"
    }


}
