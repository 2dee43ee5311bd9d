package com.sydera.myids.model

import android.os.Handler
import android.os.Looper
import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AppPreferences

data class GlobalSettings(
    @SerializedName("configured")
    private var configured: Boolean = false,

    @SerializedName("can_create_identities")
    private var canCreateIdentities: Boolean = false,

    @SerializedName("company_logo_file")
    private var companyLogoFile: String? = null,

    @SerializedName("company_title")
    private var companyTitle: String? = null,

    @SerializedName("default_ip")
    private var defaultIp: String? = null,

    @SerializedName("default_org_id")
    private var mDefaultOrgId: String? = null,

    @SerializedName("theme_color")
    private var themeColor: String? = null,

    @SerializedName("sync_data_via")
    private var syncDataVia: String? = null,

    @SerializedName("myid_token")
    private var myidToken: String? = null,

    @SerializedName("data_reporting")
    private var dataReporting: Boolean = false,

    @SerializedName("data_reporting_interval")
    private var dataReportingInterval: Int = 0,

    @SerializedName("data_reporting_threshold")
    private var dataReportingThreshold: Int = 0,

    @SerializedName("data_rx")
    private var dataRx: Long = 0,

    @SerializedName("data_tx")
    private var dataTx: Long = 0,

    @SerializedName("call_with_minutes")
    private var callWithMinutes: Boolean = false,

    @SerializedName("native_sms_allowed")
    private var nativeSmsAllowed: Boolean = false,

    @SerializedName("user_name")
    private var userName: String? = null,

    @SerializedName("user_address_city")
    private var userAddressCity: String? = null,

    @SerializedName("user_address_state")
    private var userAddressState: String? = null,

    @SerializedName("user_address_zip")
    private var userAddressZip: String? = null,

    @SerializedName("user_address_country")
    private var userAddressCountry: String? = null,

    @SerializedName("text_color")
    private var textColor: String? = null,

    @SerializedName("operator_icon")
    private var operatorIcon: String? = null,

    @SerializedName("enable_vvm")
    private var enableVvm: Boolean = false,

    @SerializedName("multi_call")
    private var multiCall: Boolean = false,

    @SerializedName("facebook_link")
    private var facebookLink: String? = null,

    @SerializedName("faqs")
    private var faqs: String? = null,

    @SerializedName("tdm_sms_enabled")
    private var tdmSmsEnabled: Boolean = false,

    @SerializedName("stun_address")
    private var stunAddress: String? = null,

    @SerializedName("version_code")
    private var versionCode: Int = 0,

    @SerializedName("exchange_server")
    private var exchangeServer: String? = null,

    @SerializedName("exchange_password")
    private var exchangePassword: String? = null,

    @SerializedName("mos_threshold")
    private var mosThreshold: Float = 0.toFloat(),

    @SerializedName("mos_occurrence_threshold")
    private var mosOccurrenceThreshold: Int = 0,

    @SerializedName("mos_counter")
    private var mosCounter: Int = 0,

    @SerializedName("needs_upgrade")
    private var needsUpgrade: Boolean = false,

    @SerializedName("view_favourate")
    private var viewFavourate: Boolean = false,

    @SerializedName("isImportedAllLocalContacts")
    private var isImportedAllLocalContacts: Boolean = false,

    @SerializedName("minimum_client_version")
    private var mMinimumClientVersion: String? = null,

    @SerializedName("exchange_delete_on_server")
    private var exchangeDeleteOnServer: Boolean = false,

    @SerializedName("allowGDPR")
    private var mAllowGDPR: Boolean = false,

    @SerializedName("callForwardingNumber")
    private var isForwardedNumber: String? = null,

    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String? = null
) {

    // Preference keys
    private var customerLastNameKey: String
    private val customerEmailKey: String
    private val customerPhoneKey: String
    private val identityTypeKey: String
    private val identityEmailKey: String
    private val contactEmailKey: String
    private val loginStatusKey: String
    private val vvmEnabledKey: String
    private val syncThreadCountKey: String
    private val e911RequiredKey: String
    private val customerNameKey: String
    private val showMissedCallsKey: String
    private val linkedNumberCallingKey: String
    private val isGetThreadAdkSuccessKey: String
    private val connectivityKey: String
    private val identityTypeIdKey: String
    private val excRegisteredKey: String
    private val selectedRingToneKey: String
    private var adkTenantCommunityDescKey: String?
    private var primaryPhoneKey: String?
    private val onBoardingKey: String
    private var resourceServerUrlKey: String?
    private var localeKey: String?
    private val identityNameKey: String
    private val appEnvironmentKey: String
    private val hybridCallConcurrenceKey: String
    private val autoAnswerKey: String
    private val tabSwitchedPositionKey: String
    private val cnpRegisteredKey: String
    private val oldVersionKey: String
    private val isDuplicateServiceContactFlagKey: String
    private val starlinkPopupEnableKey: String
    private val icnEnabledKey: String
    private val isForegroundKey: String
    private val syncMessageStatusKey: String
    private val adkServerRetryCountKey: String

    // This reads starlinkPopupEnableKey and is false when nothing is stored.
    val isAutoDialEnabled: Boolean
        get() = prefStore.getBoolean(starlinkPopupEnableKey, false)

    // This reads isDuplicateServiceContactFlagKey and is false when nothing is stored.
    val isPasswordRequired: Boolean
        get() = prefStore.getBoolean(isDuplicateServiceContactFlagKey, false)

    // The field is updated first and then persisted from the field. Memory and preferences
    // therefore hold the same value after the call.
    fun setDataReporting(dataReporting: Boolean) {
        this.dataReporting = dataReporting
        prefStore.putBoolean("data_reporting", this.dataReporting)
    }

    fun setMinimumClientVersion(maxlen: String?) {
        this.mMinimumClientVersion = maxlen
        prefStore.putString("minimum_client_version", this.mMinimumClientVersion)
    }

    fun setUserAddressCity(userAddressCity: String?) {
        this.userAddressCity = userAddressCity
        prefStore.putString("user_address_city", this.userAddressCity)
    }

    fun setCompanyTitle2(companyTitle: String?) {
        this.companyTitle = companyTitle
    }

    fun saveCustomerName(maxlen: String?): Boolean {
        return prefStore.putString(customerNameKey, maxlen)
    }

    fun saveContactEmail(maxlen: String?): Boolean {
        return prefStore.putString(contactEmailKey, maxlen)
    }

    // Only the preference is written; no field on this object tracks the foreground state.
    fun setIsForeground(maxlen: Boolean) {
        prefStore.putBoolean(isForegroundKey, maxlen)
    }

    fun isCallWithMinutes(): Boolean {
        return callWithMinutes
    }

    fun isEnableVvm(): Boolean {
        return enableVvm
    }

    val primaryPhone: String?
        get() = prefStore.getString(primaryPhoneKey)

    // This exposes the value bound to "stun_address", held only in memory.
    val defaultStunUrl: String?
        get() {
            return stunAddress
        }

    // This returns the value bound to the JSON name "callForwardingNumber".
    fun getForwardedNumber(): String? {
        return isForwardedNumber
    }

    fun setDataReportingInterval(dataReportingInterval: Int) {
        this.dataReportingInterval = dataReportingInterval
        prefStore.putInt("data_reporting_interval", this.dataReportingInterval)
    }

    fun setMosCounter2(mosCounter: Int) {
        this.mosCounter = mosCounter
        prefStore.putInt("mos_counter", this.mosCounter)
    }

    fun setUserAddressCountry(userAddressCountry: String?) {
        this.userAddressCountry = userAddressCountry
        prefStore.putString("user_address_country", this.userAddressCountry)
    }

    // This sets only the in-memory flag. It skips the transition check, so it never posts the
    // main-thread step that setConfigured(Boolean, String?) schedules.
    fun setConfigured2(configured: Boolean) {
        this.configured = configured
    }

    fun setFacebookLink(facebookLink: String?) {
        this.facebookLink = facebookLink
    }

    // This writes syncThreadCountKey, the same key the sessionTimeout getter reads. Changing one
    // key without the other breaks the round trip.
    fun saveSessionTimeout(value: Int): Boolean {
        return prefStore.putInt(syncThreadCountKey, value)
    }

    fun setAdkServerRetryCount(maxlen: Int) {
        prefStore.putInt(adkServerRetryCountKey, maxlen)
    }

    fun getCanCreateIdentities(): Boolean {
        return canCreateIdentities
    }

    val resourceServerUrl: String?
        get() = prefStore.getString(resourceServerUrlKey)

    val adkTenantCommunityDesc: String?
        get() = prefStore.getString(adkTenantCommunityDescKey)

    val identityEmail: String?
        get() = prefStore.getString(identityEmailKey)

    // This reads the "allowGDPR" preference, defaulting to false. It does not read mAllowGDPR.
    fun isAllowGdpr(): Boolean {
        return prefStore.getBoolean("allowGDPR", false)
    }

    fun setDataReportingThreshold(dataReportingThreshold: Int) {
        this.dataReportingThreshold = dataReportingThreshold
        prefStore.putInt("data_reporting_threshold", this.dataReportingThreshold)
    }

    fun setMosOccurrenceThreshold(mosOccurrenceThreshold: Int) {
        this.mosOccurrenceThreshold = mosOccurrenceThreshold
        prefStore.putInt("mos_occurrence_threshold", this.mosOccurrenceThreshold)
    }

    fun setUserAddressState(userAddressState: String?) {
        this.userAddressState = userAddressState
        prefStore.putString("user_address_state", this.userAddressState)
    }

    fun setConfigured(configured: Boolean, pinNumber: String?) {
        // doFinishInit must be computed before this.configured is overwritten. It is true only on
        // a false-to-true transition, so a repeated true call or a true-to-false call never
        // schedules the follow-up.
        val doFinishInit = !this.configured && configured
        this.configured = configured
        // A non-empty pinNumber is never written to the log; it is masked as "****". The raw value
        // appears only when it is null or empty, where there is nothing to hide.
        MLog.d(
            "GlobalSettings",
            "setConfigured: configured: $configured, pinNumber: ${if (pinNumber.isNullOrEmpty()) pinNumber else "****"}, doFinishInit: $doFinishInit"
        )
        setConfigured(configured)
        // The first switch to configured finishes initialisation on the main thread
        if (doFinishInit) {
            // The post is asynchronous. This method returns before the posted block runs, and the
            // block captures pinNumber and this. Code that runs right after setConfigured must not
            // assume the follow-up has finished.
            Handler(Looper.getMainLooper()).post { setConfigured(pinNumber, this) }
        }
    }

    fun setFaqs(faqs: String?) {
        this.faqs = faqs
    }

    // This sets only the field. saveOperatorIcon also persists it under "operator_icon". Both
    // change what getOperatorIcon2 returns.
    fun setOperatorIcon(operatorIcon: String?) {
        this.operatorIcon = operatorIcon
    }

    // This shares syncMessageStatusKey with any other reader of that key, so both must agree on
    // the value's format.
    fun saveFallbackNumber(id: String?) {
        prefStore.putString(syncMessageStatusKey, id)
    }

    val identityName: String?
        get() = prefStore.getString(identityNameKey)

    val locale: String?
        get() = prefStore.getString(localeKey)

    val isMultiCall: Boolean
        get() = multiCall

    val iCNEnabled: Boolean
        get() = prefStore.getBoolean(icnEnabledKey)

    // This reads the stored "GDPRSuspended" preference, not the mGDPRSuspended field. It returns
    // an empty string when nothing is stored.
    val gdprSuspended: String?
        get() {
            return prefStore.getString("GDPRSuspended", "")
        }

    // This is persisted with putLong, so the full Long range is kept. The same holds for
    // setDataTx.
    fun setDataRx(dataRx: Long) {
        this.dataRx = dataRx
        prefStore.putLong("data_rx", this.dataRx)
    }

    // This is persisted as a Float under "mos_threshold", matching the field type.
    fun setMosThreshold2(mosThreshold: Float) {
        this.mosThreshold = mosThreshold
        prefStore.putFloat("mos_threshold", this.mosThreshold)
    }

    fun setUserAddressZip(userAddressZip: String?) {
        this.userAddressZip = userAddressZip
        prefStore.putString("user_address_zip", this.userAddressZip)
    }

    fun setForwardedNumber(isForwarded: String?) {
        this.isForwardedNumber = isForwarded
    }

    fun saveCustomerEmail(maxlen: String?): Boolean {
        return prefStore.putString(customerEmailKey, maxlen)
    }

    fun setTdmSmsEnabled2(tdmSmsEnabled: Boolean) {
        this.tdmSmsEnabled = tdmSmsEnabled
    }

    fun getCompanyLogoFile(): String? {
        return companyLogoFile
    }

    fun isExchangeDeleteOnServer(): Boolean {
        return exchangeDeleteOnServer
    }

    fun getMyidToken(): String? {
        return myidToken
    }

    fun getSyncDataVia(): String? {
        return syncDataVia
    }

    val isUserLoggedIn: Boolean
        get() = prefStore.getBoolean(loginStatusKey)

    fun setDataTx(dataTx: Long) {
        this.dataTx = dataTx
        prefStore.putLong("data_tx", this.dataTx)
    }

    fun setMultiCall2(multiCall: Boolean) {
        this.multiCall = multiCall
        prefStore.putBoolean("multi_call", this.multiCall)
    }

    fun setUserName(userName: String?) {
        this.userName = userName
        prefStore.putString("user_name", this.userName)
    }

    fun saveTabSwitchedPosition(Call_tab_position: Int) {
        prefStore.putInt(tabSwitchedPositionKey, Call_tab_position)
    }

    // This updates only mAllowGDPR. isAllowGdpr reads preferences, so it does not see this value.
    fun setAllowGdpr(maxlen: Boolean) {
        mAllowGDPR = maxlen
    }

    fun saveCustomerPhone(maxlen: String?): Boolean {
        return prefStore.putString(customerPhoneKey, maxlen)
    }

    fun setTextColor2(textColor: String?) {
        this.textColor = textColor
    }

    fun getCompanyTitle(): String? {
        return companyTitle
    }

    // This returns the in-memory value bound to "exchange_password"; preferences are not
    // consulted.
    val exchangePassword1: String?
        get() {
            return exchangePassword
        }

    fun isNativeSmsAllowed(): Boolean {
        return nativeSmsAllowed
    }

    fun getShowMissedCalls(): Boolean {
        return prefStore.getBoolean(showMissedCallsKey, false)
    }

    fun isVvmEnabled(): Boolean {
        return prefStore.getBoolean(vvmEnabledKey)
    }

    fun setDefaultIp(defaultIp: String?) {
        // A null or empty address is ignored. The previous defaultIp stays in memory and in
        // preferences instead of being cleared.
        if (defaultIp == null || defaultIp.isEmpty()) {
            MLog.i("GlobalSettings", "defaultIp is empty")
            return
        }
        this.defaultIp = defaultIp
        prefStore.putString("default_ip", this.defaultIp)
    }

    fun setMyidToken2(myidToken: String?) {
        this.myidToken = myidToken
        prefStore.putString("myid_token", this.myidToken)
    }

    fun setVersionCode(versionCode: Int) {
        this.versionCode = versionCode
        prefStore.putInt("version_code", this.versionCode)
    }

    // The stored value pairs with the isOnBoarding getter, which reads onBoardingKey as an Int.
    fun saveOnBoarding(onboarding: Int): Boolean {
        return prefStore.putInt(onBoardingKey, onboarding)
    }

    // This changes only the in-memory field. The gdprSuspended getter reads preferences, so it
    // does not see this value.
    fun setGdprSuspended(maxlen: String?) {
        mGDPRSuspended = maxlen
    }

    fun saveIdentityType(maxlen: String?): Boolean {
        return prefStore.putString(identityTypeKey, maxlen)
    }

    fun setThemeColor2(themeColor: String?) {
        this.themeColor = themeColor
    }

    // This reflects the in-memory flag only, which setConfigured and setConfigured2 both change.
    fun isConfigured(): Boolean {
        return configured
    }

    fun getExchangeServer(): String? {
        return exchangeServer
    }

    fun isNeedsUpgrade(): Boolean {
        return needsUpgrade
    }

    val useThreadAdkSuccess: Boolean
        get() = prefStore.getBoolean(isGetThreadAdkSuccessKey, false)

    fun isAllLocalContactsImported(): Boolean {
        return isImportedAllLocalContacts
    }

    fun setDefaultOrgId(mDefaultOrgId: String?) {
        this.mDefaultOrgId = mDefaultOrgId
        prefStore.putString("default_org_id", this.mDefaultOrgId)
    }

    fun setNativeSmsAllowed2(nativeSmsAllowed: Boolean) {
        this.nativeSmsAllowed = nativeSmsAllowed
        prefStore.putBoolean("native_sms_allowed", this.nativeSmsAllowed)
    }

    fun setViewFavourate(maxlen: Boolean) {
        viewFavourate = maxlen
        prefStore.putBoolean("view_favourate", viewFavourate)
    }

    fun setCrashReport2(crashReport: String?) {
        this.crashReport = crashReport
    }

    fun saveE911Required(maxlen: Boolean): Boolean {
        return prefStore.putBoolean(e911RequiredKey, maxlen)
    }

    fun saveOrganizationId(maxlen: String?): Boolean {
        return prefStore.putString(organizationIdKey, maxlen)
    }

    fun saveNoOfThreads(value: Int): Boolean {
        return prefStore.putInt(noOfThreadsKey, value)
    }

    val configuredCallFeedbackValues: String?
        get() = prefStore.getString(configuredCallFeedbackValuesKey)

    fun getExchangeServerFormat(): String? {
        return exchangeServerFormat
    }

    fun getContactEmail(): String? {
        return prefStore.getString(contactEmailKey)
    }

    // This reads syncExchangeContactFailureMessageKey and falls back to an empty string when
    // nothing is stored.
    fun getTermsText(): String? {
        return prefStore.getString(syncExchangeContactFailureMessageKey, "")
    }

    val isCnpRegistered: Boolean
        get() = prefStore.getBoolean(cnpRegisteredKey)

    // The timestamp is stored as a string formatted by AppPreferences.formatTimestamp, not as a
    // Long. Readers of "deletedMessageSyncTimeStamp" get that string back.
    fun setDeletedMessageSyncTimeStamp(maxlen: Long) {
        blankValue = AppPreferences.formatTimestamp(maxlen)
        prefStore.putString("deletedMessageSyncTimeStamp", blankValue)
    }

    fun setNeedsUpgrade2(needsUpgrade: Boolean) {
        this.needsUpgrade = needsUpgrade
        prefStore.putBoolean("needs_upgrade", this.needsUpgrade)
    }

    fun setViewMissedCalls(viewMissedCalls: Boolean) {
        this.viewMissedCalls = viewMissedCalls
        prefStore.putBoolean("view_missed_calls", this.viewMissedCalls)
    }

    fun setCurrencyLocal2(currencyLocal: String?) {
        this.currencyLocal = currencyLocal
    }

    // The name is stored under getIdentitiesDateKey, so whatever reads that key sees this string.
    fun saveDisplayName(call_name: String?) {
        prefStore.putString(getIdentitiesDateKey, call_name)
    }

    // This sets only the field. saveOverlayBackFeature also writes "overlay_back_feature".
    fun setOverlayBackFeature(overlayBackFeature: Boolean) {
        this.overlayBackFeature = overlayBackFeature
    }

    fun setTwitterLink2(twitterLink: String?) {
        this.twitterLink = twitterLink
    }

    val isOnBoarding: Int
        get() = prefStore.getInt(onBoardingKey)

    fun getExchangeUser(): String? {
        return exchangeUser
    }

    // This reads back the value saved by saveSessionTimeout under syncThreadCountKey.
    val sessionTimeout: Int
        get() = prefStore.getInt(syncThreadCountKey)

    fun isSyncExchangeContactFailedFallback(): Boolean {
        return prefStore.getBoolean(syncExchangeContactFailedFallbackKey, false)
    }

    // The key name is returned, not the value stored under it.
    fun getOneClickWaitAddedKey(): String {
        return oneClickWaitAddedKey
    }

    fun setDeviceLevelContactName(deviceLevelContactName: String?) {
        this.deviceLevelContactName = deviceLevelContactName
        prefStore.putString("device_level_contact_name", this.deviceLevelContactName)
    }

    fun saveOnDeviceLangChange(onDeviceLangChange: Boolean) {
        prefStore.putBoolean(onDeviceLangChangeKey, onDeviceLangChange)
    }

    fun setVvmStatus(vvmStatus: Boolean) {
        this.vvmStatus = vvmStatus
        prefStore.putBoolean("vvm_status", this.vvmStatus)
    }

    fun setCurrentIdentity2(currentIdentity: Long) {
        this.currentIdentity = currentIdentity
    }

    fun saveNumberOfParticipants(value: Int): Boolean {
        return prefStore.putInt(numberOfParticipantsKey, value)
    }

    fun setOverlayPosition(overlayPosition: String?) {
        this.overlayPosition = overlayPosition
    }

    fun setUseAdkIdentities(useAdkIdentities: Boolean) {
        this.useAdkIdentities = useAdkIdentities
    }

    fun getCrashReport(): String? {
        return crashReport
    }

    val userTenant: String?
        get() = prefStore.getString(prefUserTenant)

    // This returns the key string oneClickAccessCodeKey itself; no preference value is read.
    fun getAppId(): String {
        return oneClickAccessCodeKey
    }

    fun getSyncFrequency(): String? {
        return syncFrequency
    }

    fun getPermissionAsking(): Boolean {
        return isPermissionAsking
    }

    fun setDiagnosticsEnabled(maxlen: Boolean) {
        diagnosticsEnabled = maxlen
        prefStore.putBoolean("client_diagnostics_enabled", diagnosticsEnabled)
    }

    // This is the persisting form of setOperatorIcon.
    fun saveOperatorIcon(maxlen: String?) {
        operatorIcon = maxlen
        prefStore.putString("operator_icon", operatorIcon)
    }

    fun setWifiOnly(wifiOnly: Boolean) {
        this.wifiOnly = wifiOnly
        prefStore.putBoolean("wifi_only", this.wifiOnly)
    }

    fun setCurrentTimezone(value: String) {
        prefStore.putString(currentTimezoneKey, value)
    }

    fun saveVvmEnabled(isVvmEnabled: Boolean): Boolean {
        return prefStore.putBoolean(vvmEnabledKey, isVvmEnabled)
    }

    fun setPasswordFiveAttemptsOver(passwordFiveAttemptsOver: Boolean) {
        this.passwordFiveAttemptsOver = passwordFiveAttemptsOver
    }

    fun setUserAddress3(userAddress: String?) {
        this.userAddress = userAddress
    }

    fun getCurrencyLocal(): String? {
        return currencyLocal
    }

    val customerName: String?
        get() = prefStore.getString(customerNameKey)

    fun getOperatorIcon2(): String? {
        return operatorIcon
    }

    fun getSyncId(): String? {
        return prefStore.getString(syncIdKey)
    }

    val isRingOnMultiline: Boolean
        get() = prefStore.getBoolean(isRingOnMultilineClickedKey)

    fun setDialerColor(dialerColor: String?) {
        this.dialerColor = dialerColor
        prefStore.putString("dialer_color", this.dialerColor)
    }

    // The value is stored under overDailKey.
    fun saveDisplayLanguage(Call_display: String?) {
        prefStore.putString(overDailKey, Call_display)
    }

    fun setWifiOnlyEnabled(wifiOnlyEnabled: Boolean) {
        this.wifiOnlyEnabled = wifiOnlyEnabled
        prefStore.putBoolean("wifi_only_enabled", this.wifiOnlyEnabled)
    }

    fun setCustomerCareEmail2(customerCareEmail: String?) {
        this.customerCareEmail = customerCareEmail
    }

    fun saveAutoAnswer(isAutoAnswer: Boolean) {
        prefStore.putBoolean(autoAnswerKey, isAutoAnswer)
    }

    fun setPasswordHint(passwordHint: String?) {
        this.passwordHint = passwordHint
    }

    fun setUserAddress22(userAddress2: String?) {
        this.userAddress2 = userAddress2
    }

    fun getCurrentIdentity(): Long {
        return currentIdentity
    }

    fun getFacebookLink(): String? {
        return facebookLink
    }

    val customerEmail: String?
        get() = prefStore.getString(customerEmailKey)

    fun isSyncInterrupted(): Boolean {
        return prefStore.getBoolean(syncInterruptedKey)
    }

    fun getRingtoneEnabled(): Boolean {
        return isRingtoneEnabled
    }

    fun setE911Address(e911Address: String?) {
        this.e911Address = e911Address
        prefStore.putString("e911_address", this.e911Address)
    }

    fun saveOverlayBackFeature(maxlen: Boolean) {
        overlayBackFeature = maxlen
        prefStore.putBoolean("overlay_back_feature", overlayBackFeature)
    }

    fun setYoutubeLink(youtubeLink: String?) {
        this.youtubeLink = youtubeLink
        prefStore.putString("youtube_link", this.youtubeLink)
    }

    fun setCustomerCarePhone2(customerCarePhone: String?) {
        this.customerCarePhone = customerCarePhone
    }

    fun saveImapAddresses(maxlen: String?): Boolean {
        return prefStore.putString(imapAddressesKey, maxlen)
    }

    fun setPasswordScreenLock(passwordScreenLock: Boolean) {
        this.passwordScreenLock = passwordScreenLock
    }

    // This writes the same field as setUserAddressCity but does not persist it, so the stored
    // "user_address_city" is left unchanged.
    fun setUserCity(userCity: String?) {
        this.userAddressCity = userCity
    }

    val isE911Required: Boolean
        get() = prefStore.getBoolean(e911RequiredKey)

    fun getCurrentTimezone(): String? {
        return prefStore.getString(currentTimezoneKey)
    }

    fun getFaqs(): String? {
        return faqs
    }

}
