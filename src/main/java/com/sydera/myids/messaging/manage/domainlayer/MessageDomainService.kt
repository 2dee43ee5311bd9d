/*
 * Stores each incoming message in the local database and then updates the screen and notifications
 * for it. insertIncomingNewMessage picks the owning identity on a background task, either by the
 * user's own number or through a guest-number lookup. It then hands off to insertMessage, which
 * skips duplicates, builds the sender and participant contacts, obtains a thread from
 * MessagingHelper.createThreadData and fills and saves a MessageThreadModel. After the save it
 * updates the identity's last-message time, may queue a media download, dispatches the model, and
 * notifies listeners and the unread count. updateMessageAsync separately marks an existing message
 * as delivered once the server answers.
 */
package com.sydera.myids.messaging.manage.domainlayer

import android.os.AsyncTask
import android.text.TextUtils
import call.GuestNumberListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.branding.domainlayer.services.BackgroundTask
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MMSData
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.model.Relationship
import com.sydera.myids.network.whatsapp.fetch_orgusers.GetOrgUserNamesWorker
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.events.ReloadMessagesEvent
import app.renriro.FarNumberFromURI
import java.util.ArrayList
import java.util.HashMap

/**
 * Used through the companion's getInstance; its methods keep no state of their own apart from the
 * companion's lock.
 */
class MessageDomainService {

    /**
     * Plays a tone only for a message not yet read, then starts the notification load. The load is
     * skipped when the far number's digits contain the user's own digits. For example, if
     * keepDigits yields "15550100" for both numbers, the message counts as the user's own and no
     * notification is loaded.
     */
    private fun notifyNewMessage(farNumber: String?, messageTimeStamp: String?, readTimeStamp: String?, slsNumber: String?, identityId: Long) {
        // A missing message or read time counts as unread, so the tone plays; otherwise it plays
        // only when the message time is later than the read time.
        if (TextUtils.isEmpty(messageTimeStamp) || TextUtils.isEmpty(readTimeStamp)) {
            AuralFeedback.getInstance().playNotificationTone2(slsNumber)
        } else if (MessagesUtil.parseTimestamp(messageTimeStamp!!) > MessagesUtil.parseTimestamp(readTimeStamp!!)) {
            AuralFeedback.getInstance().playNotificationTone2(slsNumber)
        }
        // An empty own number cannot match anything, so in that case the notification is always
        // loaded.
        if (PhoneUtil.keepDigits(slsNumber).isNullOrEmpty() || !PhoneUtil.keepDigits(farNumber).orEmpty().contains(PhoneUtil.keepDigits(slsNumber).orEmpty())) {
            MLog.d("LogMessage", "Notification for message")
            val notification = LoadLastMessagesForNotification.restartLoad(identityId)
            notification?.execute()
        } else {
            MLog.d("LogMessage", "Notification not received as renriRoNumber and slsNumberOfCurrentUser are same")
        }
    }

    /**
     * Hands one media download to DownloadImageJobService, holding the thread, the saved message
     * id and the server thread id, so the result can be attached to that row.
     */
    private fun queueMmsDownload(
        threadId: Long,
        extras: String,
        messageId: Long,
        secondPartyNumber: String?,
        threadTypeValue: Int,
        serverThreadId: String?,
    ) {
        val mms = MMSData()
        mms.threadId = threadId
        // mmsId is left unset when the extras are empty; otherwise it gets the extras with
        // surrounding whitespace removed.
        if (!TextUtils.isEmpty(extras)) {
            mms.mmsId = extras.trim()
        }
        mms.messageId = messageId
        mms.threadType = threadTypeValue
        mms.server_threadId = serverThreadId
        mms.secondPartyNumber = secondPartyNumber
        DownloadImageJobService.addDownloadTask(mms)
    }

    /**
     * Turns the pipe-separated participant string into contacts keyed by their keepDigits form,
     * leaving out the identity's own number. For example, "+15550100|+15550199" for identity
     * +15550100 gives one entry, keyed "15550199". Two parts with the same digits collapse into
     * one entry, and the later part wins.
     */
    private fun buildParticipantMap(
        threadTypeValue: Int,
        participantsCsv: String?,
        identity: Identity,
    ): HashMap<String, RecipientContact> {
        val recipients = HashMap<String, RecipientContact>()
        if (participantsCsv != null) {
            // The pipe is escaped because an unescaped "|" is regex alternation; a limit of 0 in
            // Kotlin's Regex.split means no limit.
            val splitter = Regex("\\|")
            val parts = splitter.split(participantsCsv, 0).toTypedArray()
            if (parts.isNotEmpty()) {
                for (p in parts) {
                    // A null identity number or helper throws here; insertMessage's catch then
                    // drops the whole message.
                    if (!MessagingHelper.getInstance()?.isSameNumber(p, identity.getNumber()!!)!!) {
                        // Three or A2P threads carry extra party data in each part, so it is
                        // parsed into the number, the guest type and the server guest number;
                        // other thread types use the raw part as the phone number.
                        val rc = if (MessageUtils.isThreeOrA2p(threadTypeValue)) {
                            val parties = MessagingHelper.getInstance()?.parseParties(p)
                            val rc2 = RecipientContact(parties?.number, identity.get_id())
                            rc2.guest_contact_type = parties?.getGuest_Type()!!
                            rc2.serverGuestPhoneNumber = parties!!.serverGuestNumber
                            if (!MessageUtils.isWhatsAppFlag(parties.getGuest_Type())) {
                                rc2.contact_type = MessageUtils.ContactType.whatsAppType().toString()
                            }
                            rc2
                        } else {
                            RecipientContact(p, identity.get_id())
                        }
                        // The map key is the digits-only phone, which insertMessage later matches
                        // against the sender's digits.
                        val norm = PhoneUtil.keepDigits(rc.phone_number)
                        recipients[norm!!] = rc
                    }
                }
            }
        }
        return recipients
    }

    /**
     * Builds the sender contact, or returns null when the number is null or an alphanumeric sender
     * has no content URI. A new contact (id 0 or less) is inserted unless msgType is 2, which
     * marks the user's own message. An existing contact is written back only when needUpdate
     * remains true.
     */
    private fun createRecipientContact(
        msgType: Int,
        num: String?,
        identityId: Long,
        alphaNum: Boolean?,
        parsedFarNum: FarNumberFromURI?,
        isWhatsApp: Boolean,
        threadType: Int,
    ): RecipientContact? {
        var rc: RecipientContact? = null
        var displayPhone = num
        if (num != null) {
            // alphaNum true needs the parsed content URI; false allows the special-number rewrite
            // below; null takes the numeric path without that rewrite.
            rc = if (alphaNum == true) {
                val contentUri = parsedFarNum?.contentUriName
                if (contentUri != null) {
                    val dataType = MessageUtils.ContactType.alphaNumericType().toString()
                    RecipientContact(num, identityId, alphaNum, contentUri, dataType)
                } else {
                    null
                }
            } else {
                if (alphaNum == false && MessageUtils.isSpecialNumberWithDigit(num)) {
                    displayPhone = MessageUtils.getSpecialIMGPVNumber(num)
                }
                RecipientContact(displayPhone, identityId)
            }

            rc?.is_active = 1
            // Only an existing WhatsApp-thread contact without a contact type is written back
            var needUpdate = true
            // A WhatsApp guest keeps the raw number as its server guest number and is never
            // written back as an existing row.
            if (isWhatsApp) {
                rc?.guest_contact_type = MessageUtils.A2pSenderNames.platformFlag
                rc?.serverGuestPhoneNumber = num
                needUpdate = false
            } else if (rc != null && MessageUtils.isThreeOrA2p(threadType)) {
                // An id above zero marks a stored row, which matches the insert test below; a
                // stored row that already has a contact type is retyped only in memory.
                if (rc?._id!! > 0L && TextUtils.isEmpty(rc!!.contact_type)) {
                    rc.contact_type = MessageUtils.ContactType.whatsAppType().toString()
                } else {
                    rc!!.contact_type = MessageUtils.ContactType.whatsAppType().toString()
                    needUpdate = false
                }
            } else {
                needUpdate = false
            }

            // Own messages (msgType 2) leave the contact table untouched, so their contact may
            // keep id 0.
            if (msgType != 2 && rc != null) {
                if (rc?._id!! <= 0L) {
                    // If the insert fails, _id stays at 0 or below, and insertMessage then leaves
                    // the message's recipient_id unset.
                    if (rc!!.insert()) {
                        val newId = rc.insertedId()
                        rc._id = newId
                    }
                } else if (needUpdate && rc!!._id > 0L) {
                    rc.update(rc._id)
                }
            }
        }
        return rc
    }

    /**
     * Entry point for a message from the server. Nothing is returned; the work runs on an
     * AsyncTask and any failure ends up in insertMessage's log.
     */
    fun insertIncomingNewMessage(
        parsedConNumber: FarNumberFromURI?,
        msgText: String?,
        slsNumber: String?,
        senderContactNumber: String?,
        messageId: String?,
        messageTimeStamp: String,
        readTimeStamp: String?,
        isRcs: Boolean,
        participants: String?,
        serverThreadId: String?,
        mediaExtras: String?,
        contentType: String?,
        messageCallerType: String?,
        systemMessageType: String?,
        a2pOptionalParams: String = "",
    ) {
        MLog.i("LogMessage", "InsertIncomingNewMessage messageId $messageId")
        // The lock is held only while the task is created and started; doInBackground runs after
        // it is released, so two inserts can still overlap.
        synchronized(lock) {
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    // The international form goes into a LIKE pattern with a leading %, so a
                    // stored number ending in it matches as well as an exact slsNumber.
                    val internationalNumber = slsNumber?.let { E164NumberRules.internationalizeNumber(it) }
                    val farNumber = parsedConNumber?.farNumber
                    if (!TextUtils.isEmpty(slsNumber)) {
                        val identity = Identity()
                        if (identity.get("number like ? OR number like ?", arrayOf(slsNumber!!, "%$internationalNumber"), null)) {
                            // A far number ending in the user's own number marks the user's own
                            // message (2); any other case, including an empty far number, is
                            // inbound (1). For example, far "+15550100" with own "5550100" gives
                            // 2.
                            val msgType = if (!TextUtils.isEmpty(farNumber)) {
                                if (farNumber!!.endsWith(slsNumber!!)) 2 else 1
                            } else {
                                1
                            }
                            insertMessage(
                                farNumber, msgText, identity.get_id(), msgType, false, senderContactNumber, messageId,
                                messageTimeStamp, readTimeStamp, isRcs, participants, serverThreadId, mediaExtras,
                                slsNumber, contentType, messageCallerType, systemMessageType, parsedConNumber,
                                a2pOptionalParams,
                            )
                            identity.close()
                        }
                    } else {
                        // Without an own number, the far number and the current identity id are
                        // paired, and the owner is found through the relationship's guest number.
                        val sessionState = Identity.getSessionState(farNumber, tag = "LogMessage")
                        val relationship = Relationship()
                        relationship.getGuestNumber2(sessionState.label, object : GuestNumberListener {
                            override fun onGuestNumberAvailable(guestNumber: String?) {
                                MLog.g("LogMessage", "onGuestNumberAvailable Calling: $guestNumber")
                                // With no guest number, the identity whose algorithm column is "0"
                                // owns the message. If there is none, the current identity owns
                                // it, unless its id is -1, in which case nothing is stored.
                                if (TextUtils.isEmpty(guestNumber)) {
                                    val from = Identity()
                                    if (from.get("algorithm=?", arrayOf("0"), null)) {
                                        insertMessage(
                                            guestNumber, msgText, from.get_id(), 1, false, senderContactNumber,
                                            messageId, messageTimeStamp, readTimeStamp, isRcs, participants,
                                            serverThreadId, mediaExtras, slsNumber, contentType, messageCallerType,
                                            systemMessageType, parsedConNumber,
                                        )
                                        from.close()
                                    } else if (sessionState.getLastUpdated() != -1L) {
                                        insertMessage(
                                            guestNumber, msgText, sessionState.getLastUpdated(), 1, false,
                                            senderContactNumber, messageId, messageTimeStamp, readTimeStamp, isRcs,
                                            participants, serverThreadId, mediaExtras, slsNumber, contentType,
                                            messageCallerType, systemMessageType, parsedConNumber,
                                        )
                                    }
                                } else if (!TextUtils.isEmpty(guestNumber)) {
                                    // This branch takes the number and identity from the
                                    // relationship's fields, not from the callback's guestNumber
                                    // argument.
                                    insertMessage(
                                        relationship.guestNum, msgText, relationship.identity, 1, false,
                                        senderContactNumber, messageId, messageTimeStamp, readTimeStamp, isRcs,
                                        participants, serverThreadId, mediaExtras, slsNumber, contentType,
                                        messageCallerType, systemMessageType, parsedConNumber,
                                    )
                                }
                                // Runs after whichever insert the branch made, so the relationship
                                // stays open until the message is stored.
                                relationship.close()
                            }
                        })
                    }
                    return null
                }
            }.execute(*arrayOfNulls(0))
        }
    }

    /**
     * Marks a message as sent once the server confirms it. It sets the server id and status 1,
     * takes created_on from the server time or now, and sets the read stamp if one is given.
     * Nothing happens for a null model or an id of 0 or less.
     */
    fun updateMessageAsync(
        msgToUpdate: MessageThreadModel?,
        serverId: String?,
        createdOn: String?,
        readStamp: String?,
    ) {
        if (msgToUpdate != null && msgToUpdate._id > 0L) {
            object : BackgroundTask<Void?, Void?, Boolean>("UpdateMessageAsync") {
                override fun doInBackground(vararg params: Void?): Boolean {
                    msgToUpdate.msg_server_id = serverId
                    msgToUpdate.msg_status = 1
                    if (TextUtils.isEmpty(createdOn)) {
                        msgToUpdate.created_on = System.currentTimeMillis()
                    } else {
                        msgToUpdate.created_on = MessagesUtil.parseTimestamp(createdOn!!)
                    }
                    if (!TextUtils.isEmpty(readStamp)) {
                        msgToUpdate.msg_read_stamp = MessagesUtil.parseTimestamp(readStamp!!)
                    }
                    // Success means the update reported at least one changed row; only then is the
                    // model dispatched in onPostExecute.
                    return msgToUpdate.update(msgToUpdate._id) > 0
                }

                override fun onPostExecute(b: Boolean?) {
                    super.onPostExecute(b)
                    if (b != null && b) {
                        MessagingHelper.getInstance()?.dispatchMessageModel(msgToUpdate)
                    }
                }
            }.execute(*arrayOfNulls(0))
        }
    }

    /**
     * Switches off the WhatsApp setting in the identity's config row, if one exists. Errors are
     * only logged, and the config is closed in every case.
     */
    private fun removePersistFlag(identityID: Long) {
        val config = IdentityConfig()
        try {
            if (config.get(config.buildIdentityWhere(identityID), null, null)) {
                config.setWhatsAppEnabled(false)
                if (config.update(config._id) > 0) {
                    MLog.i("LogMessage", "whatsConfig : updated")
                } else {
                    MLog.i("LogMessage", "whatsConfig : not updated")
                }
            }
        } catch (e: Exception) {
            MLog.e("LogMessage", "" + e.message)
        } finally {
            config.close()
        }
    }

    /**
     * Dispatches the saved message with the given opt-in flag; insertMessage passes true.
     */
    private fun persistMessage(modified: MessageThreadModel, isOptedIn: Boolean) {
        MessagingHelper.getInstance()?.dispatchMessageModel(modified, isOptedIn)
    }

    /**
     * Does the actual storing, in a fixed order: choose the thread type, handle the system type,
     * skip duplicates, build contacts, get the thread, fill and save the row, then run the side
     * effects. Every exception is caught at the end, so a bad field (null number, non-numeric
     * system type) drops the message after only logging it.
     */
    private fun insertMessage(
        senderNumber: String?,
        msgText: String?,
        identityId: Long,
        msgType: Int,
        skipLastMessageUpdate: Boolean,
        senderContactNumber: String?,
        serverMsgId: String?,
        messageTimeStamp: String?,
        readTimeStamp: String?,
        isRcs: Boolean,
        participants: String?,
        serverThreadId: String?,
        mediaExtras: String?,
        slsNumber: String?,
        contentType: String?,
        messageCallerType: String?,
        systemMessageType: String?,
        parsedConNumber: FarNumberFromURI?,
        a2pOptionalParams: String = "",
    ) {
        try {
            val isInitialized = AppPreferences.settings.isConfigured
            val messagingHelper = MessagingHelper.getInstance()!!
            // A null thread type throws, and the catch below then drops the message.
            var threadTypeValue = messagingHelper.getThreadTypeFromParticipants(participants)!!
            MLog.g(
                "LogMessage", "logMessage threadType if Participants list exist  ########################### " + threadTypeValue,
            )
            var isWhatsAppGuest = false
            // A caller type containing "whatsapp" in any letter case replaces the
            // participant-based thread type with one classified from the sender number and marks
            // the sender as a WhatsApp guest.
            if (!TextUtils.isEmpty(messageCallerType) && messageCallerType!!.contains("whatsapp", true)) {
                threadTypeValue =
                    MessageUtils.classifySender(senderNumber!!)
                MLog.g(
                    "LogMessage",
                    "logMessage threadType if message_caller_type i.e $messageCallerType , exist  ########################### " + threadTypeValue,
                )
                isWhatsAppGuest = true
            }

            MLog.g("LogMessage", "logMessage message-Body ########################### " + threadTypeValue)
            var systemMessageTypeValue = 0
            if (!TextUtils.isEmpty(systemMessageType)) {
                // A value that is not numeric throws NumberFormatException, so the message is not
                // stored.
                systemMessageTypeValue = systemMessageType!!.trim().toInt()
                // System message types 206 and 207 switch the identity's WhatsApp config off
                if ((systemMessageTypeValue == 206) or (systemMessageTypeValue == 207)) {
                    removePersistFlag(identityId)
                }
            }

            MLog.g("LogMessage", "logMessage message-Body $msgText")
            // Duplicates are detected only by server message id; a message without one is always
            // inserted.
            if (serverMsgId != null) {
                val msgThreadModel = MessageThreadModel()
                val where = msgThreadModel.getSelectionOnServerMsgId(serverMsgId)
                val bool = msgThreadModel.get(where, null, null)
                if (bool) {
                    MLog.i("LogMessage", "logMessage This message already exists")
                    msgThreadModel.close()
                    return
                }
            }

            val accountInfo = Identity()
            // If the identity row cannot be loaded, nothing is stored.
            if (accountInfo.get(identityId)) {
                val isAlphaType = parsedConNumber?.isMessageToAddressAlphaNumeric
                MLog.i("LogMessage", "isAlphaNumericType :  $isAlphaType")
                MLog.i("LogMessage", "isAlphaNumeric contentUriName :  ${parsedConNumber?.contentUriName}")

                // The explicit sender contact number wins over the thread's far number.
                val finalSenderPhone = if (!TextUtils.isEmpty(senderContactNumber)) senderContactNumber else senderNumber
                MLog.g("LogMessage", "senderContactNumber $finalSenderPhone")

                val senderRc = createRecipientContact(
                    msgType, finalSenderPhone, accountInfo.get_id(), isAlphaType, parsedConNumber, isWhatsAppGuest,
                    threadTypeValue,
                )
                MLog.i("LogMessage", "senderISWhatsAppGuest $isWhatsAppGuest")

                val participantsList = ArrayList<RecipientContact>()
                if (!TextUtils.isEmpty(participants)) {
                    val recipients = buildParticipantMap(threadTypeValue, participants, accountInfo)
                    val senderPhone = PhoneUtil.keepDigits(senderRc?.phone_number)
                    // A sender that is missing from the participant map is flagged inactive,
                    // unless it is a WhatsApp guest. createRecipientContact has already written
                    // the row with is_active 1, so this change is on the object only.
                    if (TextUtils.isEmpty(senderPhone).not() && !isWhatsAppGuest && recipients.containsKey(senderPhone).not() && senderRc != null) {
                        senderRc.is_active = 0
                    }
                    if (recipients.size > 0) {
                        participantsList.addAll(recipients.values)
                    }
                }

                MLog.i("LogMessage", "Participants ArrayList SIZE from participantsList tag : ${participantsList.size}")
                // When no other participant remains (none given, or only the user's own number),
                // the sender becomes the sole participant; both operands are true here, so the !!
                // cannot fail.
                if ((participantsList.size == 0) and (senderRc != null)) {
                    participantsList.add(senderRc!!)
                }

                MLog.i("LogMessage", "Participants ArrayList SIZE : ${participantsList.size}")
                val createdOnMillis = if (!TextUtils.isEmpty(messageTimeStamp)) {
                    MessagesUtil.parseTimestamp(messageTimeStamp!!)
                } else {
                    System.currentTimeMillis()
                }

                MLog.g("LogMessage", "logMessage() :: Sender contact Pre : ${senderRc?.phone_number}")
                // Later steps read the thread type from job, not threadTypeValue; job also
                // supplies the thread id and the spam flag.
                val job = messagingHelper.createThreadData(
                    threadTypeValue, serverThreadId, participantsList, createdOnMillis, accountInfo.get_id(),
                    participants, false, senderContact = senderRc,
                )
                val threadType = job.threadType
                MLog.i("LogMessage", "LogMessage threadId : ${job.threadId}")

                // A thread id of 0 or less means no thread was found or made, and the message is
                // dropped.
                if (job.threadId > 0L) {
                    MessagingHelper.getInstance()?.setThreadActive(job.threadId, true)
                    val availableSpaceMb = MessageThreadModel()

                    var actualMsgText = msgText
                    // System type 30 carries the shown text and a last timestamp inside the body;
                    // that timestamp lands in msg_server_extras, and media extras below would
                    // overwrite it.
                    if (systemMessageTypeValue == 30) {
                        val lastAddedMsg = messagingHelper.parseLastAddedMessage(msgText!!)
                        actualMsgText = lastAddedMsg.message_body
                        availableSpaceMb.msg_server_extras = lastAddedMsg.last_timestamp
                    }

                    availableSpaceMb.setThread_id(job.threadId)
                    availableSpaceMb.msg_body = actualMsgText

                    // Data type without media: 4 for RCS in a three/A2P thread, or for a non-RCS
                    // message there whose system type is in cachedCodesAll; 1 otherwise. With
                    // media, the type comes from the content type.
                    if (mediaExtras.isNullOrEmpty()) {
                        if (MessageUtils.isThreeOrA2p(threadType)) {
                            if (!isRcs) {
                                val typesList = MessageUtils.cachedCodesAll
                                if (typesList != null && typesList.contains(systemMessageTypeValue)) {
                                    availableSpaceMb.msg_data_type = 4
                                } else {
                                    availableSpaceMb.msg_data_type = 1
                                }
                            } else {
                                availableSpaceMb.msg_data_type = 4
                            }
                        } else {
                            availableSpaceMb.msg_data_type = 1
                        }
                    } else {
                        availableSpaceMb.msg_server_extras = mediaExtras!!.trim()
                        availableSpaceMb.msg_data_type = BitmapFileWriter.dataTypeFor(contentType)
                    }

                    availableSpaceMb.msg_transport = 1
                    availableSpaceMb.msg_status = 1
                    availableSpaceMb.created_on = createdOnMillis

                    MLog.i("LogMessage", "systemMessageTypeValue $systemMessageTypeValue and Msg_type is Inbox..? : ${msgType == 1}")

                    // An inbound message or any system message gets a sender-side direction; the
                    // user's own plain message gets 2. For example, msgType 2 with system type 0
                    // gives direction 2 and no recipient_id.
                    if (systemMessageTypeValue > 0 || msgType == 1) {
                        // WhatsApp system types are tied to no contact (recipient 0); other
                        // messages point at the sender only if its row was stored.
                        if (!messagingHelper.isWhatsAppSystemType(systemMessageTypeValue)) {
                            if (senderRc != null && senderRc._id > 0L) {
                                availableSpaceMb.recipient_id = senderRc._id
                            }
                        } else {
                            availableSpaceMb.recipient_id = 0L
                        }

                        availableSpaceMb.msg_system_type_value = systemMessageTypeValue
                        if (MessageUtils.isThreeOrA2p(threadType)) {
                            if (!isRcs) {
                                val typesList = MessageUtils.cachedCodesAll
                                if (typesList != null && typesList.contains(systemMessageTypeValue)) {
                                    availableSpaceMb.msg_direction = 4
                                } else {
                                    availableSpaceMb.msg_direction = 1
                                }
                            } else {
                                availableSpaceMb.msg_direction = 4
                            }
                        } else if (isRcs) {
                            availableSpaceMb.msg_direction = 3
                        } else {
                            availableSpaceMb.msg_direction = 1
                        }
                    } else {
                        availableSpaceMb.msg_direction = 2
                    }

                    availableSpaceMb.is_read = 0
                    var statsSeenFlag = false
                    // The message counts as read only when both times are present and the message
                    // time is not after the read time. For example, message 1000 and read 1200
                    // give is_read 1.
                    if (!TextUtils.isEmpty(messageTimeStamp) && !TextUtils.isEmpty(readTimeStamp)) {
                        statsSeenFlag =
                            (if (MessagesUtil.parseTimestamp(messageTimeStamp!!) <= MessagesUtil.parseTimestamp(readTimeStamp!!)) 1 else 0) != 0
                    }
                    if (statsSeenFlag) {
                        availableSpaceMb.is_read = 1
                    }

                    if (!TextUtils.isEmpty(readTimeStamp)) {
                        availableSpaceMb.msg_read_stamp = MessagesUtil.parseTimestamp(readTimeStamp!!)
                    }

                    availableSpaceMb.msg_server_id = serverMsgId
                    // The thread's spam flag is reset to 0 unless createThreadData reported flag
                    // 1.
                    if (job.a2pSpamActionFlag != 1) {
                        MLog.i(
                            "LogMessage", "logMessage: not REPORT_SPAM, DB updated: " + (MessagingHelper.getInstance()?.setThreadSpamFlag(
                                job.threadId, 0, MMLThread(), "insertSyncMessagesToDataBaseWithThread",
                            ) ?: false),
                        )
                    }

                    // These three values are only logged.
                    val appUnsub = messagingHelper.loadRepository(identityId)?.getEnableUnsubscribeModel()
                    val spamFlagInfo = job.a2pSpamActionFlag
                    val identityUnsub = IdentityConfig().getEnableUnsubscribeModel()
                    MLog.i(
                        "LogMessage", "unSubscribeModel: $appUnsub - insertSyncMessagesToDataBaseWithThread a2pSpamActionFlag: $spamFlagInfo, unSubscribeModel : ${identityUnsub?.enable}, inInitializedIdentity: $isInitialized",
                    )
                    // For thread type 0 with unsubscribe enabled, String.toBoolean gives true only
                    // for "true" in any case, so an empty or other value stores false.
                    if (job.threadType == 0) {
                        val currentUnsub = messagingHelper.loadRepository(identityId)?.getEnableUnsubscribeModel()
                        if (currentUnsub != null && currentUnsub.enable) {
                            availableSpaceMb.sms_opt_params_a2p = if (a2pOptionalParams.isNotEmpty()) a2pOptionalParams.toBoolean() else false
                            MLog.i("LogMessage", "sms_opt_params_a2p: ${availableSpaceMb.sms_opt_params_a2p}")
                        }
                    }

                    // The returned id is the new row's id; a value of 0 or less means the save
                    // failed.
                    val insertedId = messagingHelper.saveMessageModel(availableSpaceMb, job.threadId)
                    // The identity's last-message time is updated after the save attempt whether
                    // or not it succeeded, unless remote config asks for a sync.
                    if ((accountInfo.get_id() > 0L) and (!skipLastMessageUpdate)) {
                        val remoteConfig = MyIDsApplication.getRemoteConfig()
                        val globalSettingsRc = remoteConfig?.getGlobalSettings()
                        if (remoteConfig != null && globalSettingsRc != null && globalSettingsRc.isSyncNeeded) {
                            MLog.i("LogMessage", "logMessage-SyncNeeded")
                        } else if (!TextUtils.isEmpty(messageTimeStamp)) {
                            accountInfo.setLastMessageUpdateDateTime(messageTimeStamp)
                            accountInfo.update(identityId)
                            MLog.g("LogMessage", "logMessage lastMessageUpdatedTime: $messageTimeStamp")
                        } else {
                            accountInfo.setLastMessageUpdateDateTime(messageTimeStamp)
                            accountInfo.update(identityId)
                        }
                    }

                    // Auto-download setting 1 downloads only on Wi-Fi. Setting 2 downloads unless
                    // the identity is Wi-Fi-only and the device is off Wi-Fi. Any other value
                    // never downloads. For example, setting 2 with wifiOnly on mobile data gives
                    // no download.
                    if (!TextUtils.isEmpty(mediaExtras)) {
                        var processTypeFlag = false
                        val appInstance = MyIDsApplication
                        val remoteConfig = appInstance.getRemoteConfig()
                        val globalSettings = remoteConfig?.getGlobalSettings()
                        processTypeFlag = if (globalSettings?.getAutoDownloadSettings() == 1) {
                            NetworkChangeCallback.getConnectivityState(appInstance.context) == NetworkChangeCallback.ConnectivityType.WIFI.code
                        } else if (globalSettings?.getAutoDownloadSettings() == 2) {
                            if (!accountInfo.wifiOnly || NetworkChangeCallback.getConnectivityState(appInstance.context) == NetworkChangeCallback.ConnectivityType.WIFI.code) {
                                !processTypeFlag
                            } else {
                                processTypeFlag // false from init
                            }
                        } else {
                            MLog.i("LogMessage", "Never Download is set!")
                            processTypeFlag // false from init
                        }

                        if (processTypeFlag) {
                            val serverExtras = availableSpaceMb.msg_server_extras
                            // The queued download uses the trimmed media extras stored on the row
                            // and the id from the save.
                            queueMmsDownload(
                                job.threadId, serverExtras!!, insertedId, finalSenderPhone, threadType, serverThreadId,
                            )
                        }
                    }

                    // Each of the following UI and notification steps runs only after a successful
                    // save.
                    if (insertedId > 0L) {
                        MLog.i(
                            "LogMessage", "----- Message Inserted in DB Success and messageId ----" + availableSpaceMb.msg_server_id,
                        )
                        availableSpaceMb._id = insertedId
                        persistMessage(availableSpaceMb, true)
                        var blockNotification = false
                        // Under an Intune policy, the account name "BLOCKED" suppresses
                        // notifications.
                        if (AppPreferences.isIntuneEnabled) {
                            val policy = MyIDsApplication.getCurrentIdentityId()
                            if (FlavorUtils.getInstance()!!.getAccountName(MyIDsApplication.getAppContext()) == "BLOCKED") {
                                MLog.i("LogMessage", "Notification is blocked from policy")
                                blockNotification = true
                            }
                        }

                        // A blocked policy still refreshes an open thread but plays no notification
                        if (MessagingHelper.getInstance()?.hasThread(availableSpaceMb.thread_id) == true) {
                            MessagingHelper.getInstance()?.notifyNewMessageListener(availableSpaceMb)
                            // For a thread that is already open, the notification also requires a
                            // cached identity id above 0.
                            if (!blockNotification && MessagingHelper.getCachedIdentityId() > 0L) {
                                notifyNewMessage(parsedConNumber?.farNumber, messageTimeStamp, readTimeStamp, slsNumber, accountInfo.get_id())
                            }
                        } else if (!blockNotification) {
                            notifyNewMessage(parsedConNumber?.farNumber, messageTimeStamp, readTimeStamp, slsNumber, accountInfo.get_id())
                        }

                        MessageUtils.updateRecipientContactList("insertIncomingNewMessage", participantsList)
                        // A failed unread-count update is only logged, so the reload event below
                        // is still published.
                        try {
                            val iden = MyIDsApplication.getCurrentIdentityId()
                            MessageCountMonitor.getInstance().updateUnreadCount(iden)
                        } catch (e: Exception) {
                            MLog.e("LogMessage", "Exception 2: ${e.message}")
                        }
                        FlowBus.publish(ReloadMessagesEvent, "LogMessage")
                    } else {
                        MLog.i("LogMessage", "Message not updated UI")
                    }

                    // Three or A2P threads always start the org-name fix-up, even when the save
                    // failed.
                    if (MessageUtils.isThreeOrA2p(threadType)) {
                        MLog.i("LogMessage", "This is whatsapp thread and now checking ORG Names in this chat")
                        GetOrgUserNamesWorker.contactFixUpForOrgContacts("LogMessage insertWhatsAppGuestNumbers")
                    }
                }
            }
            accountInfo.close()
        } catch (e2: Exception) {
            MLog.e("LogMessage", "LogMessage exception last: ${e2.message}")
        }
    }

    companion object {
        private const val LOG_TAG = "LogMessage"
        protected const val ACTION_LOG_MSG = "com.sydera.myids.networkframework.service.action.logMsg"
        /**
         * Serialises only the starting of insert tasks in insertIncomingNewMessage.
         */
        protected val lock: Any = ACTION_LOG_MSG
        private var instance: MessageDomainService? = null

        /**
         * Creates the service on first call and returns that same object afterwards.
         */
        fun getInstance(): MessageDomainService? {
            if (instance == null) {
                instance = MessageDomainService()
            }
            return instance
        }
    }
}

/**
 * The far party of a message that arrived without the user's own number: its number (label), and
 * the identity the message falls to when no guest number is found (the current one, -1 when none).
 */
private class SessionState(val label: String?, private val identityId: Long) {
    /**
     * Returns the identity id given at construction; the caller treats -1 as no identity.
     */
    fun getLastUpdated(): Long = identityId
}

/**
 * Pairs the far number with the current identity id, so the no-own-number path has a fallback
 * identity.
 */
private fun Identity.Companion.getSessionState(number: String?, tag: String): SessionState {
    val identityId = MyIDsApplication.getCurrentIdentityId()
    MLog.i(tag, "getSessionState number=$number identity=$identityId")
    return SessionState(number, identityId)
}
