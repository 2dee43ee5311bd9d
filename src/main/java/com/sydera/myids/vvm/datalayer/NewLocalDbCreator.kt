package com.sydera.myids.vvm.datalayer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.android.email.mail.Flag
import com.android.email.mail.Message
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer
import com.sydera.myids.vvm.domainlayer.imap.ImapInterface
import com.sydera.myids.vvm.domainlayer.util.GreetingsServerHandler
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import com.sydera.myids.vvm.domainlayer.util.VvmUtil
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import app.vvm.DatabaseHelper
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import app.vvm.prefs.ResourcePrefs
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

public class NewLocalDbCreator {

    /**
     * Broadcasts the NoMediaFound action with the attachment path and the message uid as the path
     * and uId extras. fetchInboxMessageDetails calls it after the downloaded attachment has been
     * written to the row. The application context is dereferenced with !!, so a null context
     * throws here, inside the caller's try block, after the row update has already happened.
     */
    private fun notifyNoMediaFound(path: String, uId: Int) {
        val intent = Intent("NoMediaFound")
        intent.putExtra("path", path)
        intent.putExtra("uId", uId)
        val context: Context = MyIDsApplication.getAppContext()!!
        context.sendBroadcast(intent)
    }

    /**
     * Name of the server header whose first value insertToInboxTable and insertToTrashTable read
     * as the sender number before passing it to resolveSenderNumber.
     */
    private val fromHeader: String = "X-MCPFrom"

    /**
     * Inserts every inbox message on the server into the local table. It does not check for an
     * existing row and does not download attachments, because insertToInboxTable is called with
     * addArtificial true. The loop stops at the first failed insert, or as soon as the user is
     * Wi‑Fi only and Wi‑Fi is gone. Example: with three messages where the second insert fails,
     * the third is never tried and false is returned. A null or empty fetch counts as success.
     */
    private fun syncInboxWithDbUsingService(slsNumber: String): Boolean {
        MLog.d(TAG, "syncInboxwithDBUsingService")

        val mailboxPath: String? = VoiceMailUtils.helper.getInboxMailbox()
        val currentIdentity: Identity = UserCache.getUser()
        var issyncInboxwithDBUsingServiceSuccess = false
        val imapInterface: ImapInterface = createImapClient()

        val serverMessages: Array<Message>? =
            imapInterface.fetchMessagesPEEK(mailboxPath, slsNumber)
        if (serverMessages != null) {
            MLog.i(TAG, "serverMessages size is : " + serverMessages.size)
            if (serverMessages.isNotEmpty()) {
                MLog.d(TAG, "total number of messages " + serverMessages.size)
                for (i in serverMessages.indices) {

                    // The Wi‑Fi check runs before every message, so losing the connection mid-sync
                    // ends the loop. The result is then whatever the previous insert returned,
                    // which is false if Wi‑Fi is already missing when the very first message is
                    // reached.
                    if (currentIdentity.wifiOnly && !NetworkChangeCallback.isWifiConnected(
                            MyIDsApplication.getAppContext()
                        )
                    ) {
                        MLog.i(TAG, "Wifi is not connected")
                        break
                    } else {
                        MLog.i(TAG, "Wifi/cellular data is connected")
                        issyncInboxwithDBUsingServiceSuccess = insertToInboxTable(
                            mailboxPath,
                            serverMessages[i],
                            imapInterface,
                            true,
                            slsNumber
                        )
                        if (!issyncInboxwithDBUsingServiceSuccess) {
                            MLog.d(TAG, "Returned false breaking here.")
                            break
                        }
                    }
                }
            } else {
                // An empty mailbox has nothing to insert and is reported as success, the same as
                // the null fetch below.
                issyncInboxwithDBUsingServiceSuccess = true
            }
        } else {
            MLog.d(
                TAG,
                "syncInboxwithDBFirstTimeUsingService: serverMessages null"
            )
            issyncInboxwithDBUsingServiceSuccess = true
        }

        MLog.d(
            TAG,
            "issyncInboxwithDBUsingServiceSuccess: $issyncInboxwithDBUsingServiceSuccess"
        )
        return issyncInboxwithDBUsingServiceSuccess
    }

    /**
     * Trash counterpart of the plain inbox sync. It first registers slsNumber as a multiline
     * number when it differs from the user's own number, then inserts each trash message with
     * addArtificial true and stops at the first failed insert. Any exception, including one thrown
     * while creating the client or fetching, leaves the result false. A null or empty fetch
     * returns true.
     */
    private fun syncTrashWithDbImplUsingService(slsNumber: String): Boolean {
        MLog.d(TAG, "syncTrashWithDbImplUsingService")
        updateMultilineNumber(slsNumber)
        val mailboxPath: String? = VoiceMailUtils.helper.getTrashMailbox()
        var isSccess  = false
        try {
            val imapInterface: ImapInterface = createImapClient()
            val serverMessages = imapInterface.fetchMessagesPEEK(mailboxPath, slsNumber)
            if (serverMessages != null && serverMessages.isNotEmpty()) {
                MLog.d(TAG, "total number of messages " + serverMessages.size)
                for (message: Message in serverMessages) {
                    isSccess = insertToTrashTable(mailboxPath, message, imapInterface, true, slsNumber)
                    if (!isSccess) {
                        MLog.d(
                            TAG,
                            "Returned false breaking here."
                        )
                        break
                    }
                }
            } else {
                isSccess = true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isSccess
    }

    /**
     * Reconciles the trash mailbox with local rows in two passes. The first pass walks the server
     * messages and, for each one, skips it, calls deleteMessageFromTrash, permanently deletes it,
     * or inserts it, depending on which repository list holds its id or uid. The second pass
     * removes local rows whose message id did not appear on the server in this run. The four lists
     * are read once before the loop, so rows changed during the loop are not seen again.
     */
    private fun syncTrashWithDbImplUsingServiceDetailed(slsNumber: String): Boolean {
        MLog.d(TAG, "syncTrashWithDbImplUsingService")
        updateMultilineNumber(slsNumber)
        val mailboxPath: String? = VoiceMailUtils.helper.getTrashMailbox()
        val currentIdentity: Long = UserCache.getUser().get_id()
        val identity: Identity = UserCache.getUser()
        // Starts as true, and only a failed folder update in the second pass turns it false. Early
        // returns and caught exceptions hand back whatever it holds at that moment. A sync that
        // throws part way is therefore still reported as success unless a folder update had
        // already failed.
        var isSyncWithDbUsingServiceSuccess = true
        try {

            val imapInterface: ImapInterface = createImapClient()
            val serverMessages = imapInterface.fetchMessagesPEEK(mailboxPath, slsNumber)
            val context: Context? = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null

            val db_uids: ArrayList<String>? = messageRepository?.getOutgoingMessageIds(currentIdentity)
            val db_undelted_msgs: ArrayList<String>? =
                messageRepository?.getDeletedMessageIds(0, currentIdentity)
            val db_sent: ArrayList<String>? = messageRepository?.getPendingUids(currentIdentity)
            val deleted: ArrayList<String>? =
                messageRepository?.getSentMessageIds(currentIdentity)

            val sync_msg: ArrayList<String> = ArrayList()

            // A failed fetch returns true before the second pass, so no local row is removed while
            // the server's contents are unknown.
            if (serverMessages == null) {
                return isSyncWithDbUsingServiceSuccess
            }
            if (serverMessages.isNotEmpty()) {
                MLog.d(TAG, "total number of messages " + serverMessages.size)
                for (i in serverMessages.indices) {

                    // Returning here instead of breaking also skips the second pass. Running that
                    // pass with a partly filled sync_msg would treat every message not yet reached
                    // as gone from the server.
                    if (identity.wifiOnly && !NetworkChangeCallback.isWifiConnected(
                            MyIDsApplication.getAppContext()
                        )
                    ) {
                        MLog.i(TAG, "Wifi is not connected")
                        return isSyncWithDbUsingServiceSuccess
                    } else {
                        MLog.i(TAG, "Wifi/cellular data is connected")

                        // The id is recorded before any branch runs. Every server message reached,
                        // whether skipped, sent to the server or inserted, therefore counts as
                        // present when the second pass decides what to remove.
                        sync_msg.add(serverMessages[i].messageId)
                        MLog.d("UID : ", serverMessages[i].uid)
                        // Membership tests use the message id against the trashed, type 0 and trash
                        // id lists, but the uid against the locally deleted list. Each
                        // repository list must be keyed to match the value it is tested with.
                        if (deleted != null && deleted.contains(serverMessages[i].messageId)) {
                            // Already known as trashed, nothing to do for this message
                        }
                        else
                        {
                            // Ids returned by getDeletedMessageIds with 0 are sent to
                            // deleteMessageFromTrash on the trash mailbox with true, and this pass
                            // writes no local row for them.
                            if (db_undelted_msgs != null && db_undelted_msgs.contains(
                                    serverMessages[i].messageId
                                )
                            ) {
                                imapInterface.deleteMessageFromTrash(
                                    VoiceMailUtils.helper.getTrashMailbox()!!,
                                    serverMessages[i].uid,
                                    serverMessages[i].messageId,
                                    true,
                                    slsNumber
                                )
                            } else {
                                // This test uses the uid. The row is looked up by uid, and only a
                                // row of type 6 is permanently deleted on the server. The local
                                // row and its file go through updateMessageType only after the
                                // server call returns true, so a failed server delete leaves the
                                // row in place for the next sync to try again.
                                if (db_sent != null && db_sent.contains(serverMessages[i].uid)) {
                                    val rowContext: Context? = MyIDsApplication.getAppContext()
                                    val rowRepository: VvmMessageRepository? =
                                        if (rowContext != null) VvmMessageRepository(rowContext) else null
                                    val db_row: MessageEntity? =
                                        rowRepository?.getInboxById(
                                            serverMessages[i].uid.toString(),
                                            currentIdentity
                                        )
                                    if (db_row != null && db_row.type == 6) {
                                        if (imapInterface.permanentlyDelete(
                                                VoiceMailUtils.helper.getTrashMailbox()!!,
                                                serverMessages[i].uid,
                                                slsNumber
                                            )
                                        ) {
                                            updateMessageType(
                                                "" + db_row.uid,
                                                db_row.attachment,
                                                6,
                                                currentIdentity
                                            )
                                        }
                                    }
                                } else {
                                    // New trash messages are inserted with addArtificial false, so
                                    // for download options "0" and "2" the attachment is fetched
                                    // now. The insert result is ignored and does not change the
                                    // sync result. A null db_uids list skips the insert
                                    // altogether.
                                    if (db_uids != null && !db_uids.contains(serverMessages[i].messageId)) {
                                        insertToTrashTable(
                                            mailboxPath,
                                            serverMessages[i],
                                            imapInterface,
                                            false,
                                            slsNumber
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Sync messages from db

                val db_message_count: Long? =
                    messageRepository?.countSentMessages(currentIdentity)

                    // A count of zero ends the sync before the second pass. A null count, which
                    // comes from a missing repository, does not.
                    if (db_message_count != null && 0L == db_message_count) {
                        // Nothing to sync. just exit
                        return isSyncWithDbUsingServiceSuccess
                    }
                val delete_msg_list: ArrayList<String>? =
                    messageRepository?.getSentMessageIds(currentIdentity)
                if (settings == null) {
                    settings = ResourcePrefs()
                }
                // Second pass example: the server held ids A and B, and getSentMessageIds returns
                // A, B and C, so only C is looked up. Rows already flagged locallyDeleted are left
                // alone. Other rows lose their attachment file and row through
                // updateMessageFolder. A single failure sets the result to false while the loop
                // goes on with the rest.
                for (i in delete_msg_list!!.indices) {
                    if (!sync_msg.contains(delete_msg_list[i])) {
                        val message_row: MessageEntity? =
                            messageRepository?.getMessageById(
                                delete_msg_list[i],
                                currentIdentity
                            )
                        if (message_row != null && !message_row.locallyDeleted) {
                            val messageId: String? = message_row.messageId
                            val isFolderUpdated: Boolean? =
                                if (messageId != null) updateMessageFolder(
                                    messageId,
                                    message_row.attachment,
                                    currentIdentity
                                ) else null
                            // A row whose messageId is null yields null here, and the !! throws.
                            // The catch below then ends the pass with the result as it stood.
                            if (!isFolderUpdated!!) {
                                isSyncWithDbUsingServiceSuccess = false
                            }
                        }
                    }
                }

        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isSyncWithDbUsingServiceSuccess
    }

    /**
     * Downloads the trash-mailbox attachment for the given row's uid into a new file path and
     * writes it back through updateSentAttachment as a type 2 entity. Returns true only when the
     * download gives a non-empty map and the update is reached. A null trash mailbox, an empty
     * map, a missing voiceMailDuration or any exception gives false. processPendingTrashMessages
     * calls it once per pending uid and ignores the result.
     */
    private fun deleteSentLocally(mTrash: MessageEntity?, slsNumber: String?): Boolean {
        var ok = false

        try {
            val mImap: ImapInterface = createImapClient()
            val copy_dir: String? = VoiceMailUtils.helper.getTrashMailbox()
            var dir: String? = null
            if (copy_dir != null) {
                dir = VoiceMailUtils.createVoicemailFilePath(copy_dir)
            }
            var map: HashMap<String, String?>? = null
            // Without a trash mailbox there is no target path. The map stays null, and the method
            // falls through to false without contacting the server.
            if (dir != null) map = downloadAttachment(
                mTrash!!.uid.toString(),
                VoiceMailUtils.helper.getTrashMailbox(),
                dir,
                mImap,
                slsNumber
            )

            if (map != null && map.size > 0) {
                val c = MessageEntity()
                c.uid = mTrash?.uid!!
                val attachmentPath = map["voiceMailPath"]
                // A file without its encrypted marker is encrypted in place. The path is
                // stored as the attachment either way.
                if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                    EncryptUtil.encryptFile(attachmentPath)
                }
                c.attachment = attachmentPath
                c.type = 2
                // The !! and toLong make a missing or non-numeric duration throw. The catch turns
                // that into a false result with nothing written.
                c.duration = map["voiceMailDuration"]!!.toLong()
                var msgTxt: String? = null
                if (map.containsKey("textcontent")) {
                    msgTxt = map["textcontent"]
                    MLog.d(TAG, "The text in the mail is :  " + c.vmToText)
                }
                // A missing textcontent key, or a null value, falls back to the no_text string
                // resource.
                c.vmToText = msgTxt ?: MyIDsApplication.getAppContext()?.getString(R.string.no_text)

                val urgency: String? =
                    if (map.containsKey("VOICEMAILURGENCY")) map["VOICEMAILURGENCY"] else null
                MLog.d(TAG, "The urgency level is : $urgency")
                // String?.toBoolean returns true only for "true" in any letter case; null, "1" or
                // "yes" give false. Example: VOICEMAILURGENCY "TRUE" marks the row urgent, while a
                // missing key does not.
                c.urgent = urgency.toBoolean()
                val phoneReply: String? =
                    if (map.containsKey("PHONENUMBERREPLY")) map["PHONENUMBERREPLY"] else null
                MLog.d(TAG, "The urgency level is : $phoneReply")
                c.callbackNumber = phoneReply
                val messageReply: String? =
                    if (map.containsKey("MESSAGEREPLY")) map["MESSAGEREPLY"] else null
                MLog.d(TAG, "The urgency level is : $messageReply")
                c.callbackNumber = messageReply
                val shareMessageReply: String? =
                    if (map.containsKey("SHAREMESSAGERREPLY")) map["SHAREMESSAGERREPLY"] else null
                MLog.d(TAG, "The urgency level is : $shareMessageReply")
                c.callbackNumber = shareMessageReply
                val sensitivity: String? =
                    if (map.containsKey("VOICEMAIL_SENSITIVITY")) map["VOICEMAIL_SENSITIVITY"] else null
                MLog.d(TAG, "The sensitivity level is : $sensitivity")
                c.sensitive = sensitivity.toBoolean()
                // The identity is read from UserCache at write time, not when the download
                // started, and updateSentAttachment receives the same id.
                val currentIdentity: Long = UserCache.getUser().get_id()
                c.identity = currentIdentity
                MLog.d(TAG, "The text in the mail is :  " + c.vmToText)
                val context: Context? = MyIDsApplication.getAppContext()
                val messageRepository: VvmMessageRepository? =
                    if (context != null) VvmMessageRepository(context) else null
                messageRepository?.updateSentAttachment(c, currentIdentity)

                return true
            }

        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return ok
    }

    /**
     * Shared preferences wrapper, created on first use by whichever method needs it first and kept
     * for the instance's lifetime. getTertiaryValue picks the body download branch in the insert
     * methods, and isToggleOff decides whether mobile data may be used when Wi‑Fi is down.
     */
    private var settings: ResourcePrefs? = null


    /**
     * Downloads one greeting from the greetings mailbox and stores it locally, either over the
     * existing greeting row for the given mode or as a new row. Mode 1 looks up the row through
     * getVoiceGreeting, mode 2 through getCustomGreeting, and any other mode inserts a new row.
     * Returns true only when the attachment has a path, its duration is above zero and the
     * database write reports success. An empty download, a null slsNumber or any thrown exception
     * gives false.
     */
    private fun insertGreeting(
        messageId: String,
        mode: Int,
        addArtificial: Boolean,
        mImap: ImapInterface,
        slsNumber: String?
    ): Boolean {
        val currentIdentity: Long = UserCache.getUser().get_id()

        MLog.i(TAG, "current_identity is....:$currentIdentity")

        MLog.i(
            TAG,
            "InsertingGreetingFirstTime UID$messageId && identity_id $currentIdentity"
        )
        val context: Context? = MyIDsApplication.getAppContext()
        var isInsertionComplete = false
        try {
            val greetingDb: GreetingDatabase = GreetingDatabase(null)
            var tempFilePath: String? = null
            val copyDir: String? = VoiceMailUtils.helper.getGreetingsMailbox()
            if (copyDir != null) {
                tempFilePath = VoiceMailUtils.createVoicemailFilePath(copyDir)
            }

            val handlerContext: Context? = MyIDsApplication.getAppContext()
            val serverHandler: GreetingsServerHandler? =
                if (handlerContext != null) GreetingsServerHandler(handlerContext) else null
            var activeContainer: VoicemailContainer? = null
            // Only modes 1 and 2 can find a row to replace. Mode 0 and unknown modes leave
            // activeContainer null, so the greeting is inserted as a new row.
            when (mode) {
                0 -> activeContainer = null
                1 -> activeContainer = serverHandler?.getVoiceGreeting(currentIdentity)
                2 -> activeContainer = serverHandler?.getCustomGreeting(currentIdentity)
                else -> {
                    MLog.d(
                        TAG,
                        "Greeting type passed in to insert is neither VS nor NG - $mode"
                    )
                    activeContainer = null
                }
            }

            // The greetings mailbox name and slsNumber are dereferenced with !!. If either is
            // null, this throws and the method returns false without touching the database.
            val map: HashMap<String, String?> = mImap.fetchAttachments(
                messageId,
                VoiceMailUtils.helper.getGreetingsMailbox()!!,
                tempFilePath,
                slsNumber!!
            )
            // An empty map means nothing was downloaded. Returning before the container is built
            // leaves any existing greeting row untouched.
            if (map.size <= 0) {
                MLog.d(
                    TAG,
                    "The fetch attachment didnt succeded for message uid :$messageId"
                )
                return false
            }

            val mVMContainer: VoicemailContainer = VoicemailContainer()
            var attachmentPath: String? = null
            if (map.containsKey("voiceMailPath")) {
                attachmentPath = map.get("voiceMailPath")
                if (!TextUtils.isEmpty(attachmentPath)) {
                    // A file without its encrypted marker is encrypted in place before its path is
                    // stored, the same rule the message inserts follow.
                    if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                        EncryptUtil.encryptFile(attachmentPath)
                    }
                }
                mVMContainer.attachment = attachmentPath
            }
            if (map.containsKey("voiceMailDuration")) {
                val duration = map["voiceMailDuration"]
                if (duration != null && duration.isNotEmpty()) {
                    // A non-numeric value throws and
                    // ends in false.
                    mVMContainer.duration = duration.toLong()
                }
            }
            // Both an attachment and a positive duration are required. Example: a map with a path
            // but voiceMailDuration "0" skips the write and returns false, and a map without
            // voiceMailPath does the same.
            if (mVMContainer.attachment != null && 0L < mVMContainer.duration) {
                val date = Date()
                MLog.d(
                    TAG,
                    "The current Date is :" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        date
                    )
                )
                if (mVMContainer.greetingName == null) {
                    // A container without a name gets the incoming_call string. When an existing
                    // row is being replaced, that row's own name overwrites this one below.
                    mVMContainer.greetingName = context!!.getString(R.string.incoming_call)
                }
                mVMContainer.createTime = System.currentTimeMillis()
                mVMContainer.isActive = true
                mVMContainer.identity = currentIdentity

                mVMContainer.type = mode
                // A non-numeric messageId throws here, and the method returns false before any
                // write.
                mVMContainer.uid = messageId.toInt()

                // Copying rowId and name from the existing greeting makes updateGreeting rewrite
                // that row in place instead of adding a second greeting of the same mode.
                if (activeContainer != null) {
                    mVMContainer.rowId = activeContainer.rowId
                    mVMContainer.greetingName = activeContainer.greetingName
                    MLog.d(
                        TAG,
                        "Replacing existing Greeting of Name = " + mVMContainer.greetingName
                    )
                    isInsertionComplete = greetingDb.updateGreeting(mVMContainer)
                    if (!isInsertionComplete) {
                        MLog.d(TAG, "Unable to replace active greeting")
                        return isInsertionComplete
                    } else {
                        MLog.d(
                            TAG,
                            "Replaced active greeting status is ..:" + greetingDb.updateGreeting(mVMContainer)
                        )
                    }
                } else {

                    var allGreetings: ArrayList<VoicemailContainer>? = null
                    allGreetings = serverHandler?.getGreetings(currentIdentity)

                    MLog.i(TAG, "getAllGreeting() status$allGreetings")

                    if (allGreetings != null && allGreetings.size > 0) {
                        MLog.i(
                            TAG,
                            "Deleted Existed activated greeting_ allGreetings is not null"
                        )
                        for (index in allGreetings.indices) {
                            MLog.i(
                                TAG,
                                "Deleted Existed activated greeting UID Status" + allGreetings.get(
                                    index
                                ).uid + "Active status of all greetings" + allGreetings.get(index)
                                    .isActive
                            )
                            if (allGreetings[index].uid != 0) {
                                if (allGreetings[index].type == 2) {
                                    MLog.i(TAG, "Deleted Existed activated greeting")
                                } else {
                                    MLog.i(TAG, "Not Deleted Existed activated greeting")
                                }
                            }
                        }
                    }

                    MLog.d(
                        TAG,
                        " Inserting Greeting of Name = " + mVMContainer.greetingName
                    )
                    MLog.d(
                        TAG,
                        " Inserting Greeting of Name = " + mVMContainer.uid
                    )
                    isInsertionComplete = greetingDb.insertGreeting(mVMContainer)
                    if (!isInsertionComplete) {
                        MLog.d(TAG, "Unable to add active greeting")
                        return isInsertionComplete
                    } else {
                        MLog.d(TAG, "add active greeting local is true")
                    }
                }
            } else {
                return isInsertionComplete
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isInsertionComplete
    }

    /**
     * Keeps a custom greeting and the voice signature from both being active. When
     * getActiveCustomGreeting finds a row for the identity, the active voice greeting, if there is
     * one, is set inactive by row id. Nothing changes when no custom greeting is active.
     * uploadGreeting calls this after a successful upload, and errors are only logged.
     */
    private fun deactivateActiveType(identity: Long) {
        try {
            val context: Context? = MyIDsApplication.getAppContext()
            val greetingHandler: GreetingsServerHandler? =
                if (context != null) GreetingsServerHandler(context) else null
            if (greetingHandler?.getActiveCustomGreeting(identity) != null) {
                MLog.d(TAG, "Found Active NG in DB, Ensure VS is not active")
                val greeting: VoicemailContainer? = greetingHandler.getActiveVoiceGreeting(identity)
                if (greeting != null) {
                    greetingHandler.updateGreetingActiveStatus(
                        greeting.rowId.toInt(),
                        false,
                        identity
                    )
                } else {
                    MLog.d(TAG, "Did not find any active VS in DB")
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
    }

    /**
     * Removes the attachment file first and then the row matched by uid through deleteMessage. At
     * the call sites shown, the Long named slsNumber receives the current identity id. An empty or
     * null path skips only the file step. The result is true once both steps pass without an
     * exception, including when a null context left the repository null and nothing was done.
     */
    @Synchronized
    private fun deleteMessageFromDb(uid: String, attachmentPath: String?, slsNumber: Long): Boolean {
        var operationSuccess = false
        try {
            val context: Context? = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null
            if (attachmentPath != null && !attachmentPath.isEmpty() && messageRepository != null) {
                messageRepository.deleteFile(attachmentPath)
            }
            messageRepository?.deleteMessage(uid, slsNumber)
            operationSuccess = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return operationSuccess
    }

    /**
     * Uses the same file-then-row order as deleteMessageFromDb, but the row is removed through
     * deleteMessageOfType with the given type. The sync methods call it with 5 or 6 only after
     * permanentlyDelete on the server returned true, so the local row outlives a failed server
     * delete.
     */
    @Synchronized
    private fun updateMessageType(
        uid: String,
        attachmentPath: String?,
        type: Int,
        slsNumber: Long
    ): Boolean {
        var operationSuccess = false
        try {
            val context: Context? = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null
            if (attachmentPath != null && !attachmentPath.isEmpty() && messageRepository != null) {
                messageRepository.deleteFile(attachmentPath)
            }
            messageRepository?.deleteMessageOfType(uid, type, slsNumber)
            operationSuccess = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return operationSuccess
    }

    /**
     * File-then-row removal keyed by message id through deleteMessageById. The trash second pass
     * passes a row's messageId and attachment, and a false result there marks the whole trash sync
     * as failed.
     */
    @Synchronized
    private fun updateMessageFolder(uid: String, attachmentPath: String?, slsNumber: Long): Boolean {
        var operationSuccess = false
        try {
            val context: Context? = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null
            if (attachmentPath != null && !attachmentPath.isEmpty() && messageRepository != null) {
                messageRepository.deleteFile(attachmentPath)
            }
            messageRepository?.deleteMessageById(uid, slsNumber)
            operationSuccess = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return operationSuccess
    }

    @Synchronized
    private fun downloadAttachment(
        uid: String,
        account: String?,
        tempFilePath: String?,
        mailClient: ImapInterface,
        slsNumber: String?
    ): HashMap<String, String?>? {
        var attachmentMap: HashMap<String, String?>? = null
        try {
            MLog.i(TAG, "downloadAttachment Stated")
            MLog.d(TAG, "Now will fetch the BODY of the message from server")
            attachmentMap = mailClient.fetchAttachments(uid, account, tempFilePath, slsNumber)
            MLog.i(TAG, "downloadAttachment Ended")
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return attachmentMap
    }

    /**
     * Maps the sender header to a display value. "Unknown", compared without case, becomes the
     * not_available_number string, null becomes the unspeak_number string, and anything else is
     * returned unchanged. Example: "unknown" gives not_available_number, while "5551234" stays
     * "5551234". The insert methods later compare against these two placeholders to decide whether
     * to add a plus sign.
     */
    private fun resolveSenderNumber(senderNumber: String?): String {
        if (senderNumber != null && senderNumber.equals(UNKNOWN_NAME, ignoreCase = true)) {
            val context: Context = MyIDsApplication.getAppContext()!!
            return context.getString(R.string.not_available_number)
        }
        var resolvedNumber = senderNumber
        if (resolvedNumber == null) {
            val context: Context = MyIDsApplication.getAppContext()!!
            resolvedNumber = context.getString(R.string.unspeak_number)
        }
        return resolvedNumber
    }


    /**
     * Builds one inbox row from a server message and adds it through addMessage. It sets
     * timestamps and ids first, then read state from the flags, then body fields chosen by the
     * download setting, then sender, callback and recipient contact. Returns true only if
     * addMessage is reached without an exception. A null message, a non-numeric uid or duration,
     * or a non-empty attachment map without voiceMailPath ends in false with nothing written.
     */
    @Synchronized
    private fun insertToInboxTable(
        mailbox: String?,
        mInbox: Message?,
        mImap: ImapInterface,
        addArtificial: Boolean,
        slsNumber: String?
    ): Boolean {
        MLog.d(TAG, "In function insertToInboxTable")
        var isInsertionComplete = false
        try {
            val mMessage = MessageEntity()
            var tempFilePath: String? = null
            val copyDir: String? = VoiceMailUtils.helper.getInboxMailbox()
            if (copyDir != null) {
                tempFilePath = VoiceMailUtils.createVoicemailFilePath(copyDir)
            }

            mMessage.createTime =
                VoiceMailUtils.getTimeMillis(mInbox!!.sentDate)
            mMessage.messageId = mInbox.messageId
            // The server uid is a String, so a non-numeric value throws here and the insert
            // returns false.
            mMessage.uid = mInbox.uid.toInt()
            val flags = mInbox.flags
            // Flags are applied in array order, and the last write to read wins. Example: [SEEN,
            // UNHEARD] leaves the row unread, while [UNHEARD, FLAGGED] leaves it read. A message
            // with no read-related flag keeps the entity's default read value.
            for (i in mInbox.flags.indices) {
                when (flags[i]) {
                    Flag.UNHEARD -> {
                        MLog.d(TAG, "Setting flag unheard for UID " + mInbox.uid)
                        mMessage.read = false
                    }
                    Flag.SEEN -> {
                        MLog.d(TAG, "Setting flag Seen for UID " + mInbox.uid)
                        mMessage.read = true
                    }
                    Flag.RECENT -> {
                        MLog.d(TAG, "Setting flag recent for UID " + mInbox.uid)
                    }
                    Flag.DELETED -> {
                        MLog.d(TAG, "Setting flag deleted for UID " + mInbox.uid)
                        mMessage.deleted = false
                    }
                    Flag.FLAGGED -> {
                        MLog.d(TAG, "Setting flag deleted for UID " + mInbox.uid)
                        mMessage.read = true
                    }
                    else -> {}
                }
            }
            mMessage.deleted = false
            // Check what is the Download Full Message Setting chosen from the Settings Menu
            MLog.d(
                TAG,
                "Now will fetch the BODY of the message from server"
            )

            if (settings == null) {
                settings = ResourcePrefs()
            }
            // getTertiaryValue selects the body handling. "0" and "2" read headers and may
            // download the attachment, while "3" and every other value store the
            // voicemail_in_progress string instead of real content.
            val downloadOption: String = settings!!.getTertiaryValue()
            MLog.d(
                TAG,
                "Download Full message in setting is : $downloadOption"
            )
            // Now based on the setting download the message text body based on requirement
            when (downloadOption) {
                "3" -> {
                    mMessage.attachment =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                    mMessage.duration =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)!!.toLong()
                    mMessage.vmToText =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                }
                "0", "2" -> {
                    val attachmentMap: HashMap<String, String?>?
                    if (addArtificial) {
                        // With addArtificial true nothing is downloaded and the body fields are
                        // cleared, but the header values below still apply. The plain inbox sync
                        // passes true, while syncInboxWithDbUsingServiceNew passes false to fetch
                        // the attachment at once.
                        mMessage.attachment = null
                        mMessage.vmToText = null
                        mMessage.urgent = false
                        mMessage.sensitive = false
                        attachmentMap = null
                    } else if (tempFilePath != null) {
                        attachmentMap =
                            downloadAttachment(mInbox.uid, mailbox, tempFilePath, mImap, slsNumber)
                    } else {
                        attachmentMap = null
                    }
                    // set the other things from header
                    var headers = mInbox.getHeader("X-MCPDuration")
                    // Header values are written first, and a non-empty attachment map then
                    // overrides them. Example: Importance "true" sets urgent, but a downloaded map
                    // without VOICEMAILURGENCY resets it to false, because null.toBoolean() is
                    // false. A non-numeric X-MCPDuration throws and fails the whole insert.
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.duration = headers[0].toLong()
                        MLog.d(
                            TAG,
                            "Duration from header :" + mMessage.duration
                        )
                    }
                    headers = mInbox.getHeader("Importance")
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.urgent = headers[0].toBoolean()
                        MLog.d(
                            TAG,
                            "Importance from header :" + mMessage.urgent
                        )
                    }
                    headers = mInbox.getHeader("IMAP_HEADER_SENSITIVITY")
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.sensitive = headers[0].toBoolean()
                        MLog.d(
                            TAG,
                            "Sensitivity from header :" + mMessage.sensitive
                        )
                    }
                    // overwrite vmToText, urgent, sensitivity from attachmentMap
                    if (attachmentMap != null && attachmentMap.size > 0) {
                        val attachmentPath: String? = attachmentMap.get("voiceMailPath")
                        if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                            EncryptUtil.encryptFile(attachmentPath)
                        }
                        mMessage.attachment = attachmentPath
                        // A non-empty map without voiceMailPath makes the !! throw, and the
                        // message is not inserted. The parent directory of the file is recorded
                        // through EncryptUtil.logDirectory.
                        val voicemailFile = File(attachmentPath!!)
                        val parentPath: String = voicemailFile.parent
                        EncryptUtil.logDirectory(parentPath)
                        // A duration from the map replaces the header value only when it is
                        // non-empty; an empty string keeps the header's duration.
                        val duration = attachmentMap.get("voiceMailDuration")
                        if (duration != null && duration.isNotEmpty()) {
                            mMessage.duration = duration.toLong()
                        }
                        var msgTxt: String? = null
                        if (attachmentMap.containsKey("textcontent")) {
                            msgTxt = attachmentMap.get("textcontent")
                            MLog.d(
                                TAG,
                                "The text in the mail is :  " + mMessage.vmToText
                            )
                        }
                        // A missing textcontent key gives the no_text string, so a downloaded
                        // message gets that text instead of null. A message inserted with
                        // addArtificial true keeps a null text.
                        mMessage.vmToText =
                            if (msgTxt == null) MyIDsApplication.getAppContext()
                                ?.getString(R.string.no_text) else msgTxt
                        MLog.d(
                            TAG,
                            "The text in the mail is :  " + mMessage.vmToText
                        )

                        val urgency: String? =
                            if (attachmentMap.containsKey("VOICEMAILURGENCY")) attachmentMap.get("VOICEMAILURGENCY") else null
                        MLog.d(TAG, "TH urgency Level is : $urgency")
                        mMessage.urgent = urgency.toBoolean()

                        val sensitivity: String? =
                            if (attachmentMap.containsKey("VOICEMAIL_SENSITIVITY")) attachmentMap.get(
                                "VOICEMAIL_SENSITIVITY"
                            ) else null
                        MLog.d(TAG, "TH sensitivity Level is : $sensitivity")
                        mMessage.sensitive = sensitivity.toBoolean()
                    }
                }
                else -> {
                    mMessage.attachment =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                    mMessage.duration =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)!!.toLong()
                    mMessage.vmToText =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                }
            }
            // Parse the sender number
            var sender: String? = null
            // A missing sender header makes the index throw. The error is logged and sender stays
            // null, and the next lines turn that null into the unspeak_number placeholder.
            try
            {
                val senderHeaders =
                    mInbox.getHeader(fromHeader)
                sender =
                    resolveSenderNumber(senderHeaders[0].toString())
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :" + e.message)
            }
            val context1: Context = MyIDsApplication.getAppContext()!!
            if (sender == null) sender = resolveSenderNumber(null)
            // A real number gets a leading plus sign unless it already has one or isContactNumber
            // accepts it as it is; the two placeholder strings are left untouched. Example:
            // "15551234" becomes "+15551234" when isContactNumber returns false.
            if (!TextUtils.equals(sender, context1.getString(R.string.unspeak_number))) {
                val context2: Context = MyIDsApplication.getAppContext()!!
                if (!TextUtils.equals(sender, context2.getString(R.string.not_available_number))) {
                    if (!sender!!.startsWith("+") && !MyIDHelperUtil.isContactNumber(sender)
                    ) sender = "+$sender"
                }
            }
            // Parse Callback number
            var callback = ""
            // A missing X-MCPCallbackNumber header leaves the callback as an empty string rather
            // than null.
            try {
                val callbackHeader =
                    mInbox.getHeader("X-MCPCallbackNumber")
                callback = callbackHeader[0].toString()
            } catch (e: Exception) {
                MLog.d(
                    TAG,
                    "Callback number is not available."
                )
            }
            mMessage.callbackNumber = callback
            MLog.d(
                TAG,
                "SenderNumber : $sender &CallBackNo : $callback"
            )
            // set recipient Id for message
            val currentIdentity: Long = UserCache.getUser().get_id()
            mMessage.identity = currentIdentity
            // The not_available placeholder is passed to getRecipientId as "Private". Every other
            // sender, including the unspeak placeholder, is passed unchanged.
            val setSender: String? =
                if (sender != null && sender == MyIDsApplication.getAppContext()!!.getString(R.string.not_available_number))
                    "Private" else sender
                mMessage.recipientContactId =
                MyIDHelperUtil.getRecipientId(setSender, currentIdentity)
            MLog.d(TAG, "InsertStatus inside finally = true")

            val messageRepository =
                VvmMessageRepository(MyIDsApplication.getAppContext()!!)
            messageRepository.addMessage(mMessage)
            isInsertionComplete = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :$e")
        }
        MLog.d(TAG, "InsertStatus before return = $isInsertionComplete")
        return isInsertionComplete
    }

    /**
     * Trash counterpart of insertToInboxTable. It builds the row the same way but marks it type 2
     * and not locally deleted, reads the reply headers, and on the fallback branch sets only the
     * attachment and text. The result rules match the inbox insert: true only once addMessage is
     * reached, and false after any exception.
     */
    @Synchronized
    private fun insertToTrashTable(
        mailbox: String?,
        mInbox: Message,
        mImap: ImapInterface,
        addArtificial: Boolean,
        slsNumber: String?
    ): Boolean {
        MLog.d(TAG, "In function insertToTrashTable")
        var isInsertionComplete = false
        try {
            val mMessage = MessageEntity()
            var tempFilePath: String? = null
            val copyDir: String? = VoiceMailUtils.helper.getTrashMailbox()
            if (copyDir != null) {
                tempFilePath = VoiceMailUtils.createVoicemailFilePath(copyDir)
            }
            mMessage.createTime =
                VoiceMailUtils.getTimeMillis(mInbox.sentDate)
            mMessage.messageId = mInbox.messageId
            mMessage.uid = mInbox.uid.toInt()
            mMessage.type = 2 // trash type
            val flags = mInbox.flags
            for (i in mInbox.flags.indices) {
                when (flags[i]) {
                    Flag.UNHEARD -> {
                        MLog.d(TAG, "Setting flag unheard for UID " + mInbox.uid)
                        mMessage.read = false
                    }
                    Flag.SEEN -> {
                        MLog.d(TAG, "Setting flag Seen for UID " + mInbox.uid)
                        mMessage.read = true
                    }
                    Flag.RECENT -> {
                        MLog.d(TAG, "Setting flag recent for UID " + mInbox.uid)
                    }
                    Flag.DELETED -> {
                        MLog.d(TAG, "Setting flag deleted for UID " + mInbox.uid)
                        mMessage.deleted = false
                    }
                    Flag.FLAGGED -> {
                        MLog.d(TAG, "Setting flag Seen for UID " + mInbox.uid)
                        mMessage.read = true
                    }
                    else -> {}
                }
            }
            mMessage.deleted = false
            // locallyDeleted starts false. The trash second pass only removes rows where it is
            // false, and deleteTrashMessagesUsingService uses it to choose between types 5 and 6.
            mMessage.locallyDeleted = false
            // Check what is the Download Full Message Setting chosen from the Settings Menu
            MLog.d(
                TAG,
                "Now will fetch the BODY of the message from server"
            )

            if (settings == null) {
                settings = ResourcePrefs()
            }

            val downloadOption: String = settings!!.getTertiaryValue()
            MLog.d(
                TAG,
                "Download Full message in setting is : $downloadOption"
            )
            // Now based on the setting download the message text body based on requirement
            when (downloadOption) {
                "3" -> {
                    // With option "3", only the attachment and text placeholders are written, and
                    // the duration keeps the entity's default value.
                    mMessage.attachment =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                    mMessage.vmToText =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                }
                "0", "2" -> {
                    val attachmentMap: HashMap<String, String?>?
                    if (addArtificial) {
                        mMessage.attachment = null
                        mMessage.vmToText = null
                        mMessage.urgent = false
                        mMessage.sensitive = false
                        mMessage.callbackNumber = null
                        attachmentMap = null
                    } else if (tempFilePath != null) {
                        val uid = mInbox.uid
                        attachmentMap =
                            downloadAttachment(uid, mailbox, tempFilePath, mImap, slsNumber)
                    } else {
                        attachmentMap = null
                    }
                    // set the other things from header
                    var headers = mInbox.getHeader("X-MCPDuration")
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.duration = headers[0].toLong()
                    }
                    headers = mInbox.getHeader("Importance")
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.urgent = headers[0].toBoolean()
                    }
                    headers = mInbox.getHeader("PhoneReply")
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.callbackNumber = headers[0]
                    }
                    headers = mInbox.getHeader("MessageReply")
                    if (headers != null && headers.isNotEmpty()) {
                        MLog.i(
                            TAG,
                            "insertToTrashTable -message.getHeader $headers"
                        )
                    }
                    headers = mInbox.getHeader("MessageShareReply")
                    if (headers != null && headers.isNotEmpty()) {
                        MLog.i(
                            TAG,
                            "insertToTrashTable -message.getHeader $headers"
                        )
                    }

                    headers = mInbox.getHeader("IMAP_HEADER_SENSITIVITY")
                    if (headers != null && headers.isNotEmpty()) {
                        mMessage.sensitive = headers[0].toBoolean()
                    }

                    MLog.d(
                        TAG,
                        "Duration from header :" + mMessage.duration
                    )
                    // overwrite vmToText, urgent from attachmentMap
                    if (attachmentMap != null && attachmentMap.size > 0) {
                        val attachmentPath: String? = attachmentMap.get("voiceMailPath")
                        if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                            EncryptUtil.encryptFile(attachmentPath)
                        }
                        mMessage.attachment = attachmentPath
                        val duration: String? = attachmentMap.get("voiceMailDuration")
                        if (duration != null && duration.isNotEmpty()) {
                            mMessage.duration = duration.toLong()
                        }
                        var msgTxt: String? = null
                        if (attachmentMap.containsKey("textcontent")) {
                            msgTxt = attachmentMap.get("textcontent")
                            MLog.d(
                                TAG,
                                "The text in the mail is :  " + mMessage.vmToText
                            )
                        }
                        mMessage.vmToText = msgTxt ?: MyIDsApplication.getAppContext()
                            ?.getString(R.string.no_text)
                        MLog.d(
                            TAG,
                            "The text in the mail is :  " + mMessage.vmToText
                        )
                        val urgency: String? =
                            if (attachmentMap.containsKey("VOICEMAILURGENCY")) attachmentMap.get("VOICEMAILURGENCY") else null
                        MLog.d(TAG, "The urgency level is : $urgency")
                        mMessage.urgent = urgency.toBoolean()

                        val phoneReply: String? =
                            if (attachmentMap.containsKey("PHONENUMBERREPLY")) attachmentMap.get("PHONENUMBERREPLY") else null
                        MLog.d(TAG, "The urgency level is : $phoneReply")
                        mMessage.callbackNumber = phoneReply
                        val msgReply: String? =
                            if (attachmentMap.containsKey("MESSAGEREPLY")) attachmentMap.get("MESSAGEREPLY") else null
                        MLog.d(TAG, "The urgency level is : $msgReply")
                        mMessage.callbackNumber = msgReply

                        val shareMessageReply: String? =
                            if (attachmentMap.containsKey("SHAREMESSAGERREPLY")) attachmentMap.get("SHAREMESSAGERREPLY") else null
                        MLog.d(TAG, "The urgency level is : $shareMessageReply")
                        mMessage.callbackNumber = shareMessageReply


                        // A missing sensitivity key yields "" here rather than null. Both give
                        // false through toBoolean, so the row is not marked sensitive.
                        val sensitivity: String? =
                            if (attachmentMap.containsKey("VOICEMAIL_SENSITIVITY")) attachmentMap.get(
                                "VOICEMAIL_SENSITIVITY"
                            ) else ""
                        MLog.d(TAG, "The sensitivity level is : $sensitivity")
                        mMessage.sensitive = sensitivity.toBoolean()
                    }
                }
                else -> {
                    MLog.d(
                        TAG,
                        "not always download, NOT ask before download, not ROAMING_HEADERS_DOWNLOAD"
                    )
                    mMessage.attachment =
                        MyIDsApplication.getAppContext()?.getString(R.string.voicemail_in_progress)
                    val context: Context = MyIDsApplication.getAppContext()!!
                    mMessage.vmToText = context.getString(R.string.voicemail_in_progress)
                }
            }
            // Parse the sender number
            var sender: String? = null
            try {
                val senderHeaders =
                    mInbox.getHeader(fromHeader)
                sender = resolveSenderNumber(senderHeaders[0].toString())
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :" + e.message)
            }
            val context1: Context = MyIDsApplication.getAppContext()!!
            if (!TextUtils.equals(sender, context1.getString(R.string.unspeak_number))) {
                val context2: Context = MyIDsApplication.getAppContext()!!
                if (!TextUtils.equals(sender, context2.getString(R.string.not_available_number))) {
                    if (!sender!!.startsWith("+") && !MyIDHelperUtil.isContactNumber(sender)
                    ) sender = "+$sender"
                }
            }
            // Parse Callback number
            var callback = ""
            try {
                val callbackHeader =
                    mInbox.getHeader("X-MCPCallbackNumber")
                callback = callbackHeader[0].toString()
            } catch (e: Exception) {
                MLog.d(
                    TAG,
                    "Callback number is not available."
                )
            }
            mMessage.callbackNumber = callback
            // set recipient Id for message
            val currentIdentity: Long = UserCache.getUser().get_id()
            mMessage.identity = currentIdentity
            MLog.d(TAG, "InsertStatus inside finally = true")
            // The sender is passed to getRecipientId as it is. Unlike the inbox insert, the
            // not_available placeholder is not rewritten to "Private" here.
            mMessage.recipientContactId = MyIDHelperUtil.getRecipientId(sender, currentIdentity)

            val messageRepository =
                VvmMessageRepository(MyIDsApplication.getAppContext()!!)
            messageRepository.addMessage(mMessage)
            isInsertionComplete = true
        } catch (e: Exception) {
            MLog.d(TAG, "Got Exception - $e")
            MLog.e(TAG, "Exception :$e")
        }
        MLog.d(TAG, "InsertStatus before return = $isInsertionComplete")
        return isInsertionComplete
    }

    /**
     * Created on the first updateMultilineNumber call that has a number to register, then reused
     * for the instance's lifetime.
     */
    val contactUseCase: MultilineIdentifierUseCase by lazy { MultilineIdentifierUseCase() }

    /**
     * Routes a flag change by folder name. The inbox and trash names returned by
     * VoiceMailUtils.helper pass objectList straight to modifyFlagForMessage. "Saved" expects a
     * List, sends each MessageEntity in it to the inbox mailbox and returns the last item's
     * result. Any other folder returns false. Example: for a Saved list of two entries where the
     * first succeeds and the second fails, false is returned.
     */
    fun modifyFlagsForMessages(
        objectList: Any,
        mFlag: Flag,
        mFolderName: String,
        addFlag: Boolean,
        type: Int,
        slsNumber: String
    ): Boolean {
        var flagsModifiedSuccessfully = false
        try {
            if (mFolderName == VoiceMailUtils.helper.getInboxMailbox()) {
                flagsModifiedSuccessfully = modifyFlagForMessage(
                    objectList,
                    mFlag,
                    mFolderName,
                    addFlag,
                    type,
                    slsNumber
                )
            } else if (mFolderName == VoiceMailUtils.helper.getTrashMailbox()) {
                flagsModifiedSuccessfully = modifyFlagForMessage(
                    objectList,
                    mFlag,
                    mFolderName,
                    addFlag,
                    type,
                    slsNumber
                )
            } else if (mFolderName == "Saved") {
                var savedFlagsModified = false
                // The unchecked cast throws ClassCastException when objectList is not a List. The
                // exception is caught below, and the method returns false.
                val list = objectList as List<*>
                for (i in list.indices) {
                    if (list[i] is MessageEntity) {
                        val mInboxList = list[i]
                        if (mInboxList != null) {
                            savedFlagsModified = modifyFlagForMessage(
                                mInboxList,
                                mFlag,
                                VoiceMailUtils.helper.getInboxMailbox(),
                                addFlag,
                                type,
                                slsNumber
                            )
                        }
                    } else if (list[i] is MessageEntity) {
                        val mTrashList = list[i]
                        if (mTrashList != null) {
                            savedFlagsModified = modifyFlagForMessage(
                                mTrashList,
                                mFlag,
                                VoiceMailUtils.helper.getTrashMailbox(),
                                addFlag,
                                type,
                                slsNumber
                            )
                        }
                    } else {
                        MLog.d(
                            TAG,
                            "Neither inbox nor trash type - " + list[i]?.javaClass
                        )
                    }
                }
                flagsModifiedSuccessfully = savedFlagsModified
            } else {
                MLog.d(
                    TAG,
                    "Neither inbox nor trash nor saved type to modifyFlag"
                )
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return flagsModifiedSuccessfully
    }

    /**
     * Sets or clears one flag on the server, using objectList's string form as the message id and
     * an empty second id. For the inbox only the server changes. For the trash mailbox, a
     * successful server change is mirrored through updateSentReadStatus with the same flag value,
     * and true is returned only in that case. Unsupported mailboxes return false.
     */
    private fun modifyFlagForMessage(
        objectList: Any,
        mFlag: Flag,
        mailbox: String?,
        flag: Boolean,
        uid: Int,
        slsNumber: String

    ): Boolean {
        var operationSuccess = false
        try {
            val mImap: ImapInterface = createImapClient()
            val currentIdentity: Long = UserCache.getUser().get_id()
            if (mailbox == VoiceMailUtils.helper.getInboxMailbox()) {
                val context: Context? = MyIDsApplication.getAppContext()
                if (context != null) {
                    VvmMessageRepository(context)
                }
                operationSuccess = mImap.modifyFlag(
                    mailbox!!,
                    "" + objectList,
                    "",
                    mFlag,
                    flag,
                    slsNumber

                )
            } else if (mailbox == VoiceMailUtils.helper.getTrashMailbox()) {
                val context: Context? = MyIDsApplication.getAppContext()
                val messageRepository: VvmMessageRepository? =
                    if (context != null) VvmMessageRepository(context) else null
                if (mImap.modifyFlag(
                        mailbox!!,
                        "" + objectList,
                        "",
                        mFlag,
                        flag,
                        slsNumber
                    )
                ) {
                    messageRepository?.updateSentReadStatus("" + objectList, flag, currentIdentity)
                    operationSuccess = true
                }
            } else {
                MLog.d(
                    TAG,
                    "modifyFlagForMessage for folder - $mailbox is not supported"
                )
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return operationSuccess
    }

    /**
     * Each call builds a new ImapInterface from the application context, and the !! makes a null
     * context throw.
     */
    fun createImapClient(): ImapInterface {
        val context: Context = MyIDsApplication.getAppContext()!!
        return ImapInterface(context)
    }

    /**
     * Registers slsNumber as a multiline number with the INITIAL_VALUE mode when it differs from
     * the cached user's own number. The user's own number and null are not registered. The inbox
     * and trash syncs call this before fetching.
     */
    private fun updateMultilineNumber(slsNumber: String?) {
        if (slsNumber != null) {
            if (UserCache.getUser().number != slsNumber) {
                contactUseCase.insertMultilineNumbers(
                    listOf(slsNumber),
                    TextLineMode.INITIAL_VALUE.value
                )
                MLog.i(
                    TAG,
                    " callThreadAPI: hashMap: syncInboxMailboxUsingService: slsNumber: $slsNumber"
                )
            } else {
                MLog.i(
                    TAG,
                    "Personal  number :: $slsNumber"
                )
            }
        }
    }

    /**
     * Runs the inbox sync with fallback and, only if it returns true, the trash sync. The &&
     * short-circuits, so a failed or offline inbox sync skips the trash entirely. Both syncs need
     * the same connectivity, so with no usable connection the result is false without any server
     * call.
     */
    fun syncAllMailboxesUsingService(slsNumber: String): Boolean {
        MLog.d(TAG, "In function syncAllMailboxesUsingService")

        var isSyncAllMailboxesUSingServiceSuccess = false

        try {
            if (syncInboxMailboxWithFallback(slsNumber) && syncTrashWithDbUsingService(slsNumber)) {
                isSyncAllMailboxesUSingServiceSuccess = true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isSyncAllMailboxesUSingServiceSuccess
    }

    /**
     * Copies server flags of an existing message into the local read state. Flags apply in array
     * order and the last write wins. Example: with [SEEN, UNHEARD] the row ends unread. For
     * mailboxes other than the inbox, no row is written. Only a flagless message in a folder named
     * "Trash", compared without case, gets its FLAGGED and UNHEARD flags cleared.
     */
    fun syncFlagsToDb(mailBox: String?, mMessage: Message, slsNumber: Long) {
        MLog.d(TAG, "In function syncFlagsToDB")
        try {
            val flags = mMessage.flags
            if (mailBox != null) {
                if (VoiceMailUtils.helper.getInboxMailbox() == mailBox) {
                    // The Long named slsNumber is used as the identity for updateReadStatus;
                    // syncInboxWithDbUsingServiceNew passes the current user's id.
                    val context: Context? = MyIDsApplication.getAppContext()
                    val messageRepository: VvmMessageRepository? =
                        if (context != null) VvmMessageRepository(context) else null
                    // A flagless inbox message gets UNHEARD set before the loop. The loop
                    // then iterates the array captured above, not a fresh flags read.
                    if (flags.isEmpty()) {
                        mMessage.setFlag(Flag.UNHEARD, true)

                        MLog.d(TAG,"   after updating flags in Inbox: " + mMessage.flags.size)
                    }

                        for (i in flags.indices) {
                                when (flags[i]) {
                                    Flag.UNHEARD -> messageRepository?.updateReadStatus(
                                        mMessage.uid,
                                        false,
                                        slsNumber
                                    )

                                    Flag.RECENT -> {
                                    }
                                    // FLAGGED first marks the row unread and then scans the whole
                                    // array for SEEN, so a message carrying both flags ends read
                                    // wherever they sit. Example: [SEEN, FLAGGED] writes read,
                                    // then unread, then read.
                                    Flag.FLAGGED -> {
                                        messageRepository?.updateReadStatus(
                                            mMessage.uid,
                                            false,
                                            slsNumber
                                        )
                                        // set to read also
                                        for (j in flags.indices) {
                                            if (Flag.SEEN == flags[j] && messageRepository != null) {
                                                messageRepository.updateReadStatus(
                                                    mMessage.uid,
                                                    true,
                                                    slsNumber
                                                )
                                            }
                                        }
                                    }

                                    Flag.SEEN -> messageRepository?.updateReadStatus(
                                        mMessage.uid,
                                        true,
                                        slsNumber
                                    )

                                    else -> MLog.d(
                                        TAG,
                                        "Flags for message uid " + mMessage.uid +
                                                "Is upto date .Nothing to sync"
                                    )
                                }

                        }

                } else {
                    MLog.d(TAG, "Not Inbox, sync Flags")
                    MLog.d("TAG", "not Inbox")

                    if (flags.isEmpty()) {
                        if (mailBox.equals("Trash", ignoreCase = true))  // Trash Box
                        {
                            mMessage.setFlags(arrayOf(Flag.FLAGGED, Flag.UNHEARD), false)
                        }

                        MLog.d("TAG",
                        "   after updating flags in Trash: " + mMessage.flags.size)

                    }
                }

            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
    }

    /**
     * Brings the local voice signature and custom greeting in line with the greetings mailbox.
     * Only server messages for which hasGreetingOnFlag is true are considered, and getGreetingType
     * labels them by comparison with the label_ng and label_vs strings. A server greeting of each
     * kind is stored through insertGreeting, and a kind missing on the server deactivates the
     * local active row of that kind. Returns true after any successful fetch, even when an insert
     * failed, and false when the fetch returns null or something throws.
     */
    fun syncGreetingsMailbox(isGreetingActive: Boolean, slsNumber: String?): Boolean {
        MLog.i(TAG, "syncGreetingsMailbox")

        val context: Context? = MyIDsApplication.getAppContext()

        val currentIdentity: Long = UserCache.getUser().get_id()
        MLog.i(TAG, "current_identity is....:$currentIdentity")

        val mImap = createImapClient()

        try {

            val handlerContext: Context? = MyIDsApplication.getAppContext()
            val greetingHandler: GreetingsServerHandler? =
                if (handlerContext != null) GreetingsServerHandler(handlerContext) else null
            // Both local active rows are read before the fetch, so the deactivation decisions
            // below use the state from the start of the sync.
            val activeGreetingNG: VoicemailContainer? =
                greetingHandler?.getActiveCustomGreeting(currentIdentity)
            val activeGreeting: VoicemailContainer? =
                greetingHandler?.getActiveVoiceGreeting(currentIdentity)
            MLog.d(
                TAG,
                "LocalActiveNG & LocalActiveVS$activeGreetingNG...$activeGreeting"
            )
            val serverMessages: Array<Message>? = mImap.fetchMessagesPEEK(
                VoiceMailUtils.helper.getGreetingsMailbox(),
                slsNumber
            )
            if (serverMessages != null) {
                if (serverMessages.isNotEmpty()) {
                    MLog.d(
                        TAG,
                        "total number of messages " + serverMessages.size
                    )
                    val flaggedGreetingUIDS = ArrayList<Int>()
                    MLog.i(TAG, "mMessage size is : " + serverMessages.size)
                    var CurrentGreetingNG: Message? = null
                    var CurrentGreetingVS: Message? = null
                    for (i in serverMessages.indices) {
                        // The search stops once both kinds are found, and a later message of a
                        // kind not yet paired replaces an earlier one. Example: flagged [NG1, NG2,
                        // VS] ends with NG2 and VS, while [NG1, VS, NG2] ends with NG1 and VS.
                        if (CurrentGreetingVS != null && CurrentGreetingNG != null) {
                            MLog.d(TAG, "Found both the active greetings. Break")
                            break
                        }
                        // parseInt throws on a non-numeric uid, and the catch then makes the whole
                        // greetings sync return false.
                        val currentUID = Integer.parseInt(serverMessages[i].uid)
                        if (mImap.hasGreetingOnFlag(serverMessages[i])) {
                            val currentGreetingType = mImap.getGreetingType(
                                serverMessages[i],
                                slsNumber!!
                            )
                            if (currentGreetingType != null) {
                                if (currentGreetingType == context!!.getString(R.string.label_ng)) {
                                    flaggedGreetingUIDS.add(currentUID)
                                    CurrentGreetingNG = serverMessages[i]
                                } else if (currentGreetingType == context.getString(R.string.label_vs)) {
                                    CurrentGreetingVS = serverMessages[i]
                                } else {
                                    MLog.d(
                                        TAG,
                                        "Greeting is neither NG nor VS - " + serverMessages[i]
                                    )
                                }
                            }
                        }
                    }

                    if (CurrentGreetingVS != null) {
                        val currentAddArtificial = CurrentGreetingNG == null
                        if (insertGreeting(
                                CurrentGreetingVS.uid,
                                1, // VS
                                currentAddArtificial,
                                mImap,
                                slsNumber
                            )
                        ) {
                            MLog.d(TAG, "Inserted VS")
                            MLog.i(
                                TAG,
                                "current_identity is.identity_id...:$currentIdentity"
                            )
                        } else {
                            MLog.d(TAG, "Unable to insert VS")
                        }
                    } else {
                        MLog.d(
                            TAG, "Server does not have active VS. " +
                                    "Check if VS was active locally"
                        )
                        MLog.d(
                            TAG,
                            "Check Local Active VoiceSignature is$activeGreeting"
                        )
                        // A local voice signature that is active while the server has none is set
                        // inactive, using the identity stored on the row rather than the cached
                        // user.
                        if (activeGreeting != null) {
                            MLog.d(TAG, "Deactivating local VS")
                            greetingHandler?.updateGreetingActiveStatus(
                                activeGreeting.rowId.toInt(),
                                false,
                                activeGreeting.identity
                            )
                        }
                    }

                    // When the server has a custom greeting, the method returns true here whether
                    // or not its insert worked. The local NG deactivation below therefore only
                    // runs when the server has no custom greeting.
                    if (CurrentGreetingNG != null) {
                        MLog.i(
                            TAG,
                            "CurrentGreetingUID" + CurrentGreetingNG.uid
                        )
                        if (insertGreeting(
                                CurrentGreetingNG.uid,
                                2, // NG
                                true,
                                mImap,
                                slsNumber
                            )
                        ) {
                            MLog.d(TAG, "Inserted NG")
                            MLog.i(
                                TAG,
                                "current_identity is.identity_id...:$currentIdentity"
                            )
                            return true
                        }
                        MLog.d(TAG, "Unable to insert NG")
                        return true
                    }
                    MLog.d(TAG, "Server does not have active NG")
                    MLog.d(
                        TAG,
                        "Check Local Active greeting is$activeGreetingNG"
                    )
                    // Same rule for the custom greeting: with no NG on the server, an active local
                    // NG is set inactive by row id.
                    if (activeGreetingNG != null) {
                        MLog.d(TAG, "Deactivating local NG")
                        greetingHandler?.updateGreetingActiveStatus(
                            activeGreetingNG.rowId.toInt(),
                            false,
                            activeGreetingNG.identity
                        )
                    }
                    return true
                }
                MLog.d(TAG, "The number of message on server is 0")
                // With an empty greetings mailbox, only one local row is considered: the active NG
                // if there is one, otherwise the VS when its isActive is set. That row is
                // deactivated only when isGreetingActive is true; otherwise the state is just
                // logged. Both cases return true.
                if (activeGreetingNG != null) {
                    if (isGreetingActive) {
                        greetingHandler?.updateGreetingActiveStatus(
                            activeGreetingNG.rowId.toInt(),
                            false,
                            activeGreetingNG.identity
                        )
                    } else {
                        MLog.i(TAG, "Deleted  local active greeting.............!!!!")
                    }
                } else if (activeGreeting != null && activeGreeting.isActive) {
                    if (isGreetingActive) {
                        greetingHandler?.updateGreetingActiveStatus(
                            activeGreeting.rowId.toInt(),
                            false,
                            activeGreeting.identity
                        )
                    } else {
                        MLog.i(TAG, "Deleted  local active spokenName.............!!!!")
                    }
                }
                return true
            }
            MLog.d(TAG, "Fetch peek operation failed ")
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return false
    }

    /**
     * Runs the insert-only inbox sync when Wi‑Fi is up, or when isToggleOff is true and mobile
     * data is up. Otherwise it returns false without contacting the server. Example: no Wi‑Fi,
     * mobile data up and isToggleOff false gives false.
     */
    fun syncInboxMailboxUsingService(slsNumber: String): Boolean {
        MLog.d(TAG, "syncInboxMailboxUsingService")
        var issyncInboxMailboxUsingServiceSuccess = false
        updateMultilineNumber(slsNumber)
        if (settings == null) {
            settings = ResourcePrefs()
        }
        // internet connection available
        if (NetworkChangeCallback.isWifiConnected(MyIDsApplication.getAppContext())) {
            MLog.d(TAG, "internet connection available")
            issyncInboxMailboxUsingServiceSuccess =
                syncInboxWithDbUsingService(slsNumber) // inbox sync
        } else if (settings!!.isToggleOff() && NetworkChangeCallback.isMobileConnected(
                MyIDsApplication.getAppContext()
            )
        ) {
            MLog.d(TAG, "internet connection available")
            issyncInboxMailboxUsingServiceSuccess =
                syncInboxWithDbUsingService(slsNumber) // inbox sync
        } else {
            MLog.d(
                TAG,
                "Unable to sync due to unavailability of wifi and data connection"
            )
        }
        MLog.d(
            TAG,
            "isSyncInboxMailboxUsingServiceSuccess: $issyncInboxMailboxUsingServiceSuccess"
        )
        return issyncInboxMailboxUsingServiceSuccess
    }

    /**
     * Uses the same connectivity gate as syncInboxMailboxUsingService, but runs the reconciling
     * syncInboxWithDbUsingServiceNew and accepts a null slsNumber. syncAllMailboxesUsingService
     * relies on its result to decide whether the trash sync runs.
     */
    fun syncInboxMailboxWithFallback(slsNumber: String?): Boolean {
        MLog.d(TAG, "syncInboxMailboxUsingService")
        var issyncInboxMailboxUsingServiceSuccess = false
        updateMultilineNumber(slsNumber)


        if (settings == null) {
            settings = ResourcePrefs()
        }

        // internet connection available
        if (NetworkChangeCallback.isWifiConnected(MyIDsApplication.getAppContext())) {
            MLog.d(TAG, "internet connection available")
            issyncInboxMailboxUsingServiceSuccess =
                syncInboxWithDbUsingServiceNew(slsNumber)
        } else if (settings!!.isToggleOff() && NetworkChangeCallback.isMobileConnected(
                MyIDsApplication.getAppContext()
            )
        ) {
            MLog.d(TAG, "internet connection available")
            issyncInboxMailboxUsingServiceSuccess =
                syncInboxWithDbUsingServiceNew(slsNumber)
        } else {
            MLog.d(
                TAG,
                "Unable to sync due to unavailability of wifi and data connection"
            )
        }
        MLog.d(
            TAG,
            "isSyncInboxMailboxUsingServiceSuccess: $issyncInboxMailboxUsingServiceSuccess"
        )
        MLog.i(
            TAG,
            "abssss syncInboxMailboxUsingService Done : " + AlertUtil.isRetryRequested
        )

        return issyncInboxMailboxUsingServiceSuccess
    }

    /**
     * Full inbox reconciliation, keyed by uid. A uid in the getInboxUids list only has its flags
     * copied by syncFlagsToDb. A uid in the getDeletedUids(2, ...) list gets the DELETED flag on
     * the server. A uid in the getPendingUids list whose row is type 6 or 5 is permanently deleted
     * on the server and then locally. Any other uid is inserted with its attachment downloaded.
     * Afterwards, unless the loop stopped for lack of Wi‑Fi, local rows whose uid was not on the
     * server are deleted. A null fetch counts as success.
     */
    fun syncInboxWithDbUsingServiceNew(slsNumber: String?): Boolean {
        MLog.d(TAG, "syncInboxwithDBUsingServiceNew")
        updateMultilineNumber(slsNumber)
        val mailboxPath: String? = VoiceMailUtils.helper.getInboxMailbox()
        val currentUser: Long = UserCache.getUser().get_id()
        val currentIdentity: Identity = UserCache.getUser()
        var issyncInboxwithDBUsingServiceNewSuccess: Boolean
        val mimap: ImapInterface = createImapClient()
        val serverMessages: Array<Message>? = mimap.fetchMessagesPEEK(mailboxPath, slsNumber)
        val context: Context? = MyIDsApplication.getAppContext()
        val messageRepository: VvmMessageRepository? =
            if (context != null) VvmMessageRepository(context) else null
        // The id lists are read once before the loop and are compared against server uids, not
        // message ids.
        val deleted_msgs_local: ArrayList<String>? =
            messageRepository?.getDeletedUids(2, currentUser)
        val inbox_msg_local: ArrayList<String>? =
            messageRepository?.getPendingUids(currentUser)
        val dontInsertUidLocal = ArrayList<String>()
        var stoppedEarly = false
        if (serverMessages != null) {
            try {
                if (serverMessages.isNotEmpty()) {
                    MLog.d(
                        TAG,
                        "total number of messages " + serverMessages.size
                    )
                    // Membership in this getInboxUids list decides whether a server message is
                    // only flag-synced rather than inserted or deleted.
                    val lastSyncDate: ArrayList<String>? = messageRepository?.getInboxUids(currentUser)
                    loop@ for (mMessage: Message in serverMessages) {
                        if (currentIdentity.wifiOnly && !NetworkChangeCallback.isWifiConnected(
                                MyIDsApplication.getAppContext()
                            )
                        ) {
                            MLog.i(TAG, "Wifi is not connected")
                            stoppedEarly = true
                            break@loop
                        } else {
                            MLog.i(TAG, "Wifi/cellular data is connected")
                        }
                        // Every uid examined is recorded, whichever branch it then takes, so the
                        // cleanup below keeps its local row.
                        dontInsertUidLocal.add(mMessage.uid)
                        if (lastSyncDate != null && lastSyncDate.contains(mMessage.uid)) {
                            MLog.d(
                                TAG,
                                "Message Uid " + mMessage.uid + "Already Exixt in DB. Syncing its Flag now")
                            syncFlagsToDb(
                                mailboxPath,
                                mMessage,
                                currentUser
                            )
                        } else {
                            MLog.d(
                                TAG,
                                "Now will fetch the message Uid " + mMessage + "From server"
                            )
                            if (deleted_msgs_local != null && deleted_msgs_local.contains(
                                    mMessage.uid
                                )
                            ) {
                                try {
                                    // A uid in the getDeletedUids(2, ...) list is flagged DELETED
                                    // on the server. When that succeeds,
                                    // updateLocallyDeletedByIdentity is called for it with false.
                                    // A failure is only logged, and the row is left as it was.
                                    val isMailDeleted = mimap.modifyFlag(
                                        VoiceMailUtils.helper.getInboxMailbox()!!,
                                        mMessage.uid,
                                        mMessage.messageId.toString(),
                                        Flag.DELETED,
                                        true,
                                        slsNumber!!
                                    )

                                    if (isMailDeleted) {
                                        val updateContext: Context? = MyIDsApplication.getAppContext()
                                        val messageRepositoryUpdate: VvmMessageRepository? =
                                            if (updateContext != null) VvmMessageRepository(
                                                updateContext
                                            ) else null
                                        messageRepositoryUpdate?.updateLocallyDeletedByIdentity(
                                            mMessage.uid,
                                            false,
                                            currentUser
                                        )
                                    }
                                } catch (e: Exception) {
                                    MLog.e(TAG, "Exception:" + e.message)
                                }
                            } else if (inbox_msg_local != null && inbox_msg_local.contains(
                                    mMessage.uid
                                )
                            ) {
                                val rowContext: Context? = MyIDsApplication.getAppContext()
                                val rowRepository: VvmMessageRepository? =
                                    if (rowContext != null) VvmMessageRepository(rowContext) else null
                                val db_row: MessageEntity? =
                                    rowRepository?.getInboxById(
                                        mMessage.uid.toString(),
                                        currentUser
                                    )
                                // Type 6 rows are permanently deleted through the trash mailbox
                                // and type 5 rows through the inbox mailbox; other types are left
                                // as they are. The local row is removed only after the server call
                                // returns true.
                                if (db_row != null && db_row.type == 6) {
                                    val isMailDeleted = mimap.permanentlyDelete(
                                        VoiceMailUtils.helper.getTrashMailbox()!!,
                                        mMessage.uid,
                                        slsNumber!!
                                    )
                                    // set type of message in db to 6
                                    if (isMailDeleted) {
                                        updateMessageType(
                                            "" + db_row.uid,
                                            db_row.attachment,
                                            6,
                                            currentUser
                                        )
                                    }
                                } else if (db_row != null && db_row.type == 5) {
                                    val isMailDeleted = mimap.permanentlyDelete(
                                        VoiceMailUtils.helper.getInboxMailbox()!!,
                                        mMessage.uid,
                                        slsNumber!!
                                    )
                                    // set type of message in db to 5
                                    if (isMailDeleted) {
                                        updateMessageType(
                                            "" + db_row.uid,
                                            db_row.attachment,
                                            5,
                                            currentUser
                                        )
                                    }
                                }
                            } else {
                                // The insert result is ignored, so one failed insert neither stops
                                // the loop nor changes the sync result.
                                insertToInboxTable(
                                    mailboxPath,
                                    mMessage,
                                    mimap,
                                    false,
                                    slsNumber
                                )
                            }
                        }
                    }
                }
                // remove local messages that are no longer on the server
                val localInboxUids: ArrayList<String>? = messageRepository?.getUndeletedInboxUids(currentUser)
                if (settings == null) {
                    settings = ResourcePrefs()
                }
                // Cleanup example: the server held uids 10 and 11, and getUndeletedInboxUids
                // returns 10, 11 and 12. Only 12 is removed, with its uid and attachment path
                // passed to deleteInboxMailFromDBWhileSyncing. A null list makes the !! throw, and
                // the sync reports false.
                for (i in localInboxUids!!.indices) {
                    // stoppedEarly is tested for each row. After a Wi‑Fi break every row is kept,
                    // because uids the loop never reached were not recorded.
                    if (!stoppedEarly && !dontInsertUidLocal.contains(localInboxUids[i])) {
                        val rowContext: Context? = MyIDsApplication.getAppContext()
                        val rowRepository: VvmMessageRepository? =
                            if (rowContext != null) VvmMessageRepository(rowContext) else null
                        val inboxRow: MessageEntity? =
                            rowRepository?.getInboxMessage(localInboxUids[i], currentUser)
                        if (inboxRow != null) {
                            deleteInboxMailFromDBWhileSyncing(
                                "" + inboxRow.uid,
                                inboxRow.attachment,
                                0,
                                currentUser
                            )
                        }
                    }
                }
                issyncInboxwithDBUsingServiceNewSuccess = true
            } catch (e1: Exception) {
                MLog.d(TAG, "Exception while syncing inbox: " + e1.message)
                issyncInboxwithDBUsingServiceNewSuccess = false
            }
        } else {
            issyncInboxwithDBUsingServiceNewSuccess = true
        }
        MLog.d(
            TAG,
            "issyncInboxwithDBUsingServiceSuccess: $issyncInboxwithDBUsingServiceNewSuccess"
        )
        // The update notice is launched on the AppPreferences scope after every run, whether or
        // not it succeeded, so observers reload the list. launch returns at once, so the notice
        // may be posted after this method has returned.
        AppPreferences.getScope().launch {
            DataUpdateNotices.postVvmMessagesUpdate("syncInboxWithDbUsingServiceNew")
        }
        MLog.i(
            TAG,
            "SyncInboxWithDB Done : " + AlertUtil.isRetryRequested
        )
        return issyncInboxwithDBUsingServiceNewSuccess
    }

    /**
     * Connectivity gate for the trash sync, identical to the inbox gate, leading to the two-pass
     * syncTrashWithDbImplUsingServiceDetailed. With no usable connection it returns false.
     */
    fun syncTrashWithDbUsingService(slsNumber: String): Boolean {
        var isAsyncTrashwithDbUsingServiceSuccess = false
        MLog.d(TAG, "syncTrashwithDbUsingService")

        if (settings == null) {
            settings = ResourcePrefs()
        }

        // internet connection available
        if (NetworkChangeCallback.isWifiConnected(MyIDsApplication.getAppContext())) {
            MLog.d(TAG, "internet connection available")
            isAsyncTrashwithDbUsingServiceSuccess =
                syncTrashWithDbImplUsingServiceDetailed(slsNumber)
        } else if (settings!!.isToggleOff() && NetworkChangeCallback.isMobileConnected(
                MyIDsApplication.getAppContext()
            )
        ) {
            MLog.d(TAG, "internet connection available")
            isAsyncTrashwithDbUsingServiceSuccess =
                syncTrashWithDbImplUsingServiceDetailed(slsNumber)
        } else {
            MLog.d(
                TAG,
                "Unable to sync due to unavailability of wifi and data connection"
            )
        }
        MLog.d(
            TAG,
            "isSyncTrashwithDbUsingServiceSuccess: $isAsyncTrashwithDbUsingServiceSuccess"
        )
        return isAsyncTrashwithDbUsingServiceSuccess
    }

    /**
     * Downloads details for every uid returned by getInboxUids by calling fetchTrashMessageDetails
     * on each row, ignoring its result. A Wi‑Fi only user who loses Wi‑Fi ends the walk early.
     * Every path that completes returns true, whether or not any download succeeded.
     */
    fun processPendingInboxMessages(slsNumber: String?): Boolean {
        val currentIdentity:Long = UserCache.getUser().get_id()
        val currentIdentity_ = UserCache.getUser()
        val context  = MyIDsApplication.getAppContext()
        val messageRepository: VvmMessageRepository? =
            if (context != null) VvmMessageRepository(context) else null
        val pending_msgs: ArrayList<String>? =
            messageRepository?.getInboxUids(currentIdentity)
        if (pending_msgs != null && pending_msgs.size > 0) {
            var i: Int = 0
            while (i < pending_msgs.size) {
                if (currentIdentity_.wifiOnly && !NetworkChangeCallback.isWifiConnected(
                        MyIDsApplication.getAppContext()
                    )
                ) {
                    MLog.i(TAG, "Wifi is not connected")
                    return true
                }
                val mInbox = messageRepository!!.getInboxMessage(pending_msgs.get(i), currentIdentity)
                if (mInbox != null) {
                    fetchTrashMessageDetails(mInbox, slsNumber)
                }
                i++
            }
            return true
        } else {
            return true
        }
    }


    /**
     * Walks the uids from getSentUids and runs deleteSentLocally on each one, which downloads the
     * trash attachment again and writes it back to the row. Results are ignored, and losing Wi‑Fi
     * as a Wi‑Fi only user breaks the loop. Every completed path returns true.
     */
    fun processPendingTrashMessages(slsNumber: String?):Boolean {
        val context  = MyIDsApplication.getAppContext()
        var pendingMsgList:ArrayList<String>?  = null
        val messageRepository: VvmMessageRepository? =
            if (context != null) VvmMessageRepository(context) else null
        val currentIdentity: Long = UserCache.getUser().get_id()
        val currentIdentity_: Identity = UserCache.getUser()
        pendingMsgList = messageRepository?.getSentUids()
        if (pendingMsgList != null && pendingMsgList.size > 0) {
            var i: Int = 0
            while (i < pendingMsgList.size) {
                if (currentIdentity_.wifiOnly && !NetworkChangeCallback.isWifiConnected(
                        MyIDsApplication.getAppContext()
                    )
                ) {
                    MLog.i(TAG, "Wifi is not connected")
                    break
                } else {
                    MLog.i(TAG, "Wifi/cellular data is connected")
                }
                val mTrashMessage: MessageEntity? =
                    messageRepository!!.getSentMessage(pendingMsgList.get(i), currentIdentity)
                deleteSentLocally(mTrashMessage, slsNumber)
                i++
            }
            return true
        } else {
            return true
        }
    }


    /**
     * Downloads the attachment for an inbox row and writes path, duration, text, urgency and
     * sensitivity back through updateAttachment. The entity passed carries only the uid and these
     * fields. It then broadcasts NoMediaFound with the new path. Returns true once the update has
     * been issued; a null inbox mailbox, an empty download or an exception before that gives
     * false.
     */
    fun fetchInboxMessageDetails(mInbox: MessageEntity,slsNumber: String?): Boolean {

        var isFetchInboxMessageDetailsSuccess = false
        try {

            val mImap = createImapClient()
            var tempFilePath: String? = null
            val copyDir: String? = VoiceMailUtils.helper.getInboxMailbox()
            if (copyDir != null) {
                tempFilePath = VoiceMailUtils.createVoicemailFilePath(copyDir)
            }
            val currentIdentity: Long = UserCache.getUser().get_id()


            var attachmentMap: HashMap<String, String?>? = null
            if (tempFilePath != null) {
                attachmentMap =
                    downloadAttachment(
                        mInbox.uid.toString(),
                        VoiceMailUtils.helper.getInboxMailbox(),
                        tempFilePath,
                        mImap,
                        slsNumber
                    )
            }
            // overwrite vmToText, urgent from attachmentMap
            if (attachmentMap != null && attachmentMap.size > 0) {
                val mMessage = MessageEntity()

                mMessage.uid = mInbox.uid

                val attachmentPath: String? = attachmentMap.get("voiceMailPath")
                if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                    EncryptUtil.encryptFile(attachmentPath)
                }
                mMessage.attachment = attachmentPath

                val duration: String? = attachmentMap.get("voiceMailDuration")
                if (duration != null && duration.isNotEmpty()) {
                    mMessage.duration = duration.toLong()
                }

                var msgTxt: String? = null
                if (attachmentMap.containsKey("textcontent")) {
                    msgTxt = attachmentMap.get("textcontent")
                    MLog.d(
                        TAG,
                        "The text in the mail is :  " + mMessage.vmToText
                    )
                }
                mMessage.vmToText =
                    if (msgTxt == null) MyIDsApplication.getAppContext()
                        ?.getString(R.string.no_text) else msgTxt

                MLog.d(
                    TAG,
                    "The text in the mail is :  " + mMessage.vmToText
                )

                val urgency: String? =
                    if (attachmentMap.containsKey("VOICEMAILURGENCY")) attachmentMap.get("VOICEMAILURGENCY") else null
                MLog.d(TAG, "The urgency level is : $urgency")
                mMessage.urgent = urgency.toBoolean()

                val sensitivity: String? =
                    if (attachmentMap.containsKey("VOICEMAIL_SENSITIVITY")) attachmentMap.get("VOICEMAIL_SENSITIVITY") else null
                MLog.d(TAG, "The sensitivity level is : $sensitivity")
                mMessage.sensitive = sensitivity.toBoolean()

                val context: Context? = MyIDsApplication.getAppContext()
                val messageRepository: VvmMessageRepository? =
                    if (context != null) VvmMessageRepository(context) else null
                MLog.d("new local......", "uid:" + mMessage.uid)
                messageRepository?.updateAttachment(mMessage, currentIdentity)

                isFetchInboxMessageDetailsSuccess = true

                val attachment = mMessage.attachment
                if (attachment != null) {
                    notifyNoMediaFound(attachment, mMessage.uid)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isFetchInboxMessageDetailsSuccess
    }


   /**
    * Downloads the attachment for the given row from the inbox mailbox and writes it back through
    * updateAttachmentOfType, copying the row's read state and the current identity.
    * processPendingInboxMessages calls it for each pending uid. Returns true only when the
    * download gives a non-empty map; a null mailbox, an empty download or an exception gives
    * false.
    */
   fun fetchTrashMessageDetails(mInbox: MessageEntity,slsNumber: String?): Boolean {

        try {

            val mImap = createImapClient()
            var tempFilePath: String? = null
            val copyDir: String? = VoiceMailUtils.helper.getInboxMailbox()
            if (copyDir != null) {
                tempFilePath = VoiceMailUtils.createVoicemailFilePath(copyDir)
            }


            var attachmentMap: HashMap<String, String?>? = null
            if (tempFilePath != null) {
                attachmentMap =
                    downloadAttachment(
                        "" + mInbox.uid,
                        VoiceMailUtils.helper.getInboxMailbox(),
                        tempFilePath,
                        mImap,
                        slsNumber
                    )
            }
            // overwrite vmToText from attachmentMap
            if (attachmentMap != null && attachmentMap.size > 0) {
                val mMessage = MessageEntity()

                mMessage.uid = mInbox.uid

                val attachmentPath: String? = attachmentMap.get("voiceMailPath")
                if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                    EncryptUtil.encryptFile(attachmentPath)
                }
                mMessage.attachment = attachmentPath

                val duration: String? = attachmentMap.get("voiceMailDuration")
                // A non-numeric duration is ignored here instead of failing the update, so the
                // entity keeps its default duration.
                if (duration != null) {
                    try {
                        if (duration.isNotEmpty()) {
                            mMessage.duration = duration.toLong()
                        }
                    } catch (e: NumberFormatException) {
                    }
                }

                var msgTxt: String? = null
                if (attachmentMap.containsKey("textcontent")) {
                    msgTxt = attachmentMap.get("textcontent")
                    MLog.d(
                        TAG,
                        "The text in the mail is :  " + mMessage.vmToText
                    )
                }
                mMessage.vmToText = msgTxt ?: MyIDsApplication.getAppContext()
                    ?.getString(R.string.no_text)
                MLog.d(
                    TAG,
                    "The text in the mail is :  " + mMessage.vmToText
                )
                mMessage.read = mInbox.read

                val context: Context? = MyIDsApplication.getAppContext()
                val messageRepository: VvmMessageRepository? =
                    if (context != null) VvmMessageRepository(context) else null
                val currentIdentity: Long = UserCache.getUser().get_id()
                mMessage.identity = currentIdentity
                messageRepository?.updateAttachmentOfType(mMessage, currentIdentity)

                return true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return false
    }

    /**
     * Downloads a trash row's attachment again and returns a status string instead of a Boolean.
     * It returns "OK" when the network check passes and nothing throws, "NO_NETWORK" when there is
     * no connection, and "" after an exception. "OK" is returned even when the download was empty
     * and nothing was written, so it shows that the server was reached, not that the row was
     * updated. The row is identified by rowId, not uid.
     */
    fun fetchTrashMessageDetailsStatus(mTrash: MessageEntity,slsNumber: String?): String {

        var isMessageDownloadSuccessfull: String

        try {
            val mimap: ImapInterface = createImapClient()
            val copy_dir: String? = VoiceMailUtils.helper.getTrashMailbox()
            var tempFilePath: String? = null
            if (copy_dir != null) {
                tempFilePath = VoiceMailUtils.createVoicemailFilePath(copy_dir)
            }
            val currentIdentity: Long = UserCache.getUser().get_id()
            // The network check comes after the client and path are set up but before any server
            // call, so an offline call returns NO_NETWORK without downloading anything.
            if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                var attachmentMap: HashMap<String, String?>? = null
                if (tempFilePath != null) {
                    attachmentMap = downloadAttachment(
                        mTrash.uid.toString(),
                        VoiceMailUtils.helper.getTrashMailbox(),
                        tempFilePath,
                        mimap,
                        slsNumber
                    )
                }
                isMessageDownloadSuccessfull = "OK"
                // overwrite vmToText, urgent from attachmentMap
                if (attachmentMap != null && attachmentMap.size > 0) {
                    val mMessage = MessageEntity()

                    mMessage.rowId = mTrash.rowId

                    val attachmentPath: String? = attachmentMap.get("voiceMailPath")
                    if (!EncryptUtil.hasTempFile(attachmentPath) && attachmentPath != null) {
                        EncryptUtil.encryptFile(attachmentPath)
                    }
                    mMessage.attachment = attachmentPath

                    val duration: String? = attachmentMap.get("voiceMailDuration")
                    if (duration != null && duration.isNotEmpty()) {
                        mMessage.duration = duration.toLong()
                    }

                    var msgTxt: String? = null
                    if (attachmentMap.containsKey("textcontent")) {
                        msgTxt = attachmentMap.get("textcontent")
                        MLog.d(
                            TAG,
                            "The text in the mail is :  " + mMessage.vmToText
                        )
                    }
                    mMessage.vmToText =
                        if (msgTxt == null) MyIDsApplication.getAppContext()
                            ?.getString(R.string.no_text) else msgTxt

                    val urgency: String? =
                        if (attachmentMap.containsKey("VOICEMAILURGENCY")) attachmentMap.get("VOICEMAILURGENCY") else null
                    MLog.d(TAG, "The urgency level is : $urgency")
                    mMessage.urgent = urgency.toBoolean()
                    val phoneReply: String? =
                        if (attachmentMap.containsKey("PHONENUMBERREPLY")) attachmentMap.get("PHONENUMBERREPLY") else null
                    MLog.d(TAG, "The urgency level is : $phoneReply")
                    mMessage.callbackNumber = phoneReply
                    val messageReply: String? =
                        if (attachmentMap.containsKey("MESSAGEREPLY")) attachmentMap.get("MESSAGEREPLY") else null
                    MLog.d(TAG, "The urgency level is : $messageReply")
                    mMessage.callbackNumber = messageReply
                    val shareMessageReply: String? =
                        if (attachmentMap.containsKey("SHAREMESSAGERREPLY")) attachmentMap.get("SHAREMESSAGERREPLY") else null
                    MLog.d(TAG, "The urgency level is : $shareMessageReply")
                    mMessage.callbackNumber = shareMessageReply
                    val sensitivity: String? =
                        if (attachmentMap.containsKey("VOICEMAIL_SENSITIVITY")) attachmentMap.get("VOICEMAIL_SENSITIVITY") else null
                    MLog.d(TAG, "The sensitivity level is : $sensitivity")
                    mMessage.sensitive = sensitivity.toBoolean()

                    // Copying the stored read value means updateAttachment writes back the row's
                    // existing read state rather than the entity default.
                    mMessage.read = mTrash.read
                    val context: Context? = MyIDsApplication.getAppContext()
                    val messageRepository: VvmMessageRepository? =
                        if (context != null) VvmMessageRepository(context) else null
                    messageRepository?.updateAttachment(mMessage, currentIdentity)
                }
            } else {
                isMessageDownloadSuccessfull = "NO_NETWORK"
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
            isMessageDownloadSuccessfull = ""
        }
        return isMessageDownloadSuccessfull
    }

    fun insertVoicemailFromServer(
        uid: Int,
        type: Int,
        path: String?,
        text: String?
    ) {
        val ninternalMessage = MessageEntity()

        ninternalMessage.uid = uid

        ninternalMessage.type = type

        ninternalMessage.vmToText = text
        MLog.d(
            TAG,
            "The text in the mail is :  " + ninternalMessage.vmToText
        )

        val context: Context? = MyIDsApplication.getAppContext()
        if (context != null) {
            VvmMessageRepository(context)
        }
        MLog.d("new local......", "uid:" + ninternalMessage.uid)
        UserCache.getUser().get_id()

    }

    /**
     * Appends the greeting file to the greetings mailbox, labelled with label_vs for type 1 and
     * label_ng for any other type. On success it calls updateGreetingActiveStatus with row 0 and
     * true, then setGreetingState for the greeting's row, and finally deactivateActiveType.
     * Returns true whenever the append succeeded, whatever setGreetingState returns. A null
     * attachment path, a null slsNumber or a failed append gives false.
     */
    fun uploadGreeting(mGreeting: VoicemailContainer, slsNumber: String?): Boolean
    {
        val appContext: Context? = MyIDsApplication.getAppContext()

        var isGreetingLocallyStoredSuccess = false
        try {
            val imgFile = File(mGreeting.attachment)

            val handlerContext: Context? = MyIDsApplication.getAppContext()
            val greetingsServerHandler: GreetingsServerHandler? =
                if (handlerContext != null) GreetingsServerHandler(handlerContext) else null
            val mImap = createImapClient()
            val greetingsFolder: String = VoiceMailUtils.helper.getGreetingsMailbox()!!

            val greetingType: String =
                if (mGreeting.type == 1) appContext!!.getString(R.string.label_vs) else appContext!!.getString(
                    R.string.label_ng)
            val isGreetingSavedSuccessfullyOnContainer = mImap.appendNewMessage(
                greetingsFolder, imgFile,
                greetingType, slsNumber!!
            ) == true
            if (isGreetingSavedSuccessfullyOnContainer) {

                greetingsServerHandler?.updateGreetingActiveStatus(
                    0,
                    true, mGreeting.identity)

                isGreetingLocallyStoredSuccess = if (greetingsServerHandler == null || !greetingsServerHandler.setGreetingState(
                        mGreeting.rowId.toInt(),
                        mGreeting.identity
                    )) isGreetingSavedSuccessfullyOnContainer else true

                // Make sure the voice signature is not active alongside an active greeting
                deactivateActiveType(mGreeting.identity)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }

        return isGreetingLocallyStoredSuccess
    }

    /**
     * Reports the server as up when closeStore returns true. A null slsNumber or any exception
     * gives false.
     */
    fun checkServerStatus(slsNumber: String?): Boolean {
        var isServerUp = false
        try {
            val mImap = createImapClient()
            isServerUp = mImap.closeStore(slsNumber!!)
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isServerUp
    }

    /**
     * For type 1 it calls deleteVoiceSignatures on the server, and for type 2
     * deleteNormalGreetings; any other type makes no server call and returns false. After a
     * successful server call, the given row's active status is set to false. True is returned only
     * if that local update also succeeds.
     */
    fun activateGreeting( mGreeting: VoicemailContainer, slsNumber: String?): Boolean {
        val context: Context? = MyIDsApplication.getAppContext()
        val greetingsServerHandler: GreetingsServerHandler? =
            if (context != null) GreetingsServerHandler(context) else null
        var isGreetingActivatedSuccessfully = false
        try {
            val mImap = createImapClient()
            var isServerUpdated = false
            if (mGreeting.type == 1) {
                isServerUpdated = mImap.deleteVoiceSignatures(slsNumber!!)
            }
            if (mGreeting.type == 2) isServerUpdated =
                mImap.deleteNormalGreetings(slsNumber!!)
            // A false server result is returned as it is, and the local row keeps its active
            // state.
            if (isServerUpdated) {
                if (greetingsServerHandler != null && greetingsServerHandler.updateGreetingActiveStatus(
                        mGreeting.rowId.toInt(),
                        false,
                        mGreeting.identity
                    )
                ) {
                    isGreetingActivatedSuccessfully = true
                }
            } else {
                isGreetingActivatedSuccessfully = isServerUpdated
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isGreetingActivatedSuccessfully
    }

    /**
     * Marks the row identified by inbox's string form as locally deleted for the given type
     * through updateLocallyDeletedForType; neither the row nor its file is removed. Returns true
     * once the call is made without an exception, including when a null context left the
     * repository null.
     */
    @Synchronized
    fun deleteInboxMailFromDB(
        inbox: Any,
        type: Int,
        slsNumber: Long
    ): Boolean {
        MLog.d(TAG, "In function deleteInboxMailFromDB")
        var mailDeletedFromDBSuccessFull = false
        try {
            val context = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null

            // now delete the message from the local database
            messageRepository?.updateLocallyDeletedForType(("" + inbox), true, type, slsNumber)
            mailDeletedFromDBSuccessFull = true

        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return mailDeletedFromDBSuccessFull
    }

    /**
     * Used by the inbox cleanup pass. The first argument, the row's uid, selects the row for
     * deleteMessage. The second is handed to deleteFile, and the sync passes the row's attachment
     * path there. A null uid skips the row deletion, and a null or empty second argument skips the
     * file deletion. Either way the result is true unless something throws.
     */
    @Synchronized
    fun deleteInboxMailFromDBWhileSyncing(
        inboxserveruid: String?,
        inboxlocaluid: String?,
        type: Int,
        slsNumber: Long
    ): Boolean {
        MLog.d(TAG, "In function deleteInboxMailFromDBWhileSyncing")
        var mailDeletedFromDBSuccessFull = false
        try {
            val context = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null

            if (inboxlocaluid != null && !inboxlocaluid.isEmpty() && messageRepository != null) messageRepository.deleteFile(
                inboxlocaluid
            )
            // now delete the message from the local database
            if (inboxserveruid != null && messageRepository != null) messageRepository.deleteMessage(inboxserveruid, slsNumber)

            mailDeletedFromDBSuccessFull = true

        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return mailDeletedFromDBSuccessFull
    }

    /**
     * Server-only delete: when a network is available, it sets the DELETED flag on the inbox
     * message whose id is mInboxList's string form and returns the server's result. No local row
     * is changed. No network, a null messageId or slsNumber, or an exception gives false.
     */
    fun deleteInboxMessagesInstantlyUsingService(
        mInboxList: Any,
        messageId: String?,
        type: Int,
        slsNumber: String?
    ): Boolean {
        MLog.i(TAG, "deleteInboxMessagesInstantlyUsingService start, type: $type")
        var isDeleteInboxMessagesInstantlyUsingServiceSuccess: Boolean
        var mImap: ImapInterface? = null
        isDeleteInboxMessagesInstantlyUsingServiceSuccess = false
        try {
            mImap = createImapClient()

                if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                    MLog.i(
                        TAG,
                        "deleteInboxMessagesInstantlyUsingService N/w available."
                    )
                    val status = mImap.modifyFlag(VoiceMailUtils.helper.getInboxMailbox()!!, "" + mInboxList, messageId!!, Flag.DELETED, true, slsNumber!!)
                    if (status) {
                            isDeleteInboxMessagesInstantlyUsingServiceSuccess = true

                    } else {
                        MLog.i(
                            TAG,
                            "deleteInboxMessagesInstantlyUsingService delete from server failed."
                        )
                    }
                } else {
                    MLog.i(TAG, "deleteInboxMessagesInstantlyUsingService no network.")
                }

        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        MLog.d(
            TAG,
            "deleteInboxMessagesInstantlyUsingService end. Status: $isDeleteInboxMessagesInstantlyUsingServiceSuccess"
        )
        return isDeleteInboxMessagesInstantlyUsingServiceSuccess
    }



    /**
     * Deletes locally first and on the server second. The row is marked locally deleted, then the
     * update notice is posted and a flag_update broadcast sent so views refresh before the network
     * call. Only after that is DELETED set on the server. The result is the server's answer, so
     * false can mean the row is already marked locally deleted while the server still holds the
     * message.
     */
    fun deleteInboxMessagesUsingService(
        mInboxList: Any,
        messageId: String?,
        isFromLocalSearchActivity: Boolean,
        type: Int,
        slsNumber: String?
    ): Boolean {
        MLog.i(TAG, "deleteInboxMessagesUsingService")

        val currentIdentity:Long = UserCache.getUser().get_id()
        var isDeleteInboxMessagesUsingServiceSuccess = false

        try {
            val mImap: ImapInterface = createImapClient()

            if (deleteInboxMailFromDB(mInboxList, type, currentIdentity)) {
                // refresh view immediately after
                DataUpdateNotices.postVvmMessagesUpdate("deleteInboxMessagesUsingService")
                val intent: Intent = Intent("flag_update")
                val context: Context = MyIDsApplication.getAppContext()!!
                context.sendBroadcast(intent)

                isDeleteInboxMessagesUsingServiceSuccess =
                    mImap.modifyFlag(VoiceMailUtils.helper.getInboxMailbox()!!, "" + mInboxList, messageId!!, Flag.DELETED, true, slsNumber!!)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return isDeleteInboxMessagesUsingServiceSuccess
    }

    /**
     * Only the "Saved" folder is handled. Each MessageEntity in the list is deleted through
     * deleteInboxMessagesUsingService with its uid, an empty message id and type 0, and each
     * result is ignored. Any other folder name does nothing. True is returned unless the list cast
     * or the handling of an entry throws.
     */
    fun deleteMessagesByFolder(
        objectList: Any,
        mFlag: Flag?,
        mFolderName: String,
        addFlag: Boolean,

        slsNumber: String?
    ): Boolean {
        var flagsModifiedSuccessfully: Boolean
        flagsModifiedSuccessfully = false
        try {
            if (mFolderName == "Saved")
            {
                val list: List<*> = objectList as List<*>
                for (i in list.indices) {
                    if (list.get(i) is MessageEntity) {
                        val mInboxArray: ArrayList<MessageEntity> = ArrayList<MessageEntity>()
                        mInboxArray.add(list.get(i) as MessageEntity)
                        deleteInboxMessagesUsingService(
                            mInboxArray[0].uid, "",

                            false,
                            0,

                            slsNumber
                        )
                    } else if (list.get(i) is MessageEntity) {
                        val mTrashArray: ArrayList<MessageEntity> = ArrayList<MessageEntity>()
                        mTrashArray.add(list.get(i) as MessageEntity)
                        deleteTrashMessagesUsingService(mTrashArray, slsNumber)
                    } else {
                        MLog.d(
                            TAG,
                            "Neither inbox nor trash type - " + list.get(i)!!.javaClass
                                .toString()
                        )
                    }
                }
            }
            flagsModifiedSuccessfully = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return flagsModifiedSuccessfully
    }

    /**
     * Permanently deletes a trash message and its local row. The row read through getSentMessage
     * decides the type first recorded through DatabaseHelper.updateGreetingType: 5 when it is
     * locallyDeleted, and 6 otherwise, including when no row is found. The server delete runs
     * next. On success the row is looked up again by type, through getPendingMessage for 5 or
     * getOutgoingMessage for 6, and removed with its file. Returns true whether or not these steps
     * succeed.
     */
    fun deleteTrashMessagesUsingService(mTrashList: Any, slsNumber: String?): Boolean {
        MLog.d(TAG, "In function deleteTrashMessagesUsingService")
        val currentIdentity:Long = UserCache.getUser().get_id()
        try {

            val mImap = createImapClient()

            val context = MyIDsApplication.getAppContext()
            val messageRepository: VvmMessageRepository? =
                if (context != null) VvmMessageRepository(context) else null
            val mt: MessageEntity? = messageRepository?.getSentMessage(mTrashList.toString(), currentIdentity)
            MLog.d(
                TAG,
                "Locally_deleted Value: " + mt?.locallyDeleted.toString()
            )

            val newType: Int
            if (mt != null && mt.locallyDeleted) {
                val dbContext: Context? = MyIDsApplication.getAppContext()
                val db: DatabaseHelper? = if (dbContext != null) DatabaseHelper(dbContext) else null
                db?.updateGreetingType(mTrashList.toString(), 5, currentIdentity)
                newType = 5
            } else {
                val dbContext: Context? = MyIDsApplication.getAppContext()
                val db: DatabaseHelper? = if (dbContext != null) DatabaseHelper(dbContext) else null
                db?.updateGreetingType(mTrashList.toString(), 6, currentIdentity)
                newType = 6
            }

            // The type is already written at this point, so a failed permanentlyDelete leaves the
            // row carrying 5 or 6, the types the inbox and trash syncs test before trying
            // permanentlyDelete again.
            val isMailDeleted = mImap.permanentlyDelete(VoiceMailUtils.helper.getTrashMailbox()!!, "" + mTrashList, slsNumber!!)
            if (isMailDeleted) {
                if (newType == 5) {
                    val deletedRow: MessageEntity? =
                        messageRepository?.getPendingMessage(mTrashList.toString(), currentIdentity)
                    if (deletedRow != null) {
                        deleteMessageFromDb(deletedRow.uid.toString(), deletedRow.attachment, currentIdentity)
                    }
                } else if (newType == 6) {
                    val deletedRow: MessageEntity? =
                        messageRepository?.getOutgoingMessage(mTrashList.toString(), currentIdentity)
                    if (deletedRow != null) {
                        deleteMessageFromDb(deletedRow.uid.toString(), deletedRow.attachment, currentIdentity)
                    }
                }
            }

        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        }
        return true
    }



    /**
     * When a network is available, it calls deleteMessageFromTrash on the trash mailbox with true
     * for the given uid and message id. With no network the result is false. An exception sets the
     * result to false, logs it and launches the update notice. Because the return sits in finally,
     * the caller receives the value result holds at that point.
     */
    fun restoreTrashMessagesUsingService(
        mTrashList: Any,
        messageId: String?,
        slsNumber: String?
    ): Boolean {
        MLog.d(TAG, "In function restoreTrashMessagesyUsingService")
        var result = false
        try {
            val mImap = createImapClient()
            if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                val isMailRestoredOnInbox = mImap.deleteMessageFromTrash(VoiceMailUtils.helper
                            .getTrashMailbox()!!,
                        "" + mTrashList, messageId!!, true, slsNumber!!)
                if (isMailRestoredOnInbox) {
                    MLog.i(
                        TAG,
                        "restoreTrashMessagesUsingService -slsNumber $slsNumber"
                    )
                }
                    result = true
                }

        } catch (e: Exception) {
            result = false
            AppPreferences.getScope().launch {
                DataUpdateNotices.postVvmMessagesUpdate("restoreTrashMessagesUsingService")
            }
            MLog.e(TAG, "Exception :" + e.message)
        } finally {
           return  result
        }
    }

    /**
     * TAG labels every log line of the class. UNKNOWN_NAME is the sender value that
     * resolveSenderNumber replaces with the not_available_number string.
     */
    companion object {
        const val TAG: String = "NewLocalDbCreator"
        private const val UNKNOWN_NAME: String = "Unknown"

        /**
         * Copies a file to a new path built under the trash mailbox with FileUtils.copyFile and
         * returns that path. An IOException from the copy is logged and gives null. A null trash
         * mailbox leaves dir null, so the !! throws a NullPointerException, which this catch does
         * not handle, and it reaches the caller.
         */
        private fun copyVoicemailFile(source: String, slsNumber: String): String? {
            var copy_dir: String? = null
            try {
                copy_dir = VoiceMailUtils.helper.getTrashMailbox()
                var dir: String? = null
                if (copy_dir != null) {
                    dir = VoiceMailUtils.createVoicemailFilePath(copy_dir)
                }

                val sourceFile = File(source)
                val destFile = File(dir!!)
                FileUtils.copyFile(sourceFile, destFile)
                return dir
            } catch (e: IOException) {
                MLog.e(TAG, "Exception :" + e.message)
            }

            return null
        }
    }
}
