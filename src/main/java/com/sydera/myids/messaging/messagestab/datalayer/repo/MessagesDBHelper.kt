/*
 * Turns message-thread rows from the local database into display models for the messages tab, and
 * deletes threads and messages by uid, row id or server message id. getMessages2 walks the thread
 * cursor row by row, and buildThreadModel copies each row into a MessageSingleThreadModel. The
 * loop then adds group details, the multiline mode, the display name, the profile picture and the
 * thread-type icon. The delete methods look rows up through a separate model instance and delete
 * them through the shared lazily built mmlThread. Voicemail threads are not removed; instead,
 * VvmMessageRepository marks them as locally deleted.
 */
package com.sydera.myids.messaging.messagestab.datalayer.repo

import android.annotation.SuppressLint
import android.app.Application
import android.database.Cursor
import android.text.TextUtils

import app.messaging.thread.ThreadModel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadListWithVVM
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.presentation.viewmodels.MessagesTabViewModel
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository

import javax.inject.Inject

/**
 * The injected Application is used only for its resources, which supply the voice-message,
 * multimedia, private-number and unknown-caller strings.
 */
class MessagesDBHelper @Inject constructor(private val app: Application) {


    companion object {
        private const val TAG = "MessagesDBHelper"
    }

    /**
     * Built on first use of mmlThread. deleteThreadsIfUpdated and deleteThreadsByUid use this one
     * instance for selection strings and deletes, while each call's lookups go into a fresh
     * MMLThread. deleteMessageThreads and deleteThread delete through it directly.
     */
    private val mmlThreadLazy = lazy { MMLThread() }

    private val threadListVvmLazy = lazy { ThreadListWithVVM() }


    private val mmlThread: MMLThread
        get() = mmlThreadLazy.value


    private val threadListVvm: ThreadListWithVVM
        get() = threadListVvmLazy.value


    /**
     * Copies every cursor-backed field into a new display model, then derives the formatted time,
     * sender name and snippet from this ThreadModel. Because these are derived here, later
     * overrides of groupName or rcCount in getMessages2 do not change senderName.
     */
    private fun ThreadModel.buildThreadModel(): MessageSingleThreadModel {
        val singleThreadModel = MessageSingleThreadModel()

        // Populate core properties
        singleThreadModel._id = rowId
        singleThreadModel.identity_id = identityId
        singleThreadModel.group_name = groupName
        singleThreadModel.group_icon = groupIcon
        singleThreadModel.rc_count = rcCount
        singleThreadModel.created_on = createdOn
        singleThreadModel.updated_on = updatedOn

        // Message-related properties
        singleThreadModel.msgcreated_on = msgCreatedOn
        singleThreadModel.msg_body = msgBody
        singleThreadModel.msg_data_type = msgDataType
        singleThreadModel.is_read = readState
        singleThreadModel.msgId = msgId
        singleThreadModel.msg_direction = msgDirection
        singleThreadModel.msg_status = msgStatus

        // Sender information
        singleThreadModel.msg_sender_org_display_name = msgSenderOrgDisplayName
        singleThreadModel.msg_sender_display_name = msgSenderDisplayName
        singleThreadModel.msg_sender_e164_phone_number = msgSenderE164PhoneNumber
        singleThreadModel.msg_sender_phone_number = msgSenderPhoneNumber

        // Contact and phone info
        singleThreadModel.profile_pic = profilePic
        singleThreadModel.contact_id = contactId
        singleThreadModel.e164_phone_number = e164PhoneNumber
        singleThreadModel.phone_number = phoneNumber
        singleThreadModel.thread_type = threadType

        // Remaining thread properties
        singleThreadModel.type = type
        singleThreadModel.attachment = attachment
        singleThreadModel.uid = uid
        singleThreadModel.callback_number = callbackNumber
        singleThreadModel.duration = duration
        singleThreadModel.isExpanded = isPinned
        singleThreadModel.msg_system_type_value = msgSystemType
        singleThreadModel.isThisAlphaNumericThread = isHidden
        singleThreadModel.serverThreadId = serverThreadId
        singleThreadModel.isMMLNUmber = mmlNumber
        singleThreadModel.anyRCPartyIsMLI = threadMli
        singleThreadModel.messageServerId = msgServerId

        // Format timestamps
        singleThreadModel.formatCreatedOn()

        // Derived properties
        singleThreadModel.applySenderName(this)
        singleThreadModel.applySnippetName(this)

        MLog.i(TAG,
            "MessagesViewModel.currentExpandedUId :: ${MessagesTabViewModel.getSavedPosition()} and threadModel.uid :: $uid"
        )
        // Only ever sets isExpanded to true, so a pinned thread stays expanded even when its uid
        // is not the saved one.
        if (uid == MessagesTabViewModel.getSavedPosition()) {
            MLog.i(TAG, "Expanding thread :: $uid")
            singleThreadModel.isExpanded = true
        }

        return singleThreadModel
    }


    /**
     * Keeps the raw msgcreated_on and stores the CallUtil.formatTimestamp result separately in
     * messageCreatedOn.
     */
    private fun MessageSingleThreadModel.formatCreatedOn() {
        val formattedTime = CallUtil.formatTimestamp(msgcreated_on)
        messageCreatedOn = formattedTime
    }

    /**
     * Only threads with more than one recipient and msgSystemType 0 get a sender name; other
     * threads keep whatever senderName already holds. Example: rcCount 3, a type that is not
     * three/A2p, and a null display name give "" after orEmpty, so the E164 number is used
     * instead, and that may itself be "".
     */
    private fun MessageSingleThreadModel.applySenderName(threadModel: ThreadModel) {
        if (threadModel.rcCount > 1 && threadModel.msgSystemType == 0) {
            val isThreeOrA2p = MessageUtils.isThreeOrA2p(threadModel.threadType)
            val senderName =
                (if (isThreeOrA2p) threadModel.msgSenderOrgDisplayName else threadModel.msgSenderDisplayName).orEmpty()
            val finalSenderName = if (TextUtils.isEmpty(senderName)) {
                threadModel.msgSenderE164PhoneNumber.orEmpty()
            } else {
                senderName
            }
            this.senderName = finalSenderName
        }
    }

    /**
     * Branch order matters. A threadType 1 row with msgDataType 2 gets the voice-message string,
     * because the first branch wins. A null body gives an empty snippet.
     */
    private fun MessageSingleThreadModel.applySnippetName(threadModel: ThreadModel) {
        if (threadModel.threadType == 1) {
            snippetName =
                app.resources.getString(R.string.voice_message)
        } else if (threadModel.msgDataType == 2 || threadModel.msgDataType == 3) {
            snippetName =
                app.resources.getString(R.string.multimedia_message)
        } else {
            snippetName = threadModel.msgBody.orEmpty()

        }

    }

    /**
     * Changes the value only while it is at or below NON_MULTILINE, so a higher value from the
     * cursor or the group guest flag is kept. Three/A2p threads become MULTILINE when rc_count
     * exceeds 1, using the group count set in getMessages2. Other threads take anyRCPartyIsMLI
     * when it is positive.
     */
    private fun MessageSingleThreadModel.applyMultilineNumber() {
        if (this.isMMLNUmber <= TextLineMode.NON_MULTILINE.value) {
            if (MessageUtils.isThreeOrA2p(this.thread_type)) {
                if (this.rc_count > 1) {
                    this.isMMLNUmber = TextLineMode.MULTILINE.value
                }
            } else {
                if (this.anyRCPartyIsMLI > 0) {
                    this.isMMLNUmber = this.anyRCPartyIsMLI
                }
            }
        }
    }

    /**
     * Returns the icon visibility paired with a drawable id. Only types 3, 4 and 5 show an icon;
     * every other type is hidden with id 0.
     */
    private fun getThreadTypeIconInfo(threadType: Int): Pair<Boolean, Int> {
        return when (threadType) {
            3 -> Pair(true, R.drawable.ic_thread_single_precence)
            4 -> Pair(true, R.drawable.ic_thread_a2p)
            5 -> Pair(true, R.drawable.ic_thread_broadcast)
            else -> Pair(false, 0)
        }
    }

    /**
     * True only for system types 33, 37 and 26. It is consulted only for three/A2p threads, since
     * getMessages2 makes every other thread clickable.
     */
    private fun isClickableSystemMessage(threadModel: ThreadModel): Boolean {
        return threadModel.msgSystemType == 33 ||
                threadModel.msgSystemType == 37 ||
                threadModel.msgSystemType == 26
    }


    /**
     * Uses the private-number string when the thread is type 1, has a phone number, and
     * ContactsUtil judges it private for the current user. Otherwise the text comes from
     * MessagingHelper, which is null when there is no instance. A null or empty result becomes the
     * unknown-caller string, so every path returns text.
     */
    fun getDisplayName(threadModel: ThreadModel): String? {
        var displayName = if (!StringUtils.isNullOrEmpty(threadModel.phoneNumber) &&
            threadModel.threadType == 1 &&
            ContactsUtil.isPrivateNumber(threadModel.phoneNumber, getCurrentUserId())) {
            app.resources.getString(R.string.private_number)
        } else {
            MessagingHelper.getInstance()?.getMessageText(threadModel)
        }

        if (displayName != null && displayName.isNotEmpty()) {
            // A non-empty name for an A2p-coded thread with no recipients is reduced to its
            // digits, but only when PhoneUtil considers it a plain number.
            if (threadModel.rcCount == 0 && MessageUtils.isA2pCode(threadModel.threadType)) {
                if (PhoneUtil.isPlainNumber(displayName)) {
                    displayName = PhoneUtil.keepDigits(displayName)
                }
            }
        } else {
            displayName = app.resources.getString(R.string.unknown_caller)
        }

        return displayName
    }

    /**
     * The defaults 0, 0 and "" are passed to getSelectionCustom together with the cached user's
     * id; what they select is decided there. Rows are returned in cursor order.
     */
    fun getMessages2(
        threadId: Long = 0L,
        recordPerPage: Int = 0,
        searchString: String = ""
    ): MutableList<MessageSingleThreadModel?> {
        val messageThreadsList: MutableList<MessageSingleThreadModel?> = mutableListOf()

        MLog.i(TAG, "getMessages() : start")


        // Each call builds its own ThreadListWithVVM, so cursor position and state are never
        // shared between calls.
        val threadListWithVVM = ThreadListWithVVM()

        val selection =  threadListWithVVM.getSelectionCustom(threadId,recordPerPage,UserCache.getUser().get_id(),searchString)
        // The do-while builds a model from the current row before calling next(), so it relies on
        // get leaving the cursor on the first row whenever it returns true.
        if (threadListWithVVM.get(selection, null, null, null)) {
            MLog.i(TAG, "getMessages() : DB query done")
            if (threadListWithVVM.mCursor != null) {
                val mCursor: Cursor? = threadListWithVVM.mCursor
                MLog.i(TAG, "Size of thread list : " + mCursor?.count.toString())

                do {
                    val threadModel = ThreadModel(threadListWithVVM.mCursor)
                    val singleThreadModel = threadModel.buildThreadModel()
                    // For group-style threads, the group lookup replaces the cursor's groupName
                    // and rcCount in both models before the multiline, display-name and picture
                    // steps read them.
                    if (MessageUtils.isThreeOrA2p(threadModel.threadType)) {
                        val groupDetails = MessagingHelper.buildGroupForThread(
                            threadModel.rowId,
                            true
                        )
                        threadModel.groupName = groupDetails.groupName
                        threadModel.rcCount = groupDetails.group_rc_count
                        singleThreadModel.group_name = threadModel.groupName
                        singleThreadModel.rc_count = threadModel.rcCount
                        singleThreadModel.isClickable =
                            isClickableSystemMessage(
                                threadModel
                            )
                        // With no recipient party, the guest's multiline flag becomes the starting
                        // value that applyMultilineNumber then checks.
                        if (groupDetails.group_rc_count == 0) { // no rc party
                            singleThreadModel.isMMLNUmber = groupDetails.isGuestIsMMLNumber
                        }
                        // The !! on the sender number, the guest number and the helper result
                        // throw when any of them is null. The catch logs this and keeps the org
                        // name built from the cursor.
                        try {
                            // Only when msgDirection is 1 is the sender compared with the guest
                            // number. A match replaces the org display name in both models, but
                            // senderName, already derived in buildThreadModel, is left as it was.
                            if (threadModel.msgDirection == 1) {
                                val a2pNumbers =
                                    MessagingHelper.getInstance()?.isSameNumber(threadModel.msgSenderPhoneNumber!!, groupDetails.guestNumber!!)!!
                                if (a2pNumbers) {
                                    threadModel.msgSenderOrgDisplayName = groupDetails.guestName
                                    singleThreadModel.msg_sender_org_display_name =
                                        groupDetails.guestName
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            MLog.e(
                                TAG,
                                "Finding guest number failed : " + e.message
                            )
                        }
                    } else {
                        singleThreadModel.isClickable = true
                    }

                    // With multiline disabled, the mode is forced to NON_MULTILINE regardless of
                    // the cursor value or the group guest flag.
                    if (MultiLineIdentityUtil.getMultiLineEnabled()) {
                        singleThreadModel.applyMultilineNumber()
                    } else {
                        singleThreadModel.isMMLNUmber = TextLineMode.NON_MULTILINE.value
                    }

                    singleThreadModel.display_name = getDisplayName(threadModel)
                    MLog.d(
                        TAG,
                        "profile Image profile_pic :: " + threadModel.profilePic
                    )


                    // The result is nested: first is the drawable, second.first the bitmap, and
                    // second.second a replacement profile_pic value.
                    val profilePicture = MessagesUtil.buildProfilePicture(
                        singleThreadModel.rc_count,
                        singleThreadModel.profile_pic,
                        singleThreadModel.display_name
                    )

                    singleThreadModel.profileDrawableImage = profilePicture.first
                    singleThreadModel.profile_pic = profilePicture.second.second
                    singleThreadModel.profileDrawableBitMap = profilePicture.second.first

                    val (isVisible, icon) = getThreadTypeIconInfo(singleThreadModel.thread_type)
                    singleThreadModel.isThreadTypeIconVisible = isVisible
                    singleThreadModel.threadTypeIcon = icon

                    // Rows with a rowId of 0 or below are fully built but never added to the list.
                    if (threadModel.rowId > 0) {
                        messageThreadsList.add(singleThreadModel)
                    }
                } while (threadListWithVVM.next())
            }
        } else {
            messageThreadsList.clear()
        }
        // Closed on both branches; the safe call covers a failed query that left no cursor.
        threadListWithVVM.mCursor?.close()
        MLog.i(TAG, "getMessages() : DB query parsing done")
        return messageThreadsList
    }

    /*
     * @brief This method is used to get the current user id
     * @return current user id, or an empty string if it cannot be resolved
     */
    fun getCurrentUserId(): String {
        // Empty whenever MessagingHelper has no instance or cannot resolve the number for the
        // cached user.
        val currentUserId = MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.getUser())
        if (currentUserId != null) {
            return currentUserId
        }
        return ""
    }


    /**
     * Keys are thread uids and values are the updated_on strings to compare against. A thread is
     * deleted only when it exists and AppPreferences.compareUpdatedOn approves. The result
     * reflects only the last delete performed. Example: the first uid deletes 1 row, and the
     * second is found but deletion returns 0, so the result is false; if the second were not found
     * or not approved, the 1 would stand and the result would be true.
     */
    fun deleteThreadsIfUpdated(list: HashMap<String, String>): Boolean {
        MLog.i(TAG, "deleteMessageThread started")
        var delete: Int
        // One lookup object is refilled by every get in the loop and closed once afterwards; only
        // _id and updated_on are read after a successful get.
        val thread = MMLThread()
        delete = 0
        for (entry in list.entries) {
            val uid = entry.key
            val selectionOnThread: String = mmlThread.getSelectionOnThread(uid)
            val exists = thread.get(selectionOnThread, null, null, null)
            if (exists) {
                MLog.i(TAG, "deleteMessageThread id  :: " + thread._id)
                MLog.i(TAG, "updated on :: " + thread.updated_on)
                MLog.i(TAG, "updated on :: " + entry.value)
                val updatedOnUid = thread.updated_on
                val updatedOnHash = entry.value
                val check = AppPreferences.compareUpdatedOn(updatedOnUid, updatedOnHash)
                if (check) {
                    delete = mmlThread.delete(thread._id)
                    MLog.i(
                        TAG,
                        "deleteMessageThread delete result :: $delete"
                    )
                }
            } else {
                MLog.i(TAG, "deleteMessageThread table is empty !!")
            }
        }
        thread.close()
        return delete > 0
    }

    /**
     * Same lookup and delete as above without the timestamp check. An empty list or no matching
     * uid returns false, and otherwise the last found uid's delete count decides the result.
     */
    fun deleteThreadsByUid(list: MutableList<String>): Boolean {
        MLog.i(TAG, "deleteMessageThread started")
        var delete: Int
        val thread = MMLThread()
        delete = 0
        for (uid in list) {
            val selectionOnThread: String = mmlThread.getSelectionOnThread(uid)
            val exists = thread.get(selectionOnThread, null, null, null)
            if (exists) {
                MLog.i(TAG, "deleteMessageThread id  :: " + thread._id)
                delete = mmlThread.delete(thread._id)
                MLog.i(
                    TAG,
                    "deleteMessageThread delete result :: $delete"
                )
            } else {
                MLog.i(TAG, "deleteMessageThread table is empty !!")
            }
        }
        thread.close()
        return delete > 0
    }

    /**
     * Each server id is looked up and deleted by row id unless MessageUtils.isRetryStatus reports
     * its system type as a retry status. An exception stops the loop, leaving later ids untouched,
     * and the finally block closes the model. The result is true in every case.
     */
    fun deleteMessagesByServerIds(threadMessageList: MutableList<String>): Boolean {
        var messageThread = MessageThreadModel()
        try {
            MLog.i(
                TAG,
                "deleteMessageWithThread started :: " + threadMessageList.size
            )
            for (id in threadMessageList) {
                MLog.i(TAG, "deleteMessageWithThread Message Id :: $id")
                val selectionOnServerMsgId = messageThread.getSelectionOnServerMsgId(id)
                val messageExists = messageThread.get(selectionOnServerMsgId, null, null)
                if (messageExists) {
                    val msgSystemTypeValue = messageThread.msg_system_type_value
                    MLog.i(
                        TAG,
                        "deleteMessageWithThread message exists and msg_system_type_value: $msgSystemTypeValue"
                    )

                    val isRetryStatus = MessageUtils.isRetryStatus(msgSystemTypeValue)
                    if (!isRetryStatus) {
                        messageThread.delete(messageThread._id)
                    }
                    MLog.i(
                        TAG,
                        "deleteMessageWithThread message deleted :: ${messageThread._id}"
                    )
                } else {
                    MLog.i(TAG, "deleteMessageWithThread message doesn't exists")
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "deleteMessageWithThread: Exception :: " + e.message)
        } finally {
            messageThread.close()
        }
        return true
    }
    /**
     * Deletes each thread by _id through mmlThread without checking the count returned. On success
     * it returns the last index with true, and an empty list returns (0, false). On an exception
     * it returns the failing index with false, and earlier rows stay deleted.
     */
    fun deleteMessageThreads(list: MutableList<MessageSingleThreadModel>): Pair<Int, Boolean> {
        var deletedPosition = 0
        try {
            MLog.d(TAG, "deleteMessageThread: listSize: ${list.size}")
            var status = false
            for ((position, vvm) in list.withIndex()) {
                deletedPosition = position
                mmlThread.delete(vvm._id)
                MLog.d(
                    TAG,
                    "deleteMessageThread: threadID: ${vvm._id} deleted position: $position"
                )
                status = true
            }
            return Pair(deletedPosition, status)
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "deleteMessageThread Exception, ${e.message}")
        }
        return Pair(deletedPosition, false)
    }

    /**
     * No rows are removed here. Each thread's uid and identity_id go to
     * updateLocallyDeletedForType with true and 0. The pair carries the last update status, with
     * true once any iteration finished, or false for an empty list or an exception.
     */
    fun deleteVoiceMailThreads(
        voiceMailList: MutableList<MessageSingleThreadModel>,
        handler: VvmMessageRepository
    ): Pair<Int, Boolean> {
        var updateStatus = 0
        try {
            MLog.d(
                TAG,
                "deleteVoiceMailMessageThread: listSize: ${voiceMailList.size}"
            )
            var status = false
            for (vvm in voiceMailList) {
                updateStatus = handler.updateLocallyDeletedForType(vvm.uid.toString(), true, 0, vvm.identity_id)
                MLog.d(
                    TAG, "deleteVoiceMailMessageThread: threadID: ${vvm._id} deleted updateStatus: $updateStatus")
                status = true
            }
            return Pair(updateStatus, status)
        } catch (e: Exception) {
            MLog.e(TAG, "deleteVoiceMailMessageThread exception, ${e.message}")
        }
        return Pair(updateStatus, false)
    }

    /**
     * Failures are only logged, so callers get no signal whether the thread was removed.
     */
    fun deleteThread(threadId: Long) {
        try {
            val delete = mmlThread.delete(threadId)
            MLog.i(TAG, "deleteSingleThread:threadId: $threadId result: $delete")
        } catch (e: Exception) {
            MLog.e(
                TAG,
                "threadId :$threadId deleteSingleThread: Exception: ${e.message}"
            )
        }
    }
    /**
     * getting the local extras by multimedia id
     *
     * @param id multimedia id
     * @return the local extras, or an empty string if none is found
     */
    @SuppressLint("Range")
    fun getLocalExtrasByMultimediaId(id: String): String {
        MLog.i(TAG,"getCountForGivenMultimediaId started, $id")
        var exists = ""
        var cursor: Cursor? = null
        try {
            var messageThreadModel = MessageThreadModel()
            cursor = messageThreadModel.obtainDB(false).rawQuery(
                messageThreadModel.getCountForGivenMultimediaId(id), null
            )
            if (cursor != null) {
                val count = cursor.count
                MLog.i(TAG, "getCountForGivenMultimediaId: count: $count")
                if (count == 1) {
                    cursor.moveToFirst()
                    exists = cursor.getString(cursor.getColumnIndex("msg_local_extras")) ?: ""
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "Exception getCountForGivenMultimediaId, ${e.message}"
            )
        } finally {
            // The cursor is closed in every case.
            cursor?.close()
        }

        MLog.i(TAG, "getCountForGivenMultimediaId: $exists")
        return exists
    }
}
