package com.sydera.myids.model

import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.RecentlyDeletedSetting
import com.sydera.myids.util.SecurePreferences
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler

// This file holds one section of the GlobalSettings class: the getters and setters
// that read and write stored account and device settings through the preference store.
// Members declared elsewhere in the class and used here:
//   private var prefStore: GlobalSettingsHandler?
//   private var currentIdentity: Long
//   private var logUrl: String?
//   private var exchangeServerFormat: String?
//   private val needToUpdateServerOnPlanChangeKey: String
//   private val currentPlanKey: String
//   private val syncInterruptedKey: String
//   private val prefUserTenant: String
//   private var msgPopupWeekDayKey: String?
//   private val isAlreadyOnBoardKey: String
//   private val clientTokenKey: String
//   private val isContactDeletedKey: String
//   private val syncIdKey: String
//   private val syncCallsStatusKey: String
//   private var currencyLocal: String?
//   private var maxNumberOfIdentities: Int
//   private var themeColor: String?
//   private var syncDataVia: String?
//   private var sipUsername: String?
//   private var myidToken: String?
//   private var dataChannel: String?
//   private var sipRegistrationInterval: Int
//   private var callWithMinutes: Boolean
//   private var nativeSmsAllowed: Boolean
//   private var useAdkIdentities: Boolean
//   private var userAddress: String?
//   private var userAddress2: String?
//   private var textColor: String?
//   private var customerCarePhone: String?
//   private var customerCareEmail: String?
//   private var managed: Boolean
//   private var multiCall: Boolean
//   private var linkedinLink: String?
//   private var twitterLink: String?
//   private var maxNumberOfIdentitiesNotified: Int
//   private var exchangeServer: String?
//   private var exchangeUser: String?
//   private var exchangePassword: String?
//   private var mosThreshold: Float
//   private var mosOccurrenceThreshold: Int
//   private var needsUpgrade: Boolean
//   private fun migrateSharedPrefs()
//   private fun ensureDbKey()
class GlobalSettings {

    /**
     * Returns only the in-memory field. setSmsCapable never writes to the store, so a new instance
     * starts from its default or whatever Gson parsed.
     */
    fun isSmsCapable(): Boolean {
        return smsCapable
    }

    fun setSmsCapable(smsCapable: Boolean) {
        this.smsCapable = smsCapable
    }

    fun getSipUsername(): String? {
        return sipUsername
    }

    fun setMyidToken(myidToken: String?) {
        this.myidToken = myidToken
    }

    fun getSipPassword(): String? {
        return sipPassword
    }

    fun getSipAddress(): String? {
        return sipAddress
    }

    fun setCrashReport(crashReport: String?) {
        this.crashReport = crashReport
        getPrefStore().putString("crash_report", this.crashReport)
    }

    /**
     * Persists as well as assigning. updateCompanyLogoFile changes only the field.
     */
    fun setCompanyLogoFile(companyLogoFile: String?) {
        this.companyLogoFile = companyLogoFile
        getPrefStore().putString("company_logo_file", this.companyLogoFile)
    }

    // Updates the field without persisting it.
    fun updateCompanyLogoFile(companyLogoFile: String?) {
        this.companyLogoFile = companyLogoFile
    }

    fun setCompanyTitle(companyTitle: String?) {
        this.companyTitle = companyTitle
        getPrefStore().putString("company_title", this.companyTitle)
    }

    /**
     * Persists as well as assigning. updateSyncFrequency changes only the field.
     */
    fun setSyncFrequency(syncFrequency: String?) {
        this.syncFrequency = syncFrequency
        getPrefStore().putString("sync_frequency", this.syncFrequency)
    }

    // Updates the field without persisting it.
    fun updateSyncFrequency(syncFrequency: String?) {
        this.syncFrequency = syncFrequency
    }

    fun setDataChannel(dataChannel: String?) {
        this.dataChannel = dataChannel
        getPrefStore().putString("data_channel", this.dataChannel)
    }

    fun setSmsReporting(smsReporting: Boolean) {
        this.smsReporting = smsReporting
    }

    fun isSmsReporting(): Boolean {
        return smsReporting
    }

    /**
     * Reads the store on every call and overwrites the field with what it finds, so a value put
     * into operatorIcon any other way (for example by Gson) is replaced. When nothing is stored
     * the caller gets "" while the field is left null.
     */
    fun getOperatorIcon(): String {
        operatorIcon = getPrefStore().getString("operator_icon")
        return operatorIcon ?: ""
    }

    /**
     * Memory only. The value is not written to the store and does not survive a new instance.
     */
    fun setStunAddress(stunAddress: String?) {
        this.stunAddress = stunAddress
    }

    fun setEnableGcm(enableGcm: Boolean) {
        this.enableGcm = enableGcm
    }

    fun setEnableTdmOverlay(enableTdmOverlay: Boolean) {
        this.enableTdmOverlay = enableTdmOverlay
    }

    fun setTdmSmsEnabled(tdmSmsEnabled: Boolean) {
        this.tdmSmsEnabled = tdmSmsEnabled
        getPrefStore().putBoolean("tdm_sms_enabled", this.tdmSmsEnabled)
    }

    fun setCallAlertPosition(callAlertPosition: String?) {
        this.callAlertPosition = callAlertPosition
    }

    fun getCallAlertPosition(): String? {
        return callAlertPosition
    }

    fun setRingtoneEnabled(isRingtoneEnabled: Boolean) {
        this.isRingtoneEnabled = isRingtoneEnabled
        getPrefStore().putBoolean("is_ringtone_enabled", this.isRingtoneEnabled)
    }

    fun isShowToastWhileOnboarding(): Boolean {
        return showToastWhileOnboarding
    }

    /**
     * Store-only value. It is read with getInt's one-argument overload and has no field or setter
     * here.
     */
    fun getServerValue(): Int {
        return getPrefStore().getInt("serverValue")
    }

    /**
     * Store-only value, read with no explicit default. The return type stays nullable.
     */
    fun getSyncTime(): String? {
        return getPrefStore().getString("syncTime")
    }

    /**
     * Re-reads the store and refreshes the field on every call, and logs each read. The in-memory
     * value is never returned on its own.
     */
    fun getDeleteMessageFlag(): Boolean {
        deleteMessageFlag = getPrefStore().getBoolean("deleteMessageFlag")
        MLog.i("GlobalSettings", "getMessageDeleteFlag: :: $deleteMessageFlag")
        return deleteMessageFlag
    }

    fun setDeleteMessageFlag(deleteMessageFlag: Boolean) {
        this.deleteMessageFlag = deleteMessageFlag
        getPrefStore().putBoolean("deleteMessageFlag", this.deleteMessageFlag)
    }

    fun getMosCounter(): Int {
        return mosCounter
    }

    /**
     * Stored under "asking_permission", the same key Gson uses for the field.
     */
    fun setPermissionAsking(isPermissionAsking: Boolean) {
        this.isPermissionAsking = isPermissionAsking
        getPrefStore().putBoolean("asking_permission", this.isPermissionAsking)
    }

    fun isAccountNotActive(): Boolean {
        return isAccountNotActive
    }

    /**
     * Refreshes the field from the store on every call, passing "" as the default for a missing
     * key. The return type stays nullable.
     */
    fun getMinimumClientVersion(): String? {
        mMinimumClientVersion = getPrefStore().getString("minimum_client_version", "")
        return mMinimumClientVersion
    }

    /**
     * Asks for "" when the key is missing and also maps null to "", so this never returns null.
     */
    fun getAllowedApplicationNames(): String {
        mAllowedApplicationNames = getPrefStore().getString("allowed_application_names", "")
        return mAllowedApplicationNames ?: ""
    }

    /**
     * Always true. Neither stored nor parsed state is consulted, so setVersionOrAppNotSupported
     * has no effect here.
     */
    fun isSupported(): Boolean {
        return true
    }

    fun setVersionOrAppNotSupported(isVersionorAppNotSupported: Boolean) {
        this.isVersionorAppNotSupported = isVersionorAppNotSupported
        getPrefStore().putBoolean("isVersionOrAppNotSupported", this.isVersionorAppNotSupported)
    }

    fun isCertificateNotValid(): Boolean {
        return isCertificateNotValid
    }

    /**
     * Persists as well as assigning. updateCertificateNotValid changes only the field.
     */
    fun setCertificateNotValid(isCertificateNotValid: Boolean) {
        this.isCertificateNotValid = isCertificateNotValid
        getPrefStore().putBoolean("isCertificateNotValid", this.isCertificateNotValid)
    }

    // Updates the field without persisting it.
    fun updateCertificateNotValid(isCertificateNotValid: Boolean) {
        this.isCertificateNotValid = isCertificateNotValid
    }

    fun isCallForwardingEnabledSmsOnly(): Boolean {
        return callForwardingEnabledSMSOnly
    }

    fun setCallForwardingEnabledSmsOnly(callForwardingEnabledSMSOnly: Boolean) {
        this.callForwardingEnabledSMSOnly = callForwardingEnabledSMSOnly
    }

    fun setSlsEnabled(isSLSEnabled: Boolean) {
        this.isSLSEnabled = isSLSEnabled
    }

    fun setAccountSuspended(isAccountSuspended: Boolean) {
        this.isAccountSuspended = isAccountSuspended
        getPrefStore().putBoolean("isAccountSuspended", this.isAccountSuspended)
    }

    fun isAccountSuspended(): Boolean {
        return isAccountSuspended
    }

    fun isDataSaverModeChanged(): Boolean {
        return isDataSaverModeChanged
    }

    /**
     * Writes the parameter rather than the field. They hold the same value because of the
     * assignment just above.
     */
    fun setDataSaverModeChanged(isDataSaverModeChanged: Boolean) {
        this.isDataSaverModeChanged = isDataSaverModeChanged
        getPrefStore().putBoolean("isDataSaverModeChanged", isDataSaverModeChanged)
    }

    /**
     * Persists as well as assigning. updateCanCreateIdentities changes only the field.
     */
    fun setCanCreateIdentities(canCreateIdentities: Boolean) {
        this.canCreateIdentities = canCreateIdentities
        getPrefStore().putBoolean("can_create_identities", this.canCreateIdentities)
    }

    // Updates the field without persisting it.
    fun updateCanCreateIdentities(canCreateIdentities: Boolean) {
        this.canCreateIdentities = canCreateIdentities
    }

    fun setConfigured(configured: Boolean) {
        this.configured = configured
        getPrefStore().putBoolean("configured", this.configured)
    }

    /**
     * Creates the store on first use. Every method here that reads or writes the store goes
     * through this call, so the first one pays the setup cost. The field is assigned before
     * ensureDbKey and migrateSharedPrefs run, so if either of them calls getPrefStore it gets this
     * same store and does not start setup again. ensureDbKey always runs before
     * migrateSharedPrefs.
     */
    fun getPrefStore(): GlobalSettingsHandler {
        if (prefStore == null) {
            prefStore = GlobalSettingsHandler(SecurePreferences.getInstance())
            ensureDbKey()
            migrateSharedPrefs()
        }
        // prefStore was assigned above if it was null, so the !! throws only if one of the two
        // setup calls set it back to null.
        return prefStore!!
    }

    /**
     * Store-only flag. Nothing in this section writes bemsSyncCompletedKey.
     */
    fun isBemsSyncCompleted(): Boolean {

        return getPrefStore().getBoolean(bemsSyncCompletedKey)
    }

    fun getEapUsername(): String? {
        return eapUsername
    }

    fun getMsgPopupFreqRange(): String? {
        return getPrefStore().getString(msgPopupFreqRangeKey)
    }

    /**
     * Returns 0L when no timestamp was ever stored.
     */
    fun getServiceContactTimestamp(): Long {
        return getPrefStore().getLong(serviceContactTimestampKey, 0L)
    }

    fun isEmailOtpEnabled(): Boolean {

        return getPrefStore().getBoolean(emailOtpEnabledKey)
    }

    /**
     * No field backs this setting. isEmailOtpEnabled reads the same key straight from the store,
     * so the two stay consistent.
     */
    fun setEmailOtpEnabled(value: Boolean) {
        getPrefStore().putBoolean(emailOtpEnabledKey, value)
    }

    fun getTotalCount(): Int {
        return getPrefStore().getInt("totalCount")
    }

    fun isWhatsappGroupMessageEnabled(): Boolean {

        return getPrefStore().getBoolean(enableWhatsappGroupMessageKey)
    }

    fun setSyncExchangeContactAfterUpgrade(value: Boolean) {
        getPrefStore().putBoolean(syncExchangeContactAfterUpgradeKey, value)
    }

    fun isShowOtherReason(): Boolean {

        return getPrefStore().getBoolean(showOtherReasonKey)
    }

    /**
     * When nothing is stored this returns RecentlyDeletedSetting.DEFAULT_VALUE.value, not 0.
     */
    fun getContactDeletedSetting(): Int {
        return getPrefStore().getInt(
            isContactDeletedKey, RecentlyDeletedSetting.DEFAULT_VALUE.value
        )

    }

    fun setMsgPopupDate(value: String?) {
        getPrefStore().putString(msgPopupDateKey, value)

    }

    fun getMaxMmsSize(): Int {
        return getPrefStore().getInt(maxMmsSizeKey)
    }

    /**
     * Written under prefUserTenant. No getter for that key is defined here.
     */
    fun setUserTenant(value: String?) {
        getPrefStore().putString(prefUserTenant, value)

    }

    fun setMsgPopupMessage(value: String?) {
        getPrefStore().putString(msgPopupMessageKey, value)

    }

    fun setSyncExchangeContactFailureMessage(value: String?) {
        getPrefStore().putString(syncExchangeContactFailureMessageKey, value)

    }

    /**
     * Hands back the Boolean from putString, so the caller sees the store's result for this write.
     */
    fun updateCurrentPlan(value: String?): Boolean {
        return getPrefStore().putString(currentPlanKey, value)
    }

    fun isCallQosRecentsEnabled(): Boolean {

        return getPrefStore().getBoolean(enableCallQosRecentsKey)
    }

    fun getMsgPopupDate(): String? {
        return getPrefStore().getString(msgPopupDateKey)
    }

    fun isCallQosLogsAlwaysEnabled(): Boolean {

        return getPrefStore().getBoolean(enableCallQosLogsAlwaysKey)
    }

    fun isCallAppInit(): Boolean {

        return getPrefStore().getBoolean(callAppInitKey)
    }

    /**
     * Returns the store's Boolean result for the write. The read side is isCallAppInit.
     */
    fun updateCallAppInit(value: Boolean): Boolean {
        return getPrefStore().putBoolean(callAppInitKey, value)
    }

    fun setConfiguredCallFeedbackValues(value: String) {
        getPrefStore().putString(configuredCallFeedbackValuesKey, value)

    }

    fun isCallContactFixupDone(): Boolean {

        return getPrefStore().getBoolean(callContactFixupDoneKey)
    }

    /**
     * Returns the store's Boolean result for the write. The read side is isCallContactFixupDone.
     */
    fun updateCallContactFixupDone(value: Boolean): Boolean {
        return getPrefStore().putBoolean(callContactFixupDoneKey, value)
    }

    fun setMsgPopupDay(value: String?) {
        getPrefStore().putString(msgPopupDayKey, value)

    }

    fun getMsgPopupDay(): String? {
        return getPrefStore().getString(msgPopupDayKey)
    }

    fun setMsgPopupWeekDay(value: String?) {
        getPrefStore().putString(msgPopupWeekDayKey, value)

    }

    fun isModernAuthEnabled(): Boolean {

        return getPrefStore().getBoolean(enableModernAuthKey)
    }

    fun setMsgPopupMonth(value: String?) {
        getPrefStore().putString(msgPopupMonthKey, value)

    }

    fun setEncEm(value: String?) {
        getPrefStore().putString(encEmKey, value)

    }

    fun setClientToken(value: String?) {
        getPrefStore().putString(clientTokenKey, value)

    }

    fun setPopupEnabled(value: Boolean) {
        getPrefStore().putBoolean(popupEnableKey, value)

    }

    fun setSmsHash(value: String?) {
        getPrefStore().putString(smsHashKey, value)

    }

    /**
     * Persisted under "log_url". logUrl itself is declared outside this section.
     */
    fun setLogUrl(logUrl: String?) {
        this.logUrl = logUrl
        getPrefStore().putString("log_url", this.logUrl)
    }

    /**
     * putLong keeps the full 64-bit identity value.
     */
    fun setCurrentIdentity(currentIdentity: Long) {
        this.currentIdentity = currentIdentity
        getPrefStore().putLong("current_identity", this.currentIdentity)
    }

    /**
     * The log line calls isDataOnly before the write, so it prints the previously stored value,
     * not `val`.
     */
    fun setDataOnly(`val`: Boolean) {
        MLog.i("GlobalSettings", "callSettingsDataOnly " + isDataOnly())
        getPrefStore().putBoolean(dataOnlyKey, `val`)

    }

    /**
     * No field backs this setting. Each call reads the store using getBoolean's one-argument
     * overload.
     */
    fun isDataOnly(): Boolean {

        return getPrefStore().getBoolean(dataOnlyKey)
    }

    fun setEmailPref(value: String?) {
        getPrefStore().putString(emailPrefKey, value)

    }

    fun isAlreadyOnBoard(): Boolean {

        return getPrefStore().getBoolean(isAlreadyOnBoardKey)
    }

    fun setSyncId(value: String?) {
        getPrefStore().putString(syncIdKey, value)
    }

    fun setSyncExchangeContactFailedFallback(value: Boolean) {
        getPrefStore().putBoolean(syncExchangeContactFailedFallbackKey, value)

    }

    fun setCallSyncCompleted(value: Boolean) {
        getPrefStore().putBoolean(callSyncCompletedKey, value)
    }

    /**
     * Passes an explicit false default, unlike the one-argument getBoolean calls elsewhere in this
     * class.
     */
    fun isCallSyncCompleted(): Boolean {
        return getPrefStore().getBoolean(callSyncCompletedKey, false)
    }

    fun setPopupAckTime(value: String?) {
        getPrefStore().putString(popupAckTimeKey, value)
    }

    fun getPopupAckTime(): String? {
        return getPrefStore().getString(popupAckTimeKey)
    }

    fun getMsgPopupFreq(): String? {
        return getPrefStore().getString(msgPopupFreqKey)
    }

    fun getAuthToken(): String? {
        return getPrefStore().getString(authTokenKey)
    }

    fun getMsgPopupMessage(): String? {
        return getPrefStore().getString(msgPopupMessageKey)
    }

    fun getSmsHash(): String? {
        return getPrefStore().getString(smsHashKey)
    }

    fun isMinutesCall(): Boolean {

        return getPrefStore().getBoolean(minutesCallKey)
    }

    fun getMosOccurrenceThreshold(): Int {
        return mosOccurrenceThreshold
    }

    fun getMosThreshold(): Float {
        return mosThreshold
    }

    /**
     * Store-only flag. It returns the result of putBoolean and has no field.
     */
    fun setNeedToUpdateServerOnPlanChange(needToUpdate: Boolean): Boolean {
        return getPrefStore().putBoolean(needToUpdateServerOnPlanChangeKey, needToUpdate)
    }

    /**
     * Store-only flag. It returns the result of putBoolean and has no field.
     */
    fun updateSyncInterrupted(value: Boolean): Boolean {
        return getPrefStore().putBoolean(syncInterruptedKey, value)
    }

    fun setSyncCallsStatus(value: Boolean) {
        getPrefStore().putBoolean(syncCallsStatusKey, value)
    }

    fun setNeedsUpgrade(needsUpgrade: Boolean) {
        this.needsUpgrade = needsUpgrade
    }

    fun setPrefIpv6Flag(value: Boolean) {
        getPrefStore().putBoolean(sharedPrefTransportIPv6Key, value)
    }

    fun getElkAddress(): String? {
        return elkAddress
    }

    fun getElkAddressUser(): String? {
        return elkAddressUser
    }

    fun isBranded(): Boolean {
        return branded
    }


    fun isEnableGcm(): Boolean {
        return enableGcm
    }

    fun setEnableVvm(enableVvm: Boolean) {
        this.enableVvm = enableVvm
    }

    fun getElkAddressPwd(): String? {
        return elkAddressPwd
    }

    fun getBytesShutdownRx(): Long {
        return bytesShutdownRx
    }

    fun setBytesShutdownTx(bytesShutdownTx: Long) {
        this.bytesShutdownTx = bytesShutdownTx
    }

    fun getBytesShutdownTx(): Long {
        return bytesShutdownTx
    }

    fun setMsgPopupFreq(value: String?) {
        getPrefStore().putString(msgPopupFreqKey, value)

    }


    fun getBrandingsLastUpdated(): Long {
        return brandingsLastUpdated
    }

    fun getEmail(): String? {
        return email
    }

    fun getEmailPassword(): String? {
        return emailPassword
    }

    fun setEmailPassword(emailPassword: String?) {
        this.emailPassword = emailPassword
    }

    fun setCallWithMinutes(callWithMinutes: Boolean) {
        this.callWithMinutes = callWithMinutes
    }

    fun isEnableTdmOverlay(): Boolean {
        return enableTdmOverlay
    }

    fun getSipRegistrationInterval(): Int {
        return sipRegistrationInterval
    }

    fun setCurrencyLocal(currencyLocal: String?) {
        this.currencyLocal = currencyLocal
        getPrefStore().putString("currency_local", this.currencyLocal)
    }

    fun setLinkedinLink(linkedinLink: String?) {
        this.linkedinLink = linkedinLink
        getPrefStore().putString("linkedin_link", this.linkedinLink)
    }

    fun setTextColor(textColor: String?) {
        this.textColor = textColor
        getPrefStore().putString("text_color", this.textColor)
    }

    fun setThemeColor(themeColor: String?) {
        this.themeColor = themeColor
        getPrefStore().putString("theme_color", this.themeColor)
    }

    fun setTwitterLink(twitterLink: String?) {
        this.twitterLink = twitterLink
        getPrefStore().putString("twitter_link", this.twitterLink)
    }

    fun setCustomerCareEmail(customerCareEmail: String?) {
        this.customerCareEmail = customerCareEmail
        getPrefStore().putString("customer_care_email", this.customerCareEmail)
    }

    fun setCustomerCarePhone(customerCarePhone: String?) {
        this.customerCarePhone = customerCarePhone
        getPrefStore().putString("customer_care_phone", this.customerCarePhone)
    }

    fun setManaged(managed: Boolean) {
        this.managed = managed
        getPrefStore().putBoolean("managed", this.managed)
    }

    /**
     * Written with putInt, matching the Int field.
     */
    fun setMaxNumberOfIdentities(maxNumberOfIdentities: Int) {
        this.maxNumberOfIdentities = maxNumberOfIdentities
        getPrefStore().putInt("max_number_of_identities", this.maxNumberOfIdentities)
    }

    fun setMaxNumberOfIdentitiesNotified(maxNumberOfIdentitiesNotified: Int) {
        this.maxNumberOfIdentitiesNotified = maxNumberOfIdentitiesNotified
        getPrefStore().putInt("max_number_of_identities_notified", this.maxNumberOfIdentitiesNotified)
    }

    fun setUseAdkIdentities(useAdkIdentities: Boolean) {
        this.useAdkIdentities = useAdkIdentities
        getPrefStore().putBoolean("use_adk_identities", this.useAdkIdentities)
    }

    fun setUserAddress(userAddress: String?) {
        this.userAddress = userAddress
        getPrefStore().putString("user_address", this.userAddress)
    }

    fun setUserAddress2(userAddress2: String?) {
        this.userAddress2 = userAddress2
        getPrefStore().putString("user_address_2", this.userAddress2)
    }

    /**
     * Memory only, like the other exchange* setters below. None of them is written to the store.
     */
    fun setExchangePassword(exchangePassword: String?) {
        this.exchangePassword = exchangePassword
    }

    fun setExchangeServer(exchangeServer: String?) {
        this.exchangeServer = exchangeServer
    }

    fun setExchangeServerFormat(exchangeServerFormat: String?) {
        this.exchangeServerFormat = exchangeServerFormat
    }

    fun setExchangeUser(exchangeUser: String?) {
        this.exchangeUser = exchangeUser
    }

    fun setMultiCall(multiCall: Boolean) {
        this.multiCall = multiCall
    }

    fun setNativeSmsAllowed(nativeSmsAllowed: Boolean) {
        this.nativeSmsAllowed = nativeSmsAllowed
    }

    fun setSyncDataVia(syncDataVia: String?) {
        this.syncDataVia = syncDataVia
    }

    // Preference keys; assigned when the settings object is created.
    private val callAppInitKey: String
    private val bemsSyncCompletedKey: String
    private val callContactFixupDoneKey: String
    private val enableEndcallPushKey: String
    private val popupAckTimeKey: String
    private val enableWhatsappGroupMessageKey: String
    private val enableCallQosRecentsKey: String
    private val enableCallQosLogsAlwaysKey: String
    private val isRingOnMultilineClickedKey: String
    private val configuredCallFeedbackValuesKey: String
    private val showOtherReasonKey: String
    private val syncExchangeContactAfterUpgradeKey: String
    private val callFeedbackDialogKey: String
    private val emailOtpEnabledKey: String
    private val sharedPrefTransportIPv6Key: String
    private val callSyncCompletedKey: String
    private val authTokenKey: String
    private val syncExchangeContactFailedFallbackKey: String
    private val syncExchangeContactFailureMessageKey: String
    /**
     * The msgPopup* keys are nullable var, unlike the val keys around them. They are passed to the
     * store as they are.
     */
    private var msgPopupFreqKey: String?
    private var msgPopupDayKey: String?
    private var msgPopupMonthKey: String?
    private var msgPopupDateKey: String?
    private var msgPopupMessageKey: String?
    private val msgPopupFreqRangeKey: String
    private val maxMmsSizeKey: String
    private val enableModernAuthKey: String
    private val needToShowPopupKey: String
    private val dataOnlyKey: String
    private val planTypeKey: String
    private val enableLocationKey: String
    private var emailPrefKey: String?
    private var encEmKey: String?
    private val smsHashKey: String
    private val minutesCallKey: String
    private val serviceContactTimestampKey: String
    private val popupEnableKey: String

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("delete_message")
    private var deleteMessageFlag: Boolean = false

    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay: Boolean = false

    @SerializedName("configured")
    private var configured: Boolean = false

    @SerializedName("can_create_identities")
    private var canCreateIdentities: Boolean = false

    @SerializedName("company_logo_file")
    private var companyLogoFile: String? = null

    @SerializedName("company_title")
    private var companyTitle: String? = null

    @SerializedName("sync_frequency")
    private var syncFrequency: String? = null

    /**
     * Credentials parsed by Gson are held only in these fields. No method in this section writes
     * sipPassword, emailPassword or elkAddressPwd to the store.
     */
    @SerializedName("sip_password")
    private var sipPassword: String? = null

    @SerializedName("email_password")
    private var emailPassword: String? = null

    @SerializedName("sms_capable")
    private var smsCapable: Boolean = false

    @SerializedName("sip_address")
    private var sipAddress: String? = null

    @SerializedName("crash_report")
    private var crashReport: String? = null

    @SerializedName("eap_username")
    private var eapUsername: String? = null

    @SerializedName("is_ringtone_enabled")
    private var isRingtoneEnabled: Boolean = false

    @SerializedName("sms_reporting")
    private var smsReporting: Boolean = false

    @SerializedName("operator_icon")
    private var operatorIcon: String? = null

    @SerializedName("branded")
    private var branded: Boolean = false

    @SerializedName("enable_gcm")
    private var enableGcm: Boolean = false

    @SerializedName("enable_vvm")
    private var enableVvm: Boolean = false

    @SerializedName("tdm_sms_enabled")
    private var tdmSmsEnabled: Boolean = false

    @SerializedName("call_alert_position")
    private var callAlertPosition: String? = null

    @SerializedName("elk_address")
    private var elkAddress: String? = null
    @SerializedName("elk_address_user")
    private var elkAddressUser: String? = null
    @SerializedName("elk_address_pwd")
    private var elkAddressPwd: String? = null

    @SerializedName("stun_address")
    private var stunAddress: String? = null

    /**
     * The byte counters are Long, so large totals do not overflow the way an Int would.
     */
    @SerializedName("bytes_shutdown_rx")
    private var bytesShutdownRx: Long = 0
    @SerializedName("bytes_shutdown_tx")
    private var bytesShutdownTx: Long = 0

    @SerializedName("show_toast_while_onboarding")
    private var showToastWhileOnboarding: Boolean = false

    @SerializedName("brandings_last_updated")
    private var brandingsLastUpdated: Long = 0

    /**
     * mosCounter has a getter here but no setter, so only Gson or code outside this section
     * changes it.
     */
    @SerializedName("mos_counter")
    private var mosCounter: Int = 0

    @SerializedName("asking_permission")
    private var isPermissionAsking: Boolean = false

    @SerializedName("isAccountNotActive")
    private var isAccountNotActive: Boolean = false


    @SerializedName("minimum_client_version")
    private var mMinimumClientVersion: String? = null

    @SerializedName("allowed_application_names")
    private var mAllowedApplicationNames: String? = null

    @SerializedName("isVersionOrAppNotSupported")
    private var isVersionorAppNotSupported: Boolean = false

    @SerializedName("isCertificateNotValid")
    private var isCertificateNotValid: Boolean = false

    @SerializedName("isCallForwardingEnabledSMSOnly")
    private var callForwardingEnabledSMSOnly: Boolean = false

    @SerializedName("slsEnable")
    private var isSLSEnabled: Boolean = false

    @SerializedName("isAccountSuspended")
    private var isAccountSuspended: Boolean = false
    @SerializedName("isDataSaverModeChanged")
    private var isDataSaverModeChanged: Boolean = false

}
