package com.sydera.myids.messaging.util.helper

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import android.widget.Toast
import app.messaging.thread.ThreadModel
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.LastAddedMessage
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageList
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.Parties
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.SynchThread
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.manage.datalayer.model.WhatsAppGroup
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.ErrorCodeConfig
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.model.Identity
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.network.sms_read_status.SetSmsReadStatusClient
import com.sydera.myids.networkframework.service.proclets.BaseProclet
import com.sydera.myids.util.PhoneUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Thread and recipient bookkeeping of the messaging part: finds, creates and groups threads by
 * their recipients, keeps the read-status sync flags of a thread and tells the open chat screen
 * about new or changed messages.
 *
 * Thread types: 0 regular, 3 WhatsApp, 4 LINE, 5 WeChat (the three social types have a guest).
 */
class MessagingHelper {

    private var newMessageListener: ((MessageThreadModel?) -> Unit)? = null
    private var listenedThreadId: Long = -1L
    private var threadSpamFlag: Int = 0
    private var identityConfigCache: IdentityConfig? = null

    /** Number of messages one sync page asks for; a shorter page means the thread is done. */
    val syncLimit: Int = 50

    /** Active social (non-regular) threads of the current identity, one row per thread type. */
    val socialThreads: ArrayList<ThreadData>
        get() = loadThreads(
            "identity_id=? AND thread_type !=? AND is_active=?",
            arrayOf(getCachedIdentityId().toString(), THREAD_TYPE_REGULAR.toString(), "1")
        )

    fun isGuestType(threadType: Int): Boolean =
        threadType == THREAD_TYPE_WHATSAPP || threadType == THREAD_TYPE_LINE || threadType == THREAD_TYPE_WECHAT

    fun isWhatsAppThread(threadType: Int): Boolean = threadType == THREAD_TYPE_WHATSAPP

    fun isSameNumber(first: String?, second: String?): Boolean {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) return false
        return PhoneUtil.keepDigits(first) == PhoneUtil.keepDigits(second)
    }

    fun isSameNumberPair(first: String, second: String): Boolean = isSameNumber(first, second)

    /** The identity's own number (its line), or null without an identity. */
    fun resolveOwnNumber(identity: Identity?): String? = identity?.getNumber()

    fun getIdentityNumber(identity: Identity? = UserCache.getUser()): String? = resolveOwnNumber(identity)

    fun getPrivateNumber(identity: Identity?): String = resolveOwnNumber(identity) ?: ""

    /** Number the current identity sends from. */
    fun getSenderNumber(): String = resolveOwnNumber(UserCache.getUser()) ?: ""

    /** "Private" and "Unknown" senders carry no number: their label stands for it. */
    fun extractNumberFromAlpha(value: String?): String? {
        if (value == null) return null
        val digits = PhoneUtil.keepDigits(value)
        return if (TextUtils.isEmpty(digits)) value else digits
    }

    /** Address of a WhatsApp guest as the server expects it: "whatsapp:" and the digits. */
    fun buildWhatsAppAddress(number: String): String {
        val prefix = MessageUtils.A2pSenderNames.getPlatformName() + ":"
        if (number.startsWith(prefix, ignoreCase = true)) return number
        return prefix + PhoneUtil.keepDigits(number)
    }

    /**
     * The guest of a social thread is the recipient with a server guest number (or the first
     * one); the group name lists the other recipients.
     */
    fun buildWhatsAppGroup(recipients: List<RecipientContact>): WhatsAppGroup {
        val group = WhatsAppGroup()
        if (recipients.isEmpty()) return group
        val guest = recipients.firstOrNull { !TextUtils.isEmpty(it.serverGuestPhoneNumber) } ?: recipients[0]
        group.guestName = displayNameOf(guest)
        group.guestNumber = guest.phone_number
        group.profilePicture = guest.profile_pic
        group.isGuestIsMMLNumber = guest.isMMLNumber
        val others = recipients.filter { it !== guest }
        group.group_rc_count = others.size
        group.groupName = if (others.isEmpty()) group.guestName else createGroupName(others, THREAD_TYPE_WHATSAPP)
        return group
    }

    /** Names (or numbers) of the recipients joined with ", "; empty for no recipient. */
    fun createGroupName(recipients: List<RecipientContact>, threadType: Int): String {
        MLog.d(TAG, "createGroupName: threadType $threadType, size ${recipients.size}")
        return recipients.joinToString(", ") { displayNameOf(it) ?: "" }
    }

    fun getPhoneNumberOfGuest(recipients: List<RecipientContact>): String? =
        buildWhatsAppGroup(recipients).guestNumber

    fun getRecipientsForThread(threadId: Long): ArrayList<RecipientContact> =
        Companion.getRecipientsForThread(threadId)

    fun getMessageText(threadModel: ThreadModel): String? =
        if (!TextUtils.isEmpty(threadModel.displayName)) threadModel.displayName
        else if (!TextUtils.isEmpty(threadModel.groupName)) threadModel.groupName
        else threadModel.phoneNumber

    /** 1 while a chat screen is paused, 0 while it is shown. */
    fun setThreadSpamFlag(flag: Int) {
        threadSpamFlag = flag
    }

    /** Writes the thread's A2P spam action flag; true when the row was updated. */
    fun setThreadSpamFlag(threadId: Long, actionFlag: Int, thread: MMLThread, tag: String): Boolean {
        if (threadId <= 0) return false
        MLog.i(TAG, "setThreadSpamFlag: $threadId -> $actionFlag ($tag)")
        val values = ContentValues()
        values.put("a2p_spam_action_flag", actionFlag)
        val updated = updateThread(threadId, values) > 0
        if (updated) thread.a2pSpamActionFlag = actionFlag
        return updated
    }

    fun updateA2pSpamAction(threadId: Long, actionFlag: Int, thread: MMLThread, tag: String): Boolean =
        setThreadSpamFlag(threadId, actionFlag, thread, tag)

    /** Marks the thread archived (inactive); true when a row changed. */
    fun archiveThreadAndNotify(threadId: Long): Boolean {
        if (threadId <= 0) return false
        val values = ContentValues()
        values.put("is_active", MessageUtils.ThreadStatus.ARCHIVED)
        values.put("updated_on", System.currentTimeMillis())
        return updateThread(threadId, values) > 0
    }

    /** A message whose stored state changed (a send that failed): the open chat screen shows it anew. */
    fun archiveThreadAndNotify(message: MessageThreadModel): Boolean {
        notifyMessageUpdated(message)
        return true
    }

    fun hasThread(threadId: Long): Boolean = threadId > 0 && threadId == listenedThreadId

    fun getThreadById(threadId: Long): MMLThread? {
        val thread = MMLThread()
        thread.setAutoClose(false)
        return if (thread.get("_id=?", arrayOf(threadId.toString()), null)) thread else {
            thread.close()
            null
        }
    }

    fun getMMLThread(threadId: Long): MMLThread? = getThreadById(threadId)

    /**
     * Read state of a thread towards the server: 0 once the server took the read status, 1 while
     * it still has to be sent.
     */
    fun markThreadForReadStatusUpdate(threadId: Long, status: Int) {
        val values = ContentValues()
        values.put("is_sync_needed", status)
        updateThread(threadId, values)
    }

    /**
     * Keeps the read status of a thread for sending: the thread is flagged for sync with the time it
     * was read (now when readTime is 0).
     */
    fun ensureOfflineSend(threadId: Long, identityId: Long, readTime: Long = 0L) {
        if (threadId <= 0) return
        val time = if (readTime > 0) readTime else System.currentTimeMillis()
        val values = ContentValues()
        values.put("is_sync_needed", 1)
        values.put("read_status_updated", time)
        values.put("last_read_on", time)
        val count = resolver()?.update(
            MessagesContentProvider.ContentUris2.threadsUri, values,
            "_id=? AND identity_id=?", arrayOf(threadId.toString(), identityId.toString())
        ) ?: 0
        MLog.i(TAG, "ensureOfflineSend: thread $threadId, rows $count")
    }

    /**
     * Once the SIP account is registered, the read status of every thread still marked for it
     * (is_sync_needed 1) is sent; the client marks each thread 0 when the server takes it.
     */
    fun syncOnRegistration() {
        val pending = loadThreads(
            "identity_id=? AND is_sync_needed=?", arrayOf(getCachedIdentityId().toString(), "1")
        )
        if (pending.isEmpty()) return
        CoroutineScope(Dispatchers.IO).launch {
            val client = SetSmsReadStatusClient()
            for (thread in pending) {
                client.setSMSStatusAPI(thread.threadId)
            }
        }
    }

    /** The open chat screen listens to new messages of its thread. */
    fun setOnNewMessageListener(listener: (MessageThreadModel?) -> Unit, threadId: Long) {
        newMessageListener = listener
        listenedThreadId = threadId
    }

    fun notifyNewMessageListener(message: MessageThreadModel?) {
        if (message != null && message.thread_id == listenedThreadId) newMessageListener?.invoke(message)
    }

    fun notifyMessageUpdated(message: MessageThreadModel?) = notifyNewMessageListener(message)

    /** Stores the message and hands it to the open chat screen. */
    fun dispatchMessageModel(message: MessageThreadModel, isOptedIn: Boolean = false) {
        MLog.i(TAG, "dispatchMessageModel: ${message._id}, optedIn $isOptedIn")
        if (message._id > 0) message.update(message._id) else message.insert()
        notifyNewMessageListener(message)
    }

    /** A chat screen that comes back drops notifications of a listener it no longer has. */
    fun refreshNotificationListener() {
        if (threadSpamFlag == 0 && listenedThreadId <= 0) newMessageListener = null
    }

    fun moveToHome(context: Context) {
        context.startActivity(createHomeIntent(context))
    }

    /** Opens the regular conversation with the number for the current identity. */
    fun openThread(context: Context, number: String?, contactId: Long) {
        if (TextUtils.isEmpty(number)) return
        MessagesUtil.openConversationForNumber(
            THREAD_TYPE_REGULAR, context, getCachedIdentityId(), null, number!!, null, 0L, contactId, 0
        )
    }

    fun openMessageThread(context: Context, number: String?, contactId: Long) = openThread(context, number, contactId)

    fun showToast(context: Context) {
        Toast.makeText(context, context.getString(R.string.something_is_wrong), Toast.LENGTH_SHORT).show()
    }

    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    /** Seconds an incoming message waits before it is stored while offline sending runs. */
    fun getOfflineDelay(): Int = if (offlineSending) OFFLINE_DELAY_SECONDS else 0

    fun clearCache() {
        identityConfigCache = null
        newMessageListener = null
        listenedThreadId = -1L
    }

    fun loadRepository(identityId: Long): IdentityConfig? {
        identityConfigCache?.takeIf { it.identity_id == identityId }?.let { return it }
        val config = IdentityConfig()
        config.setAutoClose(false)
        return if (config.get("identity_id=?", arrayOf(identityId.toString()), null)) {
            identityConfigCache = config
            config
        } else {
            config.close()
            null
        }
    }

    fun isWhatsAppPictureEnabled(identityId: Long = getCachedIdentityId()): Boolean =
        loadRepository(identityId)?.isWhatsAppEnabled() ?: false

    fun isReplyEnabled(): Boolean = loadRepository(getCachedIdentityId())?.isWhatsAppEnabled() ?: false

    fun parseErrorCodeConfig(errorCode: String?): ErrorCodeConfig? {
        if (TextUtils.isEmpty(errorCode)) return null
        return try {
            Gson().fromJson(errorCode, ErrorCodeConfig::class.java)
        } catch (e: Exception) {
            MLog.e(TAG, "parseErrorCodeConfig: ${e.message}")
            null
        }
    }

    /** Message text for an MMS up/download error code, null for success (0). */
    fun getErrorMessage(code: Int): String? =
        if (code == 0) null else MyIDsApplication.getAppContext()?.getString(R.string.download_failed)

    fun getCount(): Int = getRecipientsCount

    private var getRecipientsCount = -1

    /**
     * Creates a thread with its recipients and returns its id. Recipients are stored once per
     * identity (matched by number) and linked to the thread.
     */
    fun createThread(
        threadType: Int, identityId: Long, recipients: List<RecipientContact>, serverThreadId: String?,
        createdOn: Long, lastReadOn: Long, isSyncNeeded: Boolean
    ): Long {
        val now = if (createdOn > 0) createdOn else System.currentTimeMillis()
        val values = ContentValues()
        values.put("identity_id", identityId)
        values.put("thread_type", threadType)
        values.put("server_thread_id", serverThreadId)
        values.put("rc_count", recipients.size)
        values.put("is_active", MessageUtils.ThreadStatus.OPEN)
        values.put("is_sync_needed", if (isSyncNeeded) 1 else 0)
        values.put("last_read_on", lastReadOn)
        values.put("created_on", now)
        values.put("updated_on", now)
        val uri = resolver()?.insert(MessagesContentProvider.ContentUris2.threadsUri, values) ?: return -1L
        val threadId = uri.lastPathSegment?.toLongOrNull() ?: return -1L
        for (recipient in recipients) {
            val recipientId = storeRecipient(recipient, identityId)
            if (recipientId <= 0) continue
            val link = ContentValues()
            link.put("thread_id", threadId)
            link.put("recipient_id", recipientId)
            link.put("is_active", 1)
            link.put("created_on", now)
            resolver()?.insert(MessagesContentProvider.ContentUris2.recipientsUri, link)
        }
        return threadId
    }

    /** The thread of these recipients, created when there is none yet. */
    fun findOrCreateThread(context: Context, recipients: List<RecipientContact>, threadType: Int): ThreadData {
        MLog.d(TAG, "findOrCreateThread: ${context.packageName}")
        val identityId = getCachedIdentityId()
        predictThreadByRecipients(identityId, recipients, threadType)?.let { return it }
        val threadId = createThread(threadType, identityId, recipients, null, 0L, 0L, false)
        return ThreadData(threadId = threadId, threadType = threadType, is_active = MessageUtils.ThreadStatus.OPEN)
    }

    /**
     * Thread grouping: a thread belongs to a set of recipients when it is of the same identity and
     * type and its recipient numbers are exactly those numbers (compared by digits, in any order).
     */
    fun predictThreadByRecipients(identityId: Long, recipients: List<RecipientContact>, threadType: Int): ThreadData? {
        val wanted = recipients.mapNotNull { it.phone_number ?: it.e164_phone_number }
            .mapNotNull { PhoneUtil.keepDigits(it) }.toSet()
        getRecipientsCount = wanted.size
        if (wanted.isEmpty()) return null
        val groups = LinkedHashMap<Long, Pair<ThreadData, MutableSet<String>>>()
        val cursor = resolver()?.query(
            MessagesContentProvider.ContentUris2.findGroupUri, null,
            "identity_id=? AND thread_type=?", arrayOf(identityId.toString(), threadType.toString()), null
        ) ?: return null
        cursor.use {
            while (it.moveToNext()) {
                val threadId = it.getLong(it.getColumnIndexOrThrow("_id"))
                val entry = groups.getOrPut(threadId) {
                    Pair(
                        ThreadData(
                            threadId = threadId, threadType = threadType,
                            is_active = intOf(it, "is_active"), isExistingThread = true,
                            serverGuestPhoneNumber = stringOf(it, "server_guest_phone_number")
                        ), HashSet()
                    )
                }
                stringOf(it, "phone_number")?.let { number -> PhoneUtil.keepDigits(number)?.let { digits -> entry.second.add(digits) } }
            }
        }
        return groups.values.firstOrNull { it.second == wanted }?.first
    }

    fun predictThreadByRecipients(recipient: RecipientContact): ThreadData? =
        predictThreadByRecipients(getCachedIdentityId(), listOf(recipient), THREAD_TYPE_REGULAR)

    fun predictThreadForContact(number: String?, identityId: Long, threadType: Int): ThreadData? {
        if (TextUtils.isEmpty(number)) return null
        val contact = RecipientContact()
        contact.phone_number = number
        // No thread of the number yet: a new one's (-1), as the callers that open a conversation take it.
        return predictThreadByRecipients(identityId, listOf(contact), threadType) ?: ThreadData(threadId = -1, threadType = threadType)
    }

    /** Active social threads that hold the contact's number. */
    fun getSocialThreads(contact: RecipientContact): List<ThreadData> {
        val number = contact.phone_number ?: return emptyList()
        return listOf(THREAD_TYPE_WHATSAPP, THREAD_TYPE_LINE, THREAD_TYPE_WECHAT).mapNotNull {
            predictThreadForContact(number, getCachedIdentityId(), it)
        }.filter { it.threadId > 0 && it.is_active == MessageUtils.ThreadStatus.OPEN }
    }

    /**
     * Thread of an incoming message: the stored thread of the server thread id, else the thread of
     * exactly these recipients, else a new one.
     */
    fun createThreadData(
        threadType: Int, serverThreadId: String?, recipients: List<RecipientContact>, createdOn: Long,
        identityId: Long, participants: String?, isSyncNeeded: Boolean, senderContact: RecipientContact? = null
    ): ThreadData {
        MLog.d(TAG, "createThreadData: type $threadType, participants $participants, sender ${senderContact?.phone_number}")
        if (!TextUtils.isEmpty(serverThreadId)) {
            loadThreads("identity_id=? AND server_thread_id=?", arrayOf(identityId.toString(), serverThreadId!!))
                .firstOrNull()?.let { return it }
        }
        predictThreadByRecipients(identityId, recipients, threadType)?.let {
            if (!TextUtils.isEmpty(serverThreadId) && TextUtils.isEmpty(it.serverThreadId)) {
                val values = ContentValues()
                values.put("server_thread_id", serverThreadId)
                updateThread(it.threadId, values)
                it.serverThreadId = serverThreadId
            }
            return it
        }
        val threadId = createThread(threadType, identityId, recipients, serverThreadId, createdOn, 0L, isSyncNeeded)
        return ThreadData(threadId = threadId, serverThreadId = serverThreadId, threadType = threadType, is_active = MessageUtils.ThreadStatus.OPEN)
    }

    /** Thread created for a server thread id (WhatsApp threads), or the one already stored for it or its recipients. */
    fun createThread(
        threadType: Int, serverThreadId: String?, recipients: List<RecipientContact>, senderNumber: String,
        identityId: Long, participants: String?, isSyncNeeded: Boolean
    ): ThreadData {
        MLog.d(TAG, "createThread: sender $senderNumber")
        return createThreadData(threadType, serverThreadId, recipients, System.currentTimeMillis(), identityId, participants, isSyncNeeded)
    }

    /** Opens (true) or archives (false) the thread. */
    fun setThreadActive(threadId: Long, active: Boolean) {
        val values = ContentValues()
        values.put("is_active", if (active) MessageUtils.ThreadStatus.OPEN else MessageUtils.ThreadStatus.ARCHIVED)
        updateThread(threadId, values)
    }

    /** Stores the message in the thread, stamps the thread and returns the message id (-1 when not stored). */
    fun saveMessageModel(message: MessageThreadModel, threadId: Long): Long {
        message.setThread_id(threadId)
        if (!message.insert()) return -1L
        val id = message.insertedId()
        val values = ContentValues()
        values.put("updated_on", System.currentTimeMillis())
        updateThread(threadId, values)
        return id
    }

    /**
     * A party of a three-party or A2P thread. "<platform>:<number>" is a WhatsApp guest: its guest
     * type is the platform flag and the whole entry is its server guest number.
     */
    fun parseParties(party: String): Parties {
        val parties = Parties()
        val prefix = MessageUtils.A2pSenderNames.getPlatformName() + ":"
        if (party.startsWith(prefix, true)) {
            parties.guest_Type = MessageUtils.A2pSenderNames.platformFlag
            parties.number = party.substring(prefix.length)
            parties.serverGuestNumber = party
        } else {
            parties.number = party
        }
        return parties
    }

    /** WhatsApp thread when a party is a WhatsApp guest, else a regular thread. */
    fun getThreadTypeFromParticipants(participants: String?): Int? {
        if (TextUtils.isEmpty(participants)) return THREAD_TYPE_REGULAR
        val guest = participants!!.split("|").any { parseParties(it).guest_Type == MessageUtils.A2pSenderNames.platformFlag }
        return if (guest) THREAD_TYPE_WHATSAPP else THREAD_TYPE_REGULAR
    }

    /** System type 30 packs "<body>|<timestamp>"; the part after the last '|' is the timestamp. */
    fun parseLastAddedMessage(text: String): LastAddedMessage {
        val message = LastAddedMessage()
        val cut = text.lastIndexOf('|')
        if (cut < 0) {
            message.message_body = text
        } else {
            message.message_body = text.substring(0, cut)
            message.last_timestamp = text.substring(cut + 1)
        }
        return message
    }

    /** System messages of WhatsApp threads (opt-in/out and session notices, config switch-off). */
    fun isWhatsAppSystemType(systemType: Int): Boolean = systemType in WHATSAPP_SYSTEM_TYPES

    /** Threads of the given social type whose recipients hold the contact's number. */
    fun predictWeChatLineThread(threadType: Int, contact: RecipientContact): ArrayList<ThreadData> {
        val wanted = PhoneUtil.keepDigits(contact.phone_number ?: contact.e164_phone_number) ?: return ArrayList()
        return findThreadsOfNumber(threadType) { cursor ->
            PhoneUtil.keepDigits(stringOf(cursor, "phone_number")) == wanted
        }
    }

    /** WhatsApp threads in which the contact is a guest, matched by number or server guest number. */
    fun predictWhatsAppThreadByGuestRecord(contact: RecipientContact): ArrayList<ThreadData> {
        val wanted = PhoneUtil.keepDigits(contact.phone_number ?: contact.e164_phone_number) ?: return ArrayList()
        return findThreadsOfNumber(THREAD_TYPE_WHATSAPP) { cursor ->
            PhoneUtil.keepDigits(stringOf(cursor, "phone_number")) == wanted ||
                PhoneUtil.keepDigits(stringOf(cursor, "server_guest_phone_number")) == wanted
        }
    }

    /** Sends the messages left pending (status 2) through the SIP gate. */
    fun startOfflineSending() {
        val gate = BaseProclet.providers[1L] ?: return
        setFlag(true)
        try {
            val message = MessageThreadModel()
            message.setAutoClose(false)
            val pending = ArrayList<Long>()
            if (message.get("msg_status=?", arrayOf("2"), "_id ASC")) {
                do {
                    pending.add(message._id)
                } while (message.next())
            }
            message.close()
            for (id in pending) {
                val model = MessageThreadModel()
                if (!model.get(id)) continue
                val identity = Identity()
                if (identity.get(getCachedIdentityId())) {
                    gate.sendSipMessage(identity, getThreadData(model.getThread_id(), model), model)
                }
            }
        } finally {
            setFlag(false)
        }
    }

    private fun findThreadsOfNumber(threadType: Int, matches: (Cursor) -> Boolean): ArrayList<ThreadData> {
        val found = LinkedHashMap<Long, ThreadData>()
        val cursor = resolver()?.query(
            MessagesContentProvider.ContentUris2.findGroupUri, null,
            "identity_id=? AND thread_type=?", arrayOf(getCachedIdentityId().toString(), threadType.toString()), null
        ) ?: return ArrayList()
        cursor.use {
            while (it.moveToNext()) {
                if (!matches(it)) continue
                val threadId = it.getLong(it.getColumnIndexOrThrow("_id"))
                found.getOrPut(threadId) {
                    ThreadData(
                        threadId = threadId, serverThreadId = getThreadById(threadId)?.let { t -> val sid = t.server_thread_id; t.close(); sid }, threadType = threadType, is_active = intOf(it, "is_active"),
                        isExistingThread = true, serverGuestPhoneNumber = stringOf(it, "server_guest_phone_number")
                    )
                }
            }
        }
        return ArrayList(found.values)
    }

    /** Sets the thread's sync flag (1 while its messages still have to be fetched, 0 when done). */
    fun updateThreadSyncStatus(threadId: Long, status: Int) {
        val values = ContentValues()
        values.put("is_sync_needed", status)
        updateThread(threadId, values)
    }

    /**
     * Stores the server's threads: each is matched to or created as a local thread of its parties
     * (the own number left out), keeps the server's read time and is flagged for message sync.
     */
    fun insertSyncThreads(synch: SynchThread): Boolean {
        val identity = UserCache.getUser()
        val identityId = identity.get_id()
        if (identityId <= 0) return false
        val own = resolveOwnNumber(identity)
        for (thread in synch.threads ?: emptyList()) {
            val parties = thread.parties ?: thread.partiesList?.split("|") ?: emptyList()
            val partiesCsv = thread.partiesList ?: parties.joinToString("|")
            val threadType = getThreadTypeFromParticipants(partiesCsv) ?: THREAD_TYPE_REGULAR
            val recipients = ArrayList<RecipientContact>()
            for (party in parties) {
                if (isSameNumber(party, own)) continue
                val parsed = parseParties(party)
                val contact = RecipientContact(parsed.number, identityId)
                contact.serverGuestPhoneNumber = parsed.serverGuestNumber
                recipients.add(contact)
            }
            if (recipients.isEmpty()) continue
            val data = createThreadData(
                threadType, thread.id, recipients, MessagesUtil.parseTimestamp(thread.tCreated), identityId, partiesCsv, true
            )
            if (data.threadId <= 0) return false
            val values = ContentValues()
            values.put("is_sync_needed", 1)
            values.put("last_read_on", MessagesUtil.parseTimestamp(thread.tRead))
            updateThread(data.threadId, values)
        }
        return true
    }

    /**
     * Stores a page of the thread's server messages. Messages already stored (same server id) are
     * skipped; a message counts as read when it is not newer than the thread's last read time.
     * A page shorter than the sync limit ends the thread's sync.
     */
    fun insertSyncMessages2(list: MessageList, lastReadOn: Long, threadId: Long): Boolean {
        if (threadId <= 0) return false
        val own = getSenderNumber()
        val senders = getRecipientListForThread(threadId, true)
        for (message in list.messages ?: emptyList()) {
            if (message.id != null) {
                val existing = MessageThreadModel()
                val found = existing.get(existing.getSelectionOnServerMsgId(message.id!!), null, null)
                existing.close()
                if (found) continue
            }
            val model = MessageThreadModel()
            val createdOn = MessagesUtil.parseTimestamp(message.ts)
            val outgoing = isSameNumber(message.from, own)
            model.thread_id = threadId
            model.msg_body = message.body
            model.msg_server_id = message.id
            model.seq = message.seq?.toString()
            model.msg_system_type_value = message.stype
            model.msg_transport = 1
            model.msg_status = 1
            model.created_on = createdOn
            model.msg_direction = if (outgoing) 2 else 1
            model.is_read = if (outgoing || createdOn <= lastReadOn) 1 else 0
            if (!outgoing && !isWhatsAppSystemType(message.stype)) {
                senders.firstOrNull { isSameNumber(it.phone_number, message.from) }?.let { model.recipient_id = it._id }
            }
            if (!TextUtils.isEmpty(message.multimedia_id)) {
                model.msg_server_extras = message.multimedia_id
                model.msg_data_type = BitmapFileWriter.dataTypeFor(message.multimedia_content_type)
            }
            if (saveMessageModel(model, threadId) <= 0) return false
        }
        if ((list.messages?.size ?: 0) < syncLimit) updateThreadSyncStatus(threadId, 0)
        return true
    }

    /**
     * Stores an outgoing text message of the identity with the given status (0 to send now, 2 when
     * offline) and returns it with its row id; a thread is created for the recipients when threadId
     * is not one yet. Null when nothing could be stored.
     */
    fun createMessageThreadModel(
        threadType: Int,
        identity: Identity?,
        status: Int,
        threadId: Long,
        text: String?,
        recipients: ArrayList<RecipientContact>?,
        isPromotional: Boolean
    ): MessageThreadModel? {
        val identityId = identity?.get_id() ?: getCachedIdentityId()
        var thread = threadId
        if (thread <= 0 && !recipients.isNullOrEmpty()) {
            thread = createThread(threadType, identityId, recipients, null, 0L, 0L, false)
        }
        if (thread <= 0) return null
        val model = MessageThreadModel()
        model.thread_id = thread
        model.msg_body = text
        model.msg_direction = 2
        model.msg_transport = 1
        model.msg_status = status
        model.is_read = 1
        model.created_on = System.currentTimeMillis()
        model.message_identifier = java.util.UUID.randomUUID().toString()   // its SIP answer names it (X-CAFE-TRANSACTION-ID)
        model.isMsgPromotional = isPromotional
        val id = saveMessageModel(model, thread)
        if (id <= 0) return null
        model._id = id
        return model
    }

    /** Records a text sent as a native SMS in its thread (the same row createMessageThreadModel stores). */
    fun insertSyncMessages(
        threadType: Int,
        identity: Identity?,
        status: Int,
        threadId: Long,
        text: String?,
        recipients: ArrayList<RecipientContact>?
    ): MessageThreadModel? = createMessageThreadModel(threadType, identity, status, threadId, text, recipients, false)

    /**
     * Stores an outgoing picture message of the identity in the thread with the given status (0 to
     * upload now, 2 when offline) and the picture's local path, and returns it with its row id;
     * null when it could not be stored.
     */
    fun createPendingMessageForIdentity(
        identity: Identity,
        status: Int,
        threadId: Long,
        filePath: String?,
        recipients: ArrayList<RecipientContact>?
    ): MessageThreadModel? {
        if (threadId <= 0) return null
        MLog.i(TAG, "createPendingMessageForIdentity identity=${identity.get_id()} thread=$threadId recipients=${recipients?.size}")
        val model = MessageThreadModel()
        model.thread_id = threadId
        model.msg_direction = 2
        model.msg_transport = 1
        model.msg_status = status
        model.is_read = 1
        model.created_on = System.currentTimeMillis()
        model.msg_local_extras = filePath
        model.message_identifier = java.util.UUID.randomUUID().toString()
        model.msg_data_type = BitmapFileWriter.getDataType(filePath)
        val id = saveMessageModel(model, threadId)
        if (id <= 0) return null
        model._id = id
        return model
    }

    private fun storeRecipient(recipient: RecipientContact, identityId: Long): Long {
        if (recipient._id > 0) return recipient._id
        val stored = RecipientContact(recipient.phone_number ?: recipient.e164_phone_number, identityId)
        if (stored._id > 0) return stored._id
        if (stored.insert()) return stored.insertedId()
        return -1L
    }

    private fun updateThread(threadId: Long, values: ContentValues): Int =
        resolver()?.update(MessagesContentProvider.ContentUris2.threadsUri, values, "_id=?", arrayOf(threadId.toString())) ?: 0

    private fun loadThreads(selection: String, args: Array<String>): ArrayList<ThreadData> {
        val list = ArrayList<ThreadData>()
        val cursor = resolver()?.query(MessagesContentProvider.ContentUris2.threadsUri, null, selection, args, null)
            ?: return list
        cursor.use {
            while (it.moveToNext()) {
                list.add(
                    ThreadData(
                        threadId = it.getLong(it.getColumnIndexOrThrow("_id")),
                        serverThreadId = stringOf(it, "server_thread_id"),
                        threadType = intOf(it, "thread_type"),
                        is_active = intOf(it, "is_active"),
                        isExistingThread = true,
                        serverGuestPhoneNumber = stringOf(it, "server_guest_phone_number"),
                        a2pSpamActionFlag = intOf(it, "a2p_spam_action_flag")
                    )
                )
            }
        }
        return list
    }

    companion object {
        private const val TAG = "MessagingHelper"
        const val THREAD_TYPE_REGULAR = 0
        const val THREAD_TYPE_WHATSAPP = 3
        const val THREAD_TYPE_LINE = 4
        const val THREAD_TYPE_WECHAT = 5
        private const val OFFLINE_DELAY_SECONDS = 2
        private val WHATSAPP_SYSTEM_TYPES = setOf(21, 26, 33, 37, 206, 207)

        @Volatile
        private var helper: MessagingHelper? = null

        @Volatile
        private var offlineSending = false

        @Synchronized
        fun getInstance(): MessagingHelper? {
            if (helper == null) helper = MessagingHelper()
            return helper
        }

        val instance: MessagingHelper?
            @JvmName("instanceValue") get() = getInstance()

        fun getInstanceOrNull(): MessagingHelper? = helper

        /** Id of the identity that is in use, 0 when there is none. */
        fun getCachedIdentityId(): Long = UserCache.getUser().get_id()

        /** Recipients of a thread; only the active ones unless includeInactive. */
        fun getRecipientListForThread(threadId: Long, includeInactive: Boolean = false): ArrayList<RecipientContact> {
            val list = ArrayList<RecipientContact>()
            if (threadId <= 0) return list
            val ids = ArrayList<Long>()
            val selection = if (includeInactive) "thread_id=?" else "thread_id=? AND is_active=1"
            resolver()?.query(
                MessagesContentProvider.ContentUris2.recipientsUri, arrayOf("recipient_id", "is_active"),
                selection, arrayOf(threadId.toString()), "_id ASC"
            )?.use {
                while (it.moveToNext()) ids.add(it.getLong(0))
            }
            for (id in ids) {
                val contact = RecipientContact()
                contact.setAutoClose(false)
                if (contact.get("_id=?", arrayOf(id.toString()), null)) list.add(contact)
                contact.close()
            }
            return list
        }

        fun getRecipientsForThread(threadId: Long): ArrayList<RecipientContact> =
            getRecipientListForThread(threadId, true)

        fun getThreadRecipients(threadId: Long): ArrayList<RecipientContact> = getRecipientListForThread(threadId)

        fun getRecipientList(threadId: Long): ArrayList<RecipientContact> = getRecipientListForThread(threadId)

        fun loadRecipients(threadId: Long): ArrayList<RecipientContact> = getRecipientListForThread(threadId, true)

        fun buildGroupForThread(threadId: Long, includeInactive: Boolean): WhatsAppGroup =
            getInstance()!!.buildWhatsAppGroup(getRecipientListForThread(threadId, includeInactive))

        /** ThreadData of the message's thread as stored. */
        fun buildThreadDataForModel(threadId: Long, message: MessageThreadModel?): ThreadData {
            val thread = getInstance()!!.getThreadById(threadId)
            val data = ThreadData(threadId = threadId, isExistingThread = thread != null)
            if (thread != null) {
                data.serverThreadId = thread.server_thread_id
                data.threadType = thread.thread_type
                data.is_active = thread.is_active
                data.serverGuestPhoneNumber = thread.serverGuestPhoneNumber
                data.a2pSpamActionFlag = thread.a2pSpamActionFlag
                thread.close()
            }
            MLog.d(TAG, "buildThreadDataForModel: $data for message ${message?._id}")
            return data
        }

        fun getThreadData(threadId: Long, message: MessageThreadModel?): ThreadData =
            buildThreadDataForModel(threadId, message)

        fun createOfflineThread(threadId: Long): MMLThread? = getInstance()!!.getThreadById(threadId)

        /** Set while incoming messages are held back because offline sending runs. */
        fun setFlag(sending: Boolean) {
            offlineSending = sending
        }

        fun createHomeIntent(context: Context): Intent {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        private fun resolver() = MyIDsApplication.getAppContext()?.contentResolver

        private fun displayNameOf(contact: RecipientContact): String? =
            if (!TextUtils.isEmpty(contact.display_name)) contact.display_name else contact.phone_number

        private fun stringOf(cursor: Cursor, column: String): String? {
            val index = cursor.getColumnIndex(column)
            return if (index >= 0) cursor.getString(index) else null
        }

        private fun intOf(cursor: Cursor, column: String): Int {
            val index = cursor.getColumnIndex(column)
            return if (index >= 0) cursor.getInt(index) else 0
        }
    }
}
