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
        @JvmName("e911SettingsValue") get() = globalSettings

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
        val parsed = try {
            java.text.SimpleDateFormat(PATTERN_24H, java.util.Locale.US).parse(normalized)
        } catch (e: java.text.ParseException) {
            null
        } ?: return time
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

    /** Stored minutes after midnight as "HH:mm"; none is midnight, the day's end (stored as 24:00) 23:59. */
    fun minutesToTime(minutes: Int?): String {
        val value = minutes ?: 0
        if (value == 24 * 60) return "23:59"
        return String.format(java.util.Locale.US, "%02d:%02d", value / 60 % 24, value % 60)
    }

    /*
     * The steps of startCall.
     */

    private const val LOCAL_NUMBER_MAX_DIGITS = 7

    /** Whether the SIP server answers; a call is not attempted without it. */
    private fun pingSipServer(): Boolean =
        com.sydera.myids.networkframework.service.network.NetworkPingHandler().pingSipServer("AppPreferences")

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

    /**
     * Hands the call to the call start: minutes, data call screen or transfer. isChecked is the
     * call type the line makes calls with (data: mechanism 1); handleCallStart checks the
     * permission for outbound data calls itself.
     */
    private suspend fun placeCall(
        contact: com.sydera.myids.messaging.manage.datalayer.model.RecipientContact,
        number: String,
        identity: Identity,
        context: Context,
        isNeedExpandVideo: Boolean,
        isDismissByHomeKey: Boolean
    ) {
        MLog.logInfo("CommonUtil", "placeCall video=$isNeedExpandVideo homeKey=$isDismissByHomeKey")
        handleCallStart(number, identity, context, contact, identity.resolvedCallMechanismOut == 1L, false)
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

    /** The current user's settings (the app's global settings). */
    fun getCurrentUser(): GlobalSettings = globalSettings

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

    /**
     * True when the server's updated_on for a thread (as sent, a number in text) is not older than
     * the one stored locally, so the server's change is the latest and may be applied.
     */
    fun compareUpdatedOn(storedUpdatedOn: Long, serverUpdatedOn: String?): Boolean {
        val server = serverUpdatedOn?.trim()?.toLongOrNull() ?: return false
        return server >= storedUpdatedOn
    }

    /**
     * Queues a text message of the identity to the thread's recipients (SendMessageProclet). The
     * unsubscribe flag marks a reply that unsubscribes from an A2P sender; the thread's A2P leave
     * flag is only logged.
     */
    fun sendTextMessage(
        context: Context?,
        threadType: Int,
        threadId: Long,
        identityId: Long,
        recipients: java.util.ArrayList<com.sydera.myids.messaging.manage.datalayer.model.RecipientContact>?,
        text: String?,
        a2pUnsubscribe: Boolean,
        threadLeaveA2pFlag: Boolean
    ) {
        MLog.i("AppPreferences", "sendTextMessage thread=$threadId type=$threadType threadLeaveA2pFlag=$threadLeaveA2pFlag")
        com.sydera.myids.networkframework.service.proclets.SendMessageProclet.enqueueSendMessage(
            context, threadType, identityId, threadId, recipients, text, true, a2pUnsubscribe
        )
    }

    /** Sends a picture message of the identity to the thread's recipients (SendMultiMediaMessage). */
    fun sendMultimediaMessage(
        context: Context?,
        threadId: Long,
        identityId: Long,
        recipients: java.util.ArrayList<com.sydera.myids.messaging.manage.datalayer.model.RecipientContact>?,
        filePath: String?,
        threadType: Int,
        serverThreadId: String?
    ) {
        if (filePath.isNullOrEmpty()) {
            MLog.i("AppPreferences", "sendMultimediaMessage: no picture to send (context=${context != null})")
            return
        }
        com.sydera.myids.messaging.manage.domainlayer.SendMultiMediaMessage()
            .send(identityId, threadId, recipients, filePath, null, threadType, serverThreadId)
    }

    /** Opens the add-contact screen filled with the number of the message row. */
    fun addContact(
        model: com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel,
        context: Context
    ) {
        val number = model.phone_number ?: model.e164_phone_number
        if (number.isNullOrEmpty()) {
            MLog.i("AppPreferences", "addContact: the row has no number")
            return
        }
        com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity.startWithPhoneNumber(context, number)
    }

    /** Shares the text of the message row through the system share sheet. */
    fun shareMessage(
        model: com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel,
        context: Context
    ) {
        val send = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_TEXT, model.msg_body.orEmpty())
        context.startActivity(
            android.content.Intent.createChooser(send, null)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The settings that keep the E911 state (the global settings). */
    fun getE911Settings(): GlobalSettings = globalSettings

    /** A new configuration row; callers load the current identity's row into it. */
    fun getIdentityConfig(): com.sydera.myids.model.IdentityConfig = com.sydera.myids.model.IdentityConfig()

    /** True while one of the app's activities is started (on screen). */
    fun isAppVisible(): Boolean = MyIDsApplication.activityCount > 0

    val isAppInForeground: Boolean
        get() = isAppVisible()

    /**
     * Stores the organisation's branding in the settings: each value goes to the setting of its
     * JSON name (operator_icon, text_color, customer_care_phone, ...), as the server's settings
     * do; the FAQ (faqs, one list per language) goes to the "faqs" setting as FaqStore's JSON.
     */
    fun applyBranding(branding: app.branding.Branding, settings: GlobalSettings) {
        val json = com.google.gson.Gson().toJsonTree(branding).asJsonObject
        for ((key, value) in json.entrySet()) {
            if (value.isJsonPrimitive) settings.dispatchCallback(key, value.asString)
        }
        val languages = branding.faqs?.android?.languages ?: return
        val faqs = com.sydera.myids.model.FaqStore()
        languages.forEach { language -> language.faqs?.forEach { faqs.addFaq(language.value ?: "", it.question, it.answer) } }
        settings.dispatchCallback("faqs", faqs.toJson2())
    }

    /**
     * True when this build (VERSION_NAME) is at least minVersion, compared part by part as
     * numbers: 4.12.02 is supported by 4.12 and 4.9, not by 4.13.
     */
    fun isClientVersionSupported(minVersion: String): Boolean {
        val current = com.sydera.myids.BuildConfig.VERSION_NAME.split('.', '-', ' ')
        val minimum = minVersion.trim().split('.', '-', ' ')
        for (i in 0 until maxOf(current.size, minimum.size)) {
            val c = current.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            val m = minimum.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            if (c != m) return c > m
        }
        return true
    }

    // --- what the getIdentity and createIdentity handling (onboarding/datalayer) uses ---

    /** Sets the identity to minutes-only calls in both directions and stores it. */
    fun saveIdentityCallSettings(identity: Identity) = MyIDsApplication.getAppState().saveIdentityCallSettings(identity)

    /** The comma-separated values of a server list, trimmed; null when there are none. */
    fun splitCsv(csv: String?): Array<String>? {
        if (csv.isNullOrBlank()) return null
        return csv.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
    }

    /** The same check as isClientVersionSupported, under the name getIdentity's handling calls. */
    fun isVersionSupported(minimumVersion: String): Boolean = isClientVersionSupported(minimumVersion)

    /** PackageManager takes PackageInfoFlags from Android 13 (API 33) on. */
    val isNewPackageInfoApi: Boolean
        get() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU

    /** The BlackBerry Dynamics (Good) container app is installed. */
    fun isGoodAppInstalled(): Boolean = isPackageInstalled("com.good.gdgma")

    /** The Intune-managed browser (Microsoft Edge) is installed. */
    fun isIntuneAppInstalled(): Boolean = isPackageInstalled("com.microsoft.emmx")

    private fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = MyIDsApplication.getAppContext().packageManager
        return try {
            if (isNewPackageInfoApi) {
                packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.PackageInfoFlags.of(0L))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Contact and user photos are shown (the server's profile_image setting). */
    val enableUserImages: Boolean
        get() = globalSettings.getProfileImage() > 0

    /** Reloads the current identity from the database (when the app comes to the foreground). */
    fun refreshUserPreferences() {
        UserCache.clearUser()
        UserCache.getUser()
    }

    /** Asks the feature flag service for the flags of this user; the stored ones when offline. */
    fun requestFeatureFlags(listener: listeners.OnFlagsReadyListener) {
        val number = UserCache.getUser().number.orEmpty()
        com.norrizo.android.featureflag.managers.FeatureFlagManager.requestFeatureFlags(
            com.norrizo.android.featureflag.model.FeatureFlagData(loginID = number, phoneNumber = number),
            listener
        )
    }

    fun initFeatureFlags(listener: listeners.OnFlagsReadyListener) = requestFeatureFlags(listener)

    /** True while no identity is set up on this device yet. */
    fun isEmpty(): Boolean = MyIDsApplication.getCurrentIdentityId() <= 0

    /** The current identity's contacts come from Exchange (its contacts source). */
    fun isExchange(): Boolean = UserCache.getUser().getContactsUse() == contacts.AccountType.Exchange.code

    /** Signed in to Microsoft Graph: a modern-auth token is stored. */
    fun isExchangeSignedIn(): Boolean = !globalSettings.getAuthToken().isNullOrEmpty()

    /** An Exchange (EWS) account is linked: its user is stored. */
    fun isExchangeLinked(): Boolean = !globalSettings.getExchangeUser().isNullOrEmpty()

    /** The Exchange set-up of the contact settings: running now, and finished once. */
    var isExchangeSetupRunning: Boolean = false
    var isExchangeSetupDone: Boolean = false

    /** The permission is not granted to the app. */
    fun isPermissionDenied(permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(MyIDsApplication.getAppContext(), permission) !=
            android.content.pm.PackageManager.PERMISSION_GRANTED

    /** The E911 address suggestion the user picked; -1 when none is. */
    private var selectedAddressIndex: Int = -1

    fun getSelectedAddressIndex(): Int = selectedAddressIndex

    fun setSelectedAddressIndex(index: Int) {
        selectedAddressIndex = index
    }

    /** The settings that hold the billing and satellite state (the global settings). */
    fun getBillingAccount(): GlobalSettings = globalSettings

    val preferences: GlobalSettings
        @JvmName("preferencesProperty") get() = globalSettings

    fun preferences(): GlobalSettings = globalSettings
    /** The EMM authorization is enforced (GlobalSettings' P0 preference). */
    fun isPrefP0Enabled(): Boolean = globalSettings.isPrefP0Enabled()

    /** Dials the number through startCall's checks (the EMM proxy's pending number). */
    fun dialNumber(context: Context, number: String, isDismissByHomeKey: Boolean) =
        startCall(context, number, isDismissByHomeKey)


    /** The text is a number the phone can dial (digits, +, *, #, separators). */
    fun isDialable(number: String?): Boolean =
        !number.isNullOrBlank() && android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(
            android.telephony.PhoneNumberUtils.stripSeparators(number)
        )

    /** Calls may be forwarded to the number: emergency numbers are not allowed. */
    fun isAllowedNumber(number: String?): Boolean = number != null && !PhoneUtil.isEmergencyNumber(number)

    /** A search text worth a filtered query: something other than blanks. */
    fun isSearchFilterValid(filter: String?): Boolean = !filter.isNullOrBlank()

    /** Drops the stored location state: data calls fall back to minutes and wifi-only is off. */
    fun clearGpsPreferences(context: Context) {
        MLog.i("AppPreferences", "clearGpsPreferences")
        AlertUtil.resetLocationSettings()
    }

    /**
     * Runs the block after the E911 check of the current identity (an E911 address screen or a
     * declined toast comes first where the status asks for it).
     */
    fun runWithE911Check(context: Context, block: () -> Unit) {
        val user = UserCache.getUser()
        if (!globalSettings.isE911Support || user.isE911Identity()) {
            block()
        } else if (user.getE911Status() == 2) {
            context.showShortToast(context.getString(R.string.e911_declined))
        } else {
            val intent = android.content.Intent(context, com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** The device number screen updates a number already associated, rather than adding one. */
    fun isUpdateFlow(): Boolean = !globalSettings.getDeviceNumber().isNullOrEmpty()

    /** The call modes by position (the inbound routing table). */
    fun getCallModes(): IndexToValueMap = SettingPersist.inboundMap

    /** The number of the account in use (the current identity's). */
    fun getAccountNumber(): String? = UserCache.getUser().number

    /** Ids of the current identity's contacts in the app's contacts database (not deleted). */
    fun getAppContactList(): List<Long> {
        val ids = ArrayList<Long>()
        val cursor = MyIDsApplication.getAppContext().contentResolver.query(
            com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider.ContactsUris.ANY_VISIBILITY_URI,
            arrayOf("contacts._id"), "identity=? and deleted=?",
            arrayOf(UserCache.getUser()._id.toString(), "0"), null
        )
        cursor?.use { while (it.moveToNext()) ids.add(it.getLong(0)) }
        return ids
    }
    /*
     * The availability schedule: its seven days and the times the schedule screens compare.
     */

    /** The seven availability days, Monday first, in the order the schedule screens list them. */
    fun availabilityIdentities(): List<com.sydera.myids.settings.util.SettingControlId> = listOf(
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilityMon,
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilityTue,
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilityWed,
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilityThu,
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilityFri,
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilitySat,
        com.sydera.myids.settings.util.SettingControlId.IdentityAvailabilitySun
    )

    val weekDays: List<com.sydera.myids.settings.util.SettingControlId>
        get() = availabilityIdentities()

    /** The value a day's rows are stored under in the schedule table's "days" column. */
    fun dayValue(day: com.sydera.myids.settings.util.SettingControlId): Int =
        SettingPersist.getDayValue(day).toInt()

    fun getDayNumber(day: com.sydera.myids.settings.util.SettingControlId): Int = dayValue(day)

    /** Stored minutes after midnight as "HH:mm". */
    fun formatMinutes(minutes: Int?): String = minutesToTime(minutes)

    /** 0 when the device uses the 24-hour clock, 1 for the 12-hour clock. */
    fun getTimeMode(): Int = if (timeFormat == CLOCK_24H) 0 else 1

    fun formatTime24(time: String): String = to24HourTime(time)

    fun formatTime12(time: String): String {
        val parsed = java.text.SimpleDateFormat(PATTERN_24H, java.util.Locale.US).parse(to24HourTime(time)) ?: return time
        return java.text.SimpleDateFormat(PATTERN_12H, java.util.Locale.US).format(parsed)
    }

    /** Compares two times of day written "hh:mm a": below zero when the first is earlier. */
    fun compareTimeStrings(first: String, second: String): Int =
        compare24HourTimes(to24HourTime(first), to24HourTime(second))

    /** Compares two times of day written "HH:mm": -1, 0 or 1 as the first is earlier, equal or later. */
    fun compare24HourTimes(first: String, second: String): Int =
        toStorageTime(first).toInt().compareTo(toStorageTime(second).toInt()).coerceIn(-1, 1)

    /** The day entries of a schedule string joined again by "|". */
    fun joinEntries(entries: Array<String>): String = entries.joinToString("|")

    /**
     * The offset of the business-hours timezone (timezone[0], an id such as "America/Chicago") from
     * the device's timezone, as signed hours and minutes.
     */
    fun convertTimezoneOffset(timezone: Array<String>, deviceTimeZoneId: String): Array<String?> {
        val now = System.currentTimeMillis()
        val business = java.util.TimeZone.getTimeZone(timezone[0].trim())
        val device = java.util.TimeZone.getTimeZone(deviceTimeZoneId)
        val minutes = (business.getOffset(now) - device.getOffset(now)) / 60000
        return arrayOf((minutes / 60).toString(), (minutes % 60).toString())
    }


    /**
     * Whether the device can tell a satellite (bandwidth-constrained) network apart, which Android
     * reports from API 35 on.
     */
    fun isSatelliteSupported(): Boolean =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM

    /** Whether the device runs an Android version before 12 (S). */
    fun isBelowAndroidS(): Boolean = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S

    /*
     * E911: saving settings text and reading the subscriber record of a lookup reply.
     */
    /** Stores a text value in the app's settings under [key]. */
    fun saveString(key: String, value: String?) {
        globalSettings.getPrefStore().putString(key, value)
    }

    /** An E911 reply whose XML came escaped, with its five XML entities turned back into characters. */
    fun unescapeResponse(response: String): String = response
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&apos;", "'")
        .replace("&amp;", "&")

    /** Reads the subscriber record of an E911 lookup reply (XML) into CommonUtil. */
    fun parseResponse(response: String): CommonUtil {
        CommonUtil.clearE911Record()
        try {
            javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser()
                .parse(org.xml.sax.InputSource(java.io.StringReader(response)), E911XmlHandler())
        } catch (e: Exception) {
            MLog.e("AppPreferences", "parseResponse: ${e.message}")
        }
        return CommonUtil
    }

    /**
     * The subscriber record as the identity stores its E911 address: first name, last name, unit,
     * address line 1, address line 2, city, state and zip, joined by "@@@".
     */
    fun formatAddress(record: CommonUtil): String = listOf(
        record.e911FirstName,
        record.e911LastName,
        record.e911Location,
        listOfNotNull(record.e911HouseNumber, record.e911Road).joinToString(" "),
        "",
        record.e911PostalCommunity,
        record.e911State,
        record.e911PostalCode
    ).joinToString("@@@") { it ?: "" }
    /** Verbose (SIP stack) logging follows the app's log switch. */
    val isVerboseLogging: Boolean
        get() = MLog.isLogsAllowedToPrint()


    /** The request failed on the server's certificate (an SSL error message, see ApiResult). */
    fun isCertificateError(messageText: String): Boolean =
        listOf("certif", "ssl", "handshake", "trust anchor").any { messageText.contains(it, ignoreCase = true) }

    /** The country (ISO code) of a number; null for an empty or unknown number. */
    fun getIsoCodeFromNumber(number: String): String? =
        if (number.isEmpty()) null else E164NumberRules.getIsoCodeForNumber(number).ifEmpty { null }

    /** The typed text as a dialable number: digits, "+", "*" and "#" only. */
    fun cleanNumber(text: String?): String = PhoneUtil.filterDialable(text) ?: ""

    /** On a satellite link the (emergency) number is dialled with the device's phone. */
    fun makeSatelliteCall(number: String, contactId: Long) {
        dialNumber(number, contactId)
    }

    /** Reading shared files needs a permission of its own before Android 13. */
    fun isFilePermissionRequired(): Boolean =
        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU

    /** Shows text in a small popup next to the anchor view, dismissed by a touch outside it. */
    fun showTooltip(anchor: View?, gravity: Int, text: String, context: Context) {
        if (anchor == null) return
        val popup = tooltipPopup(context, text)
        val textView = popup.contentView
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val yOffset = if (gravity == android.view.Gravity.TOP) -(anchor.height + textView.measuredHeight) else 0
        popup.showAsDropDown(anchor, 0, yOffset)
    }

    /** The tooltip popup (text on the dialer button colour); a touch outside closes it. */
    fun tooltipPopup(context: Context, text: String): android.widget.PopupWindow {
        val textView = android.widget.TextView(context)
        textView.text = text
        textView.setPadding(24, 16, 24, 16)
        textView.setBackgroundColor(context.getColor(R.color.dialerButtonBackgroundColor))
        textView.setTextColor(context.getColor(R.color.appBackgroundColor))
        val popup = android.widget.PopupWindow(
            textView,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.isOutsideTouchable = true
        return popup
    }

    /** The account's state as far as calls go. */
    class AccountState(private val settings: GlobalSettings) {
        /** Active, not suspended and with a valid certificate. */
        fun isActive(): Boolean =
            !settings.isAccountNotActive() && !settings.isAccountSuspended() && !settings.isCertificateNotValid
    }

    fun getAccountState(): AccountState = AccountState(globalSettings)

    fun isPhoneNumberValid(number: String?): Boolean = PhoneUtil.isValidPhoneNumber(number)

    /** This app's name as the launcher shows it; the server's allowed application names list it. */
    fun getLocalApplicationName(): String {
        val context = MyIDsApplication.getAppContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /** The country (ISO 3166 code) of a number in E.164 form. */
    fun getCountryIso(number: String): String? = E164NumberRules.getIsoCodeForNumber(number).ifEmpty { null }

    fun resolveIsoCode(number: String): String? = getCountryIso(number)

    /** Stores the settings and hands the new server addresses on. */
    fun syncGlobalSettings() = com.sydera.myids.messaging.util.WorkScheduler.persist(globalSettings)

    /** Makes this identity the current one. */
    fun setCurrentIdentity(identity: Identity) = globalSettings.setCurrentIdentity(identity._id)

    // --- what the network callbacks (coreapplication/network) call on a network change ---

    /** Registers SIP again over the new network (Wi-Fi when isWifi, else mobile data). */
    fun refreshNetworkBinding(tag: String, isWifi: Boolean) {
        com.sydera.myids.networkframework.service.network.NetworkBindHelper.getInstance()
            ?.registerSipOnNetworkChange(tag, isWifi)
    }

    /** Registers SIP over mobile data. */
    fun registerSipOnMobile(tag: String, context: Context?) {
        com.sydera.myids.networkframework.service.network.NetworkBindHelper.getInstance()
            ?.registerSipOnNetworkChange(tag, false, context)
    }

    /**
     * The ISO region of a country given by its region code ("gb") or its calling code ("44");
     * null when there is none.
     */
    fun getIsoCodeForCountry(country: String): String? {
        val value = country.trim().removePrefix("+")
        if (value.isEmpty()) return null
        if (value.all { it.isLetter() }) return value.uppercase()
        val region = value.toIntOrNull()?.let {
            com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(it)
        }
        return region?.takeIf { it != "ZZ" }
    }

    /** Numbers dialled as typed, never reformatted: with dial symbols (* or #) or emergency. */
    fun isExcludedFromFormatting(number: String): Boolean =
        hasDialSymbols(number) || PhoneUtil.isEmergencyNumber(number)

    /** The name shown for the user's own (multi-line) number: the identity's name, else its number. */
    fun getMultilineDisplayName(): String = defaultDisplayName()

    fun isFileAccessNeeded(): Boolean = isFilePermissionRequired()

    /** Remembers the uuids of calls the user deleted, so that a call log sync leaves them out. */
    fun saveDeletedCallUuids(uuids: List<String?>?) {
        if (uuids.isNullOrEmpty()) return
        globalSettings.addToStoredCsvList(uuids.filterNotNull())
    }

    /** A push announcing an incoming call: SIP registers again at once so that the call reaches it. */
    fun handleWakeUpCall(tag: String) {
        MLog.logInfo(tag, "handleWakeUpCall: registering for the incoming call")
        com.sydera.myids.coreapplication.corevoip.sip.SipService.getInstance()
            .wakeUpSipOnFcmPush(com.sydera.myids.coreapplication.corevoip.sip.SipService.WakeUpStrategy.ForceToRegister)
    }
    // --- what the REST clients and onboarding screens call ---

    /** The error is a network failure (no answer from the server), so the call can be tried again. */
    fun isRetryableError(message: String): Boolean = NetworkErrorType.findByErrorName(message) != null

    /** The settings that keep the getIdentity retry state. */
    fun getIdentityPrefs(): GlobalSettings = globalSettings

    /** The app name sent to the server with the device data. */
    fun getAppName(): String = getLocalApplicationName()

    /** The user allowed this app to read the device's contacts. */
    val contactPermissionGranted: Boolean
        get() = androidx.core.content.ContextCompat.checkSelfPermission(
            MyIDsApplication.getAppContext(), android.Manifest.permission.READ_CONTACTS
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED

    /** Marks the E911 learn-more screen as visited for this user. */
    fun setShowLearnMoreVisited(userId: Long) = globalSettings.setLearnMoreVisited(userId, true)

    /** Whole seconds left of a countdown. */
    fun remainingSeconds(millisUntilFinished: Long): Long = millisUntilFinished / 1000

    /** mm:ss of a countdown. */
    fun formatCountdown(millisUntilFinished: Long): String {
        val seconds = remainingSeconds(millisUntilFinished)
        return String.format(java.util.Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
    }

    fun splitAllowedNames(csv: String?): Array<String>? = splitCsv(csv)

    fun splitList(csv: String?): Array<String>? = splitCsv(csv)

    /** The version name of this build. */
    val appVersionName: String
        get() = com.sydera.myids.BuildConfig.VERSION_NAME

    val currentBuildVersion: String
        get() = com.sydera.myids.BuildConfig.VERSION_NAME

    /** This build's version is at least the server's minimum client version. */
    fun isValidPreference(minimumVersion: String): Boolean = isVersionSupported(minimumVersion)

    /**
     * The error is a failed TLS handshake or an untrusted server certificate (ApiResult passes the
     * SSL exception's message on).
     */
    fun isSpecialError(message: String?): Boolean {
        if (message.isNullOrEmpty()) return false
        return listOf("SSL", "certificate", "CertPath", "Trust anchor").any { message.contains(it, ignoreCase = true) }
    }

    /** The display name of the user's own number. */
    fun getUserDisplayName(): String = defaultDisplayName()

    /** Caller id texts that stand for no number: such a caller is shown as "Unknown". */
    fun getUnknownNumbers(): List<String> = listOf("Unknown", "Private")

    /** Stores the changed identity row. */
    fun saveIdentity(identity: Identity, tag: String) {
        MLog.i(tag, "saveIdentity ${identity._id}")
        identity.update(identity._id)
    }

    /** Starts the SIP stack again so the accounts register over the current network. */
    fun updateSipAccounts(context: Context?) {
        MLog.i("AppPreferences", "updateSipAccounts")
        com.sydera.myids.coreapplication.corevoip.sip.SipService.getInstance().startSipStack2("updateSipAccounts", false)
    }

    /** The network callback binds to cellular only while Advanced Wi-Fi is switched on. */
    fun isNetworkCallbackEnabled(): Boolean = globalSettings.isAdvanceWifiSwitchEnabled()

    /** A native (TDM) call went off hook and has not ended yet. */
    @Volatile
    var callOffHook: Boolean = false

    /** The app is still being set up (onboarding has not completed). */
    fun isOnboardingFlow(): Boolean = !globalSettings.fetchConfigured()

    /** The text is a device number: digits with optional leading "+". */
    fun isValidDeviceNumber(number: String): Boolean = PhoneUtil.isPlainNumber(number)

    /** Lets the user pick an email app to write to [email]. */
    fun showEmailChooser(context: Context, email: String) {
        val intent = android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:$email"))
        val chooser = android.content.Intent.createChooser(intent, null)
        if (context !is android.app.Activity) chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /**
     * Whether the Wi-Fi connection should be tested (Advanced Wi-Fi): only while the device is on
     * Wi-Fi, since the test moves a failing Wi-Fi connection over to mobile data.
     */
    fun shouldCheckConnectivity(): Boolean =
        com.sydera.myids.coreapplication.network.NetworkChangeCallback.isWifiConnected()
    /** The current user's identity (name, number), as the watch shows it. */
    fun getUserProfile(): Identity = UserCache.getUser()

    /** Remembers that the user granted exact alarms (scheduled contact sync) from the settings screen. */
    fun setExactAlarmGranted(granted: Boolean) {
        globalSettings.getPrefStore().putBoolean("exact_alarm_granted", granted)
    }

    /** The time of day ("h:mm a") of a stored timestamp in milliseconds, such as the last contact sync. */
    fun formatDate(timeMillis: String): String =
        java.text.SimpleDateFormat("h:mm a", java.util.Locale.getDefault()).format(java.util.Date(timeMillis.toLong()))

    /** The user's own number (the device number given at onboarding); null before it is stored. */
    fun getUserNumber(): String? = globalSettings.getDeviceNumber()

    /** Marks (or clears) a block request that waits for the contact picker to finish. */
    fun setPendingBlockFlag(pending: Boolean) {
        globalSettings.getPrefStore().putBoolean("pending_block_flag", pending)
    }

    /** A satellite network came up: SIP registers again over it, as over any non-Wi-Fi network. */
    fun updateSatelliteRegistration(tag: String) = registerSipOnMobile(tag, MyIDsApplication.getAppContext())
    /** Whether E911 is supported for this account (read from the global settings). */
    fun isE911Enabled(): Boolean = globalSettings.isE911Enabled()
    /** Places the native call to the number, already prefixed and encoded for a tel: URI. */
    fun recordCall(number: String, contactId: Long) {
        MLog.logInfoIfAllowed("AppPreferences", "recordCall contact $contactId")
        val intent = android.content.Intent(android.content.Intent.ACTION_CALL, android.net.Uri.parse("tel:$number"))
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        MyIDsApplication.getAppContext().startActivity(intent)
    }

    /**
     * The permissions a call needs that are not granted yet: first the permissions to request,
     * second the same ones as the names the permission warning shows.
     */
    fun getListOfPermissions(context: Context): Pair<List<String>, Array<String>> {
        val needed = mutableListOf(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            needed.add(android.Manifest.permission.BLUETOOTH_CONNECT)
        }
        val missing = needed.filter {
            androidx.core.content.ContextCompat.checkSelfPermission(context, it) !=
                android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        return Pair(missing, missing.map { it.substringAfterLast('.') }.toTypedArray())
    }

    /**
     * Places the call through the line's call mechanisms (sendPayload: ActionCallService), as the
     * call screen does: minutes with the device's phone, a call next to a data call over SIP.
     */
    fun placeCall(context: Context, number: String, contactId: Long, extras: Any?, callType: String, isVideoCall: Boolean) =
        sendPayload(context, number, contactId, extras, callType, isVideoCall)

    /** The app is set up but has no verified device number associated: the user must associate one. */
    fun isAssociatedDeviceRequired(): Boolean = globalSettings.isConfigured && !globalSettings.isDeviceNumberVerified()

    /** The client platform sent as app_type with the identity and SLS requests. */
    fun getAppType(): String = com.sydera.myids.networkframework.NetworkConstants.ANDROID_PLATFORM

    /** Makes the given identity the cached current user. */
    fun cacheIdentity(identity: Identity) = UserCache.setUser(identity)


    /** Whether the user picked the Exchange contacts. */
    fun setExchangeFlag(enabled: Boolean) {
        globalSettings.getPrefStore().putBoolean("exchange_contacts_flag", enabled)
    }

    /** Syncs the Exchange contacts again, bringing back those an interrupted sync left out. */
    fun restoreContacts(context: Context) {
        context.startExchangeContactSync()
    }

    /** Runs onComplete on the main thread once no contact sync is running any more. */
    fun onSyncComplete(onComplete: (Boolean) -> Unit) {
        appScope.launch {
            while (com.sydera.myids.contacts.utils.PhoneLabels.isSyncEnabled()) {
                kotlinx.coroutines.delay(SYNC_POLL_MS)
            }
            kotlinx.coroutines.withContext(Dispatchers.Main) { onComplete(true) }
        }
    }

    private const val SYNC_POLL_MS = 500L

    /** The numbers blocked for the current line, each as an identity with that number. */
    fun getBlockedIdentities(context: Context): ArrayList<Identity>? {
        val items = com.sydera.myids.contacts.manage.data.model.BlockedContact().getBlockNumberListItems().filterNotNull()
        if (items.isEmpty()) return null
        return items.mapTo(ArrayList()) { item -> Identity().apply { setNumber(item.number) } }
    }

    /** The automatic service contacts sync runs only while service contacts are on. */
    val isAutoSyncDisabled: Boolean
        get() = !globalSettings.isServiceContactsEnabled()

    /** The Exchange account the contacts come from, or null when no Exchange user is set. */
    fun exchangeAccount(): ExchangeAccount? =
        globalSettings.getExchangeUser()?.takeIf { it.isNotEmpty() }?.let { ExchangeAccount(it) }

    class ExchangeAccount(val userName: String) {
        /** A user name and a server make the account usable. */
        fun isConfigured(): Boolean = !globalSettings.getExchangeServer().isNullOrEmpty()

        fun isModernAuth(): Boolean = globalSettings.isModernAuthEnabled()
    }
    /** Restricted profile mode: the managed (Intune) build, where contacts are not filed as personal. */
    fun isRestrictedProfileMode(): Boolean = isIntuneEnabled

    /** The "Callback" phone label is offered when the account has a callback number set up. */
    fun isAlternatePhoneLabelsEnabled(): Boolean = globalSettings.getCallbackUrl().isNotEmpty()

    /** Numbers of Argentina and Mexico, for which WhatsApp is not offered (their mobile prefixes differ there). */
    fun isInA1(number: String?): Boolean {
        if (number.isNullOrEmpty()) return false
        val iso = getCountryIso(number)
        return iso == "AR" || iso == "MX"
    }

    /** Whether WhatsApp may be offered for the number (first) and, when not, the banner text (second). */
    fun getCountryWarning(context: Context, number: String): Pair<Boolean, String> =
        if (isInA1(number)) Pair(false, context.getString(R.string.whatsapp_country_warning)) else Pair(true, "")

    /**
     * Thumbs-down feedback on a call: the user picks one of the configured reasons ("|"-separated);
     * its position (1-based) goes with the feedback to the upload queue. Closing the dialog without a
     * reason resets the call's feedback state.
     */
    fun showCallFeedbackDialog(context: Context, feedback: com.sydera.myids.network.callFeedback.CallFeedbackRequest?) {
        if (feedback == null) return
        val reasons = globalSettings.configuredCallFeedbackValues.orEmpty().split("|").filter { it.isNotEmpty() }
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(R.string.call_feedback)
            .setItems(reasons.toTypedArray()) { _, which ->
                feedback.callThumbDownReason = which + 1
                com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService.addUpLoadTask(feedback, true)
            }
            .setOnCancelListener {
                CoroutineScope(Dispatchers.IO).launch { closeReviewThumbsDownCoroutine(feedback) }
            }
            .show()
    }

    /** Whether the call details still offer the thumbs feedback (stored under callFeedbackDialog). */
    fun setShowCallFeedback(show: Boolean) {
        globalSettings.getPrefStore().putBoolean("callFeedbackDialog", show)
    }

    /** The message a finished contact sync shows (ContactSyncSuccess); null when none is stored. */
    fun getSyncSuccessMessage(): String? = globalSettings.getPrefStore().getString("sync_success_message")

    /** The identity (line) is active as the server gave it ("active"). */
    fun isActive(identity: Identity?): Boolean = identity?.getActive() == true

    /**
     * Messages may be started from other apps' sms: links, whatever app sends them (the line
     * allows native SMS).
     */
    fun isFeatureEnabled(): Boolean = globalSettings.isNativeSmsAllowed()

    /** EMM (the Good flavor) manages the app: its authorization is checked on resume. */
    fun isEmmEnabled(): Boolean = MyIDsApplication.remoteConfig?.featureFlags?.isGoodFlavor == true

    /**
     * Opens a local file (a message attachment) in an app that can view it, through a chooser
     * with the given title; the file is shared through the app's FileProvider.
     */
    fun openFile(path: String, chooserTitle: String, tag: String) {
        val context = MyIDsApplication.getAppContext()
        try {
            val file = java.io.File(path)
            val uri = androidx.core.content.FileProvider.getUriForFile(
                context, context.packageName + ".my.package.name.provider", file
            )
            val mimeType = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
            val view = android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(uri, mimeType)
                .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(
                android.content.Intent.createChooser(view, chooserTitle)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            MLog.e(tag, "openFile: ${e.message}")
        }
    }

    /** The Exchange contact account settings that contact settings clear when another source is picked. */
    object contactPreferences {
        var exchangeConfigured: Boolean
            get() = globalSettings.getPrefStore().getBoolean("exchange_configured", false)
            set(value) {
                globalSettings.getPrefStore().putBoolean("exchange_configured", value)
            }

        var exchangeConfig: String?
            get() = globalSettings.getPrefStore().getString("exchange_config")
            set(value) {
                globalSettings.getPrefStore().putString("exchange_config", value)
            }
    }

    /** The settings of one market (access code). */
    fun getInstance(marketCode: String): MarketPreferences = MarketPreferences(marketCode)

    class MarketPreferences(private val marketCode: String) {
        /** The market's number length and prefix rule; empty when none is stored. */
        val phoneNumberLengthPrefix: Any
            get() = globalSettings.getPrefStore().getString("phone_number_length_prefix_$marketCode") ?: ""
    }

    /**
     * Places the call that the call screen (or a call already going on) asks for through
     * ActionCallService's mechanisms, SIP or the device's phone, as the current line's settings
     * choose.
     */
    fun sendPayload(context: Context, number: String, contactId: Long, extras: Any?, callType: String, isVideoCall: Boolean) {
        MLog.logInfoIfAllowed("AppPreferences", "sendPayload $callType video=$isVideoCall")
        com.sydera.myids.datacalls.calldeatils.datalayer.algo.ActionCallService.startActionCall(
            context, UserCache.user._id.toString(), number, contactId
        )
    }
}
