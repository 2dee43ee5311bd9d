package com.sydera.myids.util

import android.content.Context
import android.view.View
import android.widget.Toast
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.util.tooltip.Tooltip
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.util.IndexToValueMap
import com.sydera.myids.settings.util.SettingPersist
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object AppPreferences {

    /**
     * The global settings of the running app (MyIDsApplication sets them up in onCreate).
     */
    val globalSettings: GlobalSettings
        @JvmName("globalSettingsValue") get() = MyIDsApplication.remoteConfig!!.globalSettings!!

    fun getGlobalSettings(): GlobalSettings = globalSettings

    fun getGlobalSetting(): GlobalSettings = globalSettings

    /** Java-style access to this object; callers reach its members through it. */
    val instance: AppPreferences
        @JvmName("instanceValue") get() = this

    fun getInstance(): AppPreferences = this

    /*
     * The preference store of the app is GlobalSettings; callers read it under these names too.
     */
    val settings: GlobalSettings
        @JvmName("settingsValue") get() = globalSettings

    fun settings(): GlobalSettings = globalSettings

    fun getSettings(): GlobalSettings = globalSettings

    val prefs: GlobalSettings
        @JvmName("prefsValue") get() = globalSettings

    fun getPrefs(): GlobalSettings = globalSettings

    fun getPreferences(): GlobalSettings = globalSettings

    fun getUserPreferences(): GlobalSettings = globalSettings

    val e911Settings: GlobalSettings
        get() = globalSettings

    val e911XmlHandler: GlobalSettings
        @JvmName("e911XmlHandlerValue") get() = globalSettings

    fun e911XmlHandler(): GlobalSettings = globalSettings

    @Suppress("PropertyName")
    val E911XmlHandler: GlobalSettings
        @JvmName("e911XmlHandlerStore") get() = globalSettings

    /** The device's settings (device number, onboarding state, relation sync). */
    val userSettings: GlobalSettings
        @JvmName("userSettingsValue") get() = globalSettings

    fun userSettings(): GlobalSettings = globalSettings

    /** The settings of the current identity (the cached user). */
    fun getUserSettings(): Identity = UserCache.getUser()

    val identity: Identity
        get() = UserCache.getUser()

    /** Inbound routing choices by position: 0 data, 1 minutes, 2 fallback (SettingPersist's table). */
    val inboundOptions: IndexToValueMap
        get() = SettingPersist.inboundMap

    fun dataCallValues(): IndexToValueMap = SettingPersist.inboundMap

    val e911CallMechanism: IndexToValueMap
        get() = SettingPersist.inboundMap

    /** Outbound routing choices by position, in the same order. */
    val outboundOptions: IndexToValueMap
        get() = SettingPersist.outboundMap

    val outboundCallMechanism: IndexToValueMap
        get() = SettingPersist.outboundMap

    /**
     * One scope for the app's background work, alive as long as the process; callers name it in
     * several ways.
     */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        @JvmName("appScopeValue") get

    fun appScope(): CoroutineScope = appScope

    fun getAppScope(): CoroutineScope = appScope

    val applicationScope: CoroutineScope
        @JvmName("applicationScopeValue") get() = appScope

    fun getApplicationScope(): CoroutineScope = appScope

    val coroutineScope: CoroutineScope
        @JvmName("coroutineScopeValue") get() = appScope

    fun getCoroutineScope(): CoroutineScope = appScope

    val scope: CoroutineScope
        @JvmName("scopeValue") get() = appScope

    fun getScope(): CoroutineScope = appScope

    val backgroundScope: CoroutineScope
        get() = appScope

    /**
     * Places the call only after passing, in order, the server ping, the satellite restriction and
     * the self-number check. Each failed gate returns with a message. number is a Ref, so the
     * caller sees the rewritten number.
     */
    suspend fun startCall(
        isDismissByHomeKey: Boolean,
        pingSipServerValue: Ref.BooleanRef,
        activity: Context,
        cc: String,
        number: Ref.ObjectRef<String>,
        dialPrefix: String,
        isNeedExpandVideo: Boolean
    ) {
        // The ping runs only for SIP-enabled or registered users not dismissed by the home key.
        // Otherwise the caller's pingSipServerValue decides alone.
        if ((UserCache.user.isSipEnabled || UserCache.user.isRegistered()) && !isDismissByHomeKey) {
            pingSipServerValue.element = backgroundScope.async {
                pingSipServer()
            }.await()
        }
        MLog.logInfo(
            "CommonUtil",
            "pingSipServer value: ${pingSipServerValue.element}"
        )
        if (!pingSipServerValue.element) {
            val failText = activity.getString(R.string.call_failed_no_mobile_data)
            activity.showShortToast(failText)
            return
        }
        if (SatelliteHelper.isSatelliteRestricted) {
            val restrictText = activity.getString(R.string.satellite_call_restriction_toast)
            activity.showShortToast(restrictText)
            return
        }
        var ccode = cc
        // An empty country code falls back to the one for the default ISO code.
        if (ccode.isEmpty()) {
            ccode = E164NumberRules.getCCForDefaultIsoCode()
        }
        if (isSelfNumber(number.element)) {
            val ctx = MyIDsApplication.getAppContext()?.applicationContext
            val msg = MyIDsApplication.getAppContext()?.getString(R.string.error_same_number_entered)
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
            return
        }
        val numberStr = buildNumber(number.element!!.replace(" ", ""), dialPrefix, ccode)
        val logNumStr = dialPrefix + number.element
        // Gives a "+" form either of the number itself, when it already starts with "+", or of
        // dialPrefix plus the number.
        val numberE164 = if (!number.element!!.startsWith("+")) ensurePrefix(logNumStr, "+") else ensurePrefix(number.element!!, "+")
        // Emergency status is tested on both the built and the "+" forms. On a match the "+" form
        // is preferred if it matches.
        var isEnum = PhoneUtil.isEmergencyNumber(numberStr)
        if (!isEnum) {
            isEnum = PhoneUtil.isEmergencyNumber(numberE164)
        }
        if (isEnum) {
            number.element = if (PhoneUtil.isEmergencyNumber(numberE164)) numberE164 else numberStr
        }
        if (isLocalFormat(number.element!!, dialPrefix, isEnum)) {
            val numberLen =
                number.element!!.filter { it != ' ' && it != '-' }.removePrefix("+").length
            // Short local numbers lose a leading "+". For example "+12 345" counts 5 digits, so
            // "12 345" is dialled.
            if (numberLen <= 7) {
                number.element = number.element!!.removePrefix("+")
            }
            dialNumber(number.element!!, 0L)
            return
        }
        // Emergency numbers keep their country code.
        if (!isEnum) {
            number.element = omitCountryCodeFrom(number.element!!, ccode, dialPrefix)
        }
        CoroutineScope(Dispatchers.Main).launch {
            val e164 = number.element!!
            val currentIdentity = UserCache.user
            MLog.logInfoIfAllowed(
                "CommonUtil",
                "ContactNumber: $e164  IdentityHelper.getCurrentIdentity()?.number ${currentIdentity.number}"
            )
            val contact = ContactsUtil.getRecipientContact(e164, currentIdentity._id)
            val normalizedNumber = PhoneUtil.keepDigits(number.element) ?: ""
            // A nameless contact whose digits contain the user's own number gets the default name
            // and label -2. It is updated when it already has an id above 0, otherwise inserted
            // and given the new id.
            if (currentIdentity.number?.let { normalizedNumber.contains(it) } == true) {
                if (contact.display_name.isNullOrEmpty()) {
                    contact.display_name = defaultDisplayName()
                    contact.contact_label = -2
                    if (contact._id > 0) {
                        contact.update(contact._id)
                    } else {
                        contact.insert()
                        contact._id = contact.insertedId()
                    }
                }
            }
            placeCall(contact, e164, currentIdentity, activity, isNeedExpandVideo, isDismissByHomeKey)
        }
    }

    /**
     * Clears the tag and background of the target view when the tooltip closes. targetView must
     * not be null.
     */
    class ViewResetCallback(private val targetView: View?) : Tooltip.DismissListener {
        override fun onDismissed(tooltip: Tooltip) {
            targetView!!.tag = null
            targetView.setBackgroundDrawable(null)
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss.SSS+hhmm", the form TypeUtils.parseDateTime
     * reads back.
     */
    fun formatTimestamp(millis: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", java.util.Locale.US).format(java.util.Date(millis))

    /*
     * Times of day. Schedules store a time as minutes after midnight; the screens show it as
     * "HH:mm", or as "hh:mm AM/PM" when the device uses the 12-hour clock.
     */

    /** The clock the device uses, as the time picker's TimeFormat: 0 for 12 hours, 1 for 24 hours. */
    val timeFormat: Int
        @JvmName("timeFormatValue") get() =
            if (android.text.format.DateFormat.is24HourFormat(MyIDsApplication.getAppContext())) CLOCK_24H else CLOCK_12H

    fun timeFormat(): Int = timeFormat

    private const val CLOCK_12H = 0
    private const val CLOCK_24H = 1
    private const val PATTERN_24H = "HH:mm"
    private const val PATTERN_12H = "hh:mm a"

    /** A time of day ("HH:mm", or already "hh:mm a") in the device's clock. */
    fun formatTime(time: String): String {
        val normalized = to24HourTime(time)
        if (timeFormat == CLOCK_24H) return normalized
        val parsed = java.text.SimpleDateFormat(PATTERN_24H, java.util.Locale.US).parse(normalized) ?: return time
        return java.text.SimpleDateFormat(PATTERN_12H, java.util.Locale.US).format(parsed)
    }

    /** The time of day of epoch milliseconds, in the device's clock. */
    fun formatTime(millis: Long): String {
        val pattern = if (timeFormat == CLOCK_24H) PATTERN_24H else PATTERN_12H
        return java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(java.util.Date(millis))
    }

    /** "9:5" becomes "09:05"; text that is no time stays as given. */
    fun normalizeTime(time: String): String {
        val parts = time.trim().split(":")
        if (parts.size < 2) return time
        val hour = parts[0].trim().toIntOrNull() ?: return time
        val minute = parts[1].trim().take(2).toIntOrNull() ?: return time
        return String.format(java.util.Locale.US, "%02d:%02d", hour, minute)
    }

    /** "hh:mm AM/PM" (any case) as "HH:mm"; a 24-hour time comes back normalized. */
    fun to24HourTime(time: String): String {
        val text = time.trim()
        val upper = text.uppercase(java.util.Locale.US)
        if (!upper.endsWith("AM") && !upper.endsWith("PM")) return normalizeTime(text)
        return try {
            val parsed = java.text.SimpleDateFormat(PATTERN_12H, java.util.Locale.US).parse(upper)
            java.text.SimpleDateFormat(PATTERN_24H, java.util.Locale.US).format(parsed!!)
        } catch (e: Exception) {
            MLog.e("AppPreferences", "to24HourTime: $time")
            time
        }
    }

    /** A shown time of day as the minutes after midnight a schedule stores, e.g. "01:30" is "90". */
    fun toStorageTime(time: String): String {
        val parts = to24HourTime(time).split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return (hour * 60 + minute).toString()
    }

    /** Stored minutes after midnight as "HH:mm"; none is midnight. */
    fun minutesToTime(minutes: Int?): String {
        val value = minutes ?: 0
        return String.format(java.util.Locale.US, "%02d:%02d", value / 60 % 24, value % 60)
    }

    /*
     * The steps of startCall.
     */

    private const val LOCAL_NUMBER_MAX_DIGITS = 7

    /** Whether the SIP server answers; a call is not attempted without it. */
    private fun pingSipServer(): Boolean =
        com.sydera.myids.networkframework.service.network.NetworkPingHandler().pingSipServer2("AppPreferences")

    /** The number is the current identity's own number (formatting ignored). */
    private fun isSelfNumber(number: String?): Boolean {
        val own = PhoneUtil.keepDigits(UserCache.user.number)
        val dialed = PhoneUtil.keepDigits(number)
        return !own.isNullOrEmpty() && own == dialed
    }

    private fun ensurePrefix(text: String, prefix: String): String =
        if (text.startsWith(prefix)) text else prefix + text

    /**
     * The number as dialled: a "+" number stays as it is, any other one gets the dial prefix, or
     * else "+" and the country code.
     */
    private fun buildNumber(number: String, dialPrefix: String, countryCode: String): String = when {
        number.startsWith("+") -> number
        dialPrefix.isNotEmpty() -> dialPrefix + number
        countryCode.isNotEmpty() -> "+" + countryCode + number
        else -> number
    }

    /** Emergency numbers and short local numbers are dialled as typed. */
    private fun isLocalFormat(number: String, dialPrefix: String, isEmergency: Boolean): Boolean {
        if (isEmergency) return true
        val digits = number.filter { it.isDigit() }
        val withoutPrefix = if (dialPrefix.isNotEmpty() && digits.startsWith(dialPrefix)) digits.removePrefix(dialPrefix) else digits
        return withoutPrefix.length <= LOCAL_NUMBER_MAX_DIGITS
    }

    /** Dials the number with the device's phone. */
    private fun dialNumber(number: String, contactId: Long) {
        MLog.logInfoIfAllowed("CommonUtil", "dialNumber contact $contactId")
        val context = MyIDsApplication.getAppContext()
        val intent = android.content.Intent(android.content.Intent.ACTION_CALL, android.net.Uri.fromParts("tel", number, null))
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The number without a leading dial prefix or country code ("+1 555..." with cc 1 is "555..."). */
    private fun omitCountryCodeFrom(number: String, countryCode: String, dialPrefix: String): String {
        var rest = number.replace(" ", "")
        if (dialPrefix.isNotEmpty() && rest.startsWith(dialPrefix)) rest = rest.removePrefix(dialPrefix)
        if (countryCode.isNotEmpty() && rest.startsWith("+$countryCode")) rest = rest.removePrefix("+$countryCode")
        return rest
    }

    /** The name a contact of the user's own number gets: the identity's name, else its number. */
    private fun defaultDisplayName(): String {
        val user = UserCache.user
        return user.getName()?.takeIf { it.isNotEmpty() } ?: user.number ?: ""
    }

    /** Hands the call to the call start: minutes, data call screen or transfer. */
    private suspend fun placeCall(
        contact: com.sydera.myids.messaging.manage.datalayer.model.RecipientContact,
        number: String,
        identity: Identity,
        context: Context,
        isNeedExpandVideo: Boolean,
        isDismissByHomeKey: Boolean
    ) {
        MLog.logInfo("CommonUtil", "placeCall video=$isNeedExpandVideo homeKey=$isDismissByHomeKey")
        handleCallStart(number, identity, context, contact, identity.outboundCallsAllowData, false)
    }

    /**
     * The local database can be opened: the key it is encrypted with is stored (SchemaManager
     * reads it on every open). Queries wait for it.
     */
    fun isDatabaseReady(): Boolean =
        MyIDsApplication.settingsProvider?.globalSettings?.getStoredU() != null

    /** The app is the Intune build (app protection policies apply). */
    val isIntuneEnabled: Boolean
        get() = MyIDsApplication.remoteConfig?.featureFlags?.isIntuneFlavor == true

    /**
     * The incoming call notification can't use the platform call style (Notification.CallStyle,
     * Android 12 and later), so the plain call notification is posted.
     */
    val isCustomCallUiDisabled: Boolean
        get() = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S

    /** The cached current identity. */
    fun getCurrentUser(): Identity = UserCache.getUser()

    /** The text holds dial symbols (* or #), so it is kept as typed rather than as digits. */
    fun hasDialSymbols(text: String?): Boolean = text != null && (text.contains('*') || text.contains('#'))

    /** The text with the prefix in front, added only when it is not there yet. */
    fun addPrefix(text: String, prefix: String): String = ensurePrefix(text, prefix)

    /** Copies the text to the clipboard, labelled with the caller's tag. */
    fun copyToClipboard(text: String, tag: String) {
        val context = MyIDsApplication.getAppContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(tag, text))
        MLog.i(tag, "copyToClipboard")
    }

    /**
     * A call started from a screen (keypad, recents, click-to-dial, watch) goes through startCall
     * above with its checks. countryCode is the one the keypad has selected; empty or null falls
     * back to the default ISO code's. The SIP server ping decides unless it is skipped.
     */
    fun makeCall(context: Context, number: String, isoCode: String? = null, countryCode: String? = null) =
        launchCall(context, number, countryCode ?: "", false, false)

    fun startCall(context: Context, number: String, isDismissByHomeKey: Boolean) =
        launchCall(context, number, "", isDismissByHomeKey, false)

    fun startCall(
        context: Context,
        number: String,
        contactId: Long,
        extras: Any?,
        callType: String,
        isVideoCall: Boolean
    ) = launchCall(context, number, "", false, isVideoCall)

    fun launchDialer(context: Context, number: String) = makeCall(context, number)

    private fun launchCall(
        context: Context,
        number: String,
        countryCode: String,
        isDismissByHomeKey: Boolean,
        isVideoCall: Boolean
    ) {
        appScope.launch(Dispatchers.Main) {
            val ping = Ref.BooleanRef().apply { element = true }
            val numberRef = Ref.ObjectRef<String>().apply { element = number }
            startCall(isDismissByHomeKey, ping, context, countryCode, numberRef, "", isVideoCall)
        }
    }

    /** Told whether a request sent for the caller succeeded. */
    fun interface ResultCallback2 {
        fun onResult(success: Boolean)
    }

    val preferences: GlobalSettings
        @JvmName("preferencesValue") get() = globalSettings

    /** True when the current user's contacts come from Exchange (Microsoft Graph). */
    fun isExchange(): Boolean = UserCache.getUser().getContactsUse() == contacts.AccountType.Exchange.code
}
