package com.sydera.myids.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.CacheStore
import com.sydera.myids.util.CommonUtil
import contacts3.ServiceContactModel

class GlobalSettings {
    @SerializedName("log_url")
    private var logUrl: String? = null
    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String? = null

    // Preference keys; their values are assigned when the class is initialized.
    private val oneClickAccessCodeKey: String
    private val bemsSyncCompletedKey: String
    private val settingKey: String
    private val statusKey: String
    private val stateKey: String
    private val modeKey: String
    private val optionKey: String
    private val pullToRefreshContactCompletedStatusKey: String
    private val authTokenKey: String
    private val portingNumberKey: String
    private val advanceWifiPopupStatusKey: String
    private val imapAddressesKey: String
    private val serverTimeKey: String
    /**
     * This key is a var because setPendingCountValue can swap it at runtime, so reads and writes
     * under it depend on call order.
     */
    private var autoDownloadSettingsKey: String
    private val geo911RetryKey: String
    private val isAutoDownloadPopUpEnableKey: String
    private val enableModernAuthKey: String
    private val maxApiMsgCountKey: String
    private val configKey: String
    private val entryKey: String
    private val recordKey: String
    private val valueKey: String
    private var storedValue: String? = null
    private val askUserDeviceNumberKey: String
    private val notificationEnabledKey: String
    private val minutesCallKey: String
    private val duplicateServiceContactsKey: String
    private val serviceContactTimestampKey: String
    private val starlinkSwitchKey: String
    private val smsFlagKey: String
    private val lastCheckTimeKey: String

    @SerializedName("apply_charges")
    private var applyCharges: Boolean = false
    @SerializedName("max_number_of_identities")
    private var maxNumberOfIdentities: Int = 0
    @SerializedName("report_data_usage")
    private var reportDataUsage: Boolean = false
    @SerializedName("screen_lock_password")
    private var screenLockPassword: String? = null
    @SerializedName("sip_username")
    private var sipUsername: String? = null
    @SerializedName("sip_password")
    private var sipPassword: String? = null
    @SerializedName("sms_capable")
    private var smsCapable: Boolean = false
    @SerializedName("sip_address")
    private var sipAddress: String? = null
    @SerializedName("sip_registration_interval")
    private var sipRegistrationInterval: Int = 0
    @SerializedName("wifi_only")
    private var wifiOnly: Boolean = false
    @SerializedName("secure_sip")
    private var secureSip: Boolean = false
    @SerializedName("auth_required")
    private var authRequired: Boolean = false
    @SerializedName("eap_username")
    private var eapUsername: String? = null
    @SerializedName("eap_password")
    private var eapPassword: String? = null
    @SerializedName("branded")
    private var branded: Boolean = false
    @SerializedName("managed")
    private var managed: Boolean = false
    @SerializedName("facebook_link")
    private var facebookLink: String? = null
    @SerializedName("dialer_color")
    private var dialerColor: String? = null
    @SerializedName("faqs")
    private var faqs: String? = null
    @SerializedName("vvm_status")
    private var vvmStatus: Boolean = false
    @SerializedName("auth_address")
    private var authAddress: String? = null
    @SerializedName("bytes_shutdown_rx")
    private var bytesShutdownRx: Long = 0L
    @SerializedName("bytes_shutdown_tx")
    private var bytesShutdownTx: Long = 0L
    @SerializedName("show_toast_while_onboarding")
    private var showToastWhileOnboarding: Boolean = false
    @SerializedName("max_number_of_identities_notified")
    private var maxNumberOfIdentitiesNotified: Int = 0
    @SerializedName("view_missed_calls")
    private var viewMissedCalls: Boolean = false
    @SerializedName("brandings_last_updated")
    private var brandingsLastUpdated: Long = 0L
    @SerializedName("e911_tc_flag")
    private var e911TcFlag: Boolean = false
    @SerializedName("e911_address")
    private var e911Address: String? = null
    @SerializedName("e911_support")
    private var e911Support: Boolean = false
    @SerializedName("exchange_user")
    private var exchangeUser: String? = null
    @SerializedName("view_favourate")
    private var viewFavourate: Boolean = false
    @SerializedName("minimum_client_version")
    private var mMinimumClientVersion: String? = null
    @SerializedName("allowed_application_names")
    private var mAllowedApplicationNames: String? = null
    @SerializedName("saveLocalCFNumberForSMSOnly")
    private var saveLocalCFNumberForSMSOnly: String? = null
    @SerializedName("callForwardingNumber")
    private var isForwardedNumber: String? = null
    @SerializedName("e911_status")
    private var e911TcStatus: Int = 0

    /**
     * In-memory only, like the other setters here that make no put call.
     */
    fun setMaxNumberOfIdentitiesNotified2(max_number_of_identities_notified: Int) {
        this.maxNumberOfIdentitiesNotified = max_number_of_identities_notified
    }

    fun setSecureSip2(secure_sip: Boolean) {
        this.secureSip = secure_sip
    }

    fun setSyncTime(syncTime:String?){
        try{
            // Null and empty values skip parsing, which also keeps the non-null assertion below
            // from throwing.
            if(!TextUtils.isEmpty(syncTime)){
                val resultMillis = CommonUtil.formatSyncTime(syncTime!!)
                MLog.i("GlobalSettings","setlastSyncTime sync-interval on sync done: $resultMillis")
            }
        }catch (ex:Exception){
            MLog.i("GlobalSettings","setlastSyncTime Exception : ${ex.message}")
        }
        // The raw string is stored even when parsing fails or the value is null or empty; the
        // parsed millis are only logged.
        getPrefStore().putString("syncTime",syncTime)
    }

    /**
     * Reads the flag stored under advanceWifiPopupStatusKey; it stays false until something writes
     * that key.
     */
    fun isFirstRunDone(): Boolean =
        getPrefStore().getBoolean(advanceWifiPopupStatusKey, false)

    fun getDialerColor(): String? =
        dialerColor
    fun getLogUrl():String?{
        return logUrl
    }

    fun isAutoStartEnabled(): Boolean =
        getPrefStore().getBoolean(pullToRefreshContactCompletedStatusKey, false)

    fun isViewFavourate(): Boolean =
        viewFavourate

    fun setTotalCount(count:Int){
        getPrefStore().putInt("totalCount",count)
    }

    fun setExchangeUser2(exchange_user: String?) {
        this.exchangeUser = exchange_user
        getPrefStore().putString("exchange_user", exchangeUser)
    }

    fun setSipAddress(sip_address: String?) {
        this.sipAddress = sip_address
        getPrefStore().putString("sip_address", sipAddress)}

    fun setAuthRequired2(auth_required: Boolean) {
        // Only the field is updated; nothing is persisted, so the value is lost when a new
        // instance is created.
        this.authRequired = auth_required }

    fun setE911TcStatus2(e911_status: Int) {
        this.e911TcStatus = e911_status }

    fun hasIdentityCountPref(maxApiMsgCount: Int): Boolean {
        // This writes the count and returns the store's put result. It does not check for an
        // existing value.
        return getPrefStore().putInt(maxApiMsgCountKey,maxApiMsgCount)
    }

    fun hasStoredIdentityCount(serverTime: Int): Boolean {
        // Also a write: serverTime is stored under serverTimeKey and the put result is returned.
        return getPrefStore().putInt(serverTimeKey,serverTime)

    }
    fun setAllowedApplicationNames2(allowed_application_names: String) {
        // An empty value or the literal text "null" in any case is rejected, and the previously
        // held names stay in place.
        if(!TextUtils.isEmpty(allowed_application_names) &&  !allowed_application_names.equals("null", ignoreCase = true)) {
            this.mAllowedApplicationNames = allowed_application_names
        }else{
            MLog.i("GlobalSettings","setmAllowedApplicationNames -Empty")
        }
    }

    fun isApplyCharges(): Boolean =
        applyCharges

    // Service contacts are stored as JSON; an absent or unreadable value gives an empty list.
    fun getCachedItems(): ArrayList<ServiceContactModel> {
        val cachedString =  getPrefStore().getString(duplicateServiceContactsKey, null)
        var cachedItems: ArrayList<ServiceContactModel>? = null
        try {
            if (cachedString != null && cachedString.isNotEmpty()) {
                // An anonymous TypeToken subclass keeps the ArrayList<ServiceContactModel> element
                // type, which erasure would otherwise drop, so Gson builds real models.
                val listType = object : TypeToken<ArrayList<ServiceContactModel>>() {}.type
                cachedItems = Gson().fromJson(cachedString, listType)
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        // Gson yields null for a JSON "null" literal, so this fallback covers that case along with
        // a missing or empty value.
        return cachedItems?: ArrayList()
    }

    fun getPrimaryKey(): String? = getPrefStore().getString(oneClickAccessCodeKey)



    fun isReportDataUsage(): Boolean =
        reportDataUsage

    fun isViewMissedCalls(): Boolean =
        viewMissedCalls

    fun setBranded2(branded: Boolean) {
        this.branded = branded
        getPrefStore().putBoolean("branded", branded) }

    fun setFacebookLink2(facebook_link: String?) {
        this.facebookLink = facebook_link
        getPrefStore().putString("facebook_link", this.facebookLink) }

    fun setSipPassword2(sip_password: String?) {
        this.sipPassword = sip_password
        getPrefStore().putString("sip_password", sipPassword)
    }

    fun setPendingCount(it: Int) {
        // Writes under whichever key autoDownloadSettingsKey holds at the moment of the call.
        getPrefStore().putInt(autoDownloadSettingsKey,it)

    }

    fun setE911Support2(e911_support: Boolean) {
        this.e911Support = e911_support }

    fun setSmsFlag(boolean: Boolean) {
        getPrefStore().putBoolean(smsFlagKey, boolean)
    }

    fun setServerValue(it: Int) {
        getPrefStore().putInt("serverValue",it)
    }



    fun setAppNotSupported(it: Boolean) {
        setVersionOrAppNotSupported(it)
    }




    fun isNotificationEnabled2(): Boolean {
        // Uses the store's getBoolean overload with no explicit default, unlike the reads above
        // that pass false.
        return getPrefStore().getBoolean(notificationEnabledKey)
    }




    fun getE911Address(): String? =
        e911Address

    fun isManaged(): Boolean =
        managed

    fun getMaxDisplayedCount(): Int {
        return getPrefStore().getInt(starlinkSwitchKey, 0)
    }

    fun isVvmStatus(): Boolean =
        vvmStatus

    fun setBrandingsLastUpdated2(brandings_last_updated: Long) {
        this.brandingsLastUpdated = brandings_last_updated
        getPrefStore().putLong("brandings_last_updated", brandingsLastUpdated) }

    fun setFaqs2(faqs: String?) {
        this.faqs = faqs
        getPrefStore().putString("faqs", this.faqs) }

    fun setSipRegistrationInterval2(sip_registration_interval: Int) {
        this.sipRegistrationInterval = sip_registration_interval
        getPrefStore().putInt("sip_registration_interval", sipRegistrationInterval)
    }

    fun setPendingCountValue(totalCount: String) {
        // The argument replaces the preference key that setPendingCount writes under; nothing is
        // stored here. Call this before setPendingCount, or the count lands under the previous
        // key.
        autoDownloadSettingsKey = totalCount
    }

    fun setE911TcFlag2(e911_tc_flag: Boolean) {
        this.e911TcFlag = e911_tc_flag }

    fun setMissedCallsEnabled(enabled:Boolean){
        getPrefStore().putBoolean(minutesCallKey,enabled)
    }

    fun setLastSyncStamp(it: Long) {
        getPrefStore().putLong(serviceContactTimestampKey,it)
    }

    fun setMinimumClientVersion2(minimum_client_version: String?) {
        this.mMinimumClientVersion = minimum_client_version
    }

    fun getAuthAddress(): String? =
        authAddress

    fun isBillingFlagSet(): Boolean {
        return getPrefStore().getBoolean(geo911RetryKey)
    }

    fun getDeviceToken2(): String? =
        getPrefStore().getString(askUserDeviceNumberKey)

    fun getSaveLocalCFNumberForSMSOnly(): String? {
        return saveLocalCFNumberForSMSOnly
    }

    fun getLastCheckTime(): Long? {
        return getPrefStore().getLong(lastCheckTimeKey)
    }

    fun setBytesShutdownRx2(bytes_shutdown_rx: Long) {
        this.bytesShutdownRx = bytes_shutdown_rx
        getPrefStore().putLong("bytes_shutdown_rx", this.bytesShutdownRx) }

    fun setForwardedNumber2(value: String?) {
        this.isForwardedNumber = value
        // The field holds a string despite its is- prefix; it is persisted under the JSON name
        // "callForwardingNumber".
        getPrefStore().putString("callForwardingNumber", isForwardedNumber)
    }

    fun setSipUsername2(sip_username: String?) {
        this.sipUsername = sip_username
        getPrefStore().putString("sip_username", sipUsername)
    }




    /**
     * Returns the store's put result, so callers can tell whether the write succeeded.
     */
    fun setSmsEnabled(setSmsPurchaseStatus: Boolean): Boolean {
        return getPrefStore().putBoolean(isAutoDownloadPopUpEnableKey, setSmsPurchaseStatus)
    }

    fun setEapPassword2(eap_password: String?) {
        // The EAP password is kept only in the field and is never written to the store.
        this.eapPassword = eap_password
    }

    fun setSomeFlag(flag: Boolean): Boolean {
        return getPrefStore().putBoolean(enableModernAuthKey, flag)
    }

    fun setShowToastWhileOnboarding2(show_toast_while_onboarding: Boolean) {
        this.showToastWhileOnboarding = show_toast_while_onboarding }

    fun setRegionCode(value:String?){
        getPrefStore().putString(imapAddressesKey,value)
    }



    fun isAuthRequired(): Boolean =
        authRequired

    fun getBrandingTimeout(): Long {
        return getPrefStore().getLong(portingNumberKey, 0L)
    }



    fun getMaxNumberOfIdentities(): Int =
        maxNumberOfIdentities

    fun getScreenLockPassword(): String? =
        screenLockPassword

    fun isWifiOnly(): Boolean =
        wifiOnly

    fun setBytesShutdownTx2(bytes_shutdown_tx: Long) {
        this.bytesShutdownTx = bytes_shutdown_tx
        getPrefStore().putLong("bytes_shutdown_tx", this.bytesShutdownTx) }

    fun setGdprSuspended2(gdpr_suspended: String?) {
        this.mGDPRSuspended = gdpr_suspended
        // The argument itself is persisted, including null, under the same "GDPRSuspended" name as
        // the JSON field.
        getPrefStore().putString("GDPRSuspended",gdpr_suspended)
    }

    fun setSmsCapable2(sms_capable: Boolean) {
        this.smsCapable = sms_capable
        getPrefStore().putBoolean("sms_capable", smsCapable)

    }

    fun setUnlockedFlag(flags: Boolean): Boolean {
        return getPrefStore().putBoolean(bemsSyncCompletedKey,flags)
    }

    fun setEapUsername2(eap_username: String?) {
        this.eapUsername = eap_username }

    fun setCachedValue(token: String?) {
        // The token goes to the preference store first, then to CacheStore, so both hold the same
        // value. A null token is passed to both.
        getPrefStore().putString(authTokenKey,token)
        CacheStore.setCachedString(token)
    }

    fun setSipAddressOnly(sipAddress: String?) {
        // Only the in-memory field changes. setSipAddress also persists the value under
        // "sip_address".
        this.sipAddress = sipAddress
    }




}
