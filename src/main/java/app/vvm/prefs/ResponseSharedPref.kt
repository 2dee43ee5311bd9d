/*
 * Caches provisioning response values and persists them, along with mailbox names, the active port
 * and an active flag, in the global settings store from MyIDHelperUtil. Construction first
 * migrates any entries left in a legacy preferences file into that store. saveDetails writes each
 * response value under its name followed by the slot number, while the mailbox, port and state
 * accessors use fixed keys without a slot. If no application context exists at construction, the
 * store stays null, so setters and safe-call getters do nothing or return null. getInboxMailbox
 * and getTrashMailbox need a non-null store.
 */
package app.vvm.prefs

import android.content.Context
import android.text.TextUtils
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import com.sydera.myids.vvm.domainlayer.sms.SipServiceApi
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil

class ResponseSharedPref {
    /**
     * Fixed at construction, and null only when no application context was available then.
     */
    private val prefs: GlobalSettingsHandler?
    private var status: String? = null
    private var returnCode: String? = null
    private var greetingReset: String? = null
    private var subscriptionUrl: String? = null
    private var serverAddress: String? = null
    private var tuiAccessNumber: String? = null
    private var smsDestination: String? = null
    private var imapPort: String? = null
    private var imapUser: String? = null
    private var imapPassword: String? = null
    private var smtpPort: String? = null
    private var smtpUser: String? = null
    private var smtpPassword: String? = null
    /**
     * Stays 0 until saveDetails supplies a value.
     */
    private var maxGreetingsLength = 0
    private var maxVoiceSignatureLength = 0
    private var lastStatus: String? = null
    private var inboxMailbox: String? = null
    private var greetingsMailbox: String? = null
    private var trashMailbox: String? = null

    init {
        // appContext is held in the companion object, so every instance shares it and each
        // construction overwrites it.
        appContext = MyIDsApplication.getAppContext()
        if (null != appContext) {
            prefs = MyIDHelperUtil.globalSettings
            copyLegacyPrefs(appContext!!, prefs!!)
        } else {
            prefs = null
        }
    }

    // Moves the entries of the old "MyIDsVVMpref" file into the global settings store, then clears the old file.
    private fun copyLegacyPrefs(
        appContext: Context,
        prefs: GlobalSettingsHandler
    ) {
        // getSharedPreferences returns an empty file rather than null when none exists, so the
        // empty-map branch covers first use and every construction after a migration has cleared
        // the file.
        val legacyPrefs = appContext.getSharedPreferences("MyIDsVVMpref", Context.MODE_PRIVATE)
        val map = legacyPrefs?.all
        if (null == map || map.isEmpty()) {
            MLog.i(TAG, "Nothing to dump, Only using new pref")
            return
        }
        MLog.i(TAG, "Copy all the exiting shared Pref key to new shared Pref ")
        val startTime = System.currentTimeMillis()
        MLog.i(TAG, "pref key copy Started  :: " + System.currentTimeMillis())
        val brandingPrefKey = BrandingLibrary.getKey()
        // Entries are copied and cleared only when the branding key is non-empty; otherwise the
        // legacy file is left as it is and the copy is tried again on the next construction.
        if (!TextUtils.isEmpty(brandingPrefKey)) {
            prefs.copyElements(map, brandingPrefKey!!)
            // Clearing only after the copy lets later constructions find an empty map and skip the
            // copy.
            legacyPrefs.edit().clear().apply()
            MLog.d(TAG, "pref key copy completed :: " + System.currentTimeMillis())
        }
        // Logs 0 after a clear, or the original entry count when the branding key was empty.
        MLog.i(
            TAG,
            "after dumping old pref : " + legacyPrefs.all.size
        )
        val endTime = System.currentTimeMillis()
        MLog.i(
            TAG,
            "Copy the shared key time  in millisecond :: " + (endTime - startTime)
        )
    }

    fun saveDetails(
        subscriberStatus: SipServiceApi.SubscriberStatus?,
        resultStatus: SipServiceApi.ResultStatus?,
        connectionState: SipServiceApi.ConnectionState?,
        subscriptionUrl: String?,
        serverAddress: String?,
        tuiAccessNumber: String?,
        smsDestination: String?,
        imapPort: String?,
        imapUser: String?,
        imapPassword: String?,
        smtpPort: String?,
        smtpUser: String?,
        smtpPassword: String?,
        maxGreetingsLength: Int,
        maxVoiceSignatureLength: Int,
        slot: Long
    ) {
        MLog.g(TAG, "saveDetails")
        // A null enum leaves the cached string from an earlier call on this instance, so that
        // older value is written again; for example, a null resultStatus after an earlier SUCCESS
        // still stores SUCCESS.
        subscriberStatus?.let { status = it.toString() }
        resultStatus?.let { returnCode = it.toString() }
        connectionState?.let { greetingReset = it.toString() }
        this.subscriptionUrl = subscriptionUrl
        this.serverAddress = serverAddress
        this.tuiAccessNumber = tuiAccessNumber
        this.smsDestination = smsDestination
        this.imapPort = imapPort
        this.imapUser = imapUser
        this.imapPassword = imapPassword
        this.smtpPort = smtpPort
        this.smtpUser = smtpUser
        this.smtpPassword = smtpPassword
        this.maxGreetingsLength = maxGreetingsLength
        this.maxVoiceSignatureLength = maxVoiceSignatureLength
        // The fields above are updated even when there is no store, so only persistence is
        // skipped.
        if (null == prefs) {
            MLog.w(TAG, "ResponseSharedPrefs is null, exiting")
            return
        }
        // Every key is suffixed with the slot so each slot keeps its own values
        prefs.putString(
            "ProvisioningStatus" + slot,
            status
        )
        prefs.putString(
            "StatusReturnCode" + slot,
            returnCode
        )
        prefs.putString(
            "ResetGreetingOnActivation" + slot,
            greetingReset
        )
        prefs.putString(
            "SubscriptionUrl" + slot,
            this@ResponseSharedPref.subscriptionUrl
        )
        prefs.putString(
            "ServerAddress" + slot,
            this@ResponseSharedPref.serverAddress
        )
        prefs.putString(
            "TuiAccessNumber" + slot,
            tuiAccessNumber
        )
        prefs.putString(
            "ClientSmsDestinationNumber" + slot,
            this@ResponseSharedPref.smsDestination
        )
        prefs.putString(
            "ImapPort" + slot,
            this@ResponseSharedPref.imapPort
        )
        prefs.putString(
            "ImapUserName" + slot,
            this@ResponseSharedPref.imapUser
        )
        prefs.putString(
            "ImapPassword" + slot,
            this@ResponseSharedPref.imapPassword
        )
        prefs.putString(
            "SmtpPort" + slot,
            this@ResponseSharedPref.smtpPort
        )
        prefs.putString(
            "SmtpUserName" + slot,
            this@ResponseSharedPref.smtpUser
        )
        prefs.putString(
            "SmtpPassword" + slot,
            this@ResponseSharedPref.smtpPassword
        )
        // Limits are written as ints, unlike the string values above.
        prefs.putInt(
            "MaxAllowedGreetingsLength" + slot,
            this@ResponseSharedPref.maxGreetingsLength
        )
        prefs.putInt(
            "MaxAllowedVoiceSignatureLength" + slot,
            this@ResponseSharedPref.maxVoiceSignatureLength
        )
        prefs.putString("ProvisioningStatus" + slot, status)
    }

    fun getAppState(): String? {
        // Gives "NO_VALUE" when the key is absent and null when there is no store.
        return prefs?.getString("AppState", "NO_VALUE")
    }

    fun setAppState(appState: String?) {
        prefs?.putString("AppState", appState)
    }

    fun getGreetingsMailbox(): String? {
        return prefs?.getString("MailBoxGreetings", "Greetings")
    }

    fun setGreetingsMailbox(greetingsMailbox: String?) {
        // The field is cached, but getGreetingsMailbox reads the store, not this field.
        this.greetingsMailbox = greetingsMailbox
        prefs?.putString("MailBoxGreetings", greetingsMailbox)
    }

    fun getInboxMailbox(): String? {
        // Defaults to "INBOX" when the key is absent.
        return prefs!!.getString("MailBoxInbox", "INBOX")
    }

    fun setInboxMailbox(inboxMailbox: String?) {
        this.inboxMailbox = inboxMailbox
        prefs?.putString("MailBoxInbox", inboxMailbox)
    }

    fun getTrashMailbox(): String? {
        // Defaults to "Trash" when the key is absent.
        return prefs!!.getString("MailBoxTrash", "Trash")
    }

    fun setTrashMailbox(trashMailbox: String?) {
        this.trashMailbox = trashMailbox
        prefs?.putString("MailBoxTrash", trashMailbox)
    }

    fun setActivePort(activePort: Int) {
        prefs?.putInt("VVMActivePort", activePort)
    }

    fun getActivePort(): Int {
        // Returns -1 when there is no store and 5500 when the store lacks the key, so callers can
        // tell the two cases apart.
        return if (null == prefs) -1 else prefs.getInt("VVMActivePort", 5500)
    }

    fun setVvmActive(vvmActive: Boolean) {
        // This class writes the flag but has no getter for it.
        prefs?.putBoolean("VVMActive", vvmActive)
    }

    companion object {
        private val TAG = ResponseSharedPref::class.java.simpleName
        private var appContext: Context? = null
    }
}
