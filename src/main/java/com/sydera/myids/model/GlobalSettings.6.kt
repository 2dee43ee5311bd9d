package com.sydera.myids.model

import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.CommonUtil
import contacts3.ServiceContactModel

class GlobalSettings {

    @SerializedName("delete_message")
    private var deleteMessageFlag: Boolean = false

    @SerializedName("client_diagnostics_enabled")
    private var diagnosticsEnabled: Boolean = false

    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay: Boolean = false

    @SerializedName("log_url")
    private var logUrl: String? = null

    // Preference keys, assigned when the settings object is built
    private val oneClickWaitAddedKey: String
    private val lastDialedNumberKey: String
    private val enabledFlagKey: String
    private val backupAvailableKey: String
    private val currentPlanKey: String
    private val enableWhatsappGroupMessageKey: String
    private val pullToRefreshContactCompletedStatusKey: String
    private val savedTextKey: String
    private val advanceWifiSwitchStatusKey: String
    private val advanceWifiPopupStatusKey: String
    private val maxMmsSizeKey: String
    private val enablePictureMessageKey: String
    private val isIvrOtpEnabledKey: String
    private var portingNumberKey: String?
    private val enablePortingNumberKey: String
    private val ringOnMultiLinePopupClickedKey: String
    private val deferredLinkKey: String
    private val userFirstNameKey: String
    private val userLastNameKey: String
    private val lclContactDispKey: String
    private val savedCountKey: String
    private val lastCallSyncTimeKey: String
    private val lnvDiscoveredOrgIdKey: String
    private val savedTimeMillisKey: String

    @SerializedName("configured")
    private var configured: Boolean = false

    @SerializedName("default_ip")
    private var defaultIp: String? = null

    @SerializedName("default_org_id")
    private var mDefaultOrgId: String? = null

    @SerializedName("product_title")
    private var productTitle: String? = null

    @SerializedName("report_data_usage")
    private var reportDataUsage: Boolean = false

    @SerializedName("profile_image")
    private var profileImage: Int = 0

    @SerializedName("screen_lock_password")
    private var screenLockPassword: String? = null

    @SerializedName("email_password")
    private var emailPassword: String? = null

    @SerializedName("wifi_only")
    private var wifiOnly: Boolean = false

    @SerializedName("secure_http")
    private var secureHttp: Boolean = false

    @SerializedName("primary_line")
    private var primaryLine: Boolean = false

    @SerializedName("photo_uri")
    private var photoUri: String? = null

    @SerializedName("user_name")
    private var userName: String? = null

    @SerializedName("user_address_2")
    private var userAddress2: String? = null

    @SerializedName("user_address_city")
    private var userAddressCity: String? = null

    @SerializedName("user_address_state")
    private var userAddressState: String? = null

    @SerializedName("user_address_zip")
    private var userAddressZip: String? = null

    @SerializedName("user_address_country")
    private var userAddressCountry: String? = null

    @SerializedName("is_ringtone_enabled")
    private var isRingtoneEnabled: Boolean = false

    @SerializedName("about_us_image")
    private var aboutUsImage: String? = null

    @SerializedName("device_level_contact_name")
    private var deviceLevelContactName: String? = null

    @SerializedName("about_us_color")
    private var aboutUsColor: String? = null

    @SerializedName("enable_gcm")
    private var enableGcm: Boolean = false

    @SerializedName("enable_vvm")
    private var enableVvm: Boolean = false

    @SerializedName("linkedin_link")
    private var linkedinLink: String? = null

    @SerializedName("vvm_status")
    private var vvmStatus: Boolean = false

    @SerializedName("adk_address")
    private var adkAddress: String? = null

    @SerializedName("access_code")
    private var accessCode: String? = null

    @SerializedName("view_missed_calls")
    private var viewMissedCalls: Boolean = false

    @SerializedName("view_favourate")
    private var viewFavourate: Boolean = false

    @SerializedName("isAccountNotActive")
    private var isAccountNotActive: Boolean = false

    @SerializedName("allowed_application_names")
    private var mAllowedApplicationNames: String? = null


    @SerializedName("isVersionOrAppNotSupported")
    private var isVersionorAppNotSupported: Boolean = false

    @SerializedName("allowGDPR")
    private var mAllowGDPR: Boolean = false

    @SerializedName("isCertificateNotValid")
    private var isCertificateNotValid: Boolean = false

    @SerializedName("saveLocalCFNumberForSMSOnly")
    private var saveLocalCFNumberForSMSOnly: String? = null

    @SerializedName("slsEnable")
    private var isSLSEnabled: Boolean = false

    @SerializedName("isAccountSuspended")
    private var isAccountSuspended: Boolean = false


    fun isDeleteMessageFlag(): Boolean {
        return deleteMessageFlag
    }

    fun setDeleteMessageFlag2(deleteMessageFlag: Boolean) {
        this.deleteMessageFlag = deleteMessageFlag
    }


    /**
     * Sets the field and persists it in one step, so the in-memory value and PREF_ENABLE_GCM agree
     * after the call.
     */
    fun setEnableGcm2(enableGcm: Boolean) {
        this.enableGcm = enableGcm
        getPrefStore().putBoolean(PREF_ENABLE_GCM, enableGcm)
    }

    fun setEnableVvm2(enableVvm: Boolean) {
        this.enableVvm = enableVvm
        getPrefStore().putBoolean(PREF_ENABLE_VVM, enableVvm)

    }

    fun setViewMissedCalls2(viewMissedCalls: Boolean) {
        this.viewMissedCalls = viewMissedCalls
    }

    fun setViewFavourate2(viewFavourate: Boolean) {
        this.viewFavourate = viewFavourate
    }

    fun getLinkedinLink(): String? {
        return linkedinLink
    }

    fun setLinkedinLink2(linkedinLink: String?) {
        this.linkedinLink = linkedinLink
    }


    fun getAccessCode2(): String? {
        return accessCode
    }

    fun setAccessCode2(accessCode: String?) {
        this.accessCode = accessCode
        getPrefStore().putString(AccessCode, accessCode)
    }

    fun getAboutUsColor(): String? {
        return aboutUsColor
    }

    fun setAboutUsColor2(aboutUsColor: String?) {
        this.aboutUsColor = aboutUsColor
        getPrefStore().putString(AboutUsColor, aboutUsColor)
    }

    fun getDeviceLevelContactName(): String? {
        return deviceLevelContactName
    }

    fun setDeviceLevelContactName2(deviceLevelContactName: String?) {
        this.deviceLevelContactName = deviceLevelContactName
    }

    fun getUserAddressCountry(): String? {
        return userAddressCountry
    }

    fun setRingtoneEnabled(isRingtoneEnabled: Boolean) {
        this.isRingtoneEnabled = isRingtoneEnabled
    }


    fun getDefaultIp(): String? {
        return defaultIp
    }

    fun isClientDiagnosticsEnabled(): Boolean {
        return diagnosticsEnabled
    }

    fun setDiagnosticsEnabled(diagnosticsEnabled: Boolean) {
        this.diagnosticsEnabled = diagnosticsEnabled
    }

    fun setLogUrl2(logUrl: String?) {
        this.logUrl = logUrl
    }

    /**
     * Persisted under PREF_EXCHANGE_SERVER. The companion keys are the names stored on disk, so
     * renaming one orphans values already saved.
     */
    fun setExchangeServer2(exchangeServer: String?) {
        this.exchangeServer = exchangeServer
        getPrefStore().putString(PREF_EXCHANGE_SERVER, exchangeServer)
    }

    fun setExchangeServerFormat2(exchangeServerFormat: String?) {
        this.exchangeServerFormat = exchangeServerFormat
        getPrefStore().putString(PREF_EXCHANGE_SERVER_FORMAT, exchangeServerFormat)
    }

    fun setExchangePassword2(exchangePassword: String?) {
        this.exchangePassword = exchangePassword
        getPrefStore().putString(PREF_EXCHANGE_PASSWORD, exchangePassword)
    }

    fun setWifiOnlyEnabled2(wifiOnlyEnabled: Boolean) {
        this.wifiOnlyEnabled = wifiOnlyEnabled
    }

    fun setSecureHttp(secureHttp: Boolean) {
        this.secureHttp = secureHttp
        getPrefStore().putBoolean(PREF_SECURE_HTTP, secureHttp)
    }

    /**
     * In-memory only: PREF_SECURE_HTTP is not written. Use setSecureHttp when the change must
     * survive a new instance.
     */
    fun setSecureHttpOnly(secureHttp: Boolean) {
        this.secureHttp = secureHttp
    }

    fun setAuthAddress(authAddress: String?) {
        this.authAddress = authAddress
        getPrefStore().putString(PREF_AUTH_ADDRESS, authAddress)
    }

    fun setExchangeDeleteOnServer(exchangeDeleteOnServer: Boolean) {
        this.exchangeDeleteOnServer = exchangeDeleteOnServer
        getPrefStore().putBoolean(PREF_EXCHANGE_DELETE_ON_SERVER, exchangeDeleteOnServer)
    }

    fun setShowToastWhileOnboarding(showToastWhileOnboarding: Boolean) {
        this.showToastWhileOnboarding = showToastWhileOnboarding
        getPrefStore().putBoolean(PREF_SHOW_TOAST_WHILE_ONBOARDING, showToastWhileOnboarding)
    }

    /**
     * Unlike saveLocalCfNumberForSmsOnly below, this leaves PREF_SAVE_LOCAL_CF_NUMBER_FOR_SMS_ONLY
     * untouched.
     */
    fun setSaveLocalCfNumber(saveLocalCFNumberForSMSOnly: String?) {
        this.saveLocalCFNumberForSMSOnly = saveLocalCFNumberForSMSOnly
    }

    fun saveLocalCfNumberForSmsOnly(saveLocalCFNumberForSMSOnly: String?) {
        this.saveLocalCFNumberForSMSOnly = saveLocalCFNumberForSMSOnly
        getPrefStore().putString(PREF_SAVE_LOCAL_CF_NUMBER_FOR_SMS_ONLY, saveLocalCFNumberForSMSOnly)
    }


    /**
     * Store-only value with no backing field, so nothing on this object reflects it after the
     * call.
     */
    fun setBase64OperatorIcon(value: String?) {
        getPrefStore().putString(PREF_OPERATOR_ICON_BASE_64, value)
    }

    fun setSlsEnabled2(isSLSEnabled: Boolean) {
        this.isSLSEnabled = isSLSEnabled
        getPrefStore().putBoolean(PREF_SLS_ENABLE, isSLSEnabled)
    }

    fun setEmailPassword2(emailPassword: String?) {
        this.emailPassword = emailPassword
        getPrefStore().putString(PREF_EMAIL_PASSWORD, emailPassword)

    }

    /**
     * Skips PREF_PROFILE_IMAGE. The stored image index keeps its earlier value.
     */
    fun setProfileImageOnly(profileImage: Int) {
        this.profileImage = profileImage
    }

    fun setProfileImage(profileImage: Int) {
        this.profileImage = profileImage
        getPrefStore().putInt(PREF_PROFILE_IMAGE, profileImage)
    }

    fun getProfileImage(): Int {
        return profileImage
    }

    fun setReportDataUsage(reportDataUsage: Boolean) {
        this.reportDataUsage = reportDataUsage
        getPrefStore().putBoolean(PREF_REPORT_DATA_USAGE, reportDataUsage)
    }

    /**
     * Does not write PREF_REPORT_DATA_USAGE; setReportDataUsage is the persisting variant.
     */
    fun setReportDataUsageOnly(reportDataUsage: Boolean) {
        this.reportDataUsage = reportDataUsage
    }

    fun getAboutUsImage(): String? {
        return aboutUsImage
    }

    fun setAboutUsImage2(aboutUsImage: String?) {
        this.aboutUsImage = aboutUsImage
        getPrefStore().putString(ABOUT_US_IMAGE, aboutUsImage)
    }

    fun getUserAddress2(): String? {
        return userAddress2
    }


    fun getProductTitle(): String? {
        return productTitle
    }

    fun setProductTitle2(productTitle: String?) {
        this.productTitle = productTitle
    }

    fun getUserAddressCity(): String? {
        return userAddressCity
    }

    fun getUserAddressState(): String? {
        return userAddressState
    }

    fun getUserZip(): String? {
        return userAddressZip
    }

    fun getPhotoUri(): String? {
        return photoUri
    }

    fun isPrimaryLine(): Boolean {
        return primaryLine
    }


    fun getUserName(): String? {
        return userName
    }

    /**
     * An absent key comes back as "" here, so callers always get a non-null name.
     */
    fun getUserFirstName(): String {
        return getPrefStore().getString(userFirstNameKey) ?: ""
    }

    fun setUserFirstName(userFirstName: String) {
        getPrefStore().putString(userFirstNameKey, userFirstName)
    }

    fun getUserLastName(): String {
        return getPrefStore().getString(userLastNameKey) ?: ""
    }

    fun setUserLastName(userLastName: String) {
        getPrefStore().putString(userLastNameKey, userLastName)
    }


    fun setWifiOnly2(wifiOnly: Boolean) {
        this.wifiOnly = wifiOnly
    }

    fun getProductLogoFile(): String? {
        return productLogoFile
    }

    fun setAuthRequired(authRequired: Boolean) {
        this.authRequired = authRequired
        getPrefStore().putBoolean(PREF_AUTH_REQUIRED, authRequired)
    }

    /**
     * Same field as setAuthAddress, but PREF_AUTH_ADDRESS is not written.
     */
    fun setAuthAddress2(authAddress: String?) {
        this.authAddress = authAddress
    }

    fun setDialerColor(dialerColor: String?) {
        this.dialerColor = dialerColor
    }

    fun setE911Address(e911Address: String?) {
        this.e911Address = e911Address
    }


    /**
     * The "" default covers a key that was never written before the !! below. The value read is
     * also kept in blankValue.
     */
    fun getDeletedMessageSyncTimeStamp(): String {
        blankValue = getPrefStore().getString(DELETED_MESSAGE_SYNC_TIME_STAMP, "")
        MLog.i(TAG, "deletedMessageSyncTimeStamp: :: $blankValue")

        return blankValue!!
    }


    /**
     * Does not write PREF_SCREEN_LOCK_PASSWORD; setScreenLockPassword is the persisting variant.
     */
    fun setScreenLockPasswordOnly(screenLockPassword: String?) {
        this.screenLockPassword = screenLockPassword
    }

    fun setScreenLockPassword(screenLockPassword: String?) {
        this.screenLockPassword = screenLockPassword
        getPrefStore().putString(PREF_SCREEN_LOCK_PASSWORD, screenLockPassword)
    }

    fun setSecureSip(secureSip: Boolean) {
        this.secureSip = secureSip
        getPrefStore().putBoolean(PREF_SECURE_SIP, secureSip)
    }

    fun setApplyCharges(applyCharges: Boolean) {
        this.applyCharges = applyCharges
        getPrefStore().putBoolean(PREF_APPLY_CHARGES, applyCharges)
    }

    fun setApplyChargesOnly(applyCharges: Boolean) {
        this.applyCharges = applyCharges
    }

    fun getVersionCode(): Int {
        return versionCode
    }

    fun setYoutubeLink(youtubeLink: String?) {
        this.youtubeLink = youtubeLink
    }

    fun setManaged2(managed: Boolean) {
        this.managed = managed
    }

    fun setEnableTdmOverlay2(enableTdmOverlay: Boolean) {
        this.enableTdmOverlay = enableTdmOverlay
        getPrefStore().putBoolean(ENABLE_TDM_OVERLAY,enableTdmOverlay)
    }

    fun setVvmStatus2(vvmStatus: Boolean) {
        this.vvmStatus = vvmStatus
    }


    /**
     * The store overrides whatever Gson put in the field. Each fetch* call re-reads PREF_* and
     * replaces the in-memory flag, so a value parsed from JSON but never saved is lost here.
     */
    fun fetchAccountNotActive(): Boolean {
        isAccountNotActive = getPrefStore().getBoolean(PREF_IS_ACCOUNT_NOT_ACTIVE)
        return isAccountNotActive
    }

    fun setAccountSuspended(isAccountSuspended: Boolean) {
        this.isAccountSuspended = isAccountSuspended
    }

    fun fetchAccountSuspended(): Boolean {
        isAccountSuspended = getPrefStore().getBoolean(PREF_IS_ACCOUNT_SUSPENDED)
        return isAccountSuspended
    }

    fun fetchCertificateNotValid(): Boolean {
        isCertificateNotValid= getPrefStore().getBoolean(PREF_IS_CERTIFICATE_NOT_VALID)
        return isCertificateNotValid
    }

    /**
     * The field follows PREF_CONFIGURED, not the "configured" JSON key, once this runs.
     */
    fun fetchConfigured(): Boolean {
        configured = getPrefStore().getBoolean(PREF_CONFIGURED)
        return configured
    }

    fun fetchVersionOrAppNotSupported(): Boolean {
        isVersionorAppNotSupported = getPrefStore().getBoolean(PREF_IS_VERSION_OR_APP_NOT_SUPPORTED)
        return isVersionorAppNotSupported
    }

    fun setAllowGdpr2(mAllowGDPR: Boolean) {
        this.mAllowGDPR= mAllowGDPR
        getPrefStore().putBoolean(PREF_ALLOW_GDPR, mAllowGDPR)

    }

    /**
     * The log line reports isHelpShown(), not the status being saved. The status goes to
     * ringOnMultiLinePopupClickedKey after logging.
     */
    fun logRingPopupAndSave(status : Boolean){
        MLog.i("GlobalSettings", "isRingOnMultiLinePopupClicked " + isHelpShown())
        getPrefStore().putBoolean(ringOnMultiLinePopupClickedKey, status)
    }


    fun setAllowedApplicationNames(mAllowedApplicationNames: String?) {
        this.mAllowedApplicationNames = mAllowedApplicationNames
        getPrefStore().putString(PREF_ALLOWED_APPLICATIONS_NAMES, mAllowedApplicationNames)
    }

    fun getAdkAddress(): String? {
        return adkAddress
    }

    /**
     * Field only. saveAdkAddress is the variant that also writes PREF_ADK_ADDRESS.
     */
    fun setAdkAddress(adkAddress: String?) {
        this.adkAddress = adkAddress
    }

    fun getPrivateRelationshipNo(): Long {
        return getPrefStore().getLong(privateRelationshipNoKey)
    }

    fun saveE911LastCalledNative(value: Long) {
        getPrefStore().putLong(e911LastCalledNativeKey, value)
    }

    /**
     * Sets the field, then calls setDefaultOrgId. getDefaultOrgId replaces the field with the
     * PREF_DEFAULT_ORG_ID value, so only what reaches the store outlasts the next read.
     */
    fun setDefaultOrgId2(mDefaultOrgId: String?) {
        this.mDefaultOrgId = mDefaultOrgId
        setDefaultOrgId(mDefaultOrgId)
    }

    /**
     * The logged value is the in-memory one from before the store is re-read, so it can differ
     * from the value returned.
     */
    fun getDefaultOrgId(): String? {
        MLog.i(TAG, "getDefaultOrgId value :$mDefaultOrgId")
        mDefaultOrgId = getPrefStore().getString(PREF_DEFAULT_ORG_ID)
        return mDefaultOrgId
    }

    fun setLastCallSyncTime(value: String?) {
        getPrefStore().putString(lastCallSyncTimeKey, value)
    }

    fun setCurrentPlanFlag(value: Boolean) {
        getPrefStore().putBoolean(currentPlanKey, value)
    }

    fun getLnvDiscoveredOrgId(): String? {
        return getPrefStore().getString(lnvDiscoveredOrgIdKey)
    }

    fun saveLnvDiscoveredOrgId(value: String?) {
        getPrefStore().putString(lnvDiscoveredOrgIdKey, value)
    }


    fun setWhatsappGroupMessageEnabled(value: Boolean) {
        getPrefStore().putBoolean(enableWhatsappGroupMessageKey, value)
    }

    fun setEnableScreenShot(value: Boolean) {
        getPrefStore().putBoolean(enableScreenShotKey, value)
    }

    /**
     * A null value writes nothing, so the previously stored millis stay in place rather than being
     * cleared.
     */
    fun saveTimeMillis(value: Long?) {
        if (value != null) {
            getPrefStore().putLong(savedTimeMillisKey, value)
        }
    }

    fun saveCount(value: Int) {
        getPrefStore().putInt(savedCountKey, value)
    }

    fun isVvmContactFixupDone(): Boolean {
        return getPrefStore().getBoolean(vvmContactFixupDoneKey)
    }

    /**
     * Returns whatever the store's putInt reports. setIvrOtpEnabled, saveLastDialedNumber and the
     * other Boolean-returning setters below work the same way.
     */
    fun setMaxMmsSize(size: Int): Boolean {
        return getPrefStore().putInt(maxMmsSizeKey, size)
    }

    fun setMaxNumberOfIdentities2(maxNumberOfIdentities: Int) {
        this.maxNumberOfIdentities = maxNumberOfIdentities
    }

    fun setAskUserDeviceNumber(value: Boolean) {
        getPrefStore().putBoolean(askUserDeviceNumberKey, value)
    }

    fun setBackupAvailable(value: Boolean) {
        getPrefStore().putBoolean(backupAvailableKey, value)
    }

    fun setEnabledFlag(value: Boolean) {
        getPrefStore().putBoolean(enabledFlagKey, value)
    }

    fun getSavedText(): String? {
        return getPrefStore().getString(savedTextKey)
    }

    fun saveAdkAddress(adkAddress: String?) {
        this.adkAddress = adkAddress
        getPrefStore().putString(PREF_ADK_ADDRESS, adkAddress)
    }

    fun setLclContactDisp(value: Boolean) {
        getPrefStore().putBoolean(lclContactDispKey, value)
    }


    fun setIvrOtpEnabled(value: Boolean): Boolean {
        return getPrefStore().putBoolean(isIvrOtpEnabledKey, value)
    }

    fun isPortingNumberEnabled(): Boolean {
        return getPrefStore().getBoolean(enablePortingNumberKey)
    }

    fun setShowOtherReason(value: Boolean) {
        getPrefStore().putBoolean(showOtherReasonKey, value)
    }

    fun saveLastDialedNumber(value: String?): Boolean {
        return getPrefStore().putString(lastDialedNumberKey, value)
    }

    /**
     * Runs the callback only when cacheByKey exists and holds the key. Otherwise the call does
     * nothing.
     */
    fun dispatchCallback(key: String, contactName: String?) {
        if (cacheByKey != null) {
            if (cacheByKey!!.containsKey(key)) {
                cacheByKey!![key]!!.accept(contactName)
            }
        }
    }
    /**
     * Uses "" as the default, unlike most getString calls here, which pass no default.
     */
    fun getLastDialedNumber(): String? {
        return getPrefStore().getString(lastDialedNumberKey, "")
    }

    fun setGeo911Retry(value: Boolean): Boolean {
        return getPrefStore().putBoolean(geo911RetryKey, value)
    }

    fun setPullToRefreshContactCompleted(value: Boolean) {
        getPrefStore().putBoolean(pullToRefreshContactCompletedStatusKey, value)
    }

    fun setPendingVm(value: Boolean): Boolean {
        return getPrefStore().putBoolean(pendingVmKey, value)
    }

    fun setAllowCallHandover(value: Boolean) {
        getPrefStore().putBoolean(allowCallHandoverKey, value)
    }

    fun setAlreadyOnBoard(value: Boolean): Boolean {
        return getPrefStore().putBoolean(isAlreadyOnBoardKey, value)
    }
    fun setDuplicateServiceContactFlag(value: Boolean) {
        getPrefStore().putBoolean(isDuplicateServiceContactFlagKey, value)
    }

    /**
     * Splits the stored comma-joined string, for example "a@x,b@y" into ["a@x", "b@y"]. No stored
     * value gives an empty list. A stored "" gives a one-element list holding "", because Kotlin's
     * split keeps the empty piece. Each call returns a new list, so changing it does not touch the
     * store.
     */
    fun getStoredCsvList(): ArrayList<String> {
        val emailIds = getPrefStore().getString(emailAddressKey, null)
        if (emailIds != null) {
            val emailIdList: List<String> = emailIds.split(",")
            return ArrayList<String>(emailIdList)
        }
        return ArrayList<String>()
    }

    /**
     * The list goes through CommonUtil.convertServiceContactListToString and is stored as one
     * string under duplicateServiceContactsKey.
     */
    fun setStoredItemList(value: ArrayList<ServiceContactModel>) {
        getPrefStore().putString(duplicateServiceContactsKey, CommonUtil.convertServiceContactListToString(value))
    }

    fun setMaskedOtp(value: String?) {
        getPrefStore().putString(maskedOtpKey, value)
    }

    /**
     * Exposes the key string so other code can use the same preference entry as the setter and
     * getter below.
     */
    fun getAdvanceWifiSwitchStatusKey(): String {
        return advanceWifiSwitchStatusKey
    }

    fun getAdvanceWifiPopupStatusKey(): String {
        return advanceWifiPopupStatusKey
    }

    fun setAdvanceWifiSwitchStatus(value: Boolean) {
        getPrefStore().putBoolean(advanceWifiSwitchStatusKey, value)
    }

    fun setAdvanceWifiPopupStatus(value: Boolean) {
        getPrefStore().putBoolean(advanceWifiPopupStatusKey, value)
    }

    /**
     * Passes true as the default, so the switch counts as enabled until a value is saved.
     */
    fun isAdvanceWifiSwitchEnabled(): Boolean {
        return getPrefStore().getBoolean(advanceWifiSwitchStatusKey, true)
    }

    fun isOneClickWaitAdded(): Boolean {
        return getPrefStore().getBoolean(oneClickWaitAddedKey)
    }

    fun setDeferredLink(value: String?) {
        getPrefStore().putString(deferredLinkKey, value)
    }
    fun getDeferredLink(): String? {
        return getPrefStore().getString(deferredLinkKey)
    }

    fun getPortingNumber(): String? {
        return getPrefStore().getString(portingNumberKey)
    }

    fun isIvrOtpEnabled(): Boolean {
        return getPrefStore().getBoolean(isIvrOtpEnabledKey)
    }

    fun isPictureMessageEnabled(): Boolean {
        return getPrefStore().getBoolean(enablePictureMessageKey)
    }

    fun getLastCallSyncTime(): String? {
        return getPrefStore().getString(lastCallSyncTimeKey)
    }

    fun getDeviceNumber(): String? {
        return getPrefStore().getString(deviceNumberKey)
    }

    /**
     * Same result as getDeviceNumber; both read deviceNumberKey.
     */
    fun getStoredDeviceNumber(): String? {
        return getDeviceNumber()
    }

    /**
     * Key strings used in the preference store. Several match the JSON keys above, but these names
     * are what persisted data is found under.
     */
    companion object {
        private const val TAG = "GlobalSettings"

        private const val PREF_EMAIL_PASSWORD = "email_password"
        private const val PREF_CONFIGURED = "configured"
        private const val PREF_PROFILE_IMAGE = "profile_image"
        private const val PREF_SCREEN_LOCK_PASSWORD = "screen_lock_password"
        private const val PREF_APPLY_CHARGES = "apply_charges"
        private const val PREF_SECURE_SIP = "secure_sip"
        private const val PREF_SECURE_HTTP = "secure_http"
        private const val ABOUT_US_IMAGE = "about_us_image"
        private const val PREF_SLS_ENABLE = "slsEnable"
        private const val PREF_OPERATOR_ICON_BASE_64 = "base_64_operator_icon"
        private const val PREF_REPORT_DATA_USAGE = "report_data_usage"
        private const val PREF_ADK_ADDRESS = "adk_address"
        private const val PREF_SAVE_LOCAL_CF_NUMBER_FOR_SMS_ONLY = "saveLocalCFNumberForSMSOnly"
        private const val DELETED_MESSAGE_SYNC_TIME_STAMP = "deletedMessageSyncTimeStamp"

        private const val PREF_DEFAULT_ORG_ID = "default_org_id"
        private const val PREF_AUTH_REQUIRED = "auth_required"
        private const val PREF_AUTH_ADDRESS = "auth_address"
        private const val PREF_EXCHANGE_SERVER = "exchange_server"
        private const val PREF_EXCHANGE_SERVER_FORMAT = "exchange_server_format"
        private const val PREF_EXCHANGE_PASSWORD = "exchange_password"
        private const val PREF_EXCHANGE_DELETE_ON_SERVER = "exchange_delete_on_server"
        private const val PREF_ENABLE_GCM = "enable_gcm"
        private const val PREF_ENABLE_VVM = "enable_vvm"
        private const val ENABLE_TDM_OVERLAY = "enable_tdm_overlay"

        private const val PREF_SHOW_TOAST_WHILE_ONBOARDING = "show_toast_while_onboarding"

        private const val PREF_ALLOWED_APPLICATIONS_NAMES = "allowed_application_names"
        private const val PREF_ALLOW_GDPR = "allowGDPR"
        private const val PREF_IS_CERTIFICATE_NOT_VALID = "isCertificateNotValid"
        private const val PREF_IS_ACCOUNT_NOT_ACTIVE = "isAccountNotActive"
        private const val PREF_IS_VERSION_OR_APP_NOT_SUPPORTED = "isVersionOrAppNotSupported"


        private const val PREF_IS_ACCOUNT_SUSPENDED = "isAccountSuspended"

        /**
         * Stored as "access_code", the same string as the JSON key for accessCode.
         */
        private const val AccessCode = "access_code"
        private const val AboutUsColor = "about_us_color"

    }

}
