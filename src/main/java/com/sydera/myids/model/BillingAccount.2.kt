package com.sydera.myids.model

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.localdb.helper.SchemaManager
import com.sydera.myids.messaging.manage.domainlayer.ReOnBoardSyncHandler
import com.sydera.myids.util.StringUtils
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import java.util.UUID

/**
 * Holds account settings that are read from JSON through the SerializedName fields and mirrored
 * into the preference store from getPrefStore(). The String fields ending in Key name store
 * entries that are read directly and have no backing field.
 */
class BillingAccount {
    companion object {
        /**
         * Refreshes the stored identity, starts the sync when a SIP password is present,
         * then starts the SIP stack and notifies the application.
         */
        private fun setConfigured(sipPassword: String?, settings: BillingAccount) {
            // Stays null unless a SIP password is present, so the finally block closes an Identity
            // only when one was created here.
            var identity: Identity? = null
            try {
                if(!TextUtils.isEmpty(sipPassword)) {
                    identity = Identity()
                    // The update is written only when get finds a record, and it uses that
                    // record's _id. When nothing is found, sms notify and the sync still run.
                    if(identity.get(null, null, null)) {
                        identity.setLastMessageUpdateDateTime("1")
                        identity.update(identity._id)
                    }

                    settings.setSmsNotify(true)

                    ReOnBoardSyncHandler().startSync()
                }
                // This runs whether or not a SIP password was given, so an account without one
                // still starts the SIP stack and sends the settings notification.
                SipService.getInstance().startSipStack("GlobalSettings setConfigured", true)
                val app = MyIDsApplication.getInstance()
                // When getInstance returns null, no notification is sent and no error is raised.
                app?.notifySettingsChanged()

            } catch (e: Exception) {
                // Any exception from an earlier step skips all steps after it, including starting
                // the SIP stack. It is only logged and never reaches the caller.
                MLog.e("GlobalSettings", "setConfigured handler exception: ${e.message}")
            } finally {
                identity?.close()
            }
        }
    }

    private var callbacks: HashMap<String, Callback>? = null

    private var prefStore: GlobalSettingsHandler? = null

    @SerializedName("client_diagnostics_enabled")
    private var diagnosticsEnabled: Boolean = false

    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay: Boolean = false

    @SerializedName("current_identity")
    private var currentIdentity: Long = 0L

    @SerializedName("log_url")
    private var logUrl: String? = null

    @SerializedName("exchange_server_format")
    private var exchangeServerFormat: String? = null

    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String? = null

    private var usingNewRelationshipAdkKey: String
    private val oneClickAccessCodeKey: String
    private val orbicPlanIdListKey: String
    private val orbicSkuDataKey: String
    private val needToUpdateServerOnPlanChangeKey: String
    private val prefMigrationDoneKey: String
    private val isSyncNeededKey: String
    private val noOfThreadsKey: String
    private val advanceWifiSwitchStatusKey: String
    private var msgPopupMessageKey: String? = null
    private var autoDownloadSettingsKey: String

    private val isIvrOtpEnabledKey: String
    private val enablePortingNumberKey: String



    @SerializedName("configured")
    private var configured: Boolean = false
    @SerializedName("apply_charges")
    private var applyCharges: Boolean = false
    @SerializedName("can_create_identities")
    private var canCreateIdentities: Boolean = false
    @SerializedName("company_logo_file")
    private var companyLogoFile: String? = null
    @SerializedName("company_title")
    private var companyTitle: String? = null
    @SerializedName("currency_local")
    private var currencyLocal: String? = null
    @SerializedName("default_ip")
    private var defaultIp: String? = null
    @SerializedName("default_org_id")
    private var mDefaultOrgId: String? = null
    @SerializedName("max_number_of_identities")
    private var maxNumberOfIdentities: Int = 0
    @SerializedName("product_logo_file")
    private var productLogoFile: String? = null
    @SerializedName("product_title")
    private var productTitle: String? = null
    @SerializedName("report_data_usage")
    private var reportDataUsage: Boolean = false
    @SerializedName("theme_color")
    private var themeColor: String? = null
    @SerializedName("profile_image")
    private var profileImage: Int = 0
    @SerializedName("screen_lock_password")
    private var screenLockPassword: String? = null
    @SerializedName("password_screen_lock")
    private var passwordScreenLock: Boolean = false
    @SerializedName("password_hint")
    private var passwordHint: String? = null
    @SerializedName("password_five_attempts_over")
    private var passwordFiveAttemptsOver: Boolean = false
    @SerializedName("sync_data_via")
    private var syncDataVia: String? = null
    @SerializedName("sync_frequency")
    private var syncFrequency: String? = null

    @SerializedName("sip_username")
    private var sipUsername: String? = null
    @SerializedName("sip_password")
    private var sipPassword: String? = null
    @SerializedName("email_password")
    private var emailPassword: String? = null
    @SerializedName("myid_token")
    private var myidToken: String? = null
    @SerializedName("sms_capable")
    private var smsCapable: Boolean = false
    @SerializedName("sip_address")
    private var sipAddress: String? = null
    @SerializedName("data_channel")
    private var dataChannel: String? = null
    @SerializedName("sip_registration_interval")
    private var sipRegistrationInterval: Int = 0
    @SerializedName("wifi_only")
    private var wifiOnly: Boolean = false
    @SerializedName("data_reporting")
    private var dataReporting: Boolean = false
    @SerializedName("data_reporting_interval")
    private var dataReportingInterval: Int = 0
    @SerializedName("data_reporting_threshold")
    private var dataReportingThreshold: Int = 0
    @SerializedName("data_rx")
    private var dataRx: Long = 0
    @SerializedName("data_tx")
    private var dataTx: Long = 0
    @SerializedName("call_with_minutes")
    private var callWithMinutes: Boolean = false
    @SerializedName("crash_report")
    private var crashReport: String? = null
    @SerializedName("secure_http")
    private var secureHttp: Boolean = false
    @SerializedName("sms_reporting")
    private var smsReporting: Boolean = false
    @SerializedName("branded")
    private var branded: Boolean = false
    @SerializedName("import_fixup")
    private var importFixup: Int = 0
    @SerializedName("call_alert_position")
    private var callAlertPosition: String? = null
    @SerializedName("elk_address")
    private var elkAddress: String? = null
    @SerializedName("max_number_of_identities_notified")
    private var maxNumberOfIdentitiesNotified: Int = 0
    @SerializedName("e911_support")
    private var e911Support: Boolean = false
    @SerializedName("wifi_only_enabled")
    private var wifiOnlyEnabled: Boolean = false
    @SerializedName("mos_counter")
    private var mosCounter: Int = 0

    private fun migrateSharedPrefs() {
        var sharedPref: SharedPreferences? = null
        var items: MutableMap<String, *>? = null
        // The old file is read only until the migration flag is set. After that, every call goes
        // straight to setting the flag again.
        if (!isMigrationDone()) {
            val ctx: Context? = MyIDsApplication.getContext()
            sharedPref = ctx?.getSharedPreferences("com.sydera.myids.util.SecurePreferences",
                Context.MODE_PRIVATE)
            items = sharedPref?.all
            // A missing context, a missing file or an empty map all take the else branch, so
            // nothing is copied and nothing is cleared.
            if (sharedPref != null && items != null && !items.isEmpty()) {
                MLog.i("GlobalSettings", "Copy all the exiting shared Pref key to new shared Pref ")
                val startTime = System.currentTimeMillis()
                MLog.i("GlobalSettings", "pref key copy Started  :: ${System.currentTimeMillis()}")
                val key = SchemaManager.getOnDemandKey()
                // Copying and clearing both depend on SchemaManager returning a non-empty key.
                // Without one, the old entries stay in place.
                if (!StringUtils.Instance.isNullOrEmpty(key)) {
                    prefStore?.copyElements(items, key!!)
                    // apply() writes to disk in the background but updates the in-memory map at
                    // once, so the size logged below already shows the cleared state.
                    sharedPref.edit().clear().apply()
                    MLog.d("GlobalSettings", "pref key copy completed :: ${System.currentTimeMillis()}")
                }
                MLog.i("GlobalSettings", "after dumping old pref : ${sharedPref.all.size}")
                // The elapsed time starts before the key lookup, so it covers the lookup, the
                // copy, the clear and the logging.
                val deltaTime = System.currentTimeMillis() - startTime
                MLog.i("GlobalSettings", "Copy the shared key time  in millisecond :: $deltaTime")
            } else {
                MLog.i("GlobalSettings", "Nothing to dump, Only using new pref")
            }
        }
        // This is reached on every path, including when nothing was copied, so later calls never
        // retry the copy.
        setMigrationDone(true)
    }

    private fun setMigrationDone(isMigrationDone: Boolean) {
        getPrefStore().putBoolean(prefMigrationDoneKey, isMigrationDone)
    }

    private fun ensureDbKey() {
        // A key is generated only when the stored value is null or empty. Once saved, the same
        // value is returned for the life of the installed app.
        if (StringUtils.Instance.isNullOrEmpty(getStoredU())) {
            val uuid: UUID = UUID.randomUUID()
            val uuidStr = uuid.toString()
            // The hyphens are removed from the UUID text, so the 36 characters of
            // 123e4567-e89b-12d3-a456-426614174000 become the 32 hex digits
            // 123e4567e89b12d3a456426614174000.
            saveDbKey(uuidStr.replace("-", "").trim())
            MLog.i("GlobalSettings", "generateDBKeyOnceInLifeOfTheApplication is DONE")
        }
        if (MLog.isLogsAllowedToPrint()) {
            // Only reports whether a value exists and never logs the value itself. The check is
            // skipped unless logging is allowed.
            MLog.d("GlobalSettings", "Debug info:  ${if (getStoredU() == null) " i am not yet generated" else "generated"}")
        }
    }

    private fun isMigrationDone(): Boolean = getPrefStore().getBoolean(prefMigrationDoneKey)

    /**
     * This reads the store on every call because there is no cached field behind it.
     */
    fun getAutoDownloadSettings(): Int {
       return getPrefStore().getInt(autoDownloadSettingsKey)
    }

    /**
     * Return flag indicating whether e911 is supported
     */
    fun isE911Support(): Boolean {
        return e911Support
    }

    fun getMaxNumberOfIdentitiesNotified(): Int {
        return maxNumberOfIdentitiesNotified
    }

    fun isSecureHttp() = secureHttp

    fun isWifiOnlyEnabled(): Boolean {
        return wifiOnlyEnabled
    }

    /**
     * Setters that call putX write the field and the store together, using the same key as the
     * field's serialized name and as persistAll.
     */
    fun setCallAlertPosition(callAlertPosition: String?) {
        this.callAlertPosition = callAlertPosition
        getPrefStore().putString("call_alert_position", this.callAlertPosition)
    }

    fun setImportFixup(importFixup: Int) {
        this.importFixup = importFixup
        getPrefStore().putInt("import_fixup", this.importFixup)
    }

    fun setSmsReporting(smsReporting: Boolean) {
        this.smsReporting = smsReporting
        getPrefStore().putBoolean("sms_reporting", this.smsReporting)
    }

    /**
     * This changes only the in-memory field. The stored "branded" entry keeps its old value until
     * persistAll runs.
     */
    fun setBranded(branded: Boolean) {
        this.branded = branded
    }

    fun setElkAddress(elkAddress: String?) {
        this.elkAddress = elkAddress
    }

    fun setMosCounter(mosCounter: Int) {
        this.mosCounter = mosCounter
    }

    /**
     * This stays in memory only. It reaches the "sip_password" entry only through persistAll.
     */
    fun setSipPassword(sipPassword: String?) {
        this.sipPassword = sipPassword
    }

    /**
     * Stores all settings
     */
    fun persistAll() {
        //store the settings that may have been changed
        getPrefStore().putBoolean("configured", configured)
        getPrefStore().putBoolean("apply_charges", applyCharges)
        getPrefStore().putBoolean("can_create_identities", canCreateIdentities)
        getPrefStore().putString("company_logo_file", companyLogoFile)
        getPrefStore().putString("company_title", companyTitle)
        getPrefStore().putString("currency_local", currencyLocal)
        getPrefStore().putString("default_ip", defaultIp)
        getPrefStore().putString("default_org_id", mDefaultOrgId)
        getPrefStore().putBoolean("enable_tdm_overlay", enableTdmOverlay)
        getPrefStore().putInt("max_number_of_identities", maxNumberOfIdentities)
        getPrefStore().putString("product_logo_file", productLogoFile)
        getPrefStore().putString("product_title", productTitle)
        getPrefStore().putBoolean("report_data_usage", reportDataUsage)
        getPrefStore().putString("theme_color", themeColor)
        getPrefStore().putLong("current_identity", currentIdentity)
        getPrefStore().putInt("profile_image", profileImage)
        getPrefStore().putString("screen_lock_password", screenLockPassword)
        getPrefStore().putBoolean("password_screen_lock", passwordScreenLock)
        getPrefStore().putString("password_hint", passwordHint)
        getPrefStore().putBoolean("password_five_attempts_over", passwordFiveAttemptsOver)
        getPrefStore().putString("sync_data_via", syncDataVia)
        getPrefStore().putString("sync_frequency", syncFrequency)

        getPrefStore().putString("sip_username", sipUsername)
        getPrefStore().putString("sip_password", sipPassword)
        getPrefStore().putString("email_password", emailPassword)
        getPrefStore().putString("myid_token", myidToken)
        getPrefStore().putBoolean("sms_capable", smsCapable)
        getPrefStore().putString("sip_address", sipAddress)
        getPrefStore().putString("data_channel", dataChannel)
        getPrefStore().putInt("sip_registration_interval", sipRegistrationInterval)
        getPrefStore().putBoolean("wifi_only", wifiOnly)
        getPrefStore().putBoolean("data_reporting", dataReporting)
        getPrefStore().putInt("data_reporting_interval", dataReportingInterval)
        getPrefStore().putInt("data_reporting_threshold", dataReportingThreshold)
        getPrefStore().putLong("data_rx", dataRx)
        getPrefStore().putLong("data_tx", dataTx)
        getPrefStore().putBoolean("call_with_minutes", callWithMinutes)
        getPrefStore().putString("crash_report", crashReport)
        getPrefStore().putBoolean("secure_sip", secureSip)
        getPrefStore().putBoolean("secure_http", secureHttp)
        getPrefStore().putBoolean("auth_required", authRequired)
        getPrefStore().putBoolean("primary_line", primaryLine)
        getPrefStore().putBoolean("native_sms_allowed", nativeSmsAllowed)
        getPrefStore().putBoolean("use_adk_identities", useAdkIdentities)
        getPrefStore().putString("photo_uri", photoUri)
        getPrefStore().putString("email", email)


        getPrefStore().putString("eap_username", eapUsername)
        getPrefStore().putString("eap_password", eapPassword)
        getPrefStore().putString("user_name", userName)
        getPrefStore().putString("user_address", userAddress)
        getPrefStore().putString("user_address_2", userAddress2)
        getPrefStore().putString("user_address_city", userAddressCity)
        getPrefStore().putString("user_address_state", userAddressState)
        getPrefStore().putString("user_address_zip", userAddressZip)
        getPrefStore().putString("user_address_country", userAddressCountry)
        getPrefStore().putBoolean("is_ringtone_enabled", isRingtoneEnabled)
        getPrefStore().putBoolean("sms_reporting", smsReporting)
        getPrefStore().putString("text_color", textColor)
        getPrefStore().putString("operator_icon", operatorIcon)
        getPrefStore().putString("about_us_image", aboutUsImage)
        getPrefStore().putString("customer_care_phone", customerCarePhone)
        getPrefStore().putString("customer_care_email", customerCareEmail)
        getPrefStore().putString("device_level_contact_name",deviceLevelContactName)
        getPrefStore().putString("about_us_color", aboutUsColor)
        getPrefStore().putBoolean("branded", branded)
        getPrefStore().putBoolean("enable_gcm", enableGcm)
        getPrefStore().putBoolean("enable_vvm", enableVvm)
        getPrefStore().putBoolean("managed", managed)
        getPrefStore().putBoolean("multi_call", multiCall)
        getPrefStore().putString("facebook_link", facebookLink)
        getPrefStore().putString("linkedin_link", linkedinLink)
        getPrefStore().putString("youtube_link", youtubeLink)
        getPrefStore().putString("twitter_link", twitterLink)
        getPrefStore().putString("dialer_color", dialerColor)
        getPrefStore().putString("faqs", faqs)
        getPrefStore().putBoolean("overlay_back_feature", overlayBackFeature)
        getPrefStore().putString("overlay_position", overlayPosition)
        getPrefStore().putInt("import_fixup", importFixup)
        getPrefStore().putBoolean("tdm_sms_enabled", tdmSmsEnabled)
        getPrefStore().putString("call_alert_position", callAlertPosition)
        getPrefStore().putBoolean("vvm_status", vvmStatus)
        getPrefStore().putString("adk_address", adkAddress)
        getPrefStore().putString("elk_address", elkAddress)
        getPrefStore().putString("elk_address_user", elkAddressUser)
        getPrefStore().putString("elk_address_pwd", elkAddressPwd)
        getPrefStore().putString("auth_address", authAddress)
        getPrefStore().putString("stun_address", stunAddress)
        getPrefStore().putInt("version_code", versionCode)
        getPrefStore().putLong("bytes_shutdown_rx", bytesShutdownRx)
        getPrefStore().putLong("bytes_shutdown_tx", bytesShutdownTx)
        getPrefStore().putString("access_code", accessCode)
        getPrefStore().putBoolean("show_toast_while_onboarding", showToastWhileOnboarding)
        // persist number of identities notified to the Users
        getPrefStore().putInt("max_number_of_identities_notified", maxNumberOfIdentitiesNotified)
        //Persist diaPad view missed call preference
        getPrefStore().putBoolean("view_missed_calls", viewMissedCalls)
        getPrefStore().putLong("brandings_last_updated", brandingsLastUpdated)
        getPrefStore().putString("log_url", logUrl)

        getPrefStore().putBoolean("e911_tc_flag", e911TcFlag)
        getPrefStore().putString("e911_address", e911Address)
        getPrefStore().putBoolean("e911_support", e911Support)
        // The store key is "e911_status", not the field name, so any reader of this value has to
        // use this exact key.
        getPrefStore().putInt("e911_status", e911TcStatus)

        //exchange server info
        getPrefStore().putString("exchange_server", exchangeServer)
        getPrefStore().putString("exchange_user", exchangeUser)
        getPrefStore().putString("exchange_password", exchangePassword)
        getPrefStore().putString("exchange_server_format", exchangeServerFormat)
        // wifi only enabled
        getPrefStore().putBoolean("wifi_only_enabled", wifiOnlyEnabled)
        getPrefStore().putBoolean("client_diagnostics_enabled", diagnosticsEnabled)
        getPrefStore().putFloat("mos_threshold", mosThreshold)
        getPrefStore().putInt("mos_occurrence_threshold", mosOccurrenceThreshold)
        getPrefStore().putInt("mos_counter", mosCounter)
        getPrefStore().putBoolean("needs_upgrade", needsUpgrade)
        // The key "asking_permission" does not match the field name isPermissionAsking, so readers
        // need this key rather than the field name.
        getPrefStore().putBoolean("asking_permission", isPermissionAsking)
        getPrefStore().putBoolean("isAccountNotActive", isAccountNotActive)
        getPrefStore().putBoolean("isImportedAllLocalContacts", isImportedAllLocalContacts)
        getPrefStore().putBoolean("view_favourate", viewFavourate)
        getPrefStore().putString("minimum_client_version", mMinimumClientVersion)
        getPrefStore().putString("allowed_application_names", mAllowedApplicationNames)
        getPrefStore().putBoolean("isVersionOrAppNotSupported", isVersionorAppNotSupported)
        getPrefStore().putBoolean("allowGDPR", mAllowGDPR)
        getPrefStore().putString("GDPRSuspended", mGDPRSuspended)
        getPrefStore().putBoolean("isCertificateNotValid", isCertificateNotValid)
        getPrefStore().putString("saveLocalCFNumberForSMSOnly", saveLocalCFNumberForSMSOnly)
        getPrefStore().putBoolean("isCallForwardingEnabledSMSOnly", callForwardingEnabledSMSOnly)
        getPrefStore().putBoolean("slsEnable", isSLSEnabled)
        // The value of isForwardedNumber is stored under "callForwardingNumber".
        getPrefStore().putString("callForwardingNumber",isForwardedNumber)
        getPrefStore().putBoolean("isAccountSuspended", isAccountSuspended)
        getPrefStore().putBoolean("isDataSaverModeChanged", isDataSaverModeChanged)

        // This key uses a hyphen, unlike the underscore or camel-case keys around it, so lookups
        // must spell it exactly this way.
        getPrefStore().putBoolean("pending-events",pendingEvents)
    }
    /**
     * Returns the same key that getAutoDownloadSettings reads.
     */
    fun getBillingAccountKey(): String {
        return autoDownloadSettingsKey
    }
    fun isE911TcFlag(): Boolean = e911TcFlag

    fun getMaxApiMsgCount(): Int = getPrefStore().getInt( maxApiMsgCountKey)
    fun isSecureSip() = secureSip

    fun isPendingVm(): Boolean = getPrefStore().getBoolean(pendingVmKey)

    fun setCallForwardingEnabledSMSOnly(callForwardingEnabledSMSOnly: Boolean) {
        this.callForwardingEnabledSMSOnly = callForwardingEnabledSMSOnly
        // Uses the same key as persistAll, so both paths write to one entry.
        getPrefStore().putBoolean("isCallForwardingEnabledSMSOnly", this.callForwardingEnabledSMSOnly)
    }

    fun setImportedAllLocalContacts(isImportedAllLocalContacts: Boolean) {
        this.isImportedAllLocalContacts = isImportedAllLocalContacts
        getPrefStore().putBoolean("isImportedAllLocalContacts", this.isImportedAllLocalContacts)
    }

    fun setStunAddress(stunAddress: String?) {
        this.stunAddress = stunAddress
        getPrefStore().putString("stun_address", this.stunAddress)
    }

    /**
     * This is kept in memory only and is stored as "brandings_last_updated" by persistAll.
     */
    fun setBrandingsLastUpdated(brandingsLastUpdated: Long) {
        this.brandingsLastUpdated = brandingsLastUpdated
    }

    fun setElkAddressPwd(elkAddressPwd: String?) {
        this.elkAddressPwd = elkAddressPwd
    }

    fun setMosOccurrenceThreshold(mosOccurrenceThreshold: Int) {
        this.mosOccurrenceThreshold = mosOccurrenceThreshold
    }

    fun setSipRegistrationInterval(sipRegistrationInterval: Int) {
        this.sipRegistrationInterval = sipRegistrationInterval
    }

    fun isAutoDownloadPopUpEnabled(): Boolean {
       return getPrefStore().getBoolean(isAutoDownloadPopUpEnableKey)
    }

    fun getE911TcStatus(): Int =  e911TcStatus

    fun isMcnWelcomeSent(): Boolean = getPrefStore().getBoolean(mcnWelcomeSentKey)

    fun getServerTime(): Int = getPrefStore().getInt(serverTimeKey)

    fun getYoutubeLink(): String? =  youtubeLink

    fun setCallWithMinutes(callWithMinutes: Boolean) {
        this.callWithMinutes = callWithMinutes
        getPrefStore().putBoolean("call_with_minutes", this.callWithMinutes)
    }

    fun setAccountNotActive(accountNotActive: Boolean) {
        // Updates the field and the store entry together, so a later persistAll writes the same
        // value again.
        isAccountNotActive = accountNotActive
        getPrefStore().putBoolean("isAccountNotActive", isAccountNotActive)
    }

    fun setSyncDataVia(syncDataVia: String?) {
        this.syncDataVia = syncDataVia
        getPrefStore().putString("sync_data_via", this.syncDataVia)
    }

    fun setBytesShutdownRx(bytesShutdownRx: Long) {
        this.bytesShutdownRx = bytesShutdownRx
    }

    fun setElkAddressUser(elkAddressUser: String?) {
        this.elkAddressUser = elkAddressUser
    }

    fun setMosThreshold(mosThreshold: Float) {
        this.mosThreshold = mosThreshold
    }

    fun setSipUsername(sipUsername: String?) {
        this.sipUsername = sipUsername
    }

    fun getBase64OperatorIcon(): String? {
        // Passes an empty string as the default for a missing entry. This value has no backing
        // field and is never written by persistAll.
        return getPrefStore().getString("base_64_operator_icon", "")
    }

    fun getEapPassword(): String? {
        return eapPassword
    }
}
