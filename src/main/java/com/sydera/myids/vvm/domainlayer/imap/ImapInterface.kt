/*
 * Wraps one IMAP Store for the visual voicemail account. It connects with credentials from
 * UserCache, finds the inbox, greetings and trash folder names, lists and downloads messages,
 * moves messages between inbox and trash, uploads greeting audio, and deletes greetings. Every
 * server call goes through getStore2, which builds the Store lazily and tries to rebuild it
 * against the alternate geo-redundant server when the attempt number is 4. The fetch, append,
 * header and file-reading paths pass a worker to retryWithAttempts with maxRetryCount and a
 * method-name label. Each worker rethrows its failure and reports it on a broadcast or FlowBus
 * event only when its attempt equals maxRetryCount.
 */
package com.sydera.myids.vvm.domainlayer.imap

import android.content.Context
import android.content.Intent
import android.util.Base64
import app.vvm.prefs.ResponseSharedPref
import com.android.email.EmailCore
import com.android.email.mail.Body
import com.android.email.mail.FetchProfile
import com.android.email.mail.Flag
import com.android.email.mail.Folder
import com.android.email.mail.Message
import com.android.email.mail.MessagingException
import com.android.email.mail.Multipart
import com.android.email.mail.Part
import com.android.email.mail.Store
import com.android.email.mail.internet.MimeBodyPart
import com.android.email.mail.internet.MimeMultipart
import com.android.email.mail.store.StoreFactory
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.vvm.datalayer.NewLocalDbCreator
import com.sydera.myids.vvm.domainlayer.constants.VvmConstants
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import events.SmsParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils

/**
 * Connection state (mailStore, accountDetails) lives in the instance, so one instance reuses a
 * single Store across calls. Folder names found by allocateInit are written to
 * VoiceMailUtils.helper rather than kept here, and later methods read them back from there.
 */
class ImapInterface(mContext: Context) {

    /**
     * Used for resource strings, EmailCore initialization, broadcasts and the network check. The
     * rule and greeting strings are read from MyIDsApplication.getAppContext instead.
     */
    private val context: Context = mContext

    /**
     * Last AccountDetails built by connectStore. Replaced only when a connection is built with
     * non-null credentials, together with mailStore.
     */
    private var accountDetails: AccountDetails? = null
    /**
     * Cached Store that getStore2 returns. It is null until connectStore succeeds with non-null
     * credentials. It stays set after closeStore and after a failed reconnect, so later calls
     * reuse the same object.
     */
    private var mailStore: Store? = null

    /**
     * Created on the first connectStore call and kept for the life of the instance.
     */
    private var configHelper: ResponseSharedPref? = null
    private val importanceHeader = "Importance"
    private val sensitivityHeader = "Sensitivity"
    /**
     * Content-Duration is tried first. X-AppleVM-Duration is read only when a part has no
     * Content-Duration header.
     */
    private val durationHeader = "Content-Duration"
    private val appleDurationHeader = "X-AppleVM-Duration"
    /**
     * Read by getGreetingType. Its first value decides between normal greeting and voice
     * signature.
     */
    private val greetingTypeHeader = "X-CNS-Greeting-Type"
    /**
     * Highest attempt number handed to retryWithAttempts; each worker compares against it to
     * detect its final attempt. The alternate-server branch in getStore2 and connectStore triggers
     * on attempt 4, which lines up with the last attempt only when this value is 4.
     */
    private var maxRetryCount = 3

    init {
        MLog.d(tag, "ImapInterface init")
        // Runs during construction, before any retry sequence, so the attempt limit reflects
        // whether an other-server address was configured at that moment.
        initMaxRetryCount()
    }

     /**
      * Connects, or reuses the cached Store, and walks every server folder. Names are matched
      * case-insensitively against the inbox, greetings and trash resource strings, and the
      * server's own spelling is what gets stored. A server name that differs from the resource
      * only in case is still saved as the server spells it. A folder matching none of the three is
      * ignored, and a role with no matching folder keeps the helper's previous value.
      */
     fun allocateInit(slsNumber : String?) {
        try {
            val mailshStore = getStore2(slsNumber)
            if(mailshStore != null) {
                val list = mailshStore.allFolders
                MLog.d(tag, "ImapInterface: Allocate Init")
                // A null folder list ends the method quietly, with no Login_Done event and no
                // error broadcast.
                if (list == null) return
                for (element in list) {
                    var name = element.name
                    if (name != null) {
                        if (name.equals(context.resources.getString(R.string.inbox), ignoreCase = true)) {
                            // Sets the inbox folder name
                            VoiceMailUtils.helper.setInboxMailbox(name)
                            MLog.d(tag, "The inbox mailbox name is : $name")
                        }
                        if (name.equals(context.resources.getString(R.string.greetings), ignoreCase = true)) {
                            // Sets the greetings folder name
                            VoiceMailUtils.helper.setGreetingsMailbox(name)
                            MLog.d(tag, "The greetings mailbox name is : $name")
                        }
                        if (name.equals(context.resources.getString(R.string.trash), ignoreCase = true)) {
                            // Sets the trash name
                            VoiceMailUtils.helper.setTrashMailbox(name)
                            MLog.d(tag, "The trash name is : $name")
                        }
                    }
                }
                MLog.d(tag, "ImapInterface: Allocate Init: before fetchDefaultGreeting")
                // Published even when none of the three folders was found, so listeners cannot
                // rely on the helper names being set.
                VvmConstants.publishVvmImapEvent("Login_Done", tag = "ImapInterface")
            }
        } catch (e: MessagingException) {
            MLog.e(tag, "Exception :" + e.message)
            val errorMessage = context.resources.getString(R.string.loginFailed)
            sendAppendErrorBroadcast(errorMessage)
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
    }

    /**
     * Builds a new Store from the UserCache credentials and the geo-redundancy server address, and
     * stores it in mailStore. attempt is checked only for the value 4, which replaces the active
     * address with the alternate one; any other value connects to the active address. If the user
     * name or password is null, nothing is replaced and mailStore keeps its previous value.
     */
    private fun connectStore(slsNumber: String?, attempt : Int = 0) {
        try {
            // Creating the instance of ConfigHelper
            if(configHelper == null)
            configHelper = ResponseSharedPref()
            // Getting the user information from the cache
            val user = UserCache.instance.user

            // Getting the account details from the user's information
            val userPassword = user.imapPassword
            val userName = user.imapUserName
            // A port of 0 falls back to 143, the standard IMAP port. For example, imapPort 993
            // gives 993 and imapPort 0 gives 143.
            val portNumber = if (0L != user.imapPort) user.imapPort.toInt() else 143
            // The safe call is followed by toString on the result. When the manager is null, the
            // whole expression is the text null rather than a null value.
            val imapServerIp = MyIDsApplication.getGeoRedundancyManager()?.activeServerStunAddress.toString()
            var otherVvmIpAddress :String? = imapServerIp

            // On attempt 4 the address is swapped through getAlternateIp. For example, with active
            // A and other B, the current text is A, so B is used. If no alternate exists, the
            // method returns early and mailStore keeps the previous connection.
            if(attempt == 4){
                otherVvmIpAddress = getAlternateIp(imapServerIp)
                MLog.g(tag, "imapServerIp : $imapServerIp, otherVvmIpAddress : $otherVvmIpAddress")
                if(otherVvmIpAddress == null) return
            }
            // The password itself is never printed; only whether one exists is shown, as
            // asterisks.
            if (MLog.isLogsAllowedToPrint()) {
                MLog.g(tag, "Received username ::" + (userName ?: ""))
                MLog.g(tag, "Received password ::" + (if (userPassword != null) "****" else ""))
                MLog.g(tag, "Received imapServerIP::" + (otherVvmIpAddress ?: ""))
                MLog.g(tag, "Received Port ::$portNumber")
            }
            if (userName != null && userPassword != null) {
                val accountDetails =
                    AccountDetails(userName, userPassword, otherVvmIpAddress, portNumber, true)
                this.accountDetails = accountDetails
                // The !! cannot fail, because accountDetails was assigned on the line before.
                // StoreFactory builds the store from the URL those details produce.
                mailStore = StoreFactory.create(this.accountDetails!!.getStoreUrl(), context, null)
            }
        } catch (e: Exception) {
            // Any failure in the block, including the factory call, is reported as sessionExpired
            // on the login-failed broadcast. mailStore keeps its previous value.
            MLog.d(tag, "getAccountDetails Exception " +e.message)
            val errorMessage = context.resources.getString(R.string.sessionExpired)
            sendAppendErrorBroadcast(errorMessage)
        }
    }
    /**
     * Sends the text in the ERROR_MESSAGE extra on the VoiceMailUtils.loginFailedMessage action,
     * for login and session failures. A failure to send is only logged.
     */
    private fun sendAppendErrorBroadcast(errorMessage: String) {
        try {
            MLog.d(tag, "sendAppendBroadcastMsg :: $errorMessage")
            // Send an intent with an error message
            val intent = Intent()
            intent.putExtra("ERROR_MESSAGE", errorMessage)
            // Define the intent-filter
            intent.action = VoiceMailUtils.loginFailedMessage
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
    }

    /**
     * Reports a final-attempt failure on two channels: a FlowBus event launched on a new
     * Main-dispatcher scope, and a broadcast on the appendFailedMessage action carrying the same
     * text in ERROR_MESSAGE. The broadcast is sent on the caller's thread, while the publish runs
     * asynchronously. Unlike sendAppendErrorBroadcast, nothing here is wrapped in try.
     */
    private fun sendAppendBroadcastMsg(errorMessage: String) {
        // A new scope is created per call and not kept, so this publish cannot be cancelled from
        // the class.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            MLog.d(tag, "sendAppendBroadcastMsg publish:: $errorMessage")
            FlowBus.publish(errorMessage, tag)
        }
        // Send an intent with an error message
        val intent = Intent()
        intent.putExtra("ERROR_MESSAGE", errorMessage)
        // Define the intent-filter
        intent.action = VoiceMailUtils.appendFailedMessage
        context.sendBroadcast(intent)
    }
    /**
     * Publishes the given SmsParser value on FlowBus from AppPreferences.coroutineScope. It is
     * called only when an attachment download fails on its final attempt.
     */
    private fun publishVvmDownloadFailedFlowBus(value : SmsParser){
        AppPreferences.coroutineScope.launch {
            MLog.d(tag, "sendAppendBroadcastMsg publish:: $tag")
            FlowBus.publish(value, tag)
        }
    }

     /**
      * Lists every message in a folder with envelope and flags only, no body, by running
      * fetchMessagesPeekWithRetry through retryWithAttempts. result is written only from the
      * lambda, so it stays null unless a call completes. A completed call can itself return null
      * when there is no network, slsNumber is null or empty, or no folder was obtained.
      */
     fun fetchMessagesPEEK(folder: String?, slsNumber: String?): Array<Message>? {
        MLog.d(tag, "fetchMessagesPEEK:$folder")

        // Reset the flag before starting a new retry sequence
        AlertUtil.isRetryRequested = false
        var result: Array<Message>? = null
        // The lambda's argument is the attempt number. It is passed on so getStore2 can switch
        // servers on attempt 4.
        retryWithAttempts(1, maxRetryCount, 500, fetchMessagesMethodName) { it ->
            result = fetchMessagesPeekWithRetry(slsNumber, folder, it.toInt())
        }
        MLog.i(tag, "Messagess fetch Ended")
        return result
    }
     /**
      * Uploads inputFile as a greeting of type mMsgType into mFolderName and returns what
      * retryWithAttempts gives back. The worker itself only returns true or throws, so any other
      * result comes from retryWithAttempts.
      */
     fun appendNewMessage(
        mFolderName: String,
        inputFile: File,
        mMsgType: String,
        slsNumber : String
    ): Boolean? {
        var result : Boolean? = null
        result = retryWithAttempts(1, maxRetryCount,500, appendMethodName){
            appendNewMessageWithRetry(mFolderName,slsNumber,mMsgType,inputFile,it.toInt(),)
        }
        return result
    }
     /**
      * Dispatches on the flag by identity. DELETED goes to deleteMessageFromFolder, UNHEARD goes
      * to modifyUnheardFlag, and any other flag does nothing and returns false. messageId is used
      * only by the DELETED path, to find the moved copy in trash.
      */
     fun modifyFlag(
        mFolderName: String, uID: String, messageId: String, mFlag: Flag, flagValue: Boolean,slsNumber:String
    ): Boolean {
        // Initialize boolean by default to false
        var isFlagModified = false
        try {
            if (mFlag === Flag.DELETED) {
                if(deleteMessageFromFolder(mFolderName,uID,messageId,flagValue,slsNumber))
                    isFlagModified = true
            }
            if (mFlag === Flag.UNHEARD) {

                if(modifyUnheardFlag(mFolderName,uID,flagValue,slsNumber))
                    isFlagModified = true
            }
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        } finally {
            if (isFlagModified) MLog.d(tag, "Modify flag Succeded")
            else MLog.d(tag, "Modify Flag failed")
        }
        return isFlagModified
    }

     /**
      * When folderName is the inbox, moves the message to trash and then flags the original
      * DELETED with flagValue. The move is a copy followed by a fresh PEEK listing of trash,
      * because the copy's new UID is only learned by matching messageId there. The local row is
      * then updated with that UID, false and 2. In any other folder only the DELETED flag is set.
      * Returns true even when no message has this UID.
      */
     private fun deleteMessageFromFolder(folderName:String,uid: String, messageId: String?, flagValue: Boolean,slsNumber:String) : Boolean{
        try{
            // getFolder can return null. The !! then raises an exception, which is caught below
            // and starts the second pass.
            val vvmFolder = getFolder(folderName,slsNumber)
            vvmFolder!!.open(Folder.OpenMode.READ_WRITE, null)
            // Holds the cached user's id. It is passed as the last argument to
            // updateMessageFields.
            val messageID = UserCache.instance.user.get_id()
            val message = vvmFolder.getMessage(uid)
            if (message != null) {
                val helper = VoiceMailUtils.helper
                // Compared with the name stored by allocateInit, so this check is case-sensitive
                // against the server's spelling.
                if(helper.getInboxMailbox() ==folderName) {
                    val trashFolder = getFolder(helper.getTrashMailbox(),slsNumber)
                    vvmFolder!!.copyMessages(arrayOf(message), trashFolder, null)
                    // Trash is listed through a client from NewLocalDbCreator, using that client's
                    // own fetchMessagesPEEK call.
                    val messages = NewLocalDbCreator().createImapClient()
                        .fetchMessagesPEEK(helper.getTrashMailbox(),slsNumber)
                    // Every trash message whose messageId equals the given one updates the row. If
                    // several match, each overwrites the previous update and the last match wins.
                    if (messages != null && messages.isNotEmpty()) {
                        for (j in messages.indices) {
                            if (messages[j].messageId == messageId) {
                                val inboxDatabaseRepo: VvmMessageRepository? =
                                    MyIDsApplication.getAppContext()
                                        ?.let { VvmMessageRepository(it) }
                                MLog.d(
                                    tag,
                                    "old uid :- " + uid + " new UID:- " + messages[j].uid + " for messageID :- " + messages[j].messageId
                                )
                                // The repository is null when no application context is available.
                                // In that case the server copy still happens, but the local row
                                // keeps the old UID.
                                if (inboxDatabaseRepo != null) {
                                    inboxDatabaseRepo.updateMessageFields(
                                        messages[j].messageId,
                                        false,
                                        2,
                                        messages[j].uid,
                                        messageID
                                    )
                                }
                            }
                        }
                    }
                }
                // The original is flagged only after the copy and relisting. If either of those
                // throws, this pass sets no flag.
                message.setFlag(Flag.DELETED, flagValue)
            } else {
                MLog.d(tag, "The message for this UID doesnot exist for UID : $uid")
            }
        }catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
            MLog.d(tag, "deletion failed.Retrying to delete Inbox message in imap server.")
            // Repeats the whole open, copy, relist and flag sequence once. A failure here returns
            // false; success on either pass falls through to true.
            try {
                val vvmFolder = getFolder(folderName,slsNumber)
                vvmFolder!!.open(Folder.OpenMode.READ_WRITE, null)
                val message = vvmFolder.getMessage(uid)
                val messageID = UserCache.instance.user.get_id()
                if (message != null) {
                    val helper = VoiceMailUtils.helper
                    if(helper.getInboxMailbox() ==folderName) {
                        val trashFolder = getFolder(helper.getTrashMailbox(),slsNumber)
                        vvmFolder.copyMessages(arrayOf(message), trashFolder, null)
                        val messages = NewLocalDbCreator().createImapClient()
                            .fetchMessagesPEEK(helper.getTrashMailbox(),slsNumber)
                        if (messages != null && messages.isNotEmpty()) {
                            for (j in messages.indices) {
                                if (messages[j].messageId == messageId) {
                                    val inboxDatabaseRepo: VvmMessageRepository? =
                                        MyIDsApplication.getAppContext()
                                            ?.let { VvmMessageRepository(it) }
                                    MLog.d(
                                        tag,
                                        "old uid :- " + uid + " new UID:- " + messages[j].uid + " for messageID :- " + messages[j].messageId
                                    )
                                    if (inboxDatabaseRepo != null) {
                                        inboxDatabaseRepo.updateMessageFields(
                                            messages[j].messageId,
                                            false,
                                            2,
                                            messages[j].uid,
                                            messageID
                                        )
                                    }
                                }
                            }
                        }
                    }
                    message.setFlag(Flag.DELETED, flagValue)
                }
                else {
                    MLog.d(tag, "The message for this UID doesnot exist for UID : $uid")
                }
            }
            catch (ex: Exception) {
                MLog.d(tag, "deletion failed again.")
                ex.printStackTrace()
                return false
            }
        }
        return true
    }

     /**
      * Restores a message from trash by mirroring deleteMessageFromFolder. When mFolderName is the
      * trash folder, it copies the message to the inbox and relists the inbox to learn the new UID
      * by messageId. It updates the local row with that UID, false and 0, then flags the trash
      * copy DELETED with flagValue. The whole sequence is retried once, and false is returned only
      * when both passes throw.
      */
     fun deleteMessageFromTrash(mFolderName:String,mUID: String, messageId: String, flagValue: Boolean,slsNumber:String) : Boolean{
        try{
            val vvmFolder = getFolder(mFolderName,slsNumber)
            vvmFolder!!.open(Folder.OpenMode.READ_WRITE, null)
            val message = vvmFolder.getMessage(mUID)
            if (message != null) {
                val helper = VoiceMailUtils.helper
                if(helper.getTrashMailbox() == mFolderName) {
                    val inboxFolder = getFolder(helper.getInboxMailbox(),slsNumber)
                    vvmFolder!!.copyMessages(arrayOf(message), inboxFolder, null)
                    val messages =
                        NewLocalDbCreator().createImapClient().fetchMessagesPEEK(helper.getInboxMailbox(),slsNumber)
                    if (messages != null && messages.isNotEmpty()) {
                        for (j in messages.indices) {
                            if (messages[j].messageId == messageId) {
                                val inboxDatabaseRepo: VvmMessageRepository? = MyIDsApplication
                                    .getAppContext()
                                    ?.let { VvmMessageRepository(it) }
                                MLog.d(
                                    tag,
                                    "old uid :- " + mUID + " new UID:- " + messages[j].uid + " for messageID :- " + messages[j].messageId
                                )
                                // Read inside the loop, once per matching message.
                                val userID = UserCache.instance.user.get_id()
                                inboxDatabaseRepo?.updateMessageFields(
                                    messages[j].messageId,
                                    false,
                                    0,
                                    messages[j].uid,
                                    userID
                                )
                            }
                        }
                    }
                }
                message.setFlag(Flag.DELETED, flagValue)
            } else {
                MLog.d(tag, "The message for this UID doesnot exist for UID : $mUID")
            }
        }catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
            MLog.d(tag, "deletion failed.Retrying to delete Inbox message in imap server.")
            try {
                val vvmFolder = getFolder(mFolderName,slsNumber)
                vvmFolder!!.open(Folder.OpenMode.READ_WRITE, null)
                val message = vvmFolder.getMessage(mUID)
                if (message != null) {
                    val helper = VoiceMailUtils.helper
                    if(helper.getTrashMailbox() ==mFolderName) {
                        val inboxFolder = getFolder(helper.getInboxMailbox(),slsNumber)
                        vvmFolder.copyMessages(arrayOf(message), inboxFolder, null)
                        val messages = NewLocalDbCreator().createImapClient().fetchMessagesPEEK(helper.getInboxMailbox(),slsNumber)
                        if (messages != null && messages.isNotEmpty()) {
                            for (j in messages.indices) {
                                if (messages[j].messageId == messageId) {
                                    val inboxDatabaseRepo: VvmMessageRepository? = MyIDsApplication.getAppContext()?.let {VvmMessageRepository(it) }
                                    MLog.d(tag, "old uid :- "+mUID+" new UID:- "+messages[j].uid + " for messageID :- "+messages[j].messageId )
                                    val userID = UserCache.instance.user.get_id()
                                    inboxDatabaseRepo?.updateMessageFields(messages[j].messageId,false,0,messages[j].uid,userID)
                                }
                            }
                        }
                    }
                    message.setFlag(Flag.DELETED, flagValue)
                } else {
                    MLog.d(tag, "The message for this UID doesnot exist for UID : $mUID")
                }
            } catch (ex: Exception) {
                MLog.d(tag, "deletion failed again.")
                ex.printStackTrace()
                return false
            }
        }
        return true
    }

     /**
      * Returns the named folder, opened READ_WRITE, for any folder name given. Every failure
      * becomes null, including a null store hitting the !!, so callers cannot tell a missing
      * folder from a connection error.
      */
     fun fetchInboxFolder(folderName:String?,slsNumber:String): Folder? {
        val mailbox: Folder?
        try {
            // Getting the store
            val store = getStore2(slsNumber)
            // Setting the mailbox
            mailbox = store!!.getFolder(folderName)
            // Opening the mailbox
            mailbox.open(Folder.OpenMode.READ_WRITE, null)
            return mailbox
        }catch (e:java.lang.Exception){
            MLog.d(tag, "Exception in fetchInboxFolder")
            return null
        }
    }

     /**
      * Downloads the message with this uid and fills a map that the caller parses. Its keys are
      * VOICEMAILURGENCY, VOICEMAIL_SENSITIVITY, voiceMailPath, voiceMailDuration and textcontent,
      * each present only when found. The map is created once and shared by all attempts, so
      * entries written before a failed attempt stay in the returned map. The capacity of 4 is an
      * initial size, not a limit.
      */
     fun fetchAttachments(
        uid: String?, folder: String?, filePath: String?,slsNumber: String?
    ): HashMap<String, String?> {
        MLog.d(tag, "In function IMAPINTERFACE fetchAttachment")
        val map=HashMap<String, String?>(4)
        retryWithAttempts(1, maxRetryCount,500, fetchAttachmentsMethodName) {
            fetchAttachmentsWithRetry(folder, slsNumber, uid, filePath, map, it.toInt())
        }
        MLog.i(tag, "fetchAttachments fetch Ended")
        return map
    }

    /**
     * Adds the greeting headers through retryWithAttempts. appendNewMessageWithRetry passes the
     * message type in the slsNumber parameter, so the branch in the worker selects on greeting
     * type.
     */
    private fun createMessageHeaders(message: Message?,slsNumber: String?) {
        retryWithAttempts(1, maxRetryCount, 500, createHeadersMethodName) {
            addMessageHeadersWithRetry(slsNumber, message, it)
        }
    }

    // To create the email headers
    private fun addMessageHeadersWithRetry(slsNumber: String?, message: Message?, attempt: Int){
        try {
            // Set the greeting type header according to the message type
            if (context.getString(R.string.normal_greetings) == slsNumber) {
                if (null != message) {
                    message.addHeader(
                        MyIDsApplication.getAppContext()!!.getString(R.string.rule),
                        MyIDsApplication.getAppContext()!!.getString(
                            R.string.normal_greetings
                        )
                    )
                }
            } else {
                MLog.d(tag, "Creating voice sign header")
                if (null != message) {
                    message.addHeader(
                        MyIDsApplication.getAppContext()!!.getString(R.string.rule),
                        MyIDsApplication.getAppContext()!!.getString(
                            R.string.voice_sign
                        )
                    )
                }
            }

            // A null message gets no headers, and the method returns normally without an error.
            if (null != message) {
                message.addHeader("MIME-Version", "1.0")
            }
            if (null != message) {
                message.addHeader("Content-Transfer-Encoding", "base64")
            }
        } catch (e: Exception) {
            MLog.e(tag, "createMessageHeaders Exception : " + e.message)
            // This fires on the last attempt only. Other attempts rethrow without broadcasting.
            if(attempt == maxRetryCount) {
                val errorMessage = context.resources.getString(R.string.headersFailed)
                sendAppendBroadcastMsg(errorMessage)
            }
            throw e
        }
    }

    // Convert the file into a byte array and wrap it in a body that encodes it into base64
    private fun createBodyPart(file: File?): Body {
        // The bytes are read once, under their own retry sequence, and captured by the anonymous
        // Body. writeTo emits them Base64-encoded with flags 4, matching the base64
        // Content-Transfer-Encoding header added to the part. Encoding is redone on every writeTo
        // call.
        val bytes = readFileBytes(file)
        return object : Body {
            override fun getInputStream(): InputStream {
                // Each call returns a new stream positioned at the start, so the raw bytes can be
                // read more than once.
                return ByteArrayInputStream(bytes)
            }

            @Throws(IOException::class)
            override fun writeTo(out: OutputStream) {
                val b64 = Base64.encode(bytes, 4)
                out.write(b64)
            }
        }
    }

    /**
     * Runs readFileBytesWithRetry through retryWithAttempts. bytes stays null if the file is null
     * or if no call completes.
     */
    private fun readFileBytes(file: File?): ByteArray? {
        MLog.d(tag, "In function convertFileToByteArray")
        var bytes: ByteArray? = null
        retryWithAttempts(1, maxRetryCount, 500, convertFileMethodName) {
            bytes = readFileBytesWithRetry(file,it.toInt())
        }
        return bytes
    }

    /**
     * Copies the whole file into memory through an 8 KiB buffer. For example, a 20,000-byte file
     * is read as 8192, 8192 and 3616 bytes before read returns -1. A null file returns null
     * without error. On the last attempt, a failure is reported with the loginFailed string on the
     * append-failure channels and then rethrown.
     */
    private fun readFileBytesWithRetry(file: File?,attempt: Int): ByteArray? {
        var bytes :ByteArray?=null
        if (file != null) {
            try {

                val fi = FileInputStream(file)

                val bos = ByteArrayOutputStream()

                val byteArray = ByteArray(8 * 1024)

                var len: Int
                // read bytes from the input stream and store them in buffer
                while ((fi.read(byteArray).also { len = it }) != -1) {
                    // write bytes from the buffer into output stream
                    bos.write(byteArray, 0, len)
                }
                bytes = bos.toByteArray()
                bos.close()
                fi.close()
                return bytes

            } catch (e: Exception) {
                MLog.e(tag, "convertFileToByteArray Exception: " + e.message)
                if(attempt == maxRetryCount) {
                    val errorMessage = context.resources.getString(R.string.loginFailed)
                    sendAppendBroadcastMsg(errorMessage)
                }
                throw e
            }
        }
        return bytes
    }

    /**
     * Makes one listing attempt. It checks the network and a non-empty slsNumber, then gets the
     * store with the attempt number so attempt 4 may reconnect to the alternate server. It opens
     * the folder READ_WRITE and fetches ENVELOPE and FLAGS for every message. If either check
     * fails, it publishes No_Internet and returns null, even when only slsNumber was missing.
     */
    private fun fetchMessagesPeekWithRetry(slsNumber: String?, folder: String?,attempt: Int): Array<Message>? {
        var messages: Array<Message>? = null

        try {
            if (NetworkChangeCallback.isNetworkAvailable(context) && slsNumber !=null && slsNumber.isNotEmpty()){
                MLog.i(tag, "Messagess fetch started")
                val store = getStore2(slsNumber, attempt)
                // A null store makes mailbox null, and the method then returns null instead of
                // throwing.
                val mailbox :Folder? = store?.getFolder(folder)
                MLog.d(tag, "Calling OPEN " + folder + " command ")
                if(mailbox == null){
                    MLog.i(tag, "fetchMessagesPEEK NO Folder")
                    return null
                }else {

                    mailbox.open(Folder.OpenMode.READ_WRITE, null)
                    // Getting the messages from the mailbox
                    EmailCore.initialize(context)
                    // getMessages(null) lists every message in the folder, and the fetch below
                    // loads envelope and flags for all of them in one call.
                    messages = mailbox.getMessages(null )
                    MLog.d(tag, "fetchMessagesPEEK: The number of messages is : " + messages.size)
                    // Fetch the message info
                    val fp = FetchProfile()
                    fp.add(FetchProfile.Item.ENVELOPE)
                    fp.add(FetchProfile.Item.FLAGS)
                    mailbox.fetch(messages, fp, null)
                }
            }else{
                CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                    MLog.d(tag, " publish:: fetchMessagesPEEK NO Internet")
                    FlowBus.publish("No_Internet", tag)
                }
            }

        } catch (e: Exception) {
            MLog.e(tag, "fetchMessagesPEEK Exception : " + e.message)
            // On the last attempt, the literal text Headers, not a resource string, goes out on
            // the append-failure channels.
            if(attempt == maxRetryCount){
                val errorMessage = "Headers"
                sendAppendBroadcastMsg(errorMessage)
            }
            throw e
        }

        return messages
    }

    /**
     * Makes one download attempt. It selects the folder on a store obtained with the attempt
     * number, so attempt 4 may reconnect, and then downloadMessageBody opens the folder again and
     * fetches the full body. Headers and parts are copied into the shared map. Any failure is
     * rethrown, and on the last attempt with a uid, a download-failed FlowBus event carries the
     * uid as an Int.
     */
    private fun fetchAttachmentsWithRetry(folder: String?, slsNumber: String?, uid: String?, filePath: String?, map: HashMap<String, String?>, attempt: Int) {
        var message: Message? = null
        try {
            if (NetworkChangeCallback.isNetworkAvailable(context)){
                MLog.i(tag, "fetchAttachments fetch started")
                // Explicitly open the mailbox on the store
                MLog.d(tag, "Calling SELECT $folder command ")
                // When slsNumber is null, this selection is skipped and the check below yields a
                // null message, so the attempt adds nothing.
                if(slsNumber != null){
                    val store = getStore2(slsNumber, attempt)
                    val mailbox = store!!.getFolder(folder)
                    mailbox.open(Folder.OpenMode.READ_WRITE, null)
                }
                MLog.d(tag, "Calling OPEN " + folder + " command ")
                message =
                    if (uid != null && folder != null && slsNumber != null) downloadMessageBody(uid,folder,slsNumber) else null
                // A null message ends the attempt without adding anything and without throwing.
                if (message != null) {
                    // Get the headers of importance
                    val header = message.getHeader(importanceHeader)
                    if (header != null) {
                        // When the header occurs several times, each value overwrites the previous
                        // one, so the last value wins.
                        for (element in header) {
                            MLog.d(tag, "The Importance is : $element")
                            map["VOICEMAILURGENCY"] = element
                        }
                    } else {
                        MLog.d(tag, "The header of importance is null")
                    }
                    // Get the headers of sensitivity
                    val sensitivityHeader = message.getHeader(sensitivityHeader)
                    if (sensitivityHeader != null) {
                        for (element in sensitivityHeader) {
                            MLog.d(tag, "The Sensitivity is : $element")
                            map["VOICEMAIL_SENSITIVITY"] = element
                        }
                    } else {
                        MLog.d(tag, "The Sensitivity header is null")
                    }
                    // Fetch the main message part
                    val mainMessagePart = message.body
                    // Get the body into a multipart object
                    val multipart = if (mainMessagePart is Multipart) {
                        mainMessagePart
                    } else {
                        null
                    }
                    MLog.d(
                        tag,
                        "Num body parts: " + multipart?.count.toString()
                    )
                    // A body that is not multipart is turned into an exception. The retry sequence
                    // then runs again, and on the final attempt the failure event is published.
                    if (multipart == null) {
                        MLog.i(tag, "multipart body is null throw exception for retry")
                        throw NullPointerException()
                    }
                    val numParts = multipart.count
                    for (partNo in 0 until numParts) {
                        MLog.d(tag, "The multipart content type is : " + multipart.contentType)
                        val bodyPart: Part = multipart.getBodyPart(partNo)
                        val mimeType: String? = bodyPart.getMimeType()
                        // The MIME type is lowercased, so a part typed Audio/AMR still matches
                        // audio/. A part with no MIME type makes the !! below throw, which fails
                        // the whole attempt.
                        val mimeTypeUpperCase = mimeType?.lowercase(Locale.getDefault())
                        MLog.d(
                            tag,
                            "bodyPart mime type: $mimeTypeUpperCase"
                        )
                        // Every audio part is saved to the same filePath. With several audio
                        // parts, the last one written replaces the earlier file and map values.
                        if (mimeTypeUpperCase!!.contains("audio/")) {
                            MLog.d(tag, "Contains proper audio file")
                            if (filePath != null && folder != null && slsNumber != null) {
                                val downloadAudioMap =
                                    downloadAudioPart(bodyPart,filePath,uid,folder,slsNumber)
                                // downloadAudioPart always sets voiceMailDuration, even to null,
                                // so its map is non-empty whenever it returns. When no bytes were
                                // available, voiceMailPath is copied here as null.
                                if (downloadAudioMap.isNotEmpty()) {
                                    // Add the saved contents to the map so it can be given to the parse function
                                    map.put("voiceMailPath", downloadAudioMap["voiceMailPath"])
                                    // Add the duration to the map so it can be given to the parse function
                                    map.put("voiceMailDuration", downloadAudioMap["voiceMailDuration"])
                                }
                            }
                        }
                        // Text parts are read whole. A null or empty result leaves textcontent
                        // unset, and several text parts overwrite one another.
                        if (mimeTypeUpperCase.contains("text/plain")) {
                            MLog.d(
                                tag,
                                "Contains the text part, will fetch text now"
                            )
                            val textPart = readTextPart(bodyPart)
                            if (!textPart.isNullOrEmpty()) {
                                map["textcontent"] = textPart
                            }
                        }
                    }
                }
            }else{
                // Without a network, the attempt returns normally after publishing No_Internet, so
                // no exception reaches the retry sequence.
                MLog.d(tag, "No internet connection")
                CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                    MLog.d(tag, " publish:: fetchAttachments NO Internet")
                    FlowBus.publish("No_Internet", tag)
                }
            }

        } catch (e: Exception) {
            MLog.e(tag, "fetchAttachments Exception: " + e.message)
            if (attempt == maxRetryCount && uid != null) publishVvmDownloadFailedFlowBus(SmsParser(uid.toInt()))
            throw e
        }


    }

    // To give duration to the app
    @Throws(MessagingException::class, IOException::class)
    private fun downloadAudioPart(
        bodyPart: Part,
        filePath: String,
        uid: String?,
        folder: String,
        slsNumber: String
    ): HashMap<String, String?> {
        // Collects the duration header and writes the part's stream to filePath, replacing any
        // existing file. voiceMailDuration is always set, to the last header value or to null.
        // voiceMailPath is set only when the stream reported bytes available.
        val bodyTimingMap = HashMap<String, String?>(2)
        try {
            // Duration header
            var durationHeader = bodyPart.getHeader(durationHeader)
            if(durationHeader == null)
                durationHeader = bodyPart.getHeader(appleDurationHeader)
            if (durationHeader != null) {
                for (element in durationHeader) {
                    MLog.d(tag, "The duration is : $element")
                    bodyTimingMap["voiceMailDuration"] = element
                }
            } else {
                MLog.d(tag, "The header of body is null")
                bodyTimingMap["voiceMailDuration"] = null
            }
            // getting audio part content
            val bodyPartContentStream = bodyPart.body.inputStream
            // Save the audio content to the given file path
            val bodyPartContentInBytes = bodyPartContentStream.available()
            if (bodyPartContentInBytes > 0) {
                val buffer = ByteArray(bodyPartContentStream.available())
                val bodyFileSaved = File(filePath)
                val outStream: OutputStream = FileOutputStream(bodyFileSaved)
                var len: Int
                while ((bodyPartContentStream.read(buffer).also { len = it }) != -1) {
                    run { outStream.write(buffer, 0, len) }
                }
                MLog.d(tag, "The file saved is : $filePath")
                bodyPartContentStream.close()
                outStream.close()
                MLog.d(tag, "The filepath is : $filePath")
                bodyTimingMap["voiceMailPath"] = filePath
                // The mailbox entry check only decides whether to log.
                if(MyIDHelperUtil.hasMailboxEntry(slsNumber)){
                    MLog.i(tag, "fetchAudio -slsNumber "+slsNumber)
                }
            }
            return bodyTimingMap
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
            MLog.e(tag, "Exception in fetching greeting audio : " + e.message)
            throw e
        }
    }

    // To fetch the text part of the email
    @Throws(MessagingException::class, IOException::class)
    private fun readTextPart(bodyPart: Part): String? {
        // Reads the text part's stream into a String with IOUtils.copy, which uses the platform
        // default charset here. Returns null when the stream reports nothing available, and
        // fetchAttachmentsWithRetry treats that like empty text.
        try {
            // Getting the input stream of the text part
            val textInputStream = bodyPart.body.inputStream
            MLog.d(
                tag,
                "The input Stream availability is : " + textInputStream.available()
            )
            var textContent: String? = null
            if (textInputStream.available() != 0) {
                val outputWriter = StringWriter()
                IOUtils.copy(textInputStream, outputWriter)
                textContent = outputWriter.toString()
                textInputStream.close()
                outputWriter.close()
                MLog.d(tag, "The text in the mail is : $textContent")
            }
            return textContent
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
            throw e
        }
    }

    /**
     * Opens the folder READ_WRITE on the cached store and fetches the full BODY for the uid. No
     * attempt number is passed, so this call never switches servers. Any failure is logged and
     * rethrown to the calling attempt.
     */
    @Throws(MessagingException::class)
    private fun downloadMessageBody(uid: String, folder: String, slsNumber: String): Message? {
        try {
            MLog.d(tag, "Calling SELECT  $folder command ")
            val mailbox = getStore2(slsNumber)!!.getFolder(folder)

            MLog.d(tag, "Calling OPEN  " + folder + "command ")
            mailbox.open(Folder.OpenMode.READ_WRITE, null)

            // Getting the message from the mailbox
            EmailCore.initialize(context)
            val for_body = mailbox.getMessage(uid)
            // Fetch the message info
            val fp = FetchProfile()
            fp.add(FetchProfile.Item.BODY)
            mailbox.fetch(arrayOf(for_body), fp, null)
            return for_body
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
            MLog.e(tag, "Exception in downloading body  :" + e.message)
            throw e
        }
    }

    // Close store
    fun closeStore(slsNumber: String): Boolean {
        // Closes the Store but keeps the reference in mailStore. Later getStore2 calls therefore
        // return this same object instead of reconnecting, except on attempt 4. If no store
        // existed yet, getStore2 connects one first and then closes it.
        var processSuccessful = false
        try {
            val mailbox = getStore2(slsNumber)!!
            mailbox.close()
            processSuccessful = true
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
        return processSuccessful
    }

    // To append the message to the email server
    private fun appendNewMessageWithRetry(folderName: String, slsNumber : String,msgType: String,file: File,attempt: Int,): Boolean {
        // Builds the greeting as a new message: rule and MIME headers, then a multipart/mixed body
        // with one audio/amr part named after the file. The message Content-Type carries the
        // multipart's boundary. Before flagging the new message CNS_Greeting_On, it removes any
        // greeting of the same type. Header creation, file reading and the greetings listing each
        // run their own retry sequence inside this attempt.
        try {
            MLog.d(tag, "Calling SELECT $folderName command ")
            val mbox = getStore2(slsNumber)!!.getFolder(folderName)

            MLog.d(tag, "Calling OPEN $folderName command ")
            mbox.open(Folder.OpenMode.READ_WRITE, null)

            // Creating the message object to append
            val msg = mbox.createMessage("")

            // Add the greeting headers for the message type
            createMessageHeaders(msg, msgType)
            MLog.d(
                tag,
                "The file name which is getting appended is: " + file.name
            )
            val fileName = file.name
            val bodyPart: Body = createBodyPart(file)
            val mimeAudioPart1 = MimeBodyPart(
                bodyPart,
                "audio/amr; name=$fileName"
            )
            mimeAudioPart1.addHeader("Content-Transfer-Encoding", "base64")
            val bodyMultipart = MimeMultipart()
            bodyMultipart.addBodyPart(mimeAudioPart1)
            // The boundary is read from the multipart that becomes the body, so the Content-Type
            // header and the body use the same value.
            val bodyBoundary = bodyMultipart.boundary
            msg?.addHeader("Content-Type", "multipart/mixed;boundary=$bodyBoundary")
            msg.setBody(bodyMultipart)

            // Remove any existing greeting of the same type first
            removeGreetingOfType(msgType, slsNumber)
            // A voice-signature upload also clears the normal greeting. A normal-greeting upload
            // does not clear the voice signature.
            if (msgType == MyIDsApplication.getAppContext()!!
                    .getString(R.string.voice_sign)
            ) {
                MLog.d(
                    tag,
                    "need to remove the active NG on server first before uploading VS"
                )
                removeGreetingOfType(
                    MyIDsApplication
                        .getAppContext()!!.getString(R.string.normal_greetings)
                    , slsNumber
                )
            }
            // setFlags on the folder applies CNS_Greeting_On to the new message. hasGreetingOnFlag
            // looks for this same flag.
            val flags = arrayOf(Flag.CNS_Greeting_On)
            mbox.setFlags(arrayOf(msg), flags)
            // Send an intent with the success message
            val intent = Intent()
            intent.action = VoiceMailUtils
                .appendDoneMessage
            // Success goes out on appendDoneMessage with SUCCESS_MESSAGE set to success, once per
            // successful attempt.
            intent.putExtra("SUCCESS_MESSAGE", "success")
            context.sendBroadcast(intent)

        } catch (e: Exception) {
            MLog.e(tag, "appendNewMessage Exception: " + e.message)
            // The failure broadcast goes out only on the last attempt.
            if(attempt == maxRetryCount) {
                val errorMessage = context.resources.getString(R.string.appendFailed)
                sendAppendBroadcastMsg(errorMessage)
            }
            throw e
        }
        return true
    }

    /**
     * Makes one attempt to load the BODY_SANE view of a single uid. All messages are listed first,
     * but only their count is used, for the log. The store is obtained without an attempt number,
     * so no server switch happens here.
     */
    private fun fetchMessageBodySaneWithRetry(folder:String? , slsNumber:String? , uid: String? , attempt: Int) : Message?{
        var message: Message? = null
        try {
            MLog.d(tag, "Calling SELECT $folder command ")
            val mbox = getStore2(slsNumber)!!.getFolder(folder)
            MLog.d(tag, "Calling OPEN $folder command ")
            mbox.open(Folder.OpenMode.READ_WRITE, null)
            val messages = mbox.getMessages(null)
            MLog.d(
                tag,
                "The number of messages is : " + messages.size
            )


            // Getting the message from the mailbox
            EmailCore.initialize(context)

            // Fetch the message info
            val fp = FetchProfile()
            fp.add(FetchProfile.Item.BODY_SANE)
            message = mbox.getMessage(uid)
            mbox.fetch(arrayOf(message), fp, null)
            // Return the message object containing the body
            return message
        } catch (e: MessagingException) {
            // Only MessagingException is caught here. Other exceptions pass through without the
            // last-attempt broadcast.
            MLog.e(tag, "getBodySane Exception : " + e.message)
            if(attempt == maxRetryCount) {
                val errorMessage = context.resources.getString(R.string.lowMemory)
                sendAppendBroadcastMsg(errorMessage)
            }
            throw e
        }
    }

    /**
     * Wraps the worker in retryWithAttempts. The parameter order differs: uid comes first here,
     * and folder comes first in the worker. result stays null unless a call completes.
     */
    private fun fetchMessageBodySane(uid: String?, folder: String?, slsNumber: String?): Message? {
        var result: Message? = null
        retryWithAttempts(1, maxRetryCount, 500, getBodySaneMethodName) {
            result = fetchMessageBodySaneWithRetry(folder,slsNumber,uid,it.toInt())}
        return result
    }

    /**
     * Lists the greetings folder and classifies each message with getGreetingType, which costs one
     * BODY_SANE fetch per message. Messages of greetingType are flagged DELETED, and then the
     * folder is expunged. A null greetingType flags nothing, but the expunge still runs. All
     * failures are only logged, so appendNewMessageWithRetry continues whether or not removal
     * worked.
     */
    private fun removeGreetingOfType(greetingType: String?, slsNumber : String) {
        try {
            val messages: Array<Message>?
            // Getting the mailbox name
            val mboxName = VoiceMailUtils.helper.getGreetingsMailbox()

            messages = fetchMessagesPEEK(mboxName,slsNumber)
            if (messages != null) {
                for (i in messages.indices) {
                    val mssgeType = getGreetingType(messages[i],slsNumber)
                    if(greetingType != null) {
                        // getGreetingType returns resource strings, so greetingType must equal the
                        // normal_greetings or voice_sign string to match anything.
                        if (greetingType == mssgeType) {
                            messages[i].setFlag(Flag.DELETED, true)
                        } else {
                            MLog.d(
                                tag,
                                "Could not find greeting of type - $greetingType"
                            )
                        }
                    }
                }
            }
            // The expunge uses a new folder object from the store, separate from the one that
            // listed and flagged the messages.
            val mailbox = getStore2(slsNumber)!!.getFolder(mboxName)
            mailbox.expunge()
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
    }

    //To check if a greeting of particular type exists.
    fun getGreetingType(message: Message?, slsNumber: String): String? {
        // Uses only the passed message's uid and refetches that uid from the greetings folder with
        // BODY_SANE, whatever folder the message came from. The first X-CNS-Greeting-Type value
        // maps normal-greeting to the normal_greetings string and voice-signature to the
        // voice_sign string. Any other value, or a missing header, gives null. Only
        // MessagingException is caught, so other exceptions, such as a null application context,
        // reach the caller.
        var message = message
        var greetingType:String? = null

        val uid = message?.uid

        //Getting the mailbox name
        val mboxName = VoiceMailUtils.helper.getGreetingsMailbox()
        try {
            message = fetchMessageBodySane(uid, mboxName,slsNumber)
            if (message != null) {
                val type = message.getHeader(greetingTypeHeader)
                // For example, a header value of voice-signature makes this return the voice_sign
                // string, which deleteVoiceSignatures compares against.
                if (null != type && type.isNotEmpty()) {
                    MLog.d(
                        tag,
                        "Message type :" + type[0]
                    )
                    if ("normal-greeting" == type[0].toString()) {
                        MLog.d(tag, "in if case")
                        greetingType = MyIDsApplication.getAppContext()!!
                            .getString(R.string.normal_greetings)
                    } else if ("voice-signature" == type[0].toString()) {
                        MLog.d(tag, "in else if case")
                        greetingType = MyIDsApplication.getAppContext()!!
                            .getString(R.string.voice_sign)
                    } else {
                        MLog.d(tag, "in else case")
                    }
                }
            }
        } catch (e: MessagingException) {
            MLog.e(tag, "Exception :" + e.message)
        }
        return greetingType
    }

    /**
     * Sets 4 when the geo-redundancy manager reports an other-server address, and 3 otherwise,
     * including when the manager is null. It is read once at construction, so a later change to
     * the server configuration does not affect an existing instance.
     */
    private fun initMaxRetryCount(){
        val geoRedundancyManager = MyIDsApplication.getGeoRedundancyManager()
        maxRetryCount = if(geoRedundancyManager?.otherServerStunAddress !=null) 4 else 3
        MLog.d(tag, "maxRetryCount :: $maxRetryCount")
    }

    //Function to give the alternet IP address for re transmissions
    private fun getAlternateIp(imapIpAddress: String?):String? {
        // Returns the active address when the current one differs from it. Otherwise it returns
        // the other address when that differs, and otherwise null. For example, with active A and
        // other B, current A gives B and current B gives A. If active and other are both A and
        // current is A, the result is null. A null manager makes both candidates null, so the
        // result is null.
        val geoRedundancyManager = MyIDsApplication.getGeoRedundancyManager()
        var otherVvmIpAddress :String? = null
        val configActiveServerIpAddress = geoRedundancyManager?.activeServerStunAddress
        val configOtherServerIpAddress = geoRedundancyManager?.otherServerStunAddress
        otherVvmIpAddress = if(imapIpAddress != configActiveServerIpAddress) configActiveServerIpAddress else if(imapIpAddress != configOtherServerIpAddress) configOtherServerIpAddress else null
        return otherVvmIpAddress
    }

    /**
     * The single entry point to the connection. It creates the Store on first use and attempts a
     * reconnect on attempt 4, which connectStore points at the alternate server. Any other attempt
     * returns the cached Store, even a closed one. The result can be null when connecting failed
     * or credentials were missing, and most callers turn that into an exception through !!.
     */
    private fun getStore2(slsNumber: String?, attempt: Int = 0): Store? {
        //Retry use case to connect different IP address when same fails
        MLog.d(tag, "getStore() and attempt :: $attempt")
        // Attempt 4 forces connectStore even when a Store exists. With a cached Store and any
        // other attempt number, connectStore is not called.
        if (null==mailStore || attempt==4) {
            connectStore(slsNumber,attempt)
        }
        return mailStore
    }

    /**
     * Opens the greetings folder, classifies every message with getGreetingType, flags each voice
     * signature DELETED and expunges. Returns true once the expunge completes, even when nothing
     * matched. Any exception, including one from getGreetingType, gives false.
     */
    fun deleteVoiceSignatures(slsNumber :String) :Boolean{
        var delSuccess =false
        try {
            // Getting the mailbox name
            val idsList = ArrayList<Message>()
            val mboxName = VoiceMailUtils.helper.getGreetingsMailbox()
            val mailbox = getStore2(slsNumber)!!.getFolder(mboxName)

            MLog.d(tag, "Calling OPEN  " + mboxName + "command ")
            mailbox.open(Folder.OpenMode.READ_WRITE, null)

            // Getting all the messages from the mailbox
            val messages = mailbox.getMessages(null)

            MLog.d(
                tag,
                "The number of mails in greeting folder is : " + messages.size
            )
            // Each classification refetches the message body, so this loop costs one BODY_SANE
            // fetch, with its own retry sequence, per greeting.
            for (element in messages) {
                val type = getGreetingType(element,slsNumber)
                if (null != type) {
                    if (type == MyIDsApplication.getAppContext()!!.getString(R.string.voice_sign)) {
                        element.setFlag(Flag.DELETED, true)
                        idsList.add(element)
                    }
                }
            }
            mailbox.expunge()
            delSuccess=true
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
        return delSuccess
    }

    /**
     * Works like deleteVoiceSignatures but matches the normal_greetings string instead of
     * voice_sign.
     */
    fun deleteNormalGreetings(slsNumber : String) :Boolean{
        var delSuccess =false
        try {
            // Getting the mailbox name
            val idsList = ArrayList<Message>()
            val mboxName = VoiceMailUtils.helper.getGreetingsMailbox()
            val mailbox = getStore2(slsNumber)!!.getFolder(mboxName)

            MLog.d(tag, "Calling OPEN  " + mboxName + "command ")
            mailbox.open(Folder.OpenMode.READ_WRITE, null)

            // Getting all the messages from the mailbox
            val messages = mailbox.getMessages(null)

            MLog.d(
                tag,
                "The number of mails in greeting folder is : " + messages.size
            )
            for (element in messages) {
                val type = getGreetingType(element,slsNumber)
                if (null != type) {
                    if (type == MyIDsApplication.getAppContext()!!.getString(R.string.normal_greetings)) {
                        element.setFlag(Flag.DELETED, true)
                        idsList.add(element)
                    }
                }
            }
            mailbox.expunge()
            delSuccess=true
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
        return delSuccess
    }

    /**
     * Flags the uid DELETED and removes it with Folder.delete, trying once more on any exception.
     * Returns true only when a message was found and delete returned. The finally block only logs
     * the outcome.
     */
    fun permanentlyDelete(mFolderName:String,uid : String?,slsNumber : String) : Boolean{
        var delSuccess = false
        try {
            try{
                val mailbox = getStore2(slsNumber)!!.getFolder(mFolderName)

                MLog.d(tag, "Calling OPEN  " + mFolderName + "command ")
                mailbox.open(Folder.OpenMode.READ_WRITE, null)
                // A missing uid leaves delSuccess false and skips the second pass, because no
                // exception was raised.
                val message = mailbox.getMessage(uid)
                if (message != null) {
                    message.setFlag(Flag.DELETED, true)
                    val messagesToDelete = ArrayList<Message>()
                    messagesToDelete.add(message)
                    mailbox.delete(messagesToDelete, null)
                    delSuccess = true
                }
                else
                {
                    MLog.d(tag, "The message for this UID doesnot exist")
                }

            }catch (e: Exception) {
                MLog.e(tag, "Exception :" + e.message)
                MLog.d(tag, "deletion failed.Retrying to delete Trash message in imap server.")
                // The second pass repeats the same steps once. A failure here is only printed, and
                // the method returns false.
                try {
                    val mailbox = getStore2(slsNumber)!!.getFolder(mFolderName)

                    MLog.d(tag, "Calling OPEN  " + mFolderName + "command ")
                    mailbox.open(Folder.OpenMode.READ_WRITE, null)
                    val message = mailbox.getMessage(uid)
                    if (message != null) {
                        message.setFlag(Flag.DELETED, true)
                        val messagesToDelete = ArrayList<Message>()
                        messagesToDelete.add(message)
                        mailbox.delete(messagesToDelete, null)
                        delSuccess = true
                    }else {
                        MLog.d(tag, "The message for this UID doesnot exist")
                    }
                }catch (ex: Exception) {
                    MLog.d(tag, "deletion failed again.")
                    ex.printStackTrace()
                }
            }
        } finally {
            if (delSuccess) MLog.d(tag, "Permanent Delete Succeded") else MLog.d(
                tag,
                "Permanent Delete failed"
            )
        }
        return delSuccess
    }

    /**
     * Sets UNHEARD and SEEN together to flagValue. A message marked unheard is therefore also
     * marked seen, and clearing one clears both.
     */
    private fun modifyUnheardFlag(folderName:String?,uid : String?,flagValue :Boolean,slsNumber: String?):Boolean {
        var modifySuccess =false
        try {
            val mailbox = getFolder(folderName,slsNumber)
            mailbox!!.open(Folder.OpenMode.READ_WRITE, null)
            val message = mailbox.getMessage(uid)
            if (message != null) {
                if (flagValue) {
                    message.setFlag(Flag.UNHEARD, true)
                    message.setFlag(Flag.SEEN, true)
                } else {
                    message.setFlag(Flag.UNHEARD, false)
                    message.setFlag(Flag.SEEN, false)
                }
            } else {
                MLog.d(tag, "The message for this UID doesnot exist for UID : $uid")
            }
            // Reaching the folder counts as success, even when the UID is missing
            modifySuccess = true
            MLog.d(tag, "modidfyUnheardFlag: $modifySuccess")
        }catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
        return modifySuccess;
    }

    /**
     * Scans the message's flags in order for CNS_Greeting_On, the flag appendNewMessageWithRetry
     * sets on uploads. An empty flag array gives false.
     */
    fun hasGreetingOnFlag( mMessage : Message): Boolean {
        val flagList = mMessage.getFlags()
        val length = mMessage.getFlags().size
        var flagSet = false
        for (i in 0 until length) {
            if (Flag.CNS_Greeting_On == flagList.get(i)) {
                flagSet = true
                break
            }
        }
        return flagSet
    }

    /**
     * Returns a folder object that has not been opened, or null when the store is null or
     * getFolder throws. The delete and flag helpers open it through !!, so a null here surfaces as
     * an exception inside their own try blocks.
     */
    private fun getFolder(name : String?,slsNumber:String?): Folder? {
        var mailbox: Folder? = null

        // Instantiating the store
        try {
            mailbox = getStore2(slsNumber)!!.getFolder(name)
        } catch (e: Exception) {
            MLog.e(tag, "Exception :" + e.message)
        }
        return mailbox
    }

    /**
     * tag is the log tag for every message in this class and is also passed as the second argument
     * to FlowBus.publish. The method-name strings are labels handed to retryWithAttempts with each
     * retry sequence.
     */
    companion object {
        var tag = "Account_Registration"

        //Retry
        var appendMethodName = "appendNewMessage"
        var getBodyMethodName = "getBody"
        var createHeadersMethodName = "createMessageHeaders"
        var getBodySaneMethodName = "getBodySane"
        var convertFileMethodName = "convertFileToByteArray"
        var fetchAttachmentsMethodName = "fetchAttachments"
        var fetchMessagesMethodName = "fetchMessagesPEEK"

    }
}
