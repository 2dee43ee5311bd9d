/*
 * Gathers the messaging screen's helpers: opening conversations and related screens with intents,
 * validating recipients, converting timestamps, building avatars, and handing numbers to an
 * outside SMS app. openConversationForNumber is the main path. Emergency numbers go straight to an
 * outside SMS composer, while others must pass isValidRecipient, are reformatted and wrapped in a
 * RecipientContact, then reach openMessageDetails, which starts MessageDetailsActivityNew.
 * markSmsAsRead sends a server call through the object's own coroutine scope. Several helpers read
 * UserCache.user or MyIDsApplication's context, so they depend on that shared state being set when
 * they are called.
 */
package com.sydera.myids.messaging.util.helper

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat


import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.CallerIcon
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.sms_read_status.SetSmsReadStatusClient
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.PhoneUtil

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MessagesUtil {
    /**
     * The scope lives as long as the object, and setSmsReadStatus launches into it on the Default
     * dispatcher. Both are public, so cancelling job from elsewhere also stops any pending
     * read-status call.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Default + job)

    private val cachedValue = UserCache.user.contactsUse

    private const val LOG_TAG = "MessagesUtil"
    /**
     * Sentinel that parseTimestamp treats like blank text, compared ignoring case, so it yields
     * the current time.
     */
    private const val EMPTY_VALUE = "EMPTY"
    /**
     * Set by requestDefaultSmsApp to the package the system last reported as the default SMS
     * handler; it stays null until that method runs.
     */
    private var defaultSmsPackage: String? = null

    /**
     * The network call runs off the main thread, and only the logging switches back to Main.
     * Success or error is logged and never returned, so callers cannot tell whether the server
     * accepted the update.
     */
    private fun setSmsReadStatus(threadId: Long) {
        scope.launch {
            val result = SetSmsReadStatusClient().setSMSStatusAPI(threadId)
            withContext(Dispatchers.Main) {
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.i(LOG_TAG, "setSmsReadStatus ${result.payload}")
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.i(LOG_TAG, "setSmsReadStatus Error ${result.messageText}")
                    }
                }
            }
        }
    }

    /**
     * Thread ids of 0 or below are logged and skipped; tag only identifies the caller in the log.
     */
    fun markSmsAsRead(tag: String, threadId: Long) {
        if (threadId > 0) {
            MLog.v(LOG_TAG, "callSetSmsReadStatus called from : $tag")
            setSmsReadStatus(threadId)
        } else {
            MLog.v(LOG_TAG, "callSetSmsReadStatus not called tag from $tag")
        }
    }

    /**
     * Checks run in a fixed order. Emergency numbers skip validation and open an outside SMS app.
     * Invalid numbers stop here, with isValidRecipient having shown its own toast. Private or
     * Unknown are refused with a toast, and anything else opens the in-app conversation. The raw
     * number is validated, and it is reformatted only afterwards.
     */
    fun openConversationForNumber(
        threadType: Int,
        context: Context,
        accountLocalId: Long,
        displayName: String?,
        number: String,
        profilePic: String?,
        threadId: Long,
        contactsId: Long,
        fromFavouritesTab: Int
    ) {
        var numberToSend = number
        if (PhoneUtil.isEmergencyNumber(numberToSend)) {
            openSmsComposer(numberToSend)
            return
        }

        if (!isValidRecipient(numberToSend, context)) {
            return  // NOT A VALID RECIPIENT,don't open SMS Activity
        }
        if (numberToSend.equals("Private", ignoreCase = true) || numberToSend.equals(
                "Unknown", ignoreCase = true
            )
        ) {
            // The toast is posted to the main looper so it is shown on the UI thread whichever
            // thread calls this method.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(Runnable {
                val string = context.getString(R.string.cant_send_num)
                // Fills the resource's format placeholder with the number as the caller gave it,
                // such as Private.
                val finalString = java.lang.String.format(string, numberToSend)
                Toast.makeText(
                    context, finalString, Toast.LENGTH_SHORT
                ).show()
            })
        } else {
            // A threadId of -1 becomes 0 before it reaches the details screen; any other value,
            // including 0, passes unchanged.
            val thread_Id = if (threadId == -1L) 0 else threadId
            numberToSend = E164NumberRules.formatNumber(number)
            val recipientContact = RecipientContact(numberToSend, accountLocalId)
            // The caller-supplied name, contact id and picture are copied only when the
            // constructed record has _id 0; otherwise the record keeps its own values.
            if (recipientContact._id == 0L) {
                recipientContact.display_name = displayName
                recipientContact.contact_id = contactsId
                recipientContact.profile_pic = profilePic
            }
            val recipientContactArrayList: ArrayList<RecipientContact> = ArrayList()
            recipientContactArrayList.add(recipientContact)

            openMessageDetails(
                threadType,
                context,
                accountLocalId,
                thread_Id,
                recipientContactArrayList,
                null,
                null,
                false
            )
        }
    }

    /**
     * Unlike openMessageDetails, no Identity extra is set. accountLocalId travels under ThreadID
     * and query under image_path, so the receiving screen finds them under those keys.
     */
    fun composeNewMessage(
        threadType: Int,
        context: Context,
        accountLocalId: Long,
        recipientContactArrayList: ArrayList<RecipientContact>?,
        query: String?,
        notificationBar: Boolean,
        tag: String = ""
    ) {
        MLog.d(
            LOG_TAG, "called composeNewMessage from tag: $tag, with " +
                    "threadType: $threadType, identityId: ${MyIDsApplication.getCurrentIdentityId()}, threadId: $accountLocalId"
        )

        val intent = Intent(context, MessageDetailsActivityNew::class.java).apply {
            putParcelableArrayListExtra("PhoneNumber", recipientContactArrayList)
            putExtra("ThreadID", accountLocalId)
            putExtra("ThreadType", threadType)
            putExtra("image_path", query)
            // The marker is only added for notification launches; otherwise the key is absent.
            if (notificationBar) {
                putExtra("NotificationClicked", "NotificationTrayClicked")
            }
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP removes activities
            // stacked above an existing instance of the details screen in that task.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    /**
     * Shared launcher for openConversationForNumber, viewMessage2 and openThread. Each caller
     * supplies its own threadType and identity, plus optional recipients, search query and image
     * path. Null values are still written under their keys.
     */
    private fun openMessageDetails(
        threadType: Int,
        context: Context,
        accountLocalId: Long,
        threadId: Long,
        recipientContactArrayList: ArrayList<RecipientContact>?,
        query: String?,
        imgPath: String?,
        notificationBar: Boolean,
    ) {
        MLog.d(
            LOG_TAG, "composeNewMessage: threadType: $threadType, " +
                    "identityId: $accountLocalId, threadId: $threadId"
        )

        val intent = Intent(context, MessageDetailsActivityNew::class.java).apply {
            putExtra("Identity", accountLocalId)
            putParcelableArrayListExtra("PhoneNumber", recipientContactArrayList)
            putExtra("ThreadID", threadId)
            putExtra("ThreadType", threadType)
            putExtra("image_path", imgPath)
            putExtra("searchQuery", query)
            if (notificationBar) {
                putExtra("NotificationClicked", "NotificationTrayClicked")
            }
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    /**
     * Renders epoch milliseconds as UTC text. The six S letters zero-pad the milliseconds, so 1500
     * becomes 1970-01-01 00:00:01.000500. A new formatter is built per call rather than shared.
     */
    fun formatTimestamp(timestamp: Long): String {
        val utcDateFormat = TimeZone.getTimeZone("UTC")
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")
        formatter.timeZone = utcDateFormat
        return formatter.format(Date(timestamp))
    }

    /**
     * Uses the same pattern as formatTimestamp, so the fraction is read as milliseconds and
     * 1970-01-01 00:00:01.000500 gives 1500. Null, empty, EMPTY and unparseable text all fall back
     * to the current time, so callers never get an error.
     */
    fun parseTimestamp(timestamp: String?): Long {
        val time: Long
        if (!TextUtils.isEmpty(timestamp)) {
            time = try {
                val utcDateFormat = TimeZone.getTimeZone("UTC")
                val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")
                formatter.timeZone = utcDateFormat
                var date = Date()
                // Repeats the emptiness check and adds the EMPTY sentinel. For that sentinel, date
                // keeps its Date() value, which is the current time.
                if (!TextUtils.isEmpty(timestamp) && !timestamp.equals(EMPTY_VALUE, true)) {
                    date = formatter.parse(timestamp)
                }
                date.time
            } catch (e: Exception) {
                MLog.e(LOG_TAG, "Exception :${e.message}")
                Date().time
            }
        } else {
            time = Date().time
        }
        return time
    }

    /**
     * pttEnabled is passed through as the thread type, and the identity always comes from
     * UserCache.user. Non-positive ids only produce an error log.
     */
    fun viewMessage2(
        threadId: Long,
        mContext: Context,
        notificationBar: Boolean,
        pttEnabled: Int
    ) {
        MLog.g(LOG_TAG, "threadId${threadId}")
        if (threadId > 0) {
            openMessageDetails(
                pttEnabled,
                mContext,
                UserCache.user._id, threadId, null, null,
                null, notificationBar
            );
        } else {
            MLog.e("MessagesUtil", "viewMessage() - not found threadId:.. $threadId")
        }
    }

    /**
     * For example, 16 dp at density 2.0 gives 32 px. The cast truncates, so 3 dp at density 1.5
     * gives 4, not 5.
     */
    fun dpToPx(dp: Float, resources: Resources): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        ).toInt()
    }

    /**
     * Locale.ROOT makes the uppercasing the same on every device locale; a Turkish locale, for
     * example, would otherwise turn i into a dotted capital. The letter is drawn by CallerIcon
     * with the lightGray color.
     */
    fun createAvatarDrawable(context: Context, contactLetter: String): BitmapDrawable? {
        val color = context.getColor(R.color.lightGray)
        return CallerIcon(
            context, contactLetter.uppercase(Locale.ROOT), color
        ).iconDrawable
    }

    /**
     * Returns the fallback resource plus a drawable and a leftover letter. Groups get
     * (messages_group, null, ""). For a single recipient, "A" yields (novatar, drawable, ""), "AB"
     * yields (novatar, null, "AB"), and null or empty yields (novatar, null, ""). Any exception,
     * including one from a null application context, blanks the letter and leaves the drawable
     * null.
     */
    fun buildProfilePicture(
        groupCount: Int,
        contactLetter: String?,
        displayName: String?,
    ): Pair<Int, Pair<BitmapDrawable?,String?>> {
        var contactLetter = contactLetter
        var defaultAvatar = R.drawable.ic_dashboard_chat_novatar
        if (groupCount > 1) {
            defaultAvatar = R.drawable.messages_group
            return Pair(defaultAvatar, Pair(null,""))
        } else {
            var drawable: BitmapDrawable? = null
            try {
                if (contactLetter.isNullOrEmpty()) {
                    contactLetter = ""
                } else if (contactLetter.length == 1) {
                    drawable = createAvatarDrawable(MyIDsApplication.getAppContext()!!, contactLetter)
                    contactLetter = ""
                }
            } catch (e: Exception) {
                MLog.e(
                    LOG_TAG,
                    "setProfilePicture: displayName: $displayName" + " Exception, ${e.message}"
                )
                contactLetter = ""
            }
            return Pair(defaultAvatar, Pair(drawable, contactLetter))
        }
    }

    private fun setDefaultAvatar(profileView: ImageView) {
        profileView.setImageResource(R.drawable.ic_dashboard_chat_novatar)
    }

    /**
     * The thread type is always 0 here and the identity is the cached user's _id. Nothing is
     * launched when UserCache.user is null.
     */
    fun openThread(
        threadId1: Long,
        context: Context,
        searchQuery: String?,
        mConversationRecipients: ArrayList<RecipientContact>?,
        imgPath: String?
    ) {
        MLog.g(LOG_TAG, "threadId$threadId1")
        val user = UserCache.user
        if (user != null)
            openMessageDetails(
                0,
                context,
                user._id,
                threadId1,
                mConversationRecipients,
                searchQuery,
                imgPath,
                false
            )
    }

    /**
     * Returns false with a toast (except for blank input) at the first check that fails: the
     * number is the user's own, contains a multi-number separator, or does not match
     * Patterns.PHONE. If any step throws, the exception is logged and the number counts as valid.
     */
    fun isValidRecipient(phoneNumber: String, context: Context): Boolean {
        try {
            if (TextUtils.isEmpty(phoneNumber)) {
                return false // BLANK NUMBERS ARE NOT VALID RECIPENT
            }
            val thisLine = UserCache.user.number
            val compactedNumber = PhoneUtil.keepDigits(phoneNumber)
            val msisdn = AppPreferences.settings.getDeviceNumber()
            // Matching is by substring in either direction, or by digits-only equality. With an
            // own number of +15551234567, 5551234567 is rejected because it occurs inside it, and
            // so is any shorter fragment such as 555.
            if (!TextUtils.isEmpty(thisLine)) {
                if (thisLine!!.contains(phoneNumber) || phoneNumber.contains(thisLine) || compactedNumber.equals(
                        thisLine,
                        ignoreCase = true
                    )
                ) {
                    val string= context.getString(R.string.number_is_you)
                    val finalString = java.lang.String.format(string, phoneNumber)
                    Toast.makeText(
                        context, finalString, Toast.LENGTH_LONG
                    ).show()
                    return false // THIS NUMBER DONT SEND TO MYSELF
                }
            }
            // This runs before the pattern check so a list of numbers gets its own message instead
            // of the generic invalid-number one.
            if (ConferenceDialHelper().containsSeparator(phoneNumber)) {
                Toast.makeText(
                    context, context.resources.getString(R.string.multiple_numbers), Toast.LENGTH_LONG
                ).show()
                return false
            }
            // matches() requires the whole string to fit the pattern, not just part of it.
            val m: Matcher = Patterns.PHONE.matcher(phoneNumber)
            val isValid = m.matches()
            // THE NUMBER MUST BE VALID NUMBER
            if (!isValid) {
                Toast.makeText(
                    context, context.resources.getString(R.string.please_enter_valid_num), Toast.LENGTH_LONG
                ).show()
                return false
            }
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "isNumberValidToSendAMessage exception : ${e.message}")
        }
        return true
    }

    /**
     * Asks the system to make this app the default SMS handler, and only does so when it is not
     * already the default; the system then shows its own prompt. Failures are logged and
     * swallowed, and a null context does nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun requestDefaultSmsApp(activity: Context?) {
        if (activity == null) return
        try {
            defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity)
            val packageName: String = activity.packageName
            if (!TextUtils.equals(defaultSmsPackage, packageName)) {
                val intentSetDefault = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                intentSetDefault.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
                intentSetDefault.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intentSetDefault)
            }
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "requestThisPackageAsDefaultSMS exception : ${e.message}")
        }
    }

    /**
     * The File goes in as a Serializable extra, and shareImage is always true from this entry
     * point. NEW_TASK lets a non-Activity context start the screen.
     */
    fun openImageProcessing(
        context: Context,
        identityId: Long,
        threadId: Long,
        recipientContactArrayList: ArrayList<RecipientContact>?,
        query: String?,
        imgUri: String?,
        mImageFile: File?
    ) {
        val intent = Intent(context, ImageProcessingActivity::class.java).apply {
            putExtra("Identity", identityId)
            putParcelableArrayListExtra("PhoneNumber", recipientContactArrayList)
            putExtra("ThreadID", threadId)
            putExtra("searchQuery", query)
            putExtra("imgUri", imgUri)
            putExtra("imageFile", mImageFile)
            putExtra("shareImage",true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }


    // Opens an SMS app addressed to the given number
    fun openSmsComposer(number: String?) {
        // With no current context, nothing happens and no error is raised. NEW_TASK is needed
        // because that context need not be an Activity.
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.data = Uri.parse("smsto:$number")
        val context = MyIDsApplication.getCurrentContext()
        if (context != null)
            context.startActivity(sendIntent)
    }

    // Opens an SMS app addressed to the given number with a prefilled body
    fun openSmsComposerWithBody(number: String?, body: String?) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("smsto:$number") // This ensures only SMS apps respond
        // sms_body is the extra SMS apps conventionally read to prefill the text. As in
        // openSmsComposer, nothing happens without a current context.
        intent.putExtra("sms_body", body)
        val context = MyIDsApplication.getCurrentContext()
        if (context != null)
            context.startActivity(intent)
    }

    /**
     * Draws directly into profileView. Groups get the group icon, and a name with at least one
     * ASCII letter gets a letter avatar. Any other name, such as +1 555 0100, gets the default
     * picture. A null displayName throws at the check and is only logged, leaving the view
     * unchanged.
     */
    fun setProfilePicture(
        profileView: ImageView,
        groupCount: Int,
        contactLetter: String?,
        displayName: String?,
        context: Context
    ) {
        try {
            if (groupCount > 1) {
                profileView.setImageResource(R.drawable.messages_group)
            } else {
                val _contactLetter = contactLetter ?: ""
                // Check if the name contains a letter
                val contactPattern = Regex(".*[a-zA-Z]+.*")
                if (displayName!!.matches(contactPattern)) {
                    CallUtil.setContactAvatar(
                        context,
                        _contactLetter,
                        displayName,
                        ContextCompat.getColor(context, R.color.lightGray),
                        profileView,
                        true
                    )
                } else {
                    setDefaultAvatar(profileView)
                }
            }
        } catch (e: Exception) {
            MLog.e(
                LOG_TAG,
                "setProfilePicture: displayName: $displayName" + " Exception, ${e.message}"
            )
        }
    }


}
