package com.sydera.myids.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.format.DateUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.CallerIcon
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.ui.activity.NorrizoGoodAppCompatActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.model.SpamInfo
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Call helpers shared by the call screens, recents, messages and notifications: the call in
 * progress, spam labelling of calls, and the date, time and duration texts.
 */
object CallUtil {
    private const val TAG = "CallUtil"

    private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    /** The call the ongoing-call notification shows; the watch reads it to answer or end it. */
    var currentCallInfo: CallInfo? = null

    @JvmName("currentCallInfoValue")
    fun getCurrentCallInfo(): CallInfo? = currentCallInfo

    /** Set while the manage-call screen is starting a call, so a second start is ignored. */
    var callInProgress = false

    fun getCallScreenVisible(): Boolean = NorrizoGoodAppCompatActivity.isCallScreenShown()

    fun getDefaultLocale(): Locale = Locale.getDefault()

    /**
     * A call is spam when its spam data (the JSON of a SpamInfo) names a spam category.
     */
    fun isSpamCall(spamData: String?): Boolean {
        if (spamData.isNullOrEmpty()) return false
        val spamInfo = try {
            Gson().fromJson(spamData, SpamInfo::class.java)
        } catch (e: Exception) {
            MLog.i(TAG, "isSpamCall: no spam data in $spamData")
            null
        }
        return !spamInfo?.spamCategory.isNullOrEmpty()
    }

    /** The label shown instead of the name of an unsaved spam caller. */
    fun getSpamRiskLabel(): String = MyIDsApplication.getAppContext().getString(R.string.potential_spam)

    fun getSpamRiskMessage(): String = getSpamRiskLabel()

    val SPAM_RISK_LABEL: String
        get() = getSpamRiskLabel()

    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** True once more than 24 hours have passed since createdOn (epoch milliseconds). */
    fun isOlderThanOneDay(createdOn: Long): Boolean =
        System.currentTimeMillis() - createdOn > ONE_DAY_MILLIS

    /** The day of the time, in the user's locale; two times of the same day give the same text. */
    fun formatMillisAsLocalDate(millis: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, getDefaultLocale()).format(Date(millis))

    fun formatMillisAsDate(millis: Long): String =
        DateFormat.getDateInstance(DateFormat.SHORT, getDefaultLocale()).format(Date(millis))

    fun formatMillisAsTime(millis: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT, getDefaultLocale()).format(Date(millis))

    fun formatTimestamp(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, getDefaultLocale()).format(Date(millis))

    /** A call duration in milliseconds, as Calls stores it, as "mm:ss" (or "h:mm:ss"). */
    @Suppress("UNUSED_PARAMETER")
    fun formatDuration(context: Context?, millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)

    /** The number of the current identity, formatted for the user's country. */
    fun getFormattedPhoneNumber(): String {
        val number = UserCache.getUser().getNumber() ?: return ""
        return PhoneNumberUtils.formatNumber(number, getDefaultLocale().country) ?: number
    }

    /** The number with its formatting characters removed (digits and a leading +). */
    fun normalizePhoneNumber(number: String?): String? =
        number?.let { PhoneNumberUtils.normalizeNumber(it) }

    fun logTransferCall2(transferTo: String?) {
        MLog.i(TAG, "transfer call to $transferTo")
    }

    // Keys of the call-screen bundle, as ManageCallScreenActivity and the call fragments read them.
    private const val KEY_IDENTITY = "Identity"
    private const val KEY_PHONE_NUMBER = "PhoneNumber"
    private const val KEY_CONTACT_NAME = "ContactName"
    private const val KEY_PHOTO_URI = "PhotoURI"
    private const val KEY_CONTACT_ID = "ContactID"
    private const val KEY_INCOMING = "Incoming"
    private const val KEY_FROM_INCOMING_SCREEN = "isComingFromIncomingCallScreen"

    /**
     * The extras the call screen starts from: the identity taking the call, the other party's
     * number, name, photo and contact id. fromIncomingScreen marks a call answered on the incoming
     * screen.
     */
    fun buildCallBundle(
        identity: Long,
        phoneNumber: String?,
        contactName: String?,
        photoUri: String?,
        contactId: Long,
        fromIncomingScreen: Boolean = false
    ): Bundle {
        val bundle = Bundle()
        bundle.putLong(KEY_IDENTITY, identity)
        bundle.putString(KEY_PHONE_NUMBER, phoneNumber)
        bundle.putString(KEY_CONTACT_NAME, contactName)
        bundle.putString(KEY_PHOTO_URI, photoUri)
        bundle.putLong(KEY_CONTACT_ID, contactId)
        bundle.putBoolean(KEY_FROM_INCOMING_SCREEN, fromIncomingScreen)
        return bundle
    }

    /** The call-screen extras of a call still ringing: a tap on its notification reopens the incoming screen. */
    fun buildIncomingBundle(
        identity: Long,
        phoneNumber: String?,
        contactName: String?,
        photoUri: String?,
        contactId: Long
    ): Bundle {
        val bundle = buildCallBundle(identity, phoneNumber, contactName, photoUri, contactId)
        bundle.putBoolean(KEY_INCOMING, true)
        return bundle
    }

    fun startManageCallScreen(context: Context, bundle: Bundle?) {
        val intent = Intent(context, ManageCallScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    /**
     * A number worth a spam lookup, and one that may be called or messaged: a dialable phone number
     * of at least a short code's length. dialed is true for a number typed on the keypad, where
     * emergency numbers are allowed too.
     */
    fun isEligibleForSpamCheck(dialed: Boolean, number: String?): Boolean {
        if (number.isNullOrBlank()) return false
        if (dialed && PhoneNumberUtils.isEmergencyNumber(number)) return true
        val normalized = PhoneNumberUtils.normalizeNumber(number) ?: return false
        val digits = normalized.removePrefix("+")
        return digits.isNotEmpty() && digits.all { it.isDigit() } &&
                digits.length >= MIN_CHECKED_DIGITS
    }

    private const val MIN_CHECKED_DIGITS = 3

    /**
     * True when the number is one of the user's own line numbers (an identity of this device), which
     * may not be messaged.
     */
    fun isSpamNumber(number: String?): Boolean {
        if (number.isNullOrBlank()) return false
        val wanted = E164NumberRules.internationalizeNumber(number)
        val identity = Identity()
        try {
            var found = identity.get()
            while (found) {
                val own = identity.getNumber()
                if (!own.isNullOrEmpty() && E164NumberRules.internationalizeNumber(own) == wanted) {
                    return true
                }
                found = identity.next()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "isSpamNumber: " + e.message)
        } finally {
            identity.close()
        }
        return false
    }

    /**
     * A third-party app may hand numbers to the dialer or messages only when its name is among the
     * allowed application names of the organisation (comma separated, case ignored).
     */
    fun isAppAllowed(appName: String?): Boolean {
        if (appName.isNullOrBlank()) return false
        val allowed = AppPreferences.getGlobalSettings().getAllowedApplicationNames()
        return allowed.split(",").any { it.trim().equals(appName.trim(), ignoreCase = true) }
    }

    /** A round avatar with the initials of the name on the given colour. */
    fun createLetterDrawable(context: Context, name: String?, color: Int): BitmapDrawable? {
        val letters = initialsOf(name)
        if (letters.isEmpty()) return null
        return CallerIcon(context, letters, color).iconDrawable
    }

    private fun initialsOf(name: String?): String {
        if (name.isNullOrBlank()) return ""
        val words = name.trim().split("\\s+".toRegex()).filter { it.first().isLetter() }
        return words.take(2).joinToString("") { it.first().uppercase() }
    }

    /**
     * Shows the photo at photoUri; without one, the initials of the name on the colour; without
     * letters in the name, the default avatar. circle crops a loaded photo round.
     */
    fun setContactAvatar(
        context: Context,
        photoUri: String?,
        displayName: String?,
        color: Int,
        view: ImageView,
        circle: Boolean = true
    ) {
        val letters = createLetterDrawable(context, displayName, color)
        if (!photoUri.isNullOrEmpty() && photoUri.length > 1) {
            val request = Glide.with(context).load(Uri.parse(photoUri))
            val shaped = if (circle) request.circleCrop() else request
            val fallback = letters ?: context.getDrawable(R.drawable.ic_avatar)
            shaped.placeholder(fallback).error(fallback).into(view)
        } else if (letters != null) {
            view.setImageDrawable(letters)
        } else {
            setDefaultSelfIcon(context, view)
        }
    }

    fun loadProfileImage(
        context: Context,
        photoUri: String?,
        displayName: String?,
        color: Int,
        view: ImageView,
        circle: Boolean
    ) = setContactAvatar(context, photoUri, displayName, color, view, circle)

    /**
     * The letter avatar of a call party; a call to one of the user's own lines shows the user's
     * avatar instead. color is a colour, or 0 (or a small index) for the default grey.
     */
    fun setPhotoIconFromLetters(
        context: Context,
        photoUri: String?,
        displayName: String?,
        color: Int,
        view: ImageView,
        circle: Boolean,
        isOwnLine: Boolean
    ) {
        if (isOwnLine) {
            setDefaultSelfIcon(context, view)
            return
        }
        val tint = if (color ushr 24 != 0) color else context.getColor(R.color.lightGray)
        setContactAvatar(context, photoUri, displayName, tint, view, circle)
    }

    /** The photo at the path, or the default avatar. */
    fun setIconForUriPath(context: Context, view: ImageView, path: String?, defaultColor: Int) {
        if (path.isNullOrEmpty() || path.length <= 1) {
            setDefaultSelfIcon(context, view)
            return
        }
        Glide.with(context).load(Uri.parse(path)).circleCrop()
            .error(R.drawable.ic_avatar).into(view)
    }

    /** The photo of the device contact, or the default avatar when it has none. */
    fun setPhotoIconForContact(context: Context, view: ImageView, contactId: Long, isOwnLine: Boolean = false) {
        if (contactId <= 0 || isOwnLine) {
            setDefaultSelfIcon(context, view)
            return
        }
        val contactUri = android.content.ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
        val photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
        Glide.with(context).load(photoUri).circleCrop().error(R.drawable.ic_avatar).into(view)
    }

    fun setDefaultSelfIcon(context: Context, view: ImageView) {
        view.setImageDrawable(context.getDrawable(R.drawable.ic_avatar))
    }

    /** The avatar of a caller flagged as spam. */
    fun getDisplayName(context: Context, view: ImageView) {
        view.setImageDrawable(context.getDrawable(R.drawable.ic_blockspam))
    }

    /** The contact photo at the uri as a bitmap, or null when it can't be read. */
    fun loadContactBitmap(context: Context, uriPath: String?): Bitmap? {
        if (uriPath.isNullOrEmpty()) return null
        return try {
            context.contentResolver.openInputStream(Uri.parse(uriPath))?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            MLog.e(TAG, "loadContactBitmap: " + e.message)
            null
        }
    }

    /**
     * Turns ringing on the user's other lines (Teams calling, the data channel) on or off at the
     * server: the data channel worker sends enable as the ring-on-multiline value, as the raw
     * value when sendRaw is set.
     */
    fun enableDataChannel(enable: Boolean, sendRaw: Boolean) {
        com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker.configure(
            MyIDsApplication.getCurrentIdentityId(), true, isRingOnMultiLine = enable, dOverride = sendRaw
        )
    }

    /** Asks the activity in front for the microphone permission (data calls need it). */
    fun requestAudioPermission() {
        val activity = MyIDsApplication.currentActivity ?: return
        androidx.core.app.ActivityCompat.requestPermissions(
            activity, arrayOf(android.Manifest.permission.RECORD_AUDIO), AUDIO_PERMISSION_REQUEST
        )
    }

    private const val AUDIO_PERMISSION_REQUEST = 1101

    /**
     * The number of unread missed calls of the current identity, sent again each time the calls
     * table changes.
     */
    fun getMissedCallCountFlow(): kotlinx.coroutines.flow.Flow<Int> = kotlinx.coroutines.flow.callbackFlow {
        val calls = com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls()
        fun missedCount(): Int = calls.count(
            "identity=? AND missed=1 AND is_read=0",
            arrayOf(MyIDsApplication.getCurrentIdentityId().toString())
        )
        trySend(missedCount())
        val observer = object : android.database.ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                trySend(missedCount())
            }
        }
        val resolver = MyIDsApplication.getAppContext().contentResolver
        val callsUri = com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider.CallsUris.CALLS_URI
        resolver.registerContentObserver(callsUri, true, observer)
        awaitClose { resolver.unregisterContentObserver(observer) }
    }.flowOn(kotlinx.coroutines.Dispatchers.IO)

    /** Marks the recents row (call group) as read, so it no longer counts as a new missed call. */
    fun markAsRead(groupId: Long) {
        AppPreferences.getAppScope().launch(kotlinx.coroutines.Dispatchers.IO) {
            val values = android.content.ContentValues()
            values.put("is_read", 1)
            MyIDsApplication.getAppContext().contentResolver.update(
                com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider.CallsUris.CALL_GROUPS_URI,
                values,
                "_id=?",
                arrayOf(groupId.toString())
            )
        }
    }

    /** Opens the in-call screen on the incoming call of the identity from the number. */
    fun openIncomingCall(context: Context, identity: Long, phoneNumber: String?) {
        startManageCallScreen(context, buildIncomingBundle(identity, phoneNumber, null, null, -1))
    }
}
