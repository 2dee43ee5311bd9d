/*
 * Builds and posts the app's Android notifications: message threads, a voicemail count, incoming,
 * ongoing and missed calls, post-call feedback and plain status messages, and it manages the
 * channels they post to. Messages flow through showMessageNotifications, which splits a queue into
 * per-thread batches and a voicemail tally, hands each batch to showThreadNotification and then
 * posts or refreshes a group summary. Calls flow through sendOngoingNotification2, which picks a
 * silent ongoing builder, a call-channel builder or a CallStyle incoming-call notification. The
 * companion holds a lazily made singleton, a cached NotificationManagerCompat and a call-active
 * flag, while each instance caches its own platform NotificationManager. Channels must exist
 * before posting, so the constructors create them, and several posting paths return silently when
 * POST_NOTIFICATIONS is not granted.
 */
package com.sydera.myids.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.app.TaskStackBuilder
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.messaging.manage.datalayer.model.NotificationDataModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.receiver.NotificationClickReceiver
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.InAppNotification
import com.sydera.myids.model.InAppNotification.NotificationType
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.util.PlanIconUtil
import app.permissions.PermissionsUtil
import java.util.ArrayList
import java.util.Collections

/**
 * Extends ContextWrapper so getSystemService, getResources and permission checks can run against
 * the wrapped context, while most posting paths still fetch MyIDsApplication.appContext()
 * separately.
 */
class NotificationHelper : ContextWrapper {

    /**
     * Creates the standard channel set whenever a context is supplied; with a null context the
     * helper is built but no channels are made, and getNotificationManager would then have no base
     * context to resolve against.
     */
    constructor(context: Context?) : super(context) {
        if (context != null) {
            createNotificationChannels(context)
        }
    }

    /**
     * Creates only one extra channel, chosen by code: CREATE_BACKGROUND_CHANNEL_REQUEST makes the
     * background call channel and CALL_PENDING_ID makes the TDM overlay channel; any other code
     * creates nothing, and this constructor never creates the standard set.
     */
    constructor(base: Context?, code: Int) : super(base) {
        if (base != null) {
            when (code) {
                CREATE_BACKGROUND_CHANNEL_REQUEST -> createBackgroundCallChannel()
                CALL_PENDING_ID -> createTdmOverlayChannel()
            }
        }
    }

    /**
     * These private vals are initialised before either constructor body runs, because Kotlin runs
     * property initializers after the super call and before the secondary constructor body, so the
     * channel creation in the constructors can already read them.
     */
    private val MESSAGES_CHANNEL_ID = "com.sydera.Messages"
    private val DOZE_CHANNEL_ID = "com.sydera.Doze"

    private val TDM_OVERLAY_CHANNEL_NAME = "TDMOverlay"
    private val BACKGROUND_CALL_CHANNEL_NAME = "callBackground"

    private val CALL_FEEDBACK_CHANNEL_ID = "com.sydera.callfeedback"

    /**
     * Fixed request codes mean each later PendingIntent built with the same code and matching
     * intent replaces the extras of the earlier one, because withImmutableFlag always adds
     * FLAG_UPDATE_CURRENT.
     */
    private val CALL_PENDING_REQUEST_CODE = 11111
    private val CALL_BROADCAST_REQUEST_CODE = 11112

    /**
     * Caps the number of lines shown in a thread's InboxStyle; older messages in a batch are
     * dropped from the display but still counted in the title.
     */
    private val MAX_DISPLAYED_MESSAGES = 5

    companion object {

        const val TAG = "NotificationHelper"

        const val LEGACY_CALL_CHANNEL_ID = "com.sydera.Calls"
        const val HIGH_CALL_CHANNEL_ID = "com.sydera.Calls.High"

        const val TDM_OVERLAY_CHANNEL_ID = "com.sydera.TDMOverlay"
        const val BACKGROUND_PROCESS_CHANNEL_ID = "com.sydera.BackProcess"
        const val BACKGROUND_CALL_CHANNEL_ID = "com.sydera.Calls.Background"
        const val CALL_FEEDBACK_ID = 262022
        const val MESSAGE_GROUP_KEY = "com.sydera.GroupingMessages"
        const val CALL_GROUP_NOTIFICATION_ID = 262018
        const val GROUP_SUMMARY_NOTIFICATION_ID = 441990

        const val REPLY_ACTION = "NotificationReply"
        const val KEY_INTENT_REPLY = "keyintentreply"
        const val KEY_INTENT_THREAD_ID = "keyintentthreadid"
        const val KEY_INTENT_THREAD_TYPE = "keyintentthreadtype"
        const val EXTRA_PHONE_NUMBER = "phone_number"
        const val EXTRA_BUNDLE = "bundle"
        const val VVM_NOTIFICATION_ID = 1111111
        const val CALL_FEEDBACK_NOTIFICATION_ID = 2222222
        const val EXTRA_NOTIFICATION_CLICKED = "NotificationClicked"
        const val TRAY_CLICKED_VALUE = "NotificationTrayClicked"
        const val PENDING_CLICKED_EXTRA = "NotificationPendingClicked"
        const val CONSUMED_EXTRA = "consumed"
        const val CALL_FEEDBACK_DATA_KEY = "CallFeedBackData"
        const val CREATE_BACKGROUND_CHANNEL_REQUEST = 1113

        /**
         * Process-wide singleton returned by getInstance; it is made on first use from the
         * application context and reused afterwards.
         */
        private var instance: NotificationHelper? = null
        /**
         * Cached compat manager shared by every posting path; it stays null until
         * ensureCompatManager runs or a caller sets it.
         */
        private var compatManager: NotificationManagerCompat? = null
        /**
         * Set to true when an incoming-call notification is built and otherwise changed only
         * through setCallActive.
         */
        private var isCallActiveFlag = false

        /**
         * Lazily builds the compat manager from the application context and caches it; it returns
         * null, and caches nothing, while no application context exists, so callers that force it
         * with !! throw in that state.
         */
        private fun ensureCompatManager(): NotificationManagerCompat? {
            if (compatManager == null) {
                val context = MyIDsApplication.appContext()
                compatManager = if (context != null) NotificationManagerCompat.from(context) else null
            }
            return compatManager
        }

        /**
         * Returns the cached manager as is, without creating one, so it can be null before any
         * notification has been posted.
         */
        fun getCompatManager(): NotificationManagerCompat? {
            return compatManager
        }

        /**
         * Replaces the shared manager used by every later notify call, including with null, which
         * makes ensureCompatManager build a fresh one on its next call.
         */
        fun setCompatManager(manager: NotificationManagerCompat?) {
            compatManager = manager
        }

        /**
         * Builds the helper with the application context on first call, which also creates the
         * standard channels, and returns the same object afterwards.
         */
        fun getInstance(): NotificationHelper? {
            if (instance == null) {
                val context = MyIDsApplication.appContext()
                instance = NotificationHelper(context)
            }
            return instance
        }

        /**
         * Cancels by id through the platform manager; the cast requires a non-null service, so
         * calling this with no application context throws instead of returning.
         */
        fun cancelNotificationById(notificationId: Int) {
            MLog.logInfo(TAG, "cancelNotification()")
            val systemService = MyIDsApplication.appContext()?.getSystemService(Context.NOTIFICATION_SERVICE)
            val notificationManager: NotificationManager = systemService as NotificationManager
            notificationManager.cancel(notificationId)
        }


        //for calls
        const val ONGOING_CALL_NOTIFICATION_ID = 262019
        const val MISSED_CALL_NOTIFICATION_ID = 7000
        const val VOICEMAIL_NOTIFICATION_ID = 7001

        const val CALL_ONGOING_ID = 262020
        const val CALL_SPAM_ID = 262021

        const val CALL_PENDING_ID = 1111

        /**
         * Read-only view of the shared flag, so outside code can query call state without writing
         * it.
         */
        val isCallActive: Boolean get() = isCallActiveFlag

        fun setCallActive(active: Boolean) {
            isCallActiveFlag = active
        }

        /**
         * Deletes the background call channel only when the singleton's manager reports it exists;
         * deleting an absent channel is skipped.
         */
        fun deleteBackgroundChannel() {
            if (getInstance()!!.getNotificationManager()!!
                    .getNotificationChannel(BACKGROUND_CALL_CHANNEL_ID) != null
            ) {
                MLog.logInfo(
                    "NotificationHelper",
                    "deleteDataTDMChannel deleteNotificationChannel()"
                )
                getInstance()!!.getNotificationManager()!!.deleteNotificationChannel(BACKGROUND_CALL_CHANNEL_ID)
            }
            MLog.logInfo("NotificationHelper", "deleteDataTDMChannel not present")
        }

    }

    /**
     * Builds the accept action for the CallStyle notification, opening ManageCallScreenActivity
     * with the call's extras plus accept_call set to true.
     */
    private fun createAcceptCallIntent(
        context: Context, msisdn: String?,
        extra: Bundle
    ): PendingIntent {

        val manageCallScreenActivityIntent = Intent(
            context,
            ManageCallScreenActivity::class.java
        )
        // Works on a deep copy so accept_call is not written into the caller's bundle, which
        // sendIncomingCallNotification later also puts into the content intent; without the copy,
        // tapping the notification body would look like an accept.
        val extraNew = extra.deepCopy()
        extraNew.putBoolean(
            "accept_call",
            true
        )
        manageCallScreenActivityIntent.addFlags(
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        manageCallScreenActivityIntent.putExtras(extraNew)
        // Shares CALL_PENDING_REQUEST_CODE with the content intent, but the two target different
        // intents, so they stay separate PendingIntents.
        val pendingIntent = PendingIntent.getActivity(
            context,
            CALL_PENDING_REQUEST_CODE, manageCallScreenActivityIntent,
            withImmutableFlag(PendingIntent.FLAG_IMMUTABLE)
        )
        return pendingIntent
    }

    /**
     * Opens HomeActivityNew with the feedback payload under CALL_FEEDBACK_DATA_KEY, and tags the
     * click with that same key as the clicked-notification extra so the activity can tell what was
     * tapped.
     */
    private fun createCallFeedbackPendingIntent(context: Context, callFeedBackData: String): PendingIntent {
        MLog.logInfo(TAG, "inside getPendingIntentForCallFeedback")
        val notificationIntent = Intent(context, HomeActivityNew::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        notificationIntent.putExtra(EXTRA_NOTIFICATION_CLICKED, CALL_FEEDBACK_DATA_KEY)
        notificationIntent.putExtra(CALL_FEEDBACK_DATA_KEY, callFeedBackData)

        // Uses the feedback notification id as request code, so with FLAG_UPDATE_CURRENT a newer
        // call's payload overwrites the extras of any earlier pending feedback intent instead of
        // making a second one.
        return PendingIntent.getActivity(
            context,
            CALL_FEEDBACK_NOTIFICATION_ID,
            notificationIntent,
            withImmutableFlag(PendingIntent.FLAG_MUTABLE)
        )
    }

    /**
     * Tap target for the voicemail-count notification: opens HomeActivityNew at tab position 1 and
     * marks the launch as a tray click.
     */
    private fun createTrayPendingIntent(context: Context): PendingIntent {
        val notificationIntent = Intent(context, HomeActivityNew::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        notificationIntent.putExtra(EXTRA_NOTIFICATION_CLICKED, TRAY_CLICKED_VALUE)
        notificationIntent.putExtra(PENDING_CLICKED_EXTRA, true)
        notificationIntent.putExtra("tabPosition", 1)
        return PendingIntent.getActivity(
            context,
            VVM_NOTIFICATION_ID,
            notificationIntent,
            withImmutableFlag(PendingIntent.FLAG_MUTABLE)
        )
    }
    /**
     * Posts one notification for a single thread's batch, which the caller has already sorted; the
     * first entry gives the sender, group state, thread id, type and avatar, and the last
     * displayed entry gives the shown time and collapsed text.
     */
    private fun showThreadNotification(
        messageBatch: ArrayList<NotificationDataModel>,
        userSettings: Identity,
        keepNotificationForThreadId: Long
    ) {
        val context = MyIDsApplication.appContext()
        val style = NotificationCompat.InboxStyle()
        // Assumes a non-empty batch; every caller only invokes this when its list has at least one
        // entry.
        val messageData = messageBatch[0]
        val senderDisplayName = getSenderName(messageData)
        val isGroup = messageData.rc_count > 1
        val threadMsgCount = messageBatch.size
        val threadId = messageData.threadId
        val threadType = messageData.thread_type
        // Keeps only the newest MAX_DISPLAYED_MESSAGES entries; for a batch of 8 the start is 3,
        // so indices 3 to 7 become the five lines, and for a batch of 4 the start is 0 and all
        // four are shown.
        val start = if (messageBatch.size > MAX_DISPLAYED_MESSAGES) messageBatch.size - MAX_DISPLAYED_MESSAGES else 0
        var timestamp:Long = 0
        val profilePic = messageData.profile_pic
        var messagetext: String? = null
        // After the loop, messagetext and timestamp hold the values of the last entry, which
        // become the collapsed content text and the notification time.
        for (i in start until messageBatch.size) {
            val messageData = messageBatch[i]
            // When the policy flag is on and the account name is BLOCK_ORG_DATA, each line is
            // replaced by a fixed resource string so message bodies never reach the tray.
            messagetext = if (AppPreferences.isIntuneEnabled) {
                if (FlavorUtils.getInstance()!!.getAccountName(context) == "BLOCK_ORG_DATA") {
                    MLog.logInfo(TAG, "Notification is blocked from Intune policy")
                    context?.resources?.getString(R.string.profMsgBodyToacctName)
                } else {
                    getMessageText(messageData)
                }
            } else {
                getMessageText(messageData)
            }
            style.addLine(messagetext)
            timestamp = messageData.created_on
        }
        // Passing true groups the post under MESSAGE_GROUP_KEY so the summary built later can
        // collapse it with other threads.
        val builder = createBaseBuilder(context!!, timestamp, userSettings, true)
        if (senderDisplayName != null) {
            // The thread id narrowed to Int serves as both the notification id and the request
            // code for the reply and open intents, giving each thread one slot that later posts
            // update in place.
            val notificationKey = threadId.toInt()

            //reply to message action
            val replyPendingIntent = PendingIntent.getBroadcast(
                context, notificationKey, Intent(context, NotificationClickReceiver::class.java).
                putExtra(KEY_INTENT_REPLY, notificationKey)
                    .putExtra(KEY_INTENT_THREAD_TYPE,threadType)
                    .putExtra(KEY_INTENT_THREAD_ID,threadId), withImmutableFlag(PendingIntent.FLAG_MUTABLE)
            )

            val pendingIntent:PendingIntent
            val msgDetailIntent = Intent(context, MessageDetailsActivityNew::class.java)
            msgDetailIntent.putExtra("Identity", userSettings._id)
            msgDetailIntent.putParcelableArrayListExtra("PhoneNumber", null)
            msgDetailIntent.putExtra("ThreadID", threadId)
            msgDetailIntent.putExtra("ThreadType", threadType)
            msgDetailIntent.putExtra(EXTRA_NOTIFICATION_CLICKED, TRAY_CLICKED_VALUE)
            msgDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            // CLEAR_TOP with NEW_TASK reopens MessageDetailsActivityNew for the thread, clearing
            // activities above an existing instance; the per-thread request code keeps each
            // thread's intent separate.
            pendingIntent = PendingIntent.getActivity(
                context,
                notificationKey,
                msgDetailIntent,
                withImmutableFlag(PendingIntent.FLAG_IMMUTABLE)
            )
            // These thread values ride on the RemoteInput as extras, alongside the same values
            // already put on the broadcast intent.
            val replyResultData = Bundle()
            replyResultData.putLong(KEY_INTENT_THREAD_ID, threadId)
            replyResultData.putLong(KEY_INTENT_THREAD_TYPE, threadType.toLong())


            MLog.logInfo(TAG,"Get Message Direction "+messageData.msg_direction)

            // Guest thread types get no reply action; the !! means MessagingHelper must return an
            // instance or the whole post throws.
            var notificationAction: NotificationCompat.Action? = null
            val isGuestType = MessagingHelper.getInstance()?.isGuestType(messageData.thread_type)!!
            if(!isGuestType){
                val remoteInput = RemoteInput.Builder(REPLY_ACTION)
                    .setLabel("Reply")
                    .addExtras(replyResultData)
                    .build()
                notificationAction = NotificationCompat.Action.Builder(
                    android.R.drawable.ic_menu_send,
                    "Reply", replyPendingIntent
                ).addRemoteInput(remoteInput).build()
            }

            val remoteConfig = MyIDsApplication.remoteConfig()
            // The reply action is attached only in the last branch: the default flavor and the
            // blocked-organisation account both get a tap intent but no inline reply.
            if(remoteConfig?.getFeatureFlags()?.isDefaultFlavor() == true) {
                builder.setContentIntent(pendingIntent);
            } else if (AppPreferences.isIntuneEnabled && FlavorUtils.getInstance()!!.getAccountName(
                    context
                ) == "BLOCK_ORG_DATA"
            ) {
                builder.setContentIntent(pendingIntent)
            } else {
                if (notificationAction != null) {
                    builder.addAction(notificationAction)
                }
                builder.setContentIntent(pendingIntent)
            }
            builder.setStyle(style)
            // Maximum priority plus a zero-length vibration pattern, with only default lights, on
            // a channel created without sound.
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setDefaults(Notification.DEFAULT_LIGHTS).setVibrate(longArrayOf(0))
            // The collapsed title is a type prefix plus the sender, and the expanded title is
            // replaced below with the sender and a message count.
            builder.setContentTitle(
                getNotificationTitle(
                    threadType,
                    senderDisplayName,
                    context
                )
            )
            builder.setContentText(messagetext)
            style.setBigContentTitle(senderDisplayName)
            // For 3 messages from Ann the expanded title reads Ann(3, two spaces, the localized
            // messages word, then a closing parenthesis); a single message shows just the sender.
            if (threadMsgCount > 1) {
                val messages = context.getResources().getString(R.string.messages)
                style.setBigContentTitle(
                    senderDisplayName + "(" + threadMsgCount + "  " + messages + ")"
                )
            } else {
                style.setBigContentTitle(senderDisplayName)
            }

            builder.setGroup(MESSAGE_GROUP_KEY)
            // A group thread always gets the group placeholder avatar, while a one-to-one thread
            // tries the contact picture first.
            builder.setLargeIcon(getLargeIcon(context,profilePic,isGroup))

            // Cancelling first makes the next notify a fresh post instead of an update, so
            // setOnlyAlertOnce does not silence it; only the thread the caller marked to keep
            // re-alerts.
            if (keepNotificationForThreadId > 0 && keepNotificationForThreadId == threadId) {
                cancelNotificationById(notificationKey)
            }
            // Without the runtime notification permission the method returns without posting,
            // after the cancel above has already run.
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            ensureCompatManager()!!.notify(notificationKey, builder.build());
        }
    }
    /**
     * Shows the voicemail tally as one notification under VVM_NOTIFICATION_ID; with no timestamp
     * passed to the builder, no time is shown.
     */
    private fun showUnreadCountNotification(
        context: Context, totalUnreadVVM: Int,userSettings: Identity,
        keepNotificationForThreadId: Long
    ) {
        val builder =
            createBaseBuilder(context, 0, userSettings, false)
        builder.setContentTitle(context.resources.getString(R.string.voicemail))
        builder.setContentText(context.resources.getString(R.string.voicemailmsg) + totalUnreadVVM +" "+context.resources.getString(R.string.voicemail))
        builder.setContentIntent(createTrayPendingIntent(context))
        // The caller passes -1 when the newest queued item is a voicemail; cancelling first turns
        // the update into a new post so it alerts again despite setOnlyAlertOnce.
        if (keepNotificationForThreadId == -1L) {
            cancelNotificationById(VVM_NOTIFICATION_ID)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        ensureCompatManager()!!.notify(VVM_NOTIFICATION_ID, builder.build())
    }

    /**
     * Posts a prepared builder for an in-app notification, returning early if either argument is
     * null, which covers createCallBuilder returning null when there is no context.
     */
    private fun sendMessageNotification2(note: InAppNotification?, builder: NotificationCompat.Builder?) {
        if (note == null || builder == null) return

        // The current identity must load, or nothing is posted; the Identity is closed in finally
        // on every path, including exceptions.
        val userId = MyIDsApplication.currentIdentityId()
        val userSettings = Identity()
        try {
            if (userSettings.get(userId)) {
                builder.setSmallIcon(getNotificationIcon(userSettings))
                builder.setOnlyAlertOnce(true)

                if (note.timestamp > 0) {
                    builder.setWhen(note.timestamp)
                    builder.setShowWhen(true)
                }

                // The note's errorCode becomes the notification id and retryCount the tab
                // position; a negative retryCount skips the tab extra inside sendNotification.
                sendNotification(
                    note.errorCode, builder, note.activityClass,
                    false, note.retryCount, null
                )
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "sendMessageNotification() - Exception: " + e.message)
        } finally {
            userSettings.close()
        }
    }
    /**
     * Shared poster for call and non-call builders: it attaches a tap intent to activityClass and
     * then posts under notificationKey; activityClass must be non-null because the log line
     * dereferences it with !!.
     */
    private fun sendNotification(
        notificationKey: Int,
        builder: NotificationCompat.Builder,
        activityClass: Class<*>?,
        isCall: Boolean,
        tabPosition: Int,
        extras: Bundle?
    ) {
        MLog.logInfoIfAllowed(
            TAG,
            "sendNotification cls" + activityClass!!.name
        )
        val context = MyIDsApplication.appContext()
        context?.run {
            val notificationIntent = Intent(this, activityClass)
            // Calls replace all intent flags so the activity is brought forward in a new task;
            // other notifications only add REORDER_TO_FRONT to whatever flags exist.
            if (isCall) {
                notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
            } else {
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }

            if (!isCall) {
                notificationIntent.putExtra(EXTRA_NOTIFICATION_CLICKED, TRAY_CLICKED_VALUE)
            }

            // A per-id action makes intents for different notifications unequal under
            // Intent.filterEquals, so the system does not merge their PendingIntents.
            notificationIntent.action = "notify-$notificationKey"
            extras?.let { notificationIntent.putExtras(it) }
            if (tabPosition >= 0) {
                notificationIntent.putExtra("tabPosition", tabPosition)
            }

            // The request code is the low 28 bits of the current time, always between 0 and
            // 268435455, so nearly every call gets its own PendingIntent rather than updating an
            // earlier one.
            val pendingIntent = PendingIntent.getActivity(
                this, System.currentTimeMillis().toInt() and 0xFFFFFFF, notificationIntent,
                withImmutableFlag(PendingIntent.FLAG_MUTABLE)
            )

            builder.setContentIntent(pendingIntent)
            // Clears any full-screen intent that a reused builder might carry.
            builder.setFullScreenIntent(null, true)

            // Call notifications are ongoing and cannot be swiped away; others disappear when
            // tapped.
            if (isCall) {
                builder.setOngoing(true)
            } else {
                builder.setAutoCancel(true)
            }
            if (ContextCompat.checkSelfPermission(
                    this@NotificationHelper,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            ensureCompatManager()!!.notify(
                notificationKey, builder.build()
            )
        }
    }

    /**
     * Posts an incoming-call notification using the platform CallStyle, with accept and decline
     * actions and a full-screen intent; extras must be non-null and hold a PhoneNumber string, or
     * the !! checks throw.
     */
    private fun sendIncomingCallNotification(
        notificationId: Int,
        appNameRes: Int,
        message: String?,
        activityClass: Class<*>?,
        extras: Bundle?,
        userSettings: Identity?,
        useGenericMapping: Boolean,
        contactId: Long,
        spamData: String? = null
    ) {
        // Only unknown callers, with contactId 0 or less, get the spam prefix; the prefixed text
        // goes to the caller Person, while the content title keeps the plain message.
        val phoneNumber = if (CallUtil.isSpamCall(spamData) && contactId <= 0L) {
            CallUtil.getSpamRiskMessage() + " " + message
        } else {
            message
        }
        val phoneIcon =
            if (userSettings != null && userSettings._id > 0) {
                getNotificationIcon(userSettings)
            } else R.drawable.ic_stat_call
        val context = MyIDsApplication.appContext()
        if (context != null) {
            // The call-active flag is raised before the permission check, so it is set even when
            // the notification is then skipped.
            isCallActiveFlag = true
            val phoneNumberReceived = extras?.getString("PhoneNumber")!!
            val acceptIntent = createAcceptCallIntent(
                context,
                phoneNumberReceived, extras!!
            )
            // The decline broadcast carries the caller's number and Long.MIN_VALUE under the
            // thread-id key, and its fixed request code means each new call's decline intent
            // replaces the previous one.
            val declineIntent = PendingIntent.getBroadcast(
                context,
                CALL_BROADCAST_REQUEST_CODE,
                Intent(
                    context,
                    NotificationClickReceiver::class.java
                )
                    .putExtra(EXTRA_PHONE_NUMBER, phoneNumberReceived)
                    .putExtra(KEY_INTENT_THREAD_ID, (Long.MIN_VALUE)),
                withImmutableFlag(PendingIntent.FLAG_IMMUTABLE)
            )
            val notificationIntent = Intent(context, activityClass)
            notificationIntent.setFlags(
                (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            notificationIntent.action = "notify-$notificationId"
            notificationIntent.putExtras(extras)
            notificationIntent.putExtra("tabPosition", 0)

            // The same PendingIntent is both the tap target and the full-screen intent, so a
            // locked device can launch activityClass directly.
            val pendingIntent = PendingIntent.getActivity(
                context,
                CALL_PENDING_REQUEST_CODE,
                notificationIntent,
                withImmutableFlag(PendingIntent.FLAG_IMMUTABLE)
            )
            // The Person is marked important and added to the notification as well as used as the
            // caller in CallStyle.
            val caller = Person.Builder()
                .setName(phoneNumber)
                .setImportant(true).build()
            // Built with the platform Notification.Builder on the high-priority call channel
            // because CallStyle is a platform style; auto-cancel is off so tapping does not
            // dismiss the call.
            val notificationBuilder =
                Notification.Builder(context, HIGH_CALL_CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(message)
                    .setSmallIcon(phoneIcon)
                    .setAutoCancel(false)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setFullScreenIntent(pendingIntent, true)
                    .setStyle(Notification.CallStyle.forIncomingCall(caller, declineIntent, acceptIntent))
                    .addPerson(caller)
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            ensureCompatManager()!!.notify(notificationId, notificationBuilder.build())
        } else {
            MLog.logInfo(TAG, "getCallCustomNotificationBuilder: context null")
        }
    }
    /**
     * Starts a post-call feedback builder on the feedback channel, auto-cancelled on tap and
     * alerting only once per id.
     */
    private fun createFeedbackBuilder(
        context: Context,
        userSettings: Identity
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, CALL_FEEDBACK_CHANNEL_ID)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setSmallIcon(getNotificationIcon(userSettings))

        return builder
    }

    /**
     * Chooses the call channel from the title: a title starting with the localized available
     * string, ignoring case, goes to the minimum-importance background channel, and any other
     * title goes to the high-importance call channel; it returns null with no application context.
     */
    private fun createCallBuilder(contentTitle: String, contentText: String?): NotificationCompat.Builder? {
        val context = MyIDsApplication.appContext()
        context?.let {
            val builder = NotificationCompat.Builder(it, MESSAGES_CHANNEL_ID)
                .setContentTitle(contentTitle)
            contentText?.let { text -> builder.setContentText(text) }
            if (contentTitle.startsWith(it.getString(R.string.available), ignoreCase = true)) {
                builder.setChannelId(BACKGROUND_CALL_CHANNEL_ID)
            } else {
                builder.setChannelId(HIGH_CALL_CHANNEL_ID)
            }
            return builder
        } ?: run { return null }
    }

    /**
     * Resolves the thread's display label: the stored display name when not empty, otherwise the
     * E.164 number, reduced to digits only when MessageUtils marks it special; both
     * recipient-count branches follow the same rule.
     */
    private fun getSenderName(model: NotificationDataModel): String? {
        val senderDisplayName: String? = if (model.rc_count > 1) {
            val totalReceipientGroup = model.rc_count
            val displayName: String? = model.display_name
            if (TextUtils.isEmpty(displayName)) {
                if (model.e164_phone_number != null
                    && MessageUtils.isSpecialNumber(model.e164_phone_number)
                ) {
                    PhoneUtil.keepDigits(model.e164_phone_number)
                } else {
                    model.e164_phone_number
                }
            } else {
                displayName
            }
        } else {
            val displayName: String? = model.display_name
            if (TextUtils.isEmpty(displayName)) {
                if (model.e164_phone_number != null
                    && MessageUtils.isSpecialNumber(model.e164_phone_number)
                ) {
                    PhoneUtil.keepDigits(model.e164_phone_number)
                } else {
                    model.e164_phone_number
                }
            } else {
                displayName
            }
        }
        return senderDisplayName
    }

    /**
     * Always ORs in FLAG_UPDATE_CURRENT with the flags given, so withImmutableFlag(FLAG_MUTABLE)
     * yields UPDATE_CURRENT plus MUTABLE; mutability comes entirely from the argument.
     */
    private fun withImmutableFlag(flags: Int): Int {
        return PendingIntent.FLAG_UPDATE_CURRENT or flags
    }

    /**
     * Tap target for the group summary, opening the home intent built by MessagingHelper; it
     * reuses the fixed request code CALL_PENDING_ID, so each new summary updates the same
     * PendingIntent.
     */
    private fun createMessagesPendingIntent(): PendingIntent {
        val context = MyIDsApplication.appContext();
        val pendingIntent = PendingIntent.getActivity(
            context,
            CALL_PENDING_ID,
            MessagingHelper.createHomeIntent(MyIDsApplication.appContext()!!),
            withImmutableFlag(PendingIntent.FLAG_MUTABLE)
        )
        return pendingIntent
    }

    /**
     * The result depends only on whether an application context exists: the first entry of
     * PlanIconUtil.allNotificationIcons when it does, the chat icon when it does not.
     */
    private fun getNotificationIcon(settings: Identity): Int {
        return if (MyIDsApplication.appContext() != null) {
            PlanIconUtil.allNotificationIcons[0]
        } else {
            R.drawable.ic_stat_chat
        }
    }

    /**
     * Builds one InboxStyle line for a message; guest and A2P thread types prefer the sender's
     * organisation name, and the sender name falls back to the phone number as in getSenderName.
     */
    private fun getMessageText(messageData: NotificationDataModel): String? {
        val senderDisplayName: String?
        val isGuestType = MessagingHelper.getInstance()?.isGuestType(messageData.thread_type)!!
        senderDisplayName = if (isGuestType || MessageUtils.isA2pCode(messageData.thread_type)) {
            if (!TextUtils.isEmpty(messageData.msg_sender_org_display_name)) {
                messageData.msg_sender_org_display_name
            } else {
                messageData.msg_sender_display_name
            }
        } else {
            messageData.msg_sender_display_name
        }
        // Example: with an empty sender name and a special number, the label is the digits-only
        // form of msg_sender_e164_phone_number; otherwise the number is used as stored.
        val display_name: String? = if (TextUtils.isEmpty(senderDisplayName)) {
            if (messageData.msg_sender_e164_phone_number != null
                && MessageUtils.isSpecialNumber(messageData.msg_sender_e164_phone_number)
            ) {
                PhoneUtil.keepDigits(messageData.msg_sender_e164_phone_number)
            } else {
                messageData.msg_sender_e164_phone_number
            }
        } else {
            senderDisplayName
        }

        var text: String? = null
        // Types 2 and 3 become an image marker with the localized image word, prefixed by the
        // sender in group threads; system messages show the body alone; a group text with sender
        // Ann and body hi becomes Ann hi; a one-to-one text is just the body.
        if (messageData.type == 2 || messageData.type == 3) {
            text = if (messageData.rc_count > 1) {
                "$display_name \uD83D\uDDBC\uFE0F ${getResources().getString(R.string.image)}"
            } else {
                "\uD83D\uDDBC\uFE0F ${getResources().getString(R.string.image)}"

            }
        } else if (messageData.msg_system_type_value > 0) {
            text = messageData.msg_body
        } else if (messageData.rc_count > 1) {
            text = "$display_name ${messageData.msg_body}"
        } else {
            text = messageData.msg_body
        }
        return text
    }

    /**
     * Common starting builder for message, voicemail and summary posts: messages channel, alert
     * once, auto-cancel and the plan icon.
     */
    private fun createBaseBuilder(
        context: Context,
        timestamp: Long,
        userSettings: Identity,
        isGrouped: Boolean
    ): NotificationCompat.Builder {
        val builder =
            NotificationCompat.Builder(
                context, MESSAGES_CHANNEL_ID
            ).setOnlyAlertOnce(true).setAutoCancel(true)
                .setSmallIcon(getNotificationIcon(userSettings))
        if (isGrouped) {
            builder.setGroup(MESSAGE_GROUP_KEY)
        }
        // A timestamp of 0, passed for summaries and the voicemail count, leaves when unset and
        // hides the time.
        if (timestamp > 0) {
            builder.setWhen(timestamp)
            builder.setShowWhen(true)
        }
        return builder
    }

    /**
     * Returns a builder that ends up on the minimum-importance doze channel: it is built with the
     * messages channel id, then switched by setChannelId; it returns null with no application
     * context.
     */
    fun createSilentBuilder(
        contentTitle: String?,
        contentText: String?
    ): NotificationCompat.Builder? {
        val context = MyIDsApplication.appContext()
        context?.let {
            var builder = NotificationCompat.Builder(it, MESSAGES_CHANNEL_ID)
                .setContentTitle(contentTitle)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
            contentText?.let { text -> builder.setContentText(text) }
            builder.setChannelId(DOZE_CHANNEL_ID)
            return builder
        } ?: run { return null }
    }

    /**
     * Prefixes the sender with a localized label chosen by thread type: 3 MMS, 4 group MMS, 5
     * group SMS, and any other value SMS.
     */
    private fun getNotificationTitle(threadType: Int, senderDisplayName: String, context: Context?): String {
        return when (threadType) {
            3 -> context?.resources?.getString(R.string.mms) + " " + senderDisplayName
            4 -> context?.resources?.getString(R.string.group_mms) + " " + senderDisplayName
            5 -> context?.resources?.getString(R.string.group_sms) + " " + senderDisplayName
            else -> context?.resources?.getString(R.string.sms) + " " + senderDisplayName
        }
    }

    /**
     * The background call channel has minimum importance and private lock-screen visibility, and
     * is created only if absent.
     */
    private fun createBackgroundCallChannel() {
        //Create Channel
        val backgroundCallChannel =
            NotificationChannel(
                BACKGROUND_CALL_CHANNEL_ID, BACKGROUND_CALL_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN
            )
        backgroundCallChannel.lightColor = Color.GREEN

        backgroundCallChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // Once created, a channel's importance can no longer be changed by the app, so creation is
        // skipped when the channel already exists.
        if (getNotificationManager()!!.getNotificationChannel(BACKGROUND_CALL_CHANNEL_ID) == null) {
            getNotificationManager()!!.createNotificationChannel(backgroundCallChannel)
        }
    }

    /**
     * Creates the TDM overlay channel at minimum importance, again only when it is not yet
     * registered.
     */
    private fun createTdmOverlayChannel() {
        //Create Channel
        val backgroundCallChannel =
            NotificationChannel(
                TDM_OVERLAY_CHANNEL_ID, TDM_OVERLAY_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN
            )
        if (getNotificationManager()!!.getNotificationChannel(TDM_OVERLAY_CHANNEL_ID) == null) {
            getNotificationManager()!!.createNotificationChannel(backgroundCallChannel)
        }
    }

    /**
     * Removes the voicemail-count notification when a queue holds no voicemail items; like
     * cancelNotificationById, it needs an application context for the cast to succeed.
     */
    private fun cancelVvmNotification() {
        MLog.logInfo(TAG, "cancelNotificationOfVVM()")
        val systemService = MyIDsApplication.appContext()?.getSystemService(NOTIFICATION_SERVICE)
        val notificationManager: NotificationManager = systemService as NotificationManager
        notificationManager.cancel(VVM_NOTIFICATION_ID)
    }

    /**
     * Scans this app's currently shown notifications for the id and returns the first match, or
     * null when it is not showing; showMessageNotifications uses it to decide whether a summary is
     * still on screen.
     */
    private fun findActiveNotification(notificationId: Int): Notification? {
        val manager = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        val notifications = manager.activeNotifications
        for (status in notifications) {
            if (status.id == notificationId) {
                return status.notification
            }
        }
        return null
    }

    /**
     * Returns a large icon that is never null: the contact picture for a single sender when one
     * loads, otherwise a placeholder drawable.
     */
    private fun getLargeIcon(context: Context,uriPath: String?,isMultiMessage: Boolean): Bitmap {
        var bitMap: Bitmap? = null
        MLog.logInfoIfAllowed(TAG, "uriPath : $uriPath")
        // Paths of length 0 or 1 are not loaded; load failures are logged and fall through to the
        // placeholder.
        if(!isMultiMessage) {
            try {
                if (!TextUtils.isEmpty(uriPath) && uriPath!!.length > 1) {
                    bitMap = CallUtil.loadContactBitmap(context, uriPath)
                }
            } catch (ex: Exception) {
                MLog.logError(TAG, "getBitMap exception : " + ex.message)
            }
        }

        // The placeholder drawables must be BitmapDrawables, because the cast and the !! on their
        // bitmap throw otherwise.
        if (bitMap == null) {
            if(isMultiMessage) {
                bitMap = (context.getDrawable(R.drawable.ic_groupprofile_new) as BitmapDrawable).bitmap!!
            } else {
                bitMap = (context.getDrawable(R.drawable.profile) as BitmapDrawable).bitmap!!
            }
        }
        return bitMap!!
    }

    /**
     * Registers the standard channels (messages, high-priority calls, call feedback and doze),
     * adding only those not yet registered to one batch, and deletes the legacy call channel along
     * the way; any exception is logged and ends the remaining setup.
     */
    fun createNotificationChannels(ctx: Context) {
        MLog.logInfo(TAG, "createCallNotificationChannel()")
        try {
            val channels = ArrayList<NotificationChannel>()
            //Create Channel
            val messageChannel = NotificationChannel(
                MESSAGES_CHANNEL_ID,
                ctx.resources.getString(R.string.messages),
                NotificationManager.IMPORTANCE_HIGH
            )
            messageChannel.lightColor = Color.GREEN
            messageChannel.setSound(null, null)
            messageChannel.description = ctx.resources.getString(R.string.messages)
            messageChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // A channel is added to the batch only when the manager does not report it, because an
            // existing channel keeps its original importance and sound.
            if (getNotificationManager()!!.getNotificationChannel(MESSAGES_CHANNEL_ID) == null) {
                channels.add(messageChannel)
            }

            //delete old call channel
            deleteCallChannel()
            // Both the messages and call channels have their sound set to null, so posts on them
            // make no sound of their own.
            val callNotificationChannel = NotificationChannel(
                HIGH_CALL_CHANNEL_ID,
                ctx.resources.getString(R.string.incomingCall),
                NotificationManager.IMPORTANCE_HIGH
            )
            callNotificationChannel.lightColor = Color.GREEN
            callNotificationChannel.description =
                ctx.resources.getString(R.string.incomingCall)
            callNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            callNotificationChannel.setSound(null, null)
            if (getNotificationManager()!!.getNotificationChannel(
                    HIGH_CALL_CHANNEL_ID
                ) == null
            ) {
                MLog.logInfo(TAG,
                    "createCallNotificationChannel() - adding it to list as callnotification is null"
                )
                channels.add(callNotificationChannel)
            }

            val callFeedbackNotificationChannel = NotificationChannel(
                CALL_FEEDBACK_CHANNEL_ID,
                ctx.resources.getString(R.string.callSettingsPostCallNotificationTitle),
                NotificationManager.IMPORTANCE_HIGH
            )
            callFeedbackNotificationChannel.lightColor = Color.GREEN
            callFeedbackNotificationChannel.description =
                ctx.resources.getString(R.string.callSettingsPostCallNotificationTitle)
            callFeedbackNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            if (getNotificationManager()!!.getNotificationChannel(
                    CALL_FEEDBACK_CHANNEL_ID
                ) == null
            ) {
                channels.add(callFeedbackNotificationChannel)
            }

            //Create Channel
            val notificationChannel = NotificationChannel(
                DOZE_CHANNEL_ID,
                ctx.resources.getString(R.string.doze),
                NotificationManager.IMPORTANCE_MIN
            )
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            if (getNotificationManager()!!.getNotificationChannel(
                    DOZE_CHANNEL_ID
                ) == null
            ) {
                channels.add(notificationChannel)
            }
            // One batch call registers every missing channel; an empty list registers nothing.
            getNotificationManager()!!.createNotificationChannels(channels)
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "CreateChannel Exception :" + e.message)
        }
    }

    /**
     * Deletes the legacy call channel id when it still exists, logging its importance first; the
     * high-priority call channel is a different id.
     */
    fun deleteCallChannel() {
        MLog.logInfo(TAG, "deleteCallNotificationChannel()")
        val notificationManager: NotificationManager =
            getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
        if (notificationManager.getNotificationChannel(LEGACY_CALL_CHANNEL_ID) != null) {
            MLog.logInfo(TAG,
                "deleteCallNotificationChannel()- os greater than Android P and Importance level: " + notificationManager.getNotificationChannel(
                    LEGACY_CALL_CHANNEL_ID
                ).importance
            )
            notificationManager.deleteNotificationChannel(LEGACY_CALL_CHANNEL_ID)
        }
    }

    /**
     * Resolves the platform manager from the wrapped context once and caches it on this instance.
     */
    fun getNotificationManager(): NotificationManager? {
        if (notificationManager == null) {
            notificationManager =
                getSystemService(
                    NOTIFICATION_SERVICE
                ) as NotificationManager

        }
        return notificationManager
    }

    /**
     * Its null initializer runs before the constructor bodies, so a manager cached while channels
     * are created in a constructor is not reset afterwards.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Clears every notification this app has posted; failures are logged rather than thrown.
     */
    fun cancelAllNotifications() {
        try {
            MLog.logInfo(TAG, "cancelAll()")
            getNotificationManager()!!.cancelAll()
        } catch (e: Exception) {
            MLog.logError(TAG, "cancelAll() exception: " + e.message)
        }

    }

    /**
     * Only missed calls are handled; the policy flag with a BLOCKED account suppresses them, and
     * every other type is only logged.
     */
    fun handleInAppNotification(inAppNotification: InAppNotification) {
        if (inAppNotification.type == NotificationType.MissedCall) {
            if (AppPreferences.isIntuneEnabled) {
                if (FlavorUtils.getInstance()!!.getAccountName(MyIDsApplication.appContext()) == "BLOCKED") {
                    MLog.logInfo(TAG, "Notification is blocked from Intune policy")
                    return
                }
            }
            // The caller name becomes the title, with the empty string for null, and the number
            // the text; the title decides between the background and high call channels.
            val builder = createCallBuilder(inAppNotification.callerName.orEmpty(), inAppNotification.callerNumber)
            sendMessageNotification2(inAppNotification,builder)
        } else {
            MLog.logInfo(TAG,"createBuilderAndSendNotification failed")
        }
    }

    /**
     * Rebuilds all message notifications from a queue: consecutive items with the same thread id
     * form one batch, voicemail items (thread_type 1) are only counted, and items with a thread id
     * of 0 or less are skipped; a null or empty queue cancels everything.
     */
    fun showMessageNotifications(messageQueue: ArrayList<NotificationDataModel>?, keepNotificationsForThreadId: Long) {
        val context = MyIDsApplication.appContext()
        if (context == null) return
        val userSettings = Identity()
        // A positive id must load into the Identity; if it does not, the method closes it and
        // returns without posting or cancelling anything.
        if(keepNotificationsForThreadId>0) {
            if(!userSettings.get(keepNotificationsForThreadId)) {
                userSettings.close()
                return
            }
        }
        if (messageQueue != null && messageQueue.size > 0) {
            var _keepNotificationsForThreadId = 0L
            var totalUnreadVVM = 0
            val size = messageQueue.size
            // When the last item is a voicemail and the item with the newest created_on is also a
            // voicemail, the marker becomes -1, which makes the voicemail-count notification alert
            // again and stops any thread from being picked below.
            if(size > 1 && messageQueue.get(size-1).thread_type == 1) {
                var res = messageQueue.maxByOrNull {
                    it.created_on
                }
                if(res!=null && res.thread_type==1) {
                    _keepNotificationsForThreadId = -1
                } else {
                    _keepNotificationsForThreadId = 0
                }
            }
            MLog.logInfo(
                TAG,
                " showMessageNotification count : " + messageQueue.size
            )
            val totalSize = messageQueue.size
            var threadMessageCount = 0
            var lastThreadId: Long = 0
            val messageThreadList: ArrayList<NotificationDataModel> = ArrayList()
            // Example: with threads A, A, B, in that order and none voicemail, the marker becomes
            // B's id, A's batch posts when B appears, and B's batch posts at the last index; the
            // count reaches 2, so a summary follows.
            for (i in messageQueue.indices) {
                val messageData: NotificationDataModel = messageQueue.get(i)
                // A voicemail item closes off any pending thread batch before being counted, so
                // messages on either side of it never merge into one batch.
                if (messageData.threadId > 0 && messageData.thread_type == 1) {
                    if (!messageThreadList.isEmpty()) {
                        // The batch is sorted by its natural ordering so the newest lines and last
                        // timestamp come out as showThreadNotification expects.
                        messageThreadList.sort()
                        threadMessageCount++
                        showThreadNotification( messageThreadList, userSettings,_keepNotificationsForThreadId)
                        messageThreadList.clear()
                    }
                    totalUnreadVVM++
                    continue
                } else {
                    if (messageData.threadId > 0) {
                        // The queue is non-empty here, so the marker becomes the last item's
                        // thread id, naming the thread whose notification is cancelled and
                        // re-posted so that it alerts.
                        if (_keepNotificationsForThreadId == 0L) {
                            _keepNotificationsForThreadId = if (messageQueue.size > 0
                            ) messageQueue[messageQueue.size - 1].threadId else messageData.threadId
                        }
                        // A new thread id flushes the current batch first, so a thread that
                        // reappears later in the queue gets a second post under the same
                        // notification id, which replaces the first.
                        if (lastThreadId == 0L || lastThreadId == messageData.threadId) {
                            lastThreadId = messageData.threadId
                            messageThreadList.add(messageData)
                        } else {
                            if (messageThreadList.size > 0) {
                                Collections.sort(messageThreadList)
                                threadMessageCount++
                                showThreadNotification(
                                    messageThreadList,
                                    userSettings,
                                    _keepNotificationsForThreadId
                                )
                                messageThreadList.clear()
                            }
                            lastThreadId = messageData.threadId
                            messageThreadList.add(messageData)
                        }
                        // The last element flushes its batch at once; the check after the loop
                        // then covers queues whose final item was a voicemail or had no thread id.
                        if (i == messageQueue.size - 1 && messageThreadList.size > 0) {
                            Collections.sort(messageThreadList)
                            threadMessageCount++
                            showThreadNotification(
                                messageThreadList,
                                userSettings,
                                _keepNotificationsForThreadId
                            )
                            messageThreadList.clear()
                        }
                    }
                }
            }
            // Flushes a batch left over when the loop ended on an item that never triggered a
            // flush.
            if (messageThreadList.size > 0) {
                Collections.sort(messageThreadList)
                threadMessageCount++
                showThreadNotification(messageThreadList, userSettings, _keepNotificationsForThreadId)
                messageThreadList.clear()
            }
            // When the permission check applies, the voicemail count is shown only with
            // POST_NOTIFICATIONS granted; with no voicemail items the existing count notification
            // is removed.
            if (totalUnreadVVM > 0) {
                if (PermissionsUtil.isPermissionCheckNotRequired()) {
                    val permissionContext = MyIDsApplication.appContext()
                    if (permissionContext != null && PermissionChecker.checkSelfPermission(
                            permissionContext,
                            android.Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                            showUnreadCountNotification(context, totalUnreadVVM,userSettings,_keepNotificationsForThreadId)
                    }
                } else {
                        showUnreadCountNotification(context, totalUnreadVVM,userSettings,_keepNotificationsForThreadId)
                }
            } else {
                cancelVvmNotification()
            }

            // With two or more thread posts a group summary is always posted or updated; the same
            // builder and group key let the system bundle the thread notifications under it.
            if (threadMessageCount > 1) { // Summary Group Notification
                val inbox: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()
                // The summary text is the total queue size, which also counts voicemail items and
                // items without a thread id, followed by the unread string formatted with the
                // number of thread posts.
                val unreads = String.format(context.resources.getString(R.string.unread_msgs),threadMessageCount.toString())
                inbox.setSummaryText(totalSize.toString() + " " + unreads)
                val builder = createBaseBuilder(context, 0, userSettings, true)
                builder.setGroupSummary(true)
                builder.setStyle(inbox)
                builder.setGroup(MESSAGE_GROUP_KEY) // Group messages together
                builder.setContentIntent(createMessagesPendingIntent()) // Intent to open the app when the summary notification is tapped
                ensureCompatManager()!!.notify(
                    GROUP_SUMMARY_NOTIFICATION_ID,
                    builder.build()
                );
            } else if (threadMessageCount == 1) {
                // With a single thread post, the summary is refreshed only when one is already
                // showing, so a lone thread does not create a new summary.
                val activeNote = findActiveNotification(
                    GROUP_SUMMARY_NOTIFICATION_ID
                )
                if (activeNote != null) {
                    val inbox: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()
                    inbox.setSummaryText(totalSize.toString() + "  " + context.resources.getString(R.string.messages))
                    val builder = createBaseBuilder(context, 0, userSettings, true)
                    builder.setGroupSummary(true)
                    builder.setStyle(inbox)
                    builder.setGroup(MESSAGE_GROUP_KEY) // Group messages together
                    builder.setContentIntent(createMessagesPendingIntent()) // Intent to open the app when the summary notification is tapped
                    ensureCompatManager()!!.notify(
                        GROUP_SUMMARY_NOTIFICATION_ID,
                        builder.build()
                    );
                }
            }
        } else {
            // A null or empty queue clears every notification the app posted, calls included.
            cancelAllNotifications()
        }
        // The Identity is closed here only on the normal path; the early return above closes it
        // itself.
        userSettings.close()
    }

    /**
     * Entry point for call notifications: an id equal to ONGOING_CALL_NOTIFICATION_ID gets a
     * silent ongoing post, other ids get either a call-channel builder or a CallStyle
     * incoming-call notification, and any exception is logged.
     */
    fun sendOngoingNotification2(
        what: Int,
        appNameRes: Int,
        message: String?,
        activityClass: Class<*>?,
        extras: Bundle?,
        userSettings: Identity?,
        useGenericMapping: Boolean,
        isOnGoingCallNotification: Boolean,
        callInfo: CallInfo? = null,
        spamData: String?
    ) {
        var phoneNumber = message
        MLog.logInfoIfAllowed(
            TAG,
            "sendOngoingNotification: bundle: $extras,title: $appNameRes, message: $message, "
        )
        if (AppPreferences.isIntuneEnabled) {
            if (FlavorUtils.getInstance()!!.getAccountName(MyIDsApplication.appContext()) == "BLOCKED") {
                MLog.logInfo(TAG,
                    "sendOngoingNotification - Notification is blocked from policy"
                )
            }
        }
        val phoneIcon =
            if (userSettings != null && userSettings._id > 0) {
               getNotificationIcon(userSettings)
            } else R.drawable.ic_stat_call
        try {
            val context = MyIDsApplication.appContext()
            if (context != null) {
                val sTitle: String = context.getString(appNameRes)
                MLog.logInfo(TAG, "sendOngoingNotification: sTitle: $sTitle")
                // Ongoing calls use the doze-channel builder, so the persistent call notification
                // stays at minimum importance; it is posted as non-cancellable through
                // sendNotification with tab 0.
                if (what == ONGOING_CALL_NOTIFICATION_ID) {
                    val builder: NotificationCompat.Builder =
                        createSilentBuilder(sTitle, message)!!
                    builder.setOngoing(true)
                    builder.setOnlyAlertOnce(true)
                    builder.setSmallIcon(
                        phoneIcon
                    )
                    builder.setAutoCancel(false)
                    sendNotification(what, builder, activityClass, true, 0, extras)
                } else {
                    // The recipient contact built from spamData and the current user's id supplies
                    // the display name for the spam check and the contact id passed to the
                    // CallStyle path.
                    val recipientContact = RecipientContact(spamData, UserCache.user._id)

                    MLog.logInfo(TAG,
                        "isOnGoingCallNotification : $isOnGoingCallNotification"
                    )
                    // The plain call builder is used for ongoing-call updates or when the custom
                    // call UI is disabled; otherwise the CallStyle path runs.
                    if (isOnGoingCallNotification || AppPreferences.isCustomCallUiDisabled) {
                        // The spam prefix is added only when callInfo marks spam and the contact
                        // has no display name; with a null callInfo the spam check receives null.
                        if (CallUtil.isSpamCall(callInfo?.spamData ?: null) && recipientContact.display_name.isNullOrEmpty()) {
                            phoneNumber = CallUtil.getSpamRiskMessage() + " " + message
                        }
                        MLog.logInfo(TAG, "sendOngoingNotification: inside else")
                        val builder: NotificationCompat.Builder =
                            createCallBuilder(sTitle, phoneNumber)!!
                        builder.setOngoing(true)
                        MLog.logInfo(TAG, "sendOngoingNotification: builder null ")
                        builder.setOnlyAlertOnce(true)
                        builder.setSmallIcon(
                            phoneIcon
                        )
                        builder.setAutoCancel(false)
                        sendNotification(what, builder, activityClass, true, 0, extras)


                    } else {
                        MLog.logInfo(TAG, "sendOngoingNotification: inside if")
                        // The CallStyle path reads the accept and decline data from extras, so
                        // extras must carry PhoneNumber here.
                        sendIncomingCallNotification(
                            what,
                            appNameRes,
                            message,
                            activityClass,
                            extras,
                            userSettings,
                            useGenericMapping,
                            recipientContact.contact_id,
                            callInfo?.spamData?:null
                        )
                    }
                }
                // The call info is stored globally only after a successful post attempt and only
                // when supplied, so a null leaves the previous value.
                if (callInfo != null) {
                    CallUtil.currentCallInfo = callInfo
                }
                }
        } catch (ex: Exception) {
            MLog.logError(TAG, "sendOngoingNotification() - Exception: " + ex.message)
        }
    }

    /**
     * Normalizes the number and treats any relationship record whose lastUpdated is not -1 as a
     * match.
     */
    fun isIdentityNumber(phoneNumber: String?): Boolean {
        val normalizedNumber = PhoneUtil.normalizeNumber(phoneNumber)
        return Identity.checkRelationshipInIdRange(normalizedNumber, tag = TAG).lastUpdated != -1L
    }

    /**
     * Posts the post-call feedback prompt unless the policy flag is on with a BLOCKED account; a
     * null context is only logged.
     */
    fun pushCallFeedbackNotification(context: Context?, callFeedBackData: String) {
        MLog.logInfo(TAG, "inside pushNotificationForCallFeedBack")
        if (context != null) {
            if (AppPreferences.isIntuneEnabled) {
                if (FlavorUtils.getInstance()!!.getAccountName(context) == "BLOCKED") {
                    MLog.logInfo(TAG, "Notification is blocked from policy")
                    return
                }
            }
            val builder = createFeedbackBuilder(context, UserCache.user)
            builder.setContentTitle(context.resources.getString(R.string.postCallNotificationTitle))
            builder.setContentIntent(
                createCallFeedbackPendingIntent(context, callFeedBackData)
            )
            // The previous feedback notification is cancelled first so the new one is a fresh post
            // that alerts, since the builder alerts only once per id.
            cancelNotificationById(CALL_FEEDBACK_NOTIFICATION_ID)
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            ensureCompatManager()!!.notify(
                CALL_FEEDBACK_NOTIFICATION_ID, builder.build()
            )
        } else {
            MLog.logInfo(TAG, "pushNotificationForCallFeedBack context is null")
        }
    }

    /**
     * Posts a call-status notice on the doze channel with the platform builder; the id chooses the
     * missed-call text or the incoming-call text, and the Intent becomes the tap target.
     */
    fun showStatusNotification(id: Int, pendingIntent: Intent?) {
        val context = MyIDsApplication.appContext()
        val phoneIcon: Int = getNotificationIcon(UserCache.user)
        val builder = Notification.Builder(context)
            .setSmallIcon(phoneIcon)

        // With no application context, both title and text stay null.
        val notiTitle = if (context != null) {
            String.format(
                context.getString(R.string.call_controls_appname),
                context.getString(R.string.call_controls_call)
            )
        } else null
        builder.setContentTitle(notiTitle)

        val notiDes = if (context != null) {
            String.format(
                context.getString(if (id == MISSED_CALL_NOTIFICATION_ID) R.string.calls_app_notification_title else R.string.incoming_calls_app_notification_title),
                context.getString(R.string.call_controls_call)
            )
        } else null
        builder.setContentText(notiDes)

        builder.setChannelId(DOZE_CHANNEL_ID)

        // TaskStackBuilder gives the tapped activity its declared parent back stack; the
        // time-based request code, which may be negative after the Int cast, keeps separate posts
        // from sharing one PendingIntent.
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(pendingIntent)
        builder.setContentIntent(
            stackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                withImmutableFlag(PendingIntent.FLAG_IMMUTABLE)
            )
        )
        val notification = builder.build()
        // Assigning the flags field replaces all flags built so far with FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL

        getNotificationManager()!!.notify(id, notification)
    }

    /** Posts a plain text notification (app name as title) that opens the app when tapped. */
    fun postNotification(context: Context, message: String) {
        // The message's hashCode is both the request code and the notification id, so posting the
        // same text again replaces the earlier notification while different texts stack.
        val builder = NotificationCompat.Builder(context, MESSAGES_CHANNEL_ID)
            .setSmallIcon(getNotificationIcon(UserCache.user))
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(context, message.hashCode(), it, withImmutableFlag(PendingIntent.FLAG_IMMUTABLE))
            )
        }
        // Posting goes through the cached platform manager with no permission check, and is
        // skipped when no manager is available.
        getNotificationManager()?.notify(message.hashCode(), builder.build())
    }
}
