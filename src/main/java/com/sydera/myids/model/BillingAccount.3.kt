package com.sydera.myids.model

import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils

// This file holds one slice of the BillingAccount class: preference-backed getters, setters
// and clear operations. The slice relies on these members, which other slices declare:
// private val enableGroupMessageKey: String
// private val dbEncryptedKey: String
// private val privateRelationshipNoKey: String
// private var defaultIp: String?
// private var productLogoFile: String?
// private var productTitle: String?
// private var useAdkIdentities: Boolean
// private var email: String?
// private var userAddress: String?
// private var twitterLink: String?
// private var elkAddressUser: String?
// private var versionCode: Int
// private var accessCode: String?
// private var isAccountNotActive: Boolean
// fun getPrefStore(): GlobalSettingsHandler
class BillingAccount {

    /**
     * Unlike the other keys, this one is public and mutable.
     */
    var toggleKey: String

    private val featureFlagKey: String
    private val modeFlagKey: String
    private val storedLabelKey: String
    private val sessionKey: String
    private val storedNoteKey: String
    private val storedTagKey: String
    private val stateFlagKey: String
    private val markerKey: String
    private val counterKey: String
    private val storedCaptionKey: String
    private val switchFlagKey: String
    private val statusFlagKey: String
    private val levelKey: String
    private val settingFlagKey: String
    private val optionFlagKey: String
    private val savedNameKey: String
    private val savedPathKey: String
    private val savedLinkKey: String
    private val optInFlagKey: String
    private val storedCodeKey: String
    private var savedEntryKey: String?
    private val choiceFlagKey: String
    private var storedRefKey: String?
    private val deviceNumberKey: String
    private val noticeFlagKey: String
    private val promptFlagKey: String
    private val storedTitleKey: String
    private val limitKey: String
    private val uuidListKey: String

    @SerializedName("theme_color")
    private var themeColor: String? = null

    @SerializedName("password_screen_lock")
    private var passwordScreenLock = false

    @SerializedName("password_hint")
    private var passwordHint: String? = null

    @SerializedName("password_five_attempts_over")
    private var passwordFiveAttemptsOver = false

    @SerializedName("data_channel")
    private var dataChannel: String? = null

    @SerializedName("data_reporting")
    private var dataReporting = false

    @SerializedName("data_reporting_interval")
    private var dataReportingInterval = 0

    @SerializedName("data_reporting_threshold")
    private var dataReportingThreshold = 0

    @SerializedName("data_rx")
    private var dataRx = 0L

    @SerializedName("data_tx")
    private var dataTx = 0L

    @SerializedName("primary_line")
    private var primaryLine = false

    @SerializedName("photo_uri")
    private var photoUri: String? = null

    @SerializedName("eap_username")
    private var eapUsername: String? = null

    @SerializedName("eap_password")
    private var eapPassword: String? = null

    @SerializedName("user_name")
    private var userName: String? = null

    @SerializedName("user_address_state")
    private var userAddressState: String? = null

    @SerializedName("user_address_zip")
    private var userAddressZip: String? = null

    @SerializedName("user_address_country")
    private var userAddressCountry: String? = null

    @SerializedName("text_color")
    private var textColor: String? = null

    @SerializedName("about_us_image")
    private var aboutUsImage: String? = null

    @SerializedName("customer_care_phone")
    private var customerCarePhone: String? = null

    @SerializedName("customer_care_email")
    private var customerCareEmail: String? = null

    @SerializedName("about_us_color")
    private var aboutUsColor: String? = null

    @SerializedName("overlay_back_feature")
    private var overlayBackFeature = false

    @SerializedName("overlay_position")
    private var overlayPosition: String? = null

    @SerializedName("import_fixup")
    private var importFixup = 0

    @SerializedName("tdm_sms_enabled")
    private var tdmSmsEnabled = false

    @SerializedName("elk_address")
    private var elkAddress: String? = null

    @SerializedName("elk_address_pwd")
    private var elkAddressPwd: String? = null

    @SerializedName("e911_tc_flag")
    private var e911TcFlag = false

    @SerializedName("e911_support")
    private var e911Support = false

    @SerializedName("view_favourate")
    private var viewFavourate = false

    @SerializedName("asking_permission")
    private var isPermissionAsking = false

    @SerializedName("isImportedAllLocalContacts")
    private var isImportedAllLocalContacts = false

    @SerializedName("isVersionOrAppNotSupported")
    private var isVersionorAppNotSupported = false

    @SerializedName("slsEnable")
    private var isSLSEnabled = false

    @SerializedName("isDataSaverModeChanged")
    private var isDataSaverModeChanged = false

    @SerializedName("pending-events")
    private var pendingEvents = false

    @SerializedName("e911_status")
    private var e911TcStatus = 0

    fun getStoredNote(): String? {
        return getPrefStore().getString(storedNoteKey)
    }

    fun isFeatureFlagSet(): Boolean {
        return getPrefStore().getBoolean(featureFlagKey)
    }

    /**
     * This returns the field mapped from "slsEnable". No preference is read here.
     */
    fun isSlsEnabled(): Boolean {
        return isSLSEnabled
    }

    fun setE911TcStatus(e911TcStatus: Int) {
        this.e911TcStatus = e911TcStatus
        // The field is assigned first, then written, so the field and the preference hold the same
        // value after the call.
        getPrefStore().putInt("e911_status", this.e911TcStatus)
    }

    fun setOverlayPosition(overlayPosition: String?) {
        this.overlayPosition = overlayPosition
        getPrefStore().putString("overlay_position", this.overlayPosition)
    }

    fun clearMarker(): Boolean {
        return getPrefStore().remove(markerKey)
    }

    fun setDataChannel(dataChannel: String?) {
        // This is field-only, as are the other data and address setters without a getPrefStore
        // call.
        this.dataChannel = dataChannel
    }

    fun setImportFixup(importFixup: Int) {
        this.importFixup = importFixup
    }

    fun savePendingEvents(value: String?) {
        setPendingEvents(value)
    }

    fun setUserAddressCountry(userAddressCountry: String?) {
        this.userAddressCountry = userAddressCountry
    }

    fun isStatusFlagSet(): Boolean {
        return getPrefStore().getBoolean(statusFlagKey)
    }

    fun getCustomerCareEmail(): String? {
        return customerCareEmail
    }

    fun getStoredRef(): String? {
        // storedRefKey is nullable and is passed through unchanged. The result for a null key
        // depends on the handler.
        return getPrefStore().getString(storedRefKey)
    }

    fun getStoredTag(): String? {
        return getPrefStore().getString(storedTagKey)
    }

    fun getLimitValue(): Int {
        return getPrefStore().getInt(limitKey)
    }

    fun isOptionFlagSet(): Boolean {
        return getPrefStore().getBoolean(optionFlagKey)
    }

    fun setE911Support(e911Support: Boolean) {
        this.e911Support = e911Support
        getPrefStore().putBoolean("e911_support", this.e911Support)
    }

    fun setPasswordFiveAttemptsOver(passwordFiveAttemptsOver: Boolean) {
        this.passwordFiveAttemptsOver = passwordFiveAttemptsOver
        getPrefStore().putBoolean("password_five_attempts_over", this.passwordFiveAttemptsOver)
    }

    fun clearStoredLabel(): Boolean {
        return getPrefStore().remove(storedLabelKey)
    }

    fun setDataReporting(dataReporting: Boolean) {
        this.dataReporting = dataReporting
    }

    fun setImportedAllLocalContacts(isImportedAllLocalContacts: Boolean) {
        this.isImportedAllLocalContacts = isImportedAllLocalContacts
    }

    fun setPhotoUri(photoUri: String?) {
        // This is field-only. Use savePhotoUri when the value must also be persisted.
        this.photoUri = photoUri
    }

    fun setUserAddressState(userAddressState: String?) {
        this.userAddressState = userAddressState
    }

    fun getCustomerCarePhone(): String? {
        return customerCarePhone
    }

    fun getCounterValue(): Int {
        return getPrefStore().getInt(counterKey)
    }

    fun getStoredCaption(): String? {
        return getPrefStore().getString(storedCaptionKey)
    }

    fun getStoredTitle(): String? {
        return getPrefStore().getString(storedTitleKey)
    }

    fun setE911TcFlag(e911TcFlag: Boolean) {
        this.e911TcFlag = e911TcFlag
        getPrefStore().putBoolean("e911_tc_flag", this.e911TcFlag)
    }

    fun setPasswordHint(passwordHint: String?) {
        this.passwordHint = passwordHint
        getPrefStore().putString("password_hint", this.passwordHint)
    }

    fun setDeviceNumber(value: String?, isThisUUIDDeviceNumber: Boolean) {
        // This logs the raw value in full, including the non-UUID number. The only truncated log
        // is the one after conversion.
        MLog.logInfoIfAllowed(
            "GlobalSettings",
            "isThisUUIDDeviceNumber : $isThisUUIDDeviceNumber and :$value"
        )
        // A UUID is stored exactly as given. Only the other form passes through
        // PhoneUtil.keepDigits before it is stored.
        if (isThisUUIDDeviceNumber) {
            getPrefStore().putString(deviceNumberKey, value)
        } else {
            val deviceNumber = PhoneUtil.keepDigits(value)
            StringUtils.logTruncated(deviceNumber, "GlobalSettings saving deviceNumber number")
            getPrefStore().putString(deviceNumberKey, deviceNumber)
        }
    }

    fun setDataReportingInterval(dataReportingInterval: Int) {
        this.dataReportingInterval = dataReportingInterval
    }

    fun setSavedName(value: String?) {
        getPrefStore().putString(savedNameKey, value)
    }

    /**
     * This returns the handler's putBoolean result, so a caller can tell whether the write was
     * reported as done. setNoticeFlag and setToggle discard it.
     */
    fun setOptInFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(optInFlagKey, value)
    }

    fun setUserAddressZip(userAddressZip: String?) {
        this.userAddressZip = userAddressZip
    }

    /**
     * This returns true whatever the two removals report, so the result never signals a failed
     * removal.
     */
    fun clearStoredTagAndNote(): Boolean {
        clearStoredTag()
        clearStoredNote()
        return true
    }

    fun getDataChannel(): String? {
        return dataChannel
    }

    fun isPromptFlagSet(): Boolean {
        // The default is given explicitly here. Getters that omit it rely on the handler's default
        // for missing keys.
        return getPrefStore().getBoolean(promptFlagKey, false)
    }

    fun getStoredLabel(): String? {
        return getPrefStore().getString(storedLabelKey)
    }

    fun isTdmSmsEnabled(): Boolean {
        return tdmSmsEnabled
    }

    fun isToggleSet(): Boolean {
        // toggleKey is a public var. Reassigning it points both this getter and setToggle at a
        // different preference, and the value under the old key is left in place.
        return getPrefStore().getBoolean(toggleKey)
    }

    fun setEapPassword(eapPassword: String?) {
        this.eapPassword = eapPassword
        // This stores the EAP password in preferences under "eap_password", with the same key as
        // its JSON name.
        getPrefStore().putString("eap_password", this.eapPassword)
    }

    fun setPasswordScreenLock(passwordScreenLock: Boolean) {
        this.passwordScreenLock = passwordScreenLock
        getPrefStore().putBoolean("password_screen_lock", this.passwordScreenLock)
    }

    fun setDataReportingThreshold(dataReportingThreshold: Int) {
        this.dataReportingThreshold = dataReportingThreshold
    }

    fun setSavedLink(value: String?) {
        getPrefStore().putString(savedLinkKey, value)
    }

    fun setChoiceFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(choiceFlagKey, value)
    }

    fun setUserName(userName: String?) {
        this.userName = userName
    }

    fun clearSession(): Boolean {
        return getPrefStore().remove(sessionKey)
    }

    fun isDataReporting(): Boolean {
        return dataReporting
    }

    fun getStoredCode(): String? {
        return getPrefStore().getString(storedCodeKey)
    }

    fun isOverlayBackFeature(): Boolean {
        return overlayBackFeature
    }

    fun getTextColor(): String? {
        return textColor
    }

    /**
     * The field name spells "Versionor" with a lowercase o, and its JSON name is
     * "isVersionOrAppNotSupported".
     */
    fun isVersionOrAppNotSupported(): Boolean {
        return isVersionorAppNotSupported
    }

    fun setEapUsername(eapUsername: String?) {
        this.eapUsername = eapUsername
        getPrefStore().putString("eap_username", this.eapUsername)
    }

    fun setPendingEvents(value: String?) {
        // The value must not be null: the !! throws NullPointerException before the field or the
        // preference changes. savePendingEvents passes its argument straight through, so the same
        // rule applies there.
        pendingEvents = TypeUtils.toBoolean(value!!)
        // The preference key equals the field's @SerializedName, so the JSON form and the stored
        // form share one name.
        getPrefStore().putBoolean("pending-events", TypeUtils.toBoolean(value))
    }

    // Appends the given UUIDs to the comma-separated list kept in preferences, skipping empty entries.
    fun addUuids(list: ArrayList<String>?) {
        // A missing list reads as the empty string, which splits to a single empty entry that the
        // filter then drops.
        val saved = getPrefStore().getString(uuidListKey, "")
        // Only entries already stored are filtered. An empty string in the incoming list is
        // written as-is and dropped on the next call. A stored entry that contains a comma comes
        // back as two entries.
        val stored = saved?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        // Duplicates are kept, and order is stored first, then new. For example, saved "a,,b" plus
        // ["b","c"] gives "a,b,b,c". A null list appends nothing but still rewrites the stored
        // value without its empty entries.
        val merged = (stored + (list ?: emptyList())).joinToString(",")
        getPrefStore().putString(uuidListKey, merged)
    }

    fun setDataRx(dataRx: Long) {
        this.dataRx = dataRx
    }

    fun setSavedPath(value: String?) {
        getPrefStore().putString(savedPathKey, value)
    }

    fun setSavedEntry(value: String?) {
        // savedEntryKey is nullable and is passed to the store without a check.
        getPrefStore().putString(savedEntryKey, value)
    }

    fun clearStoredNote(): Boolean {
        return getPrefStore().remove(storedNoteKey)
    }

    fun getDataReportingInterval(): Int {
        return dataReportingInterval
    }

    fun getImportFixup(): Int {
        return importFixup
    }

    fun getOverlayPosition(): String? {
        return overlayPosition
    }

    fun getThemeColor(): String? {
        return themeColor
    }

    fun isViewFavourate(): Boolean {
        // Each call re-reads the preference and overwrites the field, so any value set on the
        // field alone is replaced here.
        viewFavourate = getPrefStore().getBoolean("view_favourate")
        return viewFavourate
    }

    fun setElkAddress(elkAddress: String?) {
        this.elkAddress = elkAddress
        getPrefStore().putString("elk_address", this.elkAddress)
    }

    /**
     * Unlike setPhotoUri, this also writes the value to preferences under its serialized name.
     */
    fun savePhotoUri(photoUri: String?) {
        this.photoUri = photoUri
        getPrefStore().putString("photo_uri", this.photoUri)
    }

    fun setAboutUsColor(aboutUsColor: String?) {
        this.aboutUsColor = aboutUsColor
    }

    fun setDataSaverModeChanged(dataSaverModeChanged: Boolean) {
        isDataSaverModeChanged = dataSaverModeChanged
    }

    fun setNoticeFlag(value: Boolean) {
        getPrefStore().putBoolean(noticeFlagKey, value)
    }

    fun setToggle(value: Boolean) {
        getPrefStore().putBoolean(toggleKey, value)
    }

    fun clearStoredTag(): Boolean {
        return getPrefStore().remove(storedTagKey)
    }

    fun getDataReportingThreshold(): Int {
        return dataReportingThreshold
    }

    fun getSavedName(): String? {
        return getPrefStore().getString(savedNameKey)
    }

    fun isPasswordFiveAttemptsOver(): Boolean {
        return passwordFiveAttemptsOver
    }

    fun getLevelValue(): Int {
        return getPrefStore().getInt(levelKey)
    }

    fun isSettingFlagSet(): Boolean {
        return getPrefStore().getBoolean(settingFlagKey)
    }

    fun setElkAddressPwd(elkAddressPwd: String?) {
        this.elkAddressPwd = elkAddressPwd
        // This stores the password under "elk_address_pwd", with the same key as its JSON name.
        getPrefStore().putString("elk_address_pwd", this.elkAddressPwd)
    }

    /**
     * Unlike setPrimaryLine, this also persists the value under "primary_line".
     */
    fun savePrimaryLine(primaryLine: Boolean) {
        this.primaryLine = primaryLine
        getPrefStore().putBoolean("primary_line", this.primaryLine)
    }

    fun setAboutUsImage(aboutUsImage: String?) {
        this.aboutUsImage = aboutUsImage
    }

    fun setDataTx(dataTx: Long) {
        this.dataTx = dataTx
    }

    fun setPermissionAsking(isPermissionAsking: Boolean) {
        this.isPermissionAsking = isPermissionAsking
    }

    /**
     * This only updates the field. Nothing reaches preferences, so the value lasts only as long as
     * this object or its serialized form.
     */
    fun setPrimaryLine(primaryLine: Boolean) {
        this.primaryLine = primaryLine
    }

    fun setSwitchFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(switchFlagKey, value)
    }

    fun clearPermissionAskingStatus() {
        // The isPermissionAsking field is left unchanged. Only the stored preference is cleared.
        getPrefStore().remove("asking_permission")
        MLog.logInfo("GlobalSettings", "clearPermissionAskingStatus() - Cleared")
    }

    fun getDataRx(): Long {
        return dataRx
    }

    fun getSavedLink(): String? {
        return getPrefStore().getString(savedLinkKey)
    }

    fun getPasswordHint(): String? {
        return passwordHint
    }

    fun getTwitterLink(): String? {
        return twitterLink
    }

    fun isStateFlagSet(): Boolean {
        return getPrefStore().getBoolean(stateFlagKey)
    }

    fun setElkAddressUser(elkAddressUser: String?) {
        this.elkAddressUser = elkAddressUser
        // The key matches the naming of the "elk_address" entries. The field is declared elsewhere
        // in this class.
        getPrefStore().putString("elk_address_user", this.elkAddressUser)
    }

    fun saveProductLogoFile(productLogoFile: String?) {
        this.productLogoFile = productLogoFile
        // Unlike setProductLogoFile, this persists the value as well as setting the field.
        getPrefStore().putString("product_logo_file", this.productLogoFile)
    }

    fun setAccessCode(accessCode: String?) {
        this.accessCode = accessCode
    }

    fun setDbEncrypted(value: Boolean) {
        getPrefStore().putBoolean(dbEncryptedKey, value)
    }

    fun setShowNotifications(value: Boolean): Boolean {
        return getPrefStore().putBoolean(enableGroupMessageKey, value)
    }

    fun setPrivateRelationshipNo(value: Long): Boolean {
        // The number is stored as a Long under privateRelationshipNoKey, and the store's result is
        // returned.
        return getPrefStore().putLong(privateRelationshipNoKey, value)
    }

    fun setVersionCode(versionCode: Int) {
        this.versionCode = versionCode
    }

    fun clearSecurityPassAndHint() {
        // Only the preferences are removed. The passwordHint field keeps its value, so
        // getPasswordHint still returns the old hint on this instance.
        getPrefStore().remove("password_hint")
        getPrefStore().remove("screen_lock_password")
        MLog.logInfo("GlobalSettings", "clearSecurityPassAndHint() - Cleared.")
    }

    fun getDataTx(): Long {
        return dataTx
    }

    fun getSavedPath(): String? {
        return getPrefStore().getString(savedPathKey)
    }

    fun isPasswordScreenLock(): Boolean {
        return passwordScreenLock
    }

    fun isUseAdkIdentities(): Boolean {
        return useAdkIdentities
    }

    fun isModeFlagSet(): Boolean {
        return getPrefStore().getBoolean(modeFlagKey)
    }

    fun setEmail(email: String?) {
        this.email = email
        getPrefStore().putString("email", this.email)
    }

    fun setProductTitle(productTitle: String?) {
        this.productTitle = productTitle
        getPrefStore().putString("product_title", this.productTitle)
    }

    fun setAccountNotActive(isAccountNotActive: Boolean) {
        this.isAccountNotActive = isAccountNotActive
    }

    fun setDefaultIp(defaultIp: String?) {
        this.defaultIp = defaultIp
    }

    fun setStatusFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(statusFlagKey, value)
    }

    fun setProductLogoFile(productLogoFile: String?) {
        this.productLogoFile = productLogoFile
    }

    fun setVersionOrAppNotSupported(isVersionorAppNotSupported: Boolean) {
        this.isVersionorAppNotSupported = isVersionorAppNotSupported
    }

    fun clearUuidList() {
        // Removes the whole comma-separated list. The next addUuids call starts from an empty
        // string.
        getPrefStore().remove(uuidListKey)
        MLog.logInfo("GlobalSettings", "clearUuidList() - Cleared")
    }

    fun isDbEncrypted(): Boolean {
        // A missing key reads as false, so an install that never called setDbEncrypted reports not
        // encrypted.
        return getPrefStore().getBoolean(dbEncryptedKey, false)
    }

    fun isNoticeFlagSet(): Boolean {
        return getPrefStore().getBoolean(noticeFlagKey, false)
    }

    fun hasPendingEvents(): Boolean {
        return pendingEvents
    }

    fun getUserAddress(): String? {
        return userAddress
    }
}
