/*
 * Holds one row of the identities table as a Kotlin object and moves it between three forms:
 * cursor columns in bindFrom, ContentValues for full writes in bindTo and partial writes in
 * bindToForUpdate, and Gson JSON through the @SerializedName keys. Each setter adds its column
 * name to mChanged before it stores the value. bindToForUpdate hands every column to checkUpdate,
 * so a value meant for a partial update has to be set through its setter, not by direct field
 * assignment. The companion object matches a dialed or received number to an identity. It either
 * compares subscriber digits with a row's numeric range_start..range_end or, for rows without a
 * positive range, searches the relationship map. The long run of properties at the end are thin
 * aliases over the explicit getX/setX functions, and several are renamed with @JvmName so their
 * JVM accessors do not clash with those functions.
 */
package com.sydera.myids.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.text.TextUtils
import android.util.Pair
import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.MexicoPhoneNormalizer
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TypeUtils
import contacts.SortOrder
import app.country.CountryManager
import licensing.LicenseTier
import java.util.HashMap

/**
 * An identity and its settings, stored through the identities content provider.
 * Setters record the changed column so that an update only writes changed values.
 */
open class Identity : ContentContainer {

    /**
     * Unique ID.
     */
    @SerializedName("_id")
    private var m_id: Long = 0

    /**
     * Returns the row id that bindFrom reads from cursor column 0, or that set_id or a constructor
     * assigned; a fresh instance holds 0. checkIdentityRange copies this value into
     * state.lastUpdated when a number matches.
     */
    fun get_id(): Long = m_id

    /**
     * _id is recorded in mChanged, but neither bindTo nor bindToForUpdate puts an _id column, so
     * the new id stays in this object only.
     */
    fun set_id(m_id: Long) {
        // mChanged is reached with ?., so when the base container has no change set the field is
        // still assigned and simply nothing is recorded; every setter in this class follows the
        // same two steps in this order.
        mChanged?.add("_id")
        this.m_id = m_id
    }

    /**
     * Serialized and stored as icon. applyDefaults overwrites it with LicenseTier.FREE.code
     * instead of copying it, so an identity built from defaults carries a license tier code here.
     */
    @SerializedName("icon")
    private var mIcon = 0

    fun getIcon(): Int = mIcon

    fun setIcon(icon: Int) {
        mChanged?.add("icon")
        mIcon = icon
    }

    /**
     * Copied by the copy constructor but not by applyDefaults, so an identity keeps its own color
     * when defaults are applied to it.
     */
    @SerializedName("color")
    private var mColor = 0

    fun getColor(): Int = mColor

    fun setColor(color: Int) {
        mChanged?.add("color")
        mColor = color
    }

    /**
     * Name.
     */
    @SerializedName("name")
    private var mName: String? = null

    /**
     * getDisplayName and the name property both return this same value.
     */
    fun getName(): String? = mName

    fun setName(name: String?) {
        mChanged?.add("name")
        mName = name
    }

    /**
     * The identity's own phone number. constructor(number) and countByPhoneNumber query the number
     * column by exact equality, and many aliases near the end of the class (phoneNumber, identity,
     * mmlNumber, userFirstName, getUserId, getImapCredential, userNumber) all return this field.
     */
    @SerializedName("number")
    private var mNumber: String? = null

    fun getNumber(): String? = mNumber

    fun setNumber(number: String?) {
        mChanged?.add("number")
        mNumber = number
    }

    /**
     * Inbound call mechanism as stored. setCallMode is an alias that writes here, and
     * applyDefaults copies it from the defaults identity.
     */
    @SerializedName("call_mechanism_in")
    private var mCallMechanismIn: Long = 0

    fun getCallMechanismIn(): Long = mCallMechanismIn

    fun setCallMechanismIn(callMechanismIn: Long) {
        mChanged?.add("call_mechanism_in")
        mCallMechanismIn = callMechanismIn
    }

    /**
     * Raw outbound mechanism as stored. Code that needs the effective value reads
     * resolvedCallMechanismOut, which maps the value 2 through mDialerMinutesOn, and isMinutesUser
     * compares that resolved value with 0.
     */
    @SerializedName("call_mechanism_out")
    private var mCallMechanismOut: Long = 0

    fun getCallMechanismOut(): Long = mCallMechanismOut

    fun setCallMechanismOut(callMechanismOut: Long) {
        mChanged?.add("call_mechanism_out")
        mCallMechanismOut = callMechanismOut
    }

    /**
     * Selects how checkIdentityRange compares numbers: only the value 1 runs the numeric range
     * comparison, so a ranged identity with any other algorithm never matches a number.
     */
    @SerializedName("algorithm")
    private var mAlgorithm: Long = 0

    fun getAlgorithm(): Long = mAlgorithm

    fun setAlgorithm(algorithm: Long) {
        mChanged?.add("algorithm")
        mAlgorithm = algorithm
    }

    /**
     * Copied from the defaults identity by applyDefaults; within this class it is otherwise only
     * bound, copied and written.
     */
    @SerializedName("data_channel")
    private var mDataChannel: Long = 0

    fun getDataChannel(): Long = mDataChannel

    fun setDataChannel(dataChannel: Long) {
        mChanged?.add("data_channel")
        mDataChannel = dataChannel
    }

    /**
     * Lower end of the identity's number range, held as a whole number whose leading digits give
     * the country (checkIdentityRange derives the country code from them). Both this and range_end
     * must be above 0 for the numeric comparison; otherwise the relationship-map lookup is used.
     */
    @SerializedName("range_start")
    private var mRangeStart: Long = 0

    fun getRangeStart(): Long = mRangeStart

    fun setRangeStart(rangeStart: Long) {
        mChanged?.add("range_start")
        mRangeStart = rangeStart
    }

    /**
     * Upper end of the range, inclusive: checkIdentityRange builds startRange..endRange from the
     * subscriber digits of range_start and of this value.
     */
    @SerializedName("range_end")
    private var mRangeEnd: Long = 0

    fun getRangeEnd(): Long = mRangeEnd

    fun setRangeEnd(rangeEnd: Long) {
        mChanged?.add("range_end")
        mRangeEnd = rangeEnd
    }

    /**
     * checkIdentityRange compares this with the whole matched label parsed as a number (range
     * prefix digits plus subscriber digits); equality sets state.isVisible.
     */
    @SerializedName("full_indicator")
    private var mFullIndicator: Long = 0

    fun getFullIndicator(): Long = mFullIndicator

    fun setFullIndicator(fullIndicator: Long) {
        mChanged?.add("full_indicator")
        mFullIndicator = fullIndicator
    }

    /**
     * Number of values at the bottom of the range flagged reserved: a subscriber value t with
     * start <= t < start + reservedCount sets state.isActive. Example: start 100 with count 3
     * flags 100, 101 and 102; a count of 0 or less flags none.
     */
    @SerializedName("reserved_count")
    private var mReservedCount = 0

    fun getReservedCount(): Int = mReservedCount

    fun setReservedCount(reservedCount: Int) {
        mChanged?.add("reserved_count")
        mReservedCount = reservedCount
    }

    /**
     * Defaults to 20 on a new object; bindFrom replaces it with the stored value and applyDefaults
     * copies it from the defaults identity.
     */
    @SerializedName("low_water_mark")
    private var mLowWaterMark: Int = 20

    fun getLowWaterMark(): Int = mLowWaterMark

    fun setLowWaterMark(lowWaterMark: Int) {
        mChanged?.add("low_water_mark")
        mLowWaterMark = lowWaterMark
    }

    /**
     * Same lifecycle as low_water_mark, with a default of 80 on a new object.
     */
    @SerializedName("high_water_mark")
    private var mHighWaterMark: Int = 80

    fun getHighWaterMark(): Int = mHighWaterMark

    fun setHighWaterMark(highWaterMark: Int) {
        mChanged?.add("high_water_mark")
        mHighWaterMark = highWaterMark
    }

    /**
     * One of the connection values applyDefaults copies from defaultIn; bindFrom reads it from
     * cursor index 15.
     */
    @SerializedName("server_ip")
    private var mServerIp: String? = null

    fun getServerIp(): String? = mServerIp

    fun setServerIp(serverIp: String?) {
        mChanged?.add("server_ip")
        mServerIp = serverIp
    }

    @SerializedName("org_id")
    private var mOrgId = 0

    fun getOrgId(): Int = mOrgId

    fun setOrgId(orgId: Int) {
        mChanged?.add("org_id")
        mOrgId = orgId
    }

    @SerializedName("sms_enabled")
    private var mSmsEnabled = false

    fun getSmsEnabled(): Boolean = mSmsEnabled

    fun setSmsEnabled(smsEnabled: Boolean) {
        mChanged?.add("sms_enabled")
        mSmsEnabled = smsEnabled
    }

    /**
     * Together with sip_password, a non-empty value here makes isSipEnabled true; either one null
     * or empty makes it false.
     */
    @SerializedName("sip_username")
    private var mSipUsername: String? = null

    fun getSipUsername(): String? = mSipUsername

    fun setSipUsername(sipUsername: String?) {
        mChanged?.add("sip_username")
        mSipUsername = sipUsername
    }

    /**
     * Also returned by password() and userLastName, which hand it out as the credential paired
     * with the identity number.
     */
    @SerializedName("sip_password")
    private var mSipPassword: String? = null

    fun getSipPassword(): String? = mSipPassword

    fun setSipPassword(sipPassword: String?) {
        mChanged?.add("sip_password")
        mSipPassword = sipPassword
    }

    /**
     * applyDefaults copies this interval from defaultIn while leaving the SIP username and
     * password of this identity untouched.
     */
    @SerializedName("sip_reg_interval")
    private var mSipRegInterval = 0

    fun getSipRegInterval(): Int = mSipRegInterval

    fun setSipRegInterval(sipRegInterval: Int) {
        mChanged?.add("sip_reg_interval")
        mSipRegInterval = sipRegInterval
    }

    /**
     * getDomain() returns the part after the first '@' of this value, e.g. "user@host" gives
     * "host"; a value without '@' gives null.
     */
    @SerializedName("sip_address")
    private var mSipAddress: String? = null

    fun getSipAddress(): String? = mSipAddress

    fun setSipAddress(sipAddress: String?) {
        mChanged?.add("sip_address")
        mSipAddress = sipAddress
    }

    /**
     * Read back through voicemailNumber; applyDefaults copies it from the defaults identity.
     */
    @SerializedName("myid_vm_access_number")
    private var mMyidVmAccessNumber: String? = null

    fun getMyidVmAccessNumber(): String? = mMyidVmAccessNumber

    fun setMyidVmAccessNumber(myidVmAccessNumber: String?) {
        mChanged?.add("myid_vm_access_number")
        mMyidVmAccessNumber = myidVmAccessNumber
    }

    /**
     * Plain text column; it is bound, copied and written but not interpreted anywhere in this
     * class.
     */
    @SerializedName("inbound_path")
    private var mInboundPath: String? = null

    fun getInboundPath(): String? = mInboundPath

    fun setInboundPath(inboundPath: String?) {
        mChanged?.add("inbound_path")
        mInboundPath = inboundPath
    }

    @SerializedName("outbound_path")
    private var mOutboundPath: String? = null

    fun getOutboundPath(): String? = mOutboundPath

    fun setOutboundPath(outboundPath: String?) {
        mChanged?.add("outbound_path")
        mOutboundPath = outboundPath
    }

    @SerializedName("tui_password")
    private var mTuiPassword: String? = null

    fun getTuiPassword(): String? = mTuiPassword

    fun setTuiPassword(tuiPassword: String?) {
        mChanged?.add("tui_password")
        mTuiPassword = tuiPassword
    }

    @SerializedName("sms_capable")
    private var mSmsCapable = false

    fun getSmsCapable(): Boolean = mSmsCapable

    fun setSmsCapable(smsCapable: Boolean) {
        mChanged?.add("sms_capable")
        mSmsCapable = smsCapable
    }

    @SerializedName("myid_token")
    private var mMyidToken: String? = null

    fun getMyidToken(): String? = mMyidToken

    fun setMyidToken(myidToken: String?) {
        mChanged?.add("myid_token")
        mMyidToken = myidToken
    }

    @SerializedName("vvm_token")
    private var mVvmToken: String? = null

    fun getVvmToken(): String? = mVvmToken

    fun setVvmToken(vvmToken: String?) {
        mChanged?.add("vvm_token")
        mVvmToken = vvmToken
    }

    @SerializedName("call_waiting")
    private var mCallWaiting = false

    fun getCallWaiting(): Boolean = mCallWaiting

    fun setCallWaiting(callWaiting: Boolean) {
        mChanged?.add("call_waiting")
        mCallWaiting = callWaiting
    }

    @SerializedName("call_recording")
    private var mCallRecording = false

    fun getCallRecording(): Boolean = mCallRecording

    fun setCallRecording(callRecording: Boolean) {
        mChanged?.add("call_recording")
        mCallRecording = callRecording
    }

    @SerializedName("call_conferencing")
    private var mCallConferencing = false

    fun getCallConferencing(): Boolean = mCallConferencing

    fun setCallConferencing(callConferencing: Boolean) {
        mChanged?.add("call_conferencing")
        mCallConferencing = callConferencing
    }

    @SerializedName("call_ringtone")
    private var mCallRingtone: String? = null

    fun getCallRingtone(): String? = mCallRingtone

    fun setCallRingtone(callRingtone: String?) {
        mChanged?.add("call_ringtone")
        mCallRingtone = callRingtone
    }

    @SerializedName("call_vibration")
    private var mCallVibration = false

    fun getCallVibration(): Boolean = mCallVibration

    fun setCallVibration(callVibration: Boolean) {
        mChanged?.add("call_vibration")
        mCallVibration = callVibration
    }

    @SerializedName("block_caller_id")
    private var mBlockCallerId = false

    fun getBlockCallerId(): Boolean = mBlockCallerId

    fun setBlockCallerId(blockCallerId: Boolean) {
        mChanged?.add("block_caller_id")
        mBlockCallerId = blockCallerId
    }

    @SerializedName("vm_to_text")
    private var mVmToText = false

    fun getVmToText(): Boolean = mVmToText

    fun setVmToText(vmToText: Boolean) {
        mChanged?.add("vm_to_text")
        mVmToText = vmToText
    }

    @SerializedName("vm_ringtone")
    private var mVmRingtone: String? = null

    fun getVmRingtone(): String? = mVmRingtone

    fun setVmRingtone(vmRingtone: String?) {
        mChanged?.add("vm_ringtone")
        mVmRingtone = vmRingtone
    }

    @SerializedName("vm_vibration")
    private var mVmVibration = false

    fun getVmVibration(): Boolean = mVmVibration

    fun setVmVibration(vmVibration: Boolean) {
        mChanged?.add("vm_vibration")
        mVmVibration = vmVibration
    }

    @SerializedName("sms_ringtone")
    private var mSmsRingtone: String? = null

    fun getSmsRingtone(): String? = mSmsRingtone

    fun setSmsRingtone(smsRingtone: String?) {
        mChanged?.add("sms_ringtone")
        mSmsRingtone = smsRingtone
    }

    @SerializedName("sms_vibration")
    private var mSmsVibration = false

    fun getSmsVibration(): Boolean = mSmsVibration

    fun setSmsVibration(smsVibration: Boolean) {
        mChanged?.add("sms_vibration")
        mSmsVibration = smsVibration
    }

    /**
     * Holds the server's allow_call_transfer text; setAllowCallTransfer writes here through
     * setCallTransfer, and applyDefaults copies it.
     */
    @SerializedName("call_transfer")
    private var mCallTransfer: String? = null

    fun getCallTransfer(): String? = mCallTransfer

    fun setCallTransfer(callTransfer: String?) {
        mChanged?.add("call_transfer")
        mCallTransfer = callTransfer
    }

    @SerializedName("vm_active")
    private var mVmActive = false

    fun getVmActive(): Boolean = mVmActive

    fun setVmActive(vmActive: Boolean) {
        mChanged?.add("vm_active")
        mVmActive = vmActive
    }

    @SerializedName("vm_sound")
    private var mVmSound: String? = null

    fun getVmSound(): String? = mVmSound

    fun setVmSound(vmSound: String?) {
        mChanged?.add("vm_sound")
        mVmSound = vmSound
    }

    @SerializedName("vm_greeting")
    private var mVmGreeting: String? = null

    fun getVmGreeting(): String? = mVmGreeting

    fun setVmGreeting(vmGreeting: String?) {
        mChanged?.add("vm_greeting")
        mVmGreeting = vmGreeting
    }

    @SerializedName("wifi_calling")
    private var mWifiCalling = false

    fun getWifiCalling(): Boolean = mWifiCalling

    fun setWifiCalling(wifiCalling: Boolean) {
        mChanged?.add("wifi_calling")
        mWifiCalling = wifiCalling
    }

    /**
     * Stored as text, unlike network_fallback, which is a boolean flag.
     */
    @SerializedName("routing_fallback")
    private var mRoutingFallback: String? = null

    fun getRoutingFallback(): String? = mRoutingFallback

    fun setRoutingFallback(routingFallback: String?) {
        mChanged?.add("routing_fallback")
        mRoutingFallback = routingFallback
    }

    @SerializedName("vm_sync_when_mobile")
    private var mVmSyncWhenMobile = false

    fun getVmSyncWhenMobile(): Boolean = mVmSyncWhenMobile

    fun setVmSyncWhenMobile(vmSyncWhenMobile: Boolean) {
        mChanged?.add("vm_sync_when_mobile")
        mVmSyncWhenMobile = vmSyncWhenMobile
    }

    @SerializedName("vm_download_when_roaming")
    private var mVmDownloadWhenRoaming = false

    fun getVmDownloadWhenRoaming(): Boolean = mVmDownloadWhenRoaming

    fun setVmDownloadWhenRoaming(vmDownloadWhenRoaming: Boolean) {
        mChanged?.add("vm_download_when_roaming")
        mVmDownloadWhenRoaming = vmDownloadWhenRoaming
    }

    @SerializedName("vm_download_when_wifi")
    private var mVmDownloadWhenWifi = false

    fun getVmDownloadWhenWifi(): Boolean = mVmDownloadWhenWifi

    fun setVmDownloadWhenWifi(vmDownloadWhenWifi: Boolean) {
        mChanged?.add("vm_download_when_wifi")
        mVmDownloadWhenWifi = vmDownloadWhenWifi
    }

    @SerializedName("vm_download_when_mobile")
    private var mVmDownloadWhenMobile = false

    fun getVmDownloadWhenMobile(): Boolean = mVmDownloadWhenMobile

    fun setVmDownloadWhenMobile(vmDownloadWhenMobile: Boolean) {
        mChanged?.add("vm_download_when_mobile")
        mVmDownloadWhenMobile = vmDownloadWhenMobile
    }

    /**
     * Reached through the callForward and isCallForward properties and setIsCallForward as well;
     * each passes through setCallForward, so the change is recorded in mChanged.
     */
    @SerializedName("call_forward")
    private var mCallForward = false

    fun getCallForward(): Boolean = mCallForward

    fun setCallForward(callForward: Boolean) {
        mChanged?.add("call_forward")
        mCallForward = callForward
    }

    @SerializedName("do_not_disturb")
    private var mDoNotDisturb = false

    fun getDoNotDisturb(): Boolean = mDoNotDisturb

    fun setDoNotDisturb(doNotDisturb: Boolean) {
        mChanged?.add("do_not_disturb")
        mDoNotDisturb = doNotDisturb
    }

    @SerializedName("forwarded_number")
    private var mForwardedNumber: String? = null

    fun getForwardedNumber(): String? = mForwardedNumber

    fun setForwardedNumber(forwardedNumber: String?) {
        mChanged?.add("forwarded_number")
        mForwardedNumber = forwardedNumber
    }

    /**
     * setDoNotDisturbFallback writes this field through setNetworkFallback.
     */
    @SerializedName("network_fallback")
    private var mNetworkFallback = false

    fun getNetworkFallback(): Boolean = mNetworkFallback

    fun setNetworkFallback(networkFallback: Boolean) {
        mChanged?.add("network_fallback")
        mNetworkFallback = networkFallback
    }

    /**
     * isProfileEnabled is true whenever this value is non-null and non-empty.
     */
    @SerializedName("profile_photo")
    private var mProfilePhoto: String? = null

    fun getProfilePhoto(): String? = mProfilePhoto

    fun setProfilePhoto(profilePhoto: String?) {
        mChanged?.add("profile_photo")
        mProfilePhoto = profilePhoto
    }

    @SerializedName("active")
    private var mActive = false

    fun getActive(): Boolean = mActive

    fun setActive(active: Boolean) {
        mChanged?.add("active")
        mActive = active
    }

    /**
     * Exposed under two property names, wifiOnly and isWifiOnly, both backed by this field.
     */
    @SerializedName("wifi_only")
    private var mWifiOnly = false

    fun getWifiOnly(): Boolean = mWifiOnly

    fun setWifiOnly(wifiOnly: Boolean) {
        mChanged?.add("wifi_only")
        mWifiOnly = wifiOnly
    }

    /**
     * isVoicemailEnabled reads this flag.
     */
    @SerializedName("voicemail_allowed")
    private var mVoicemailAllowed = false

    fun getVoicemailAllowed(): Boolean = mVoicemailAllowed

    fun setVoicemailAllowed(voicemailAllowed: Boolean) {
        mChanged?.add("voicemail_allowed")
        mVoicemailAllowed = voicemailAllowed
    }

    @SerializedName("vvm_enabled")
    private var mVvmEnabled = false

    fun getVvmEnabled(): Boolean = mVvmEnabled

    fun setVvmEnabled(vvmEnabled: Boolean) {
        mChanged?.add("vvm_enabled")
        mVvmEnabled = vvmEnabled
    }

    @SerializedName("native_contacts_imported")
    private var mNativeContactsImported = false

    fun setNativeContactsImported(nativeContactsImported: Boolean) {
        mChanged?.add("native_contacts_imported")
        mNativeContactsImported = nativeContactsImported
    }

    /**
     * Within this class it is read only by resolvedCallMechanismOut, where it picks the result for
     * outbound mechanism 2.
     */
    @SerializedName("dialer_minutes_on")
    private var mDialerMinutesOn = false

    fun getDialerMinutesOn(): Boolean = mDialerMinutesOn

    fun setDialerMinutesOn(dialerMinutesOn: Boolean) {
        mChanged?.add("dialer_minutes_on")
        mDialerMinutesOn = dialerMinutesOn
    }

    /**
     * From here through imap_port the accessors are open so a subclass may override them; the copy
     * constructor, bindFrom, bindTo and bindToForUpdate still read and write the backing fields
     * directly and bypass any override.
     */
    @SerializedName("imap_user_name")
    private var mImapUserName: String? = null

    open fun getImapUserName(): String? = mImapUserName

    open fun setImapUserName(imapUserName: String?) {
        mChanged?.add("imap_user_name")
        mImapUserName = imapUserName
    }

    @SerializedName("imap_password")
    private var mImapPassword: String? = null

    open fun getImapPassword(): String? = mImapPassword

    open fun setImapPassword(imapPassword: String?) {
        mChanged?.add("imap_password")
        mImapPassword = imapPassword
    }

    @SerializedName("vvm_server_address")
    private var mVvmServerAddress: String? = null

    open fun getVvmServerAddress(): String? = mVvmServerAddress

    open fun setVvmServerAddress(vvmServerAddress: String?) {
        mChanged?.add("vvm_server_address")
        mVvmServerAddress = vvmServerAddress
    }

    @SerializedName("vvm_app_state")
    private var mVvmAppState: String? = null

    open fun getVvmAppState(): String? = mVvmAppState

    open fun setVvmAppState(vvmAppState: String?) {
        mChanged?.add("vvm_app_state")
        mVvmAppState = vvmAppState
    }

    @SerializedName("vvm_sync_first_time")
    private var mVvmSyncFirstTime = false

    open fun getVvmSyncFirstTime(): Boolean = mVvmSyncFirstTime

    open fun setVvmSyncFirstTime(vvmSyncFirstTime: Boolean) {
        mChanged?.add("vvm_sync_first_time")
        mVvmSyncFirstTime = vvmSyncFirstTime
    }

    @SerializedName("vvm_sms_first_time")
    private var mVvmSmsFirstTime = false

    open fun getVvmSmsFirstTime(): Boolean = mVvmSmsFirstTime

    open fun setVvmSmsFirstTime(vvmSmsFirstTime: Boolean) {
        mChanged?.add("vvm_sms_first_time")
        mVvmSmsFirstTime = vvmSmsFirstTime
    }

    @SerializedName("vvm_sender_number")
    private var mVvmSenderNumber: String? = null

    open fun getVvmSenderNumber(): String? = mVvmSenderNumber

    open fun setVvmSenderNumber(vvmSenderNumber: String?) {
        mChanged?.add("vvm_sender_number")
        mVvmSenderNumber = vvmSenderNumber
    }

    @SerializedName("imap_port")
    private var mImapPort: Long = 0

    open fun getImapPort(): Long = mImapPort

    open fun setImapPort(imapPort: Long) {
        mChanged?.add("imap_port")
        mImapPort = imapPort
    }

    /**
     * Copied from defaultIn by applyDefaults.
     */
    @SerializedName("enable_tdm_sms")
    private var mEnableTdmSms = false

    fun getEnableTdmSms(): Boolean = mEnableTdmSms

    fun setEnableTdmSms(enableTdmSms: Boolean) {
        mChanged?.add("enable_tdm_sms")
        mEnableTdmSms = enableTdmSms
    }

    /**
     * The JSON key and column are contacts_use_native although the field holds an Int code;
     * accountType and the contactsUse property both return it.
     */
    @SerializedName("contacts_use_native")
    private var mContactsUse = 0

    fun getContactsUse(): Int = mContactsUse

    fun setContactsUse(contactsUse: Int) {
        mChanged?.add("contacts_use_native")
        mContactsUse = contactsUse
    }

    /**
     * Holds a SortOrder code. The SortOrder overload of setContactsSortMethod stores
     * sortMethod.code here, and applyDefaults resets it to SortOrder.SORT_DEFAULT.code.
     */
    @SerializedName("contacts_sort_method")
    private var mContactsSortMethod = 0

    fun getContactsSortMethod(): Int = mContactsSortMethod

    fun setContactsSortMethod(contactsSortMethod: Int) {
        mChanged?.add("contacts_sort_method")
        mContactsSortMethod = contactsSortMethod
    }

    /**
     * Same handling as contacts_sort_method: the SortOrder overload stores the enum's code and
     * applyDefaults resets it to SORT_DEFAULT.
     */
    @SerializedName("contacts_display_order_method")
    private var contactsDisplayOrderMethod = 0

    fun getContactsDisplayOrderMethod(): Int = contactsDisplayOrderMethod

    fun setContactsDisplayOrderMethod(contactsDisplayOrderMethod: Int) {
        mChanged?.add("contacts_display_order_method")
        this.contactsDisplayOrderMethod = contactsDisplayOrderMethod
    }

    /**
     * Stored under exchange_server. exchangeServerUrl expands it into a full server URL unless it
     * already looks like one, and clearExchangeData2 blanks it.
     */
    @SerializedName("exchange_server")
    private var exchangeDomain: String? = null

    fun getExchangeDomain(): String? = exchangeDomain

    fun setExchangeDomain(exchangeDomain: String?) {
        mChanged?.add("exchange_server")
        this.exchangeDomain = exchangeDomain
    }

    @SerializedName("exchange_user")
    private var mExchangeUser: String? = null

    fun getExchangeUser(): String? = mExchangeUser

    fun setExchangeUser(exchangeUser: String?) {
        mChanged?.add("exchange_user")
        mExchangeUser = exchangeUser
    }

    @SerializedName("exchange_password")
    private var mExchangePassword: String? = null

    fun getExchangePassword(): String? = mExchangePassword

    fun setExchangePassword(exchangePassword: String?) {
        mChanged?.add("exchange_password")
        mExchangePassword = exchangePassword
    }

    /**
     * isE911Identity treats every value other than 0 and 2 as an accepted E911 identity; the value
     * is also exposed as the mE911Status and e911Status properties.
     */
    @SerializedName("e911_status")
    private var _mE911Status = 0

    fun getE911Status(): Int = _mE911Status

    fun setE911Status(e911Status: Int) {
        mChanged?.add("e911_status")
        _mE911Status = e911Status
    }

    /**
     * Exposed under three names: the mE911PersonalInfo and e911PersonalInfo properties and
     * getE911Address().
     */
    @SerializedName("e911_personal_info")
    private var _mE911PersonalInfo: String? = null

    fun getE911PersonalInfo(): String? = _mE911PersonalInfo

    fun setE911PersonalInfo(e911PersonalInfo: String?) {
        mChanged?.add("e911_personal_info")
        _mE911PersonalInfo = e911PersonalInfo
    }

    /**
     * applyDefaults sets this to 0 instead of copying it from the defaults identity.
     */
    @SerializedName("exchange_sync_interval")
    private var mExchangeSyncInterval: Long = 0

    fun getExchangeSyncInterval(): Long = mExchangeSyncInterval

    fun setExchangeSyncInterval(exchangeSyncInterval: Long) {
        mChanged?.add("exchange_sync_interval")
        mExchangeSyncInterval = exchangeSyncInterval
    }

    @SerializedName("availability_schedule")
    private var mAvailabilitySchedule: String? = null

    fun getAvailabilitySchedule(): String? = mAvailabilitySchedule

    fun setAvailabilitySchedule(availabilitySchedule: String?) {
        mChanged?.add("availability_schedule")
        mAvailabilitySchedule = availabilitySchedule
    }

    /**
     * clearExchangeData2 writes "0" here when it removes the Exchange account.
     */
    @SerializedName("exchange_sync_state")
    private var mExchangeSyncState: String? = null

    fun getExchangeSyncState(): String? = mExchangeSyncState

    fun setExchangeSyncState(exchangeSyncState: String?) {
        mChanged?.add("exchange_sync_state")
        mExchangeSyncState = exchangeSyncState
    }

    /**
     * clearExchangeData2 leaves this value as it is; it clears only domain, user, password and
     * sync state.
     */
    @SerializedName("exchange_sync_time")
    private var mExchangeSyncTime: String? = null

    fun getExchangeSyncTime(): String? = mExchangeSyncTime

    fun setExchangeSyncTime(exchangeSyncTime: String?) {
        mChanged?.add("exchange_sync_time")
        mExchangeSyncTime = exchangeSyncTime
    }

    /**
     * bindFrom reads this flag from the fixed cursor index 110.
     */
    @SerializedName("exchange_modern_auth")
    private var mExchangeModernAuth: Boolean = false

    fun getExchangeModernAuth(): Boolean = mExchangeModernAuth

    fun setExchangeModernAuth(exchangeModernAuth: Boolean) {
        mChanged?.add("exchange_modern_auth")
        mExchangeModernAuth = exchangeModernAuth
    }

    /**
     * setE911Enabled24Hrs is a second entry point to this setter; bindFrom looks the column up by
     * name, not by position.
     */
    @SerializedName("e911_24hrs_enable")
    private var mE91124HrsEnabled: Boolean = false

    fun getE91124HrsEnabled(): Boolean = mE91124HrsEnabled

    fun setE91124HrsEnabled(e91124HrsEnabled: Boolean) {
        mChanged?.add("e911_24hrs_enable")
        mE91124HrsEnabled = e91124HrsEnabled
    }

    /**
     * One of the four call-path flags isSmsOnly checks; when all four are false the identity
     * counts as SMS only.
     */
    @SerializedName("inbound_calls_allow_data")
    private var mInbound_calls_allow_data = false

    fun getInboundCallsAllowData(): Boolean = mInbound_calls_allow_data

    fun setInboundCallsAllowData(inboundCallsAllowData: Boolean) {
        mChanged?.add("inbound_calls_allow_data")
        mInbound_calls_allow_data = inboundCallsAllowData
    }

    @SerializedName("inbound_calls_allow_minutes")
    private var mInbound_calls_allow_minutes = false

    fun getInboundCallsAllowMinutes(): Boolean = mInbound_calls_allow_minutes

    fun setInboundCallsAllowMinutes(inboundCallsAllowMinutes: Boolean) {
        mChanged?.add("inbound_calls_allow_minutes")
        mInbound_calls_allow_minutes = inboundCallsAllowMinutes
    }

    @SerializedName("inbound_calls_allow_fallback")
    private var mInbound_calls_allow_fallback = false

    fun getInboundCallsAllowFallback(): Boolean = mInbound_calls_allow_fallback

    fun setInboundCallsAllowFallback(inboundCallsAllowFallback: Boolean) {
        mChanged?.add("inbound_calls_allow_fallback")
        mInbound_calls_allow_fallback = inboundCallsAllowFallback
    }

    /**
     * The key oubound_calls_allow_data is used verbatim as both JSON key and column, so the same
     * spelling must appear in this setter, bindTo and bindToForUpdate; the outboundCallsAllowData
     * and ouboundCallsAllowData properties both map to this field.
     */
    @SerializedName("oubound_calls_allow_data")
    private var mOubound_calls_allow_data = false

    fun getOuboundCallsAllowData(): Boolean = mOubound_calls_allow_data

    fun setOuboundCallsAllowData(ouboundCallsAllowData: Boolean) {
        mChanged?.add("oubound_calls_allow_data")
        mOubound_calls_allow_data = ouboundCallsAllowData
    }

    @SerializedName("oubound_calls_allow_minutes")
    private var mOubound_calls_allow_minutes = false

    fun getOuboundCallsAllowMinutes(): Boolean = mOubound_calls_allow_minutes

    fun setOuboundCallsAllowMinutes(ouboundCallsAllowMinutes: Boolean) {
        mChanged?.add("oubound_calls_allow_minutes")
        mOubound_calls_allow_minutes = ouboundCallsAllowMinutes
    }

    /**
     * isMakeCallDataMinutesAvailable reads this flag.
     */
    @SerializedName("oubound_calls_allow_choose_on_dialer")
    private var mOubound_calls_allow_choose_on_dialer = false

    fun getOuboundCallsAllowChooseOnDialer(): Boolean = mOubound_calls_allow_choose_on_dialer

    fun setOuboundCallsAllowChooseOnDialer(ouboundCallsAllowChooseOnDialer: Boolean) {
        mChanged?.add("oubound_calls_allow_choose_on_dialer")
        mOubound_calls_allow_choose_on_dialer = ouboundCallsAllowChooseOnDialer
    }

    /**
     * With contacts_allow_import_native it decides isNativeContactsDisabled, which is true only
     * when both are false.
     */
    @SerializedName("contacts_allow_use_native")
    private var _contactsAllowUseNative = false

    fun getContactsAllowUseNative(): Boolean = _contactsAllowUseNative

    fun setContactsAllowUseNative(_contactsAllowUseNative: Boolean) {
        mChanged?.add("contacts_allow_use_native")
        this._contactsAllowUseNative = _contactsAllowUseNative
    }

    @SerializedName("contacts_allow_import_native")
    private var _contactsAllowImportNative = false

    fun getContactsAllowImportNative(): Boolean = _contactsAllowImportNative

    fun setContactsAllowImportNative(_contactsAllowImportNative: Boolean) {
        mChanged?.add("contacts_allow_import_native")
        this._contactsAllowImportNative = _contactsAllowImportNative
    }

    /**
     * The JSON key and column are contacts_allow_exchange; isExchangeContactsEnabled,
     * isExchangeEnabled and isExchangeContactsDisabled all read this field.
     */
    @SerializedName("contacts_allow_exchange")
    private var _contactsAllowUseExchange = false

    fun getContactsAllowUseExchange(): Boolean = _contactsAllowUseExchange

    fun setContactsAllowUseExchange(_contactsAllowUseExchange: Boolean) {
        mChanged?.add("contacts_allow_exchange")
        this._contactsAllowUseExchange = _contactsAllowUseExchange
    }

    /**
     * bindFrom reads this flag from the fixed cursor index 111.
     */
    @SerializedName("outbound_calls_hide_tdm")
    private var outbound_calls_hide_tdm: Boolean = false

    fun getOutboundCallsHideTdm(): Boolean = outbound_calls_hide_tdm

    fun setOutboundCallsHideTdm(outboundCallsHideTdm: Boolean) {
        mChanged?.add("outbound_calls_hide_tdm")
        outbound_calls_hide_tdm = outboundCallsHideTdm
    }

    /**
     * This run of allow_* permission flags is copied as a whole from defaultIn by applyDefaults
     * and read from fixed cursor indexes 91 to 95 by bindFrom.
     */
    @SerializedName("allow_line_name_change")
    private var mAllow_line_name_change = false

    fun getAllowLineNameChange(): Boolean = mAllow_line_name_change

    fun setAllowLineNameChange(allowLineNameChange: Boolean) {
        mChanged?.add("allow_line_name_change")
        mAllow_line_name_change = allowLineNameChange
    }

    @SerializedName("allow_call_forwarding")
    private var mAllow_call_forwarding = false

    fun getAllowCallForwarding(): Boolean = mAllow_call_forwarding

    fun setAllowCallForwarding(allowCallForwarding: Boolean) {
        mChanged?.add("allow_call_forwarding")
        mAllow_call_forwarding = allowCallForwarding
    }

    @SerializedName("allow_time_of_day_scheduling")
    private var mAllow_time_of_day_scheduling = false

    fun getAllowTimeOfDayScheduling(): Boolean = mAllow_time_of_day_scheduling

    fun setAllowTimeOfDayScheduling(allowTimeOfDayScheduling: Boolean) {
        mChanged?.add("allow_time_of_day_scheduling")
        mAllow_time_of_day_scheduling = allowTimeOfDayScheduling
    }

    @SerializedName("allow_cli_restriction")
    private var mAllow_cli_restriction = false

    fun getAllowCliRestriction(): Boolean = mAllow_cli_restriction

    fun setAllowCliRestriction(allowCliRestriction: Boolean) {
        mChanged?.add("allow_cli_restriction")
        mAllow_cli_restriction = allowCliRestriction
    }

    @SerializedName("allow_broadcast_calling")
    private var mAllow_broadcast_calling = false

    fun getAllowBroadcastCalling(): Boolean = mAllow_broadcast_calling

    fun setAllowBroadcastCalling(allowBroadcastCalling: Boolean) {
        mChanged?.add("allow_broadcast_calling")
        mAllow_broadcast_calling = allowBroadcastCalling
    }

    @SerializedName("vvm_allow_spoken_name_recording")
    private var mVvm_allow_spoken_name_recording = false

    fun getVvmAllowSpokenNameRecording(): Boolean = mVvm_allow_spoken_name_recording

    fun setVvmAllowSpokenNameRecording(vvmAllowSpokenNameRecording: Boolean) {
        mChanged?.add("vvm_allow_spoken_name_recording")
        mVvm_allow_spoken_name_recording = vvmAllowSpokenNameRecording
    }

    @SerializedName("vvm_allow_custom_greeting_recording")
    private var mVvm_allow_custom_greeting_recording = false

    fun getVvmAllowCustomGreetingRecording(): Boolean = mVvm_allow_custom_greeting_recording

    fun setVvmAllowCustomGreetingRecording(vvmAllowCustomGreetingRecording: Boolean) {
        mChanged?.add("vvm_allow_custom_greeting_recording")
        mVvm_allow_custom_greeting_recording = vvmAllowCustomGreetingRecording
    }

    @SerializedName("v2t_allow")
    private var mV2t_allow = false

    fun getV2tAllow(): Boolean = mV2t_allow

    fun setV2tAllow(v2tAllow: Boolean) {
        mChanged?.add("v2t_allow")
        mV2t_allow = v2tAllow
    }

    /**
     * Kept as text, not as a number, both in JSON and in the column.
     */
    @SerializedName("number_of_sms_recipients")
    private var mNumber_of_sms_recipients: String? = null

    fun getNumberOfSmsRecipients(): String? = mNumber_of_sms_recipients

    fun setNumberOfSmsRecipients(numberOfSmsRecipients: String?) {
        mChanged?.add("number_of_sms_recipients")
        mNumber_of_sms_recipients = numberOfSmsRecipients
    }

    @SerializedName("allow_zombie_wifi")
    private var mAllow_zombie_wifi = false

    fun getAllowZombieWifi(): Boolean = mAllow_zombie_wifi

    fun setAllowZombieWifi(allowZombieWifi: Boolean) {
        mChanged?.add("allow_zombie_wifi")
        mAllow_zombie_wifi = allowZombieWifi
    }

    @SerializedName("allow_blacklist")
    private var mAllow_blacklist = false

    fun getAllowBlacklist(): Boolean = mAllow_blacklist

    fun setAllowBlacklist(allowBlacklist: Boolean) {
        mChanged?.add("allow_blacklist")
        mAllow_blacklist = allowBlacklist
    }

    /**
     * The JSON key is broadcast_extensions, but the setter, bindTo and bindToForUpdate all use the
     * column broadcast_extension; keep the two names apart when renaming either.
     */
    @SerializedName("broadcast_extensions")
    private var mBroadcast_extensions: String? = null

    fun getBroadcastExtensions(): String? = mBroadcast_extensions

    fun setBroadcastExtensions(broadcastExtensions: String?) {
        mChanged?.add("broadcast_extension")
        mBroadcast_extensions = broadcastExtensions
    }

    /**
     * It has no single-argument setter: setExtensionsSequentialNumbers takes a log tag first, and
     * the extensionsSequentialNumbers property passes TAG. Its column is
     * extension_sequential_numbers, unlike the JSON key.
     */
    @SerializedName("extensions_sequential_numbers")
    private var _extensionsSequentialNumbers: String? = null

    fun getExtensionsSequentialNumbers(): String? = _extensionsSequentialNumbers

    /**
     * Column and JSON key are both last_message_time, not the longer field name.
     */
    @SerializedName("last_message_time")
    private var mLast_message_update_Date_time: String? = null

    fun getLastMessageUpdateDateTime(): String? = mLast_message_update_Date_time

    fun setLastMessageUpdateDateTime(lastMessageUpdateDateTime: String?) {
        mChanged?.add("last_message_time")
        mLast_message_update_Date_time = lastMessageUpdateDateTime
    }

    @SerializedName("default_outbound_calling")
    private var mDefault_outbound_calling: String? = null

    fun getDefaultOutboundCalling(): String? = mDefault_outbound_calling

    fun setDefaultOutboundCalling(defaultOutboundCalling: String?) {
        mChanged?.add("default_outbound_calling")
        mDefault_outbound_calling = defaultOutboundCalling
    }

    /**
     * Stored as free text; setInboundCallType writes here.
     */
    @SerializedName("default_inbound_calling")
    private var mDefault_inbound_calling: String? = null

    fun getDefaultInboundCalling(): String? = mDefault_inbound_calling

    fun setDefaultInboundCalling(defaultInboundCalling: String?) {
        mChanged?.add("default_inbound_calling")
        mDefault_inbound_calling = defaultInboundCalling
    }

    /**
     * The JSON key is business_hours_timezone, while the setter, bindTo and bindToForUpdate use
     * the column business_hours_time_zone.
     */
    @SerializedName("business_hours_timezone")
    private var mBusiness_hours_timezone: String? = null

    fun getBusinessHoursTimezone(): String? = mBusiness_hours_timezone

    fun setBusinessHoursTimezone(businessHoursTimezone: String?) {
        mChanged?.add("business_hours_time_zone")
        mBusiness_hours_timezone = businessHoursTimezone
    }

    /**
     * Stored under suspended; setSuspended writes here through setOrbicSuspended.
     */
    @SerializedName("suspended")
    private var mOrbic_suspended: Boolean = false

    fun getOrbicSuspended(): Boolean = mOrbic_suspended

    fun setOrbicSuspended(orbicSuspended: Boolean) {
        mChanged?.add("suspended")
        mOrbic_suspended = orbicSuspended
    }

    /**
     * Nullable so a JSON document can leave it unset; bindFrom always stores a non-null Boolean
     * here from an int comparison.
     */
    @SerializedName("teams_calling_enabled")
    private var mteams_calling_enabled: Boolean? = null

    fun getTeamsCallingEnabled(): Boolean? = mteams_calling_enabled

    fun setTeamsCallingEnabled(teamsCallingEnabled: Boolean?) {
        mChanged?.add("teams_calling_enabled")
        mteams_calling_enabled = teamsCallingEnabled
    }

    /**
     * Nullable like teams_calling_enabled, but starts as false rather than null.
     */
    @SerializedName("ring_on_multiline")
    private var mRing_on_multiline: Boolean? = false

    fun getRingOnMultiline(): Boolean? = mRing_on_multiline

    fun setRingOnMultiline(ringOnMultiline: Boolean?) {
        mChanged?.add("ring_on_multiline")
        mRing_on_multiline = ringOnMultiline
    }

    /**
     * Exposed as the domain property, which is different from getDomain(): that one parses the SIP
     * address instead.
     */
    @SerializedName("lookup_service_address")
    private var mLookUpServiceAddress: String? = null

    fun getLookUpServiceAddress(): String? = mLookUpServiceAddress

    fun setLookUpServiceAddress(lookUpServiceAddress: String?) {
        mChanged?.add("lookup_service_address")
        mLookUpServiceAddress = lookUpServiceAddress
    }

    @SerializedName("enterprise_uid")
    private var mEnterpriseUid: String? = null

    fun getEnterpriseUid(): String? = mEnterpriseUid

    fun setEnterpriseUid(enterpriseUid: String?) {
        mChanged?.add("enterprise_uid")
        mEnterpriseUid = enterpriseUid
    }

    /**
     * Read under several alias names further down, among them isMultiLineIdentityEnabled,
     * isMultiLineEnabled, isLookupServiceEnabled and isMliEnabled.
     */
    @SerializedName("enable_user_lookup_service")
    private var mEnableUserLookUpService: Boolean = false

    fun getEnableUserLookUpService(): Boolean = mEnableUserLookUpService

    fun setEnableUserLookUpService(enableUserLookUpService: Boolean) {
        mChanged?.add("enable_user_lookup_service")
        mEnableUserLookUpService = enableUserLookUpService
    }

    @SerializedName("access_token")
    private var mAccessToken: String? = null

    fun getAccessToken(): String? = mAccessToken

    fun setAccessToken(accessToken: String?) {
        mChanged?.add("access_token")
        mAccessToken = accessToken
    }

    /**
     * The three allow_data_satellite_* flags are read by column name in bindFrom and copied by
     * applyDefaults and the copy constructor, but the long constructor leaves them at false.
     */
    @SerializedName("allow_data_satellite_mli")
    private var _allowDataSatelliteMli = false

    fun getAllowDataSatelliteMli(): Boolean = _allowDataSatelliteMli

    fun setAllowDataSatelliteMli(_allowDataSatelliteMli: Boolean) {
        mChanged?.add("allow_data_satellite_mli")
        this._allowDataSatelliteMli = _allowDataSatelliteMli
    }

    @SerializedName("allow_data_satellite_contact_sync")
    private var _allowDataSatelliteContactSync = false

    fun getAllowDataSatelliteContactSync(): Boolean = _allowDataSatelliteContactSync

    fun setAllowDataSatelliteContactSync(_allowDataSatelliteContactSync: Boolean) {
        mChanged?.add("allow_data_satellite_contact_sync")
        this._allowDataSatelliteContactSync = _allowDataSatelliteContactSync
    }

    @SerializedName("allow_data_satellite_calls")
    private var _allowDataSatelliteCalls = false

    fun getAllowDataSatelliteCalls(): Boolean = _allowDataSatelliteCalls

    fun setAllowDataSatelliteCalls(_allowDataSatelliteCalls: Boolean) {
        mChanged?.add("allow_data_satellite_calls")
        this._allowDataSatelliteCalls = _allowDataSatelliteCalls
    }

    /**
     * allowSatelliteFeature reads this column value; it is separate from getSatelliteState, which
     * reads global preferences, not this row.
     */
    @SerializedName("satellite_data")
    private var satelliteData = false

    fun getSatelliteData(): Boolean = satelliteData

    fun setSatelliteData(satelliteData: Boolean) {
        mChanged?.add("satellite_data")
        this.satelliteData = satelliteData
    }

    private var mPictureMessageEnabled: String? = null

    fun getPictureMessageEnabled(): String? = mPictureMessageEnabled

    fun setPictureMessageEnabled(pictureMessageEnabled: String?) {
        mChanged?.add("is_picture_message_enabled")
        mPictureMessageEnabled = pictureMessageEnabled
    }


    /**
     * Holds the number-matching helpers, which keep no state between calls; each result goes back
     * in the SessionState they create or receive.
     */
    companion object {
        /** The identity range the number falls in (checkRelationshipInIdRange); empty when none. */
        fun findIdentity(prefix: String?, tag: String): SessionState =
            checkRelationshipInIdRange(prefix, tag = tag)


        private const val TAG = "Identity"

        /**
         * Using the prefix and phone number this identity determines if
         * this number falls in the ranges defined by this identity. We
         * determine the number of digits in the subscriber portion of
         * the number and then extract that many from the number. These
         * are then checked against the start and end ranges of this
         * identity.
         *
         * @param prefix      The prefix without any special characters
         * @param identity The identity for this prefix
         * @return An object that contains an identity range and indicator flags to
         * be used.
         */
        fun matchIdentity(
            prefix: String?, identity: Identity
        ): SessionState {
            // The range code treats lastUpdated == -1 as "no match yet", so a fresh SessionState
            // is expected to start in that state.
            val state = SessionState()
            // A null or empty prefix returns at once with label set to that same value and no
            // range check at all.
            if (TextUtils.isEmpty(prefix)) {
                state.label = prefix
                return state
            }
            // Unlike checkRelationshipInIdRange, this path makes no exception for numbers
            // containing '*' or '#': every prefix goes through PhoneUtil.keepDigits.
            state.label = PhoneUtil.keepDigits(prefix)
            // Only the given identity is checked; other stored identities are never consulted
            // here.
            checkIdentityRange(state, identity)
            return state
        }

        /**
         * Using the prefix and phone number this identity determines if
         * this number falls in the ranges defined by any identity or the given
         * identity parameter. We determine the number of digits in the subscriber
         * portion of the number and then extract that many from the number. These
         * are then checked against the start and end ranges of this identity.
         *
         * @param prefix The prefix without any special characters
         * @param tag    Name of the caller, used for logging
         * @return An object that contains an identity range and indicator flags to
         * be used.
         */
        fun checkRelationshipInIdRange(
            prefix: String?,
            onlyIdentity: Identity? = null,
            relationshipMap: HashMap<String, NativeContactAlias.RelationshipLabel>? = null,
            tag: String,
        ): SessionState {
            // tag exists only for this log line, to tell which caller asked.
            MLog.i(TAG, "checkRelationshipInIdRange called from $tag")
            val state = SessionState()
            // label is set before the empty check, so a null or empty prefix comes back unchanged
            // in the returned state.
            state.label = prefix
            if (TextUtils.isEmpty(prefix)) {
                return state
            }
            // Numbers containing '*' or '#' keep all their characters; any other prefix goes
            // through PhoneUtil.keepDigits before matching.
            state.label = when {
                prefix?.contains("*") == true || prefix?.contains("#") == true -> prefix
                else -> PhoneUtil.keepDigits(prefix)
            }
            // Without onlyIdentity every stored identity is tried, in the order the query's cursor
            // returns them.
            if (onlyIdentity == null) {
                val identity = Identity()
                // get with no selection queries every row; when it fails nothing is checked, the
                // cursor is not closed here and the state stays unmatched.
                if (identity.get(null, null, null)) {
                    // The loop stops at the first identity that sets lastUpdated, so when ranges
                    // overlap the earliest row wins. It reuses one Identity and relies on next()
                    // moving to and loading the following row before each check.
                    do {
                        checkIdentityRange(state, identity, relationshipMap)
                    } while (state.lastUpdated == -1L && identity.next())
                    // Closed only after the loop, and only on the path where get succeeded.
                    identity.close()
                }
            } else {
                // onlyIdentity is checked as it is, even when it does not match; no other rows are
                // consulted and the table is not queried.
                checkIdentityRange(state, onlyIdentity, relationshipMap)
            }
            return state
        }

        /**
         * Checks if the given phone number fall in the range specified by this identity or not.
         * If it falls into the range then it sets the possible values to it's caller.
         *
         * @param state    Holds the number to check and receives the result
         * @param identity The identity for this prefix
         */
        private fun checkIdentityRange(
            state: SessionState,
            identity: Identity? = null,
            relationshipMap: HashMap<String, NativeContactAlias.RelationshipLabel>? = null
        ) {
            // label already holds the prefix as cleaned by the caller.
            val number = state.label
            // identity!! throws for null; every caller in this file passes a non-null identity.
            // start and end are the decimal strings of the stored longs, e.g. 17005550100 becomes
            // "17005550100".
            val start = "" + identity!!.getRangeStart()
            val end = "" + identity.getRangeEnd()
            // Both bounds must be positive; a row with 0 in either field, the default, goes to the
            // relationship-map check instead.
            if ((identity.getRangeStart() > 0) and (identity.getRangeEnd() > 0)) {
                // The subscriber length is the digit count of range_start minus the digit count of
                // its country's calling code; an 11-digit start whose calling code has one digit
                // gives 10 subscriber digits.
                val countryCode = E164NumberRules.findCountryCode(start)
                var nationalDigits = "" + CountryManager.getCallingCode(countryCode)
                var digits = start.length - nationalDigits.length
                // A result other than -1 from the Mexico normalizer replaces that computed
                // subscriber length.
                val mexicoDigits = MexicoPhoneNormalizer.getMexicoNumberLength(start)
                if (mexicoDigits != -1) {
                    digits = mexicoDigits
                }
                // splitNumber returns null when the number has fewer characters than the
                // subscriber length, so short inputs never match a ranged identity.
                val inNumber = splitNumber(number, digits)
                if (inNumber != null) {
                    // we need to check if the number matches the range
                    if (identity.getAlgorithm() == 1L) {
                        // Only algorithm 1 reaches this block. test, startRange and endRange are
                        // the last `digits` characters of the number, range_start and range_end,
                        // each parsed as a long.
                        val test: Long? = inNumber.second?.let { TypeUtils.parseLongOrMinusOne(it) }
                        // The bounds are split with the same length, so only subscriber digits are
                        // compared; the number's own leading digits are never compared with the
                        // range's leading digits.
                        val leftStartNumber = splitNumber(start, digits)
                        val rightEndNumber = splitNumber(end, digits)

                        // When either bound is shorter than the subscriber length, splitNumber
                        // gives null and this identity leaves the state untouched.
                        if (leftStartNumber != null && rightEndNumber != null) {
                            val startRange: Long? = leftStartNumber.second?.let { TypeUtils.parseLongOrMinusOne(it) }
                            val endRange: Long? = rightEndNumber.second?.let { TypeUtils.parseLongOrMinusOne(it) }
                            if (startRange != null) {
                                val idRange = startRange..endRange!!
                                if (test != null && test in idRange) {
                                    // On a match the row id is recorded, which also ends the
                                    // caller's loop. label is rebuilt from range_start's prefix
                                    // plus the number's subscriber digits. Example: range
                                    // 17005550100..17005550199 with 10 subscriber digits and
                                    // number 27005550103 gives test 7005550103, a match, and label
                                    // "17005550103".
                                    state.lastUpdated = identity.get_id()
                                    state.label = "" + leftStartNumber.first + inNumber.second
                                    // isEnabled is set only when the number is the first value of
                                    // the range itself.
                                    if (test == startRange) {
                                        state.isEnabled = true
                                    }
                                    // With reservedCount 3 and startRange 7005550100, tests
                                    // 7005550100 to 7005550102 set isActive, while 7005550103 does
                                    // not.
                                    if (test != null && test.compareTo(startRange) >= 0
                                        && test < startRange + identity.getReservedCount()
                                    ) {
                                        state.isActive = true
                                    }
                                    // This repeats the enclosing range test, so inside this block
                                    // isConnected is set for every match.
                                    if (test != null && test in startRange..endRange) {
                                        state.isConnected = true
                                    }
                                    // Compared with the rebuilt label, so fullIndicator must hold
                                    // the full number including its prefix, e.g. 17005550103, not
                                    // just the subscriber digits.
                                    if (TypeUtils.parseLongOrMinusOne(state.label!!) == identity.getFullIndicator()) {
                                        state.isVisible = true
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                MLog.i(TAG, "Using new extendedRangeCheck")
                // Reached for any identity that lacks a positive numeric range, whatever its
                // algorithm.
                checkExtendedRangeNew(state, identity, relationshipMap)
            }
        }

        /**
         * Looks the number up in the users' relationship map and, on a match, marks it as
         * connected to the identity and sets the flags of the matching relationship.
         *
         * @param state   State of identity
         * @param identity Identity of identity
         * @param relationshipMap Refreshed contacts from backend, loaded when null or empty
         */
        private fun checkExtendedRangeNew(
            state: SessionState,
            identity: Identity,
            relationshipMap: HashMap<String, NativeContactAlias.RelationshipLabel>? = null
        ) {
            MLog.i(TAG, "extendedRangeCheckNew() ${relationshipMap?.size}")
            val number = state.label
            // A non-empty map from the caller is used as it is; otherwise NativeContactAlias is
            // asked on every call, which in the all-rows loop means once per identity without a
            // numeric range.
            val map = if (relationshipMap != null && relationshipMap.isNotEmpty()) {
                relationshipMap
            } else {
                NativeContactAlias.relationshipMap("extendedRangeCheckNew")
            }
            // Keys are visited in HashMap iteration order, which is unspecified, and the first key
            // containing the number wins.
            for (entry in map.entries) {
                val key = "" + entry.key
                var index = key
                // Keys without '+' are compared in '+'-prefixed form, e.g. key 17005550103 becomes
                // +17005550103; an empty key stays empty.
                if (!TextUtils.isEmpty(index) && !index.contains("+")) {
                    index = "+$index"
                }
                // A substring match: number 5550103 matches key +17005550103, so a short number
                // can match a longer key. state.label must be non-null here, and !! throws
                // otherwise.
                if (index.contains(number!!)) {
                    state.lastUpdated = identity.get_id()
                    state.isConnected = true
                    // The label becomes the '+'-prefixed key, which replaces the number that was
                    // searched for.
                    state.label = index
                    // Flags are read only when the map holds the key in its '+' form. A key stored
                    // without '+' still marks the state connected, but it sets none of the three
                    // flags unless the prefixed form is also present.
                    if (map.containsKey(index)) {
                        val relationship = map[index]
                        val alias = relationship?.getAlias()
                        // The three Relationship checks are independent, so a single alias may set
                        // several flags.
                        if (alias != null &&
                            Relationship.isRangeStart(alias)
                        ) {
                            state.isEnabled = true
                        }
                        if (alias != null &&
                            Relationship.isFullIndicator(alias)
                        ) {
                            state.isVisible = true
                        }
                        if (alias != null &&
                            Relationship.isReserved(alias)
                        ) {
                            state.isActive = true
                        }
                    }
                    // Only the first matching entry is used; the rest of the map is not scanned.
                    break
                }
            }
        }

        /**
         * Used to split a number using the split digits amount
         *
         * @param number      The phone number to be split
         * @param splitDigits The number of digits for the subscriber portion of the number
         * @return A pair containing the two portions of the number. The first part
         * will be the arbitrary number digits and the second part will
         * be the subscriber portion of the number
         */
        fun splitNumber(number: String?, splitDigits: Int): Pair<String, String>? {
            // number must be non-null, because !! throws otherwise. When it is longer, the cut
            // falls before the last splitDigits characters, e.g. "17005550103" with 10 gives ("1",
            // "7005550103").
            return if (number!!.length > splitDigits) {
                val left = number.substring(0, number.length - splitDigits)
                val right = number.substring(number.length - splitDigits)
                Pair.create(left, right)
            } else if (number.length == splitDigits) {
                Pair.create("", number)
            } else {
                // Shorter than splitDigits gives null. With splitDigits 0 the whole number goes
                // left and the right part is empty.
                null
            }
        }
    }

    /**
     * Default constructor.
     */
    constructor() : super(IdentitiesContentProvider.IdentitiesContract.baseUri)

    /**
     * Copy constructor.
     */
    constructor(`in`: Identity) : super(IdentitiesContentProvider.IdentitiesContract.baseUri) {
        // Copies backing fields directly, so nothing is added to the copy's mChanged; the copy is
        // built on the same base URI as a new instance and has no cursor state of its own.
        m_id = `in`.m_id
        mIcon = `in`.mIcon
        mColor = `in`.mColor
        mName = `in`.mName
        mNumber = `in`.mNumber
        mCallMechanismIn = `in`.mCallMechanismIn
        mCallMechanismOut = `in`.mCallMechanismOut
        mAlgorithm = `in`.mAlgorithm
        mDataChannel = `in`.mDataChannel
        mRangeStart = `in`.mRangeStart
        mRangeEnd = `in`.mRangeEnd
        mReservedCount = `in`.mReservedCount
        mFullIndicator = `in`.mFullIndicator
        mLowWaterMark = `in`.mLowWaterMark
        mHighWaterMark = `in`.mHighWaterMark
        mServerIp = `in`.mServerIp
        mOrgId = `in`.mOrgId
        mSmsEnabled = `in`.mSmsEnabled
        mSipUsername = `in`.mSipUsername
        mSipPassword = `in`.mSipPassword
        mSipRegInterval = `in`.mSipRegInterval
        mSipAddress = `in`.mSipAddress
        mMyidVmAccessNumber = `in`.mMyidVmAccessNumber
        mInboundPath = `in`.mInboundPath
        mOutboundPath = `in`.mOutboundPath
        mTuiPassword = `in`.mTuiPassword
        mSmsCapable = `in`.mSmsCapable
        mMyidToken = `in`.mMyidToken
        mVvmToken = `in`.mVvmToken
        mCallWaiting = `in`.mCallWaiting
        mCallRecording = `in`.mCallRecording
        mCallConferencing = `in`.mCallConferencing
        mCallRingtone = `in`.mCallRingtone
        mCallVibration = `in`.mCallVibration
        mBlockCallerId = `in`.mBlockCallerId
        mVmToText = `in`.mVmToText
        mVmRingtone = `in`.mVmRingtone
        mVmVibration = `in`.mVmVibration
        mSmsRingtone = `in`.mSmsRingtone
        mSmsVibration = `in`.mSmsVibration
        mCallTransfer = `in`.mCallTransfer
        mVmActive = `in`.mVmActive
        mVmSound = `in`.mVmSound
        mVmGreeting = `in`.mVmGreeting
        mWifiCalling = `in`.mWifiCalling
        mRoutingFallback = `in`.mRoutingFallback
        mVmSyncWhenMobile = `in`.mVmSyncWhenMobile
        mVmDownloadWhenRoaming = `in`.mVmDownloadWhenRoaming
        mVmDownloadWhenWifi = `in`.mVmDownloadWhenWifi
        mVmDownloadWhenMobile = `in`.mVmDownloadWhenMobile
        mCallForward = `in`.mCallForward
        mDoNotDisturb = `in`.mDoNotDisturb
        mForwardedNumber = `in`.mForwardedNumber
        mNetworkFallback = `in`.mNetworkFallback
        mProfilePhoto = `in`.mProfilePhoto
        mActive = `in`.mActive
        mWifiOnly = `in`.mWifiOnly
        mVoicemailAllowed = `in`.mVoicemailAllowed
        mVvmEnabled = `in`.mVvmEnabled
        mNativeContactsImported = `in`.mNativeContactsImported
        mDialerMinutesOn = `in`.mDialerMinutesOn
        mImapUserName = `in`.mImapUserName
        mImapPassword = `in`.mImapPassword
        mVvmServerAddress = `in`.mVvmServerAddress
        mVvmAppState = `in`.mVvmAppState
        mVvmSyncFirstTime = `in`.mVvmSyncFirstTime
        mVvmSmsFirstTime = `in`.mVvmSmsFirstTime
        mVvmSenderNumber = `in`.mVvmSenderNumber
        mImapPort = `in`.mImapPort
        mEnableTdmSms = `in`.mEnableTdmSms
        mContactsUse = `in`.mContactsUse
        mContactsSortMethod = `in`.mContactsSortMethod
        contactsDisplayOrderMethod = `in`.contactsDisplayOrderMethod
        exchangeDomain = `in`.exchangeDomain
        mExchangeUser = `in`.mExchangeUser
        mExchangePassword = `in`.mExchangePassword
        _mE911Status = `in`._mE911Status
        _mE911PersonalInfo = `in`._mE911PersonalInfo
        mExchangeSyncInterval = `in`.mExchangeSyncInterval
        mAvailabilitySchedule = `in`.mAvailabilitySchedule
        mExchangeSyncState = `in`.mExchangeSyncState
        mExchangeSyncTime = `in`.mExchangeSyncTime
        mExchangeModernAuth = `in`.mExchangeModernAuth
        mE91124HrsEnabled = `in`.mE91124HrsEnabled
        mInbound_calls_allow_data = `in`.mInbound_calls_allow_data
        mInbound_calls_allow_minutes = `in`.mInbound_calls_allow_minutes
        mInbound_calls_allow_fallback = `in`.mInbound_calls_allow_fallback
        mOubound_calls_allow_data = `in`.mOubound_calls_allow_data
        mOubound_calls_allow_minutes = `in`.mOubound_calls_allow_minutes
        mOubound_calls_allow_choose_on_dialer = `in`.mOubound_calls_allow_choose_on_dialer
        _contactsAllowUseNative = `in`._contactsAllowUseNative
        _contactsAllowImportNative = `in`._contactsAllowImportNative
        _contactsAllowUseExchange = `in`._contactsAllowUseExchange
        outbound_calls_hide_tdm = `in`.outbound_calls_hide_tdm
        mAllow_line_name_change = `in`.mAllow_line_name_change
        mAllow_call_forwarding = `in`.mAllow_call_forwarding
        mAllow_time_of_day_scheduling = `in`.mAllow_time_of_day_scheduling
        mAllow_cli_restriction = `in`.mAllow_cli_restriction
        mAllow_broadcast_calling = `in`.mAllow_broadcast_calling
        mVvm_allow_spoken_name_recording = `in`.mVvm_allow_spoken_name_recording
        mVvm_allow_custom_greeting_recording = `in`.mVvm_allow_custom_greeting_recording
        mV2t_allow = `in`.mV2t_allow
        mNumber_of_sms_recipients = `in`.mNumber_of_sms_recipients
        mAllow_zombie_wifi = `in`.mAllow_zombie_wifi
        mAllow_blacklist = `in`.mAllow_blacklist
        mBroadcast_extensions = `in`.mBroadcast_extensions
        _extensionsSequentialNumbers = `in`._extensionsSequentialNumbers
        mLast_message_update_Date_time = `in`.mLast_message_update_Date_time
        mDefault_outbound_calling = `in`.mDefault_outbound_calling
        mDefault_inbound_calling = `in`.mDefault_inbound_calling
        mBusiness_hours_timezone = `in`.mBusiness_hours_timezone
        mOrbic_suspended = `in`.mOrbic_suspended
        mteams_calling_enabled = `in`.mteams_calling_enabled
        mRing_on_multiline = `in`.mRing_on_multiline
        mLookUpServiceAddress = `in`.mLookUpServiceAddress
        mEnterpriseUid = `in`.mEnterpriseUid
        mEnableUserLookUpService = `in`.mEnableUserLookUpService
        mAccessToken = `in`.mAccessToken
        _allowDataSatelliteMli = `in`._allowDataSatelliteMli
        _allowDataSatelliteContactSync = `in`._allowDataSatelliteContactSync
        _allowDataSatelliteCalls = `in`._allowDataSatelliteCalls
        satelliteData = `in`.satelliteData
    }

    /**
     * Constructor. Loads the identity with the given id.
     *
     * @param id Unique ID.
     */
    constructor(id: Long) : this() {
        get(id)
    }

    /**
     * Constructor. Creates an instance of the identity object from the given values.
     *
     * @param number        Phone number
     * @param iconId        Icon identifier
     * @param colorId       Color id
     * @param displayName   Display name
     * @param callMechIn    Call mechanism for incoming calls
     * @param callMechOut   Call mechanism for out going calls
     * @param algorithm     Algorithm used to derive the identity number
     * @param channelId     Data channel
     * @param rangeStart    Lower range
     * @param rangeEnd      Upper range
     * @param fullIndicator Full indicator
     * @param reservedCount Number of reserved numbers
     */
    @Suppress("unused")
    constructor(
        id: Long,
        iconId: Int,
        colorId: Int,
        displayName: String?,
        number: String?,
        callMechIn: Long,
        callMechOut: Long,
        algorithm: Long,
        channelId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        reservedCount: Int,
        lowWaterMark: Int,
        highWaterMark: Int,
        fullIndicator: Long,
        serverIp: String?,
        orgId: Int,
        smsEnabled: Boolean,
        sipUsername: String?,
        sipPassword: String?,
        sipRegInterval: Int,
        sipAddress: String?,
        myidVmAccessNumber: String?,
        inboundPath: String?,
        outboundPath: String?,
        tuiPassword: String?,
        smsCapable: Boolean,
        myidToken: String?,
        vvmToken: String?,
        callWaiting: Boolean,
        callRecording: Boolean,
        callConferencing: Boolean,
        callRingtone: String?,
        callVibration: Boolean,
        blockCallerId: Boolean,
        vmToText: Boolean,
        vmRingtone: String?,
        vmVibration: Boolean,
        smsRingtone: String?,
        smsVibration: Boolean,
        callTransfer: String?,
        vmActive: Boolean,
        vmSound: String?,
        vmGreeting: String?,
        wifiCalling: Boolean,
        routingFallback: String?,
        vmSyncWhenMobile: Boolean,
        vmDownloadWhenRoaming: Boolean,
        vmDownloadWhenWifi: Boolean,
        vmDownloadWhenMobile: Boolean,
        callForward: Boolean,
        doNotDisturb: Boolean,
        forwardedNumber: String?,
        networkFallback: Boolean,
        profilePhoto: String?,
        active: Boolean,
        wifiOnly: Boolean,
        voicemailAllowed: Boolean,
        vvmEnabled: Boolean,
        nativeContactsImported: Boolean,
        dialerMinutesOn: Boolean,
        imapUserName: String?,
        imapPassword: String?,
        vvmServerAddress: String?,
        vvmAppState: String?,
        vvmSyncFirstTime: Boolean,
        vvmSmsFirstTime: Boolean,
        vvmSenderNumber: String?,
        imapPort: Long,
        enableTdmSms: Boolean,
        contactsUse: Int,
        contactsSortMethod: Int,
        contactsDisplayOrderMethod: Int,
        exchangeDomain: String?,
        exchangeUser: String?,
        exchangePassword: String?,
        e911Status: Int,
        e911PersonalInfo: String?,
        exchangeSyncInterval: Long,
        availabilitySchedule: String?,
        exchangeSyncState: String?,
        exchangeSyncTime: String?,
        inboundCallsAllowData: Boolean,
        inboundCallsAllowMinutes: Boolean,
        inboundCallsAllowFallback: Boolean,
        outboundCallsAllowData: Boolean,
        outboundCallsAllowMinutes: Boolean,
        outboundCallsAllowChooseOnDialer: Boolean,
        _contactsAllowUseNative: Boolean,
        _contactsAllowImportNative: Boolean,
        _contactsAllowUseExchange: Boolean,
        allowLineNameChange: Boolean,
        allowCallForwarding: Boolean,
        allowTimeOfDayScheduling: Boolean,
        allowCliRestriction: Boolean,
        allowBroadcastCalling: Boolean,
        vvmAllowSpokenNameRecording: Boolean,
        vvmAllowCustomGreetingRecording: Boolean,
        v2tAllow: Boolean,
        numberOfSmsRecipients: String?,
        allowZombieWifi: Boolean,
        allowBlacklist: Boolean,
        broadcastExtensions: String?,
        _extensionsSequentialNumbers: String?,
        lastMessageUpdateDateTime: String?,
        defaultOutboundCalling: String?,
        defaultInboundCalling: String?,
        businessHoursTimezone: String?,
        orbicSuspended: Boolean,
        exchangeModernAuth: Boolean,
        outboundCallsHideTdm: Boolean,
        e91124HrsEnabled: Boolean,
        teamsCallingEnabled: Boolean,
        ringOnMultiline: Boolean,
        lookUpServiceAddress: String?,
        enterpriseUid: String?,
        enableUserLookUpService: Boolean,
        accessToken: String?
    ) : this() {
        // Assigns every field in the parameter list directly, bypassing setters, after this() has
        // set up the container; the satellite flags keep their false defaults.
        m_id = id
        mIcon = iconId
        mColor = colorId
        mName = displayName
        mNumber = number
        mCallMechanismIn = callMechIn
        mCallMechanismOut = callMechOut
        mAlgorithm = algorithm
        mDataChannel = channelId
        mRangeStart = rangeStart
        mRangeEnd = rangeEnd
        mFullIndicator = fullIndicator
        mReservedCount = reservedCount
        mLowWaterMark = lowWaterMark
        mHighWaterMark = highWaterMark
        mServerIp = serverIp
        mOrgId = orgId
        mSmsEnabled = smsEnabled
        mSipUsername = sipUsername
        mSipPassword = sipPassword
        mSipRegInterval = sipRegInterval
        mSipAddress = sipAddress
        mMyidVmAccessNumber = myidVmAccessNumber
        mInboundPath = inboundPath
        mOutboundPath = outboundPath
        mTuiPassword = tuiPassword
        mSmsCapable = smsCapable
        mMyidToken = myidToken
        mVvmToken = vvmToken
        mCallWaiting = callWaiting
        mCallRecording = callRecording
        mCallConferencing = callConferencing
        mCallRingtone = callRingtone
        mCallVibration = callVibration
        mBlockCallerId = blockCallerId
        mVmToText = vmToText
        mVmRingtone = vmRingtone
        mVmVibration = vmVibration
        mSmsRingtone = smsRingtone
        mSmsVibration = smsVibration
        mCallTransfer = callTransfer
        mVmActive = vmActive
        mVmSound = vmSound
        mVmGreeting = vmGreeting
        mWifiCalling = wifiCalling
        mRoutingFallback = routingFallback
        mVmSyncWhenMobile = vmSyncWhenMobile
        mVmDownloadWhenRoaming = vmDownloadWhenRoaming
        mVmDownloadWhenWifi = vmDownloadWhenWifi
        mVmDownloadWhenMobile = vmDownloadWhenMobile
        mCallForward = callForward
        mDoNotDisturb = doNotDisturb
        mForwardedNumber = forwardedNumber
        mNetworkFallback = networkFallback
        mProfilePhoto = profilePhoto
        mActive = active
        mWifiOnly = wifiOnly
        mVoicemailAllowed = voicemailAllowed
        mVvmEnabled = vvmEnabled
        mNativeContactsImported = nativeContactsImported
        mDialerMinutesOn = dialerMinutesOn
        mImapUserName = imapUserName
        mImapPassword = imapPassword
        mVvmServerAddress = vvmServerAddress
        mVvmAppState = vvmAppState
        mVvmSyncFirstTime = vvmSyncFirstTime
        mVvmSmsFirstTime = vvmSmsFirstTime
        mVvmSenderNumber = vvmSenderNumber
        mImapPort = imapPort
        mEnableTdmSms = enableTdmSms
        mContactsUse = contactsUse
        mContactsSortMethod = contactsSortMethod
        this.contactsDisplayOrderMethod = contactsDisplayOrderMethod
        this.exchangeDomain = exchangeDomain
        mExchangeUser = exchangeUser
        mExchangePassword = exchangePassword
        _mE911Status = e911Status
        _mE911PersonalInfo = e911PersonalInfo
        mExchangeSyncInterval = exchangeSyncInterval
        mAvailabilitySchedule = availabilitySchedule
        mExchangeSyncState = exchangeSyncState
        mExchangeSyncTime = exchangeSyncTime
        mExchangeModernAuth = exchangeModernAuth
        mE91124HrsEnabled = e91124HrsEnabled
        mInbound_calls_allow_data = inboundCallsAllowData
        mInbound_calls_allow_minutes = inboundCallsAllowMinutes
        mInbound_calls_allow_fallback = inboundCallsAllowFallback
        mOubound_calls_allow_data = outboundCallsAllowData
        mOubound_calls_allow_minutes = outboundCallsAllowMinutes
        mOubound_calls_allow_choose_on_dialer = outboundCallsAllowChooseOnDialer
        this._contactsAllowUseNative = _contactsAllowUseNative
        this._contactsAllowImportNative = _contactsAllowImportNative
        this._contactsAllowUseExchange = _contactsAllowUseExchange
        outbound_calls_hide_tdm = outboundCallsHideTdm
        mAllow_line_name_change = allowLineNameChange
        mAllow_call_forwarding = allowCallForwarding
        mAllow_time_of_day_scheduling = allowTimeOfDayScheduling
        mAllow_cli_restriction = allowCliRestriction
        mAllow_broadcast_calling = allowBroadcastCalling
        mVvm_allow_spoken_name_recording = vvmAllowSpokenNameRecording
        mVvm_allow_custom_greeting_recording = vvmAllowCustomGreetingRecording
        mV2t_allow = v2tAllow
        mNumber_of_sms_recipients = numberOfSmsRecipients
        mAllow_zombie_wifi = allowZombieWifi
        mAllow_blacklist = allowBlacklist
        mBroadcast_extensions = broadcastExtensions
        this._extensionsSequentialNumbers = _extensionsSequentialNumbers
        mLast_message_update_Date_time = lastMessageUpdateDateTime
        mDefault_outbound_calling = defaultOutboundCalling
        mDefault_inbound_calling = defaultInboundCalling
        mBusiness_hours_timezone = businessHoursTimezone
        mOrbic_suspended = orbicSuspended
        // teamsCallingEnabled and ringOnMultiline arrive as non-null Booleans here, even though
        // the fields are nullable.
        mteams_calling_enabled = teamsCallingEnabled
        mRing_on_multiline = ringOnMultiline
        mLookUpServiceAddress = lookUpServiceAddress
        mEnterpriseUid = enterpriseUid
        mEnableUserLookUpService = enableUserLookUpService
        mAccessToken = accessToken

    }

    /**
     * Constructor. Used to retrieve the user settings that match
     * the given number.
     *
     * @param number Phone number
     */
    constructor(number: String?) : this() {
        // Exact match on the number column, with a null number searched as an empty string. On
        // success the cursor is closed at once, so the instance keeps the first matching row's
        // values and cannot step on; on failure the fields keep their defaults.
        if (get("number=?", arrayOf(number.orEmpty()), null)) {
            close()
        }
    }

    /**
     * Get the call mechanism.
     *
     * @return resolved call mechanism
     */
    @Suppress("unused")
    @get:JvmName("resolvedCallMechanismOut")
    val resolvedCallMechanismOut: Long get() {
        // Any value other than 2, including 0 and 1, is returned unchanged. The @get:JvmName keeps
        // the getter's JVM name as resolvedCallMechanismOut instead of
        // getResolvedCallMechanismOut.
        var value = mCallMechanismOut
        // Mechanism 2 resolves to 0 when dialer minutes are on, otherwise to 1
        if (value == 2L) {
            value = if (mDialerMinutesOn) {
                0
            } else {
                1
            }
        }
        return value
    }

    /**
     * Get the exchange server url
     *
     * @return exchange server url
     */
    val exchangeServerUrl: String?
        get() {
            // A null or empty exchange_server gives null, so no URL is ever built from a blank
            // domain.
            if (TextUtils.isEmpty(exchangeDomain)) {
                return null
            }

            // A value that already contains the https scheme prefix or the EWS path is taken as a
            // complete URL and returned unchanged.
            if (exchangeDomain != null
                && (exchangeDomain!!.contains("https://")
                        || exchangeDomain!!.contains("/ews/exchange.asmx"))
            ) {
                return exchangeDomain
            }

            // Otherwise the domain is substituted into the remote config's exchangeServerFormat
            // with String.format; when the remote config, its global settings or the format is
            // missing, the result is null.
            return MyIDsApplication.remoteConfig()?.globalSettings?.exchangeServerFormat?.let {
                String.format(it, exchangeDomain)
            }
        }

    /**
     * Get count of identities without phone number
     *
     * @return number of identities without phone number
     */
    fun countIdentities(): Int {
        // No selection is passed, so every row is counted; a zero or negative result is returned
        // as 0.
        val count = count(null, null)
        MLog.i(TAG, "getCountWithOutPhoneNumber() - Count: $count")
        return if (count > 0) count else 0
    }

    /**
     * Get count of identities with phone number
     *
     * @param number phone number
     * @return number of identities with phone number
     */
    fun countByPhoneNumber(number: String?): Int {
        // Exact match on the number column, with null searched as an empty string; a non-positive
        // count is returned as 0.
        val count = count("number=?", arrayOf(number.orEmpty()))
        MLog.i(TAG, "getCountWithPhoneNumber() - Count: $count")
        return if (count > 0) count else 0
    }

    /**
     * Set the extensions sequential numbers
     *
     * @param  sequenceNumber extensions sequential numbers
     */
    fun setExtensionsSequentialNumbers(TAG: String, sequenceNumber: String?) {
        // The TAG parameter shadows the companion's TAG and only names the caller in this log
        // line, which also logs the value itself.
        MLog.d("setExtensionSequentialNumbers", TAG + " ::: setExtensionSequentialNumbers :: $sequenceNumber")
        // Records extension_sequential_numbers, the column name bindTo and bindToForUpdate use,
        // not the JSON key.
        mChanged?.add("extension_sequential_numbers")
        _extensionsSequentialNumbers = sequenceNumber
    }

    /**
     * clear exchange data
     */
    fun clearExchangeData2() {
        // These go through setters, so each column is in mChanged before update writes the row;
        // the sync interval, sync time and modern-auth flag are left as they are.
        setExchangeDomain("")
        setExchangeUser("")
        setExchangePassword("")
        setExchangeSyncState("0")
        // The row updated is the one whose id is UserCache.getUser().get_id(), which need not be
        // this object's m_id.
        update(UserCache.getUser().get_id())
        MLog.i(TAG, "clearExchangeData() - Exchange server details has been removed")
        // Runs after update returns; when FlavorUtils.getInstance() gives null, the reset is
        // skipped.
        FlavorUtils.getInstance()?.onReset()
    }

    /**
     * Set contacts display order method
     *
     * @param sortMethod sort order
     */
    fun setContactsDisplayOrderMethod(sortMethod: SortOrder) {
        // Overload that takes a SortOrder and stores its code in the same field and column as the
        // Int setter.
        mChanged?.add("contacts_display_order_method")
        contactsDisplayOrderMethod = sortMethod.code
    }

    /**
     * Set contacts sort method
     *
     * @param sortMethod sort order
     */
    fun setContactsSortMethod(sortMethod: SortOrder) {
        // Overload that takes a SortOrder; it records the same column as the Int version and
        // stores the enum's code.
        mChanged?.add("contacts_sort_method")
        mContactsSortMethod = sortMethod.code
    }

    /**
     * Sets the default values for the identity
     * @param defaultIn settings from the device to set as identity defaults
     */
    fun applyDefaults(defaultIn: Identity) {
        // Fields are assigned directly, so none of these changes is added to mChanged. The icon is
        // forced to the FREE license tier code rather than copied from defaultIn.
        mIcon = LicenseTier.FREE.code
        mCallMechanismIn = defaultIn.mCallMechanismIn
        mCallMechanismOut = defaultIn.mCallMechanismOut
        mAlgorithm = defaultIn.mAlgorithm
        mDataChannel = defaultIn.mDataChannel
        mServerIp = defaultIn.mServerIp
        mOrgId = defaultIn.mOrgId
        mSmsEnabled = defaultIn.mSmsEnabled
        mSipRegInterval = defaultIn.mSipRegInterval
        mSipAddress = defaultIn.mSipAddress
        mMyidVmAccessNumber = defaultIn.mMyidVmAccessNumber
        mActive = defaultIn.mActive
        mWifiOnly = defaultIn.mWifiOnly
        mCallTransfer = defaultIn.mCallTransfer
        mEnableTdmSms = defaultIn.mEnableTdmSms
        mLowWaterMark = defaultIn.mLowWaterMark
        mHighWaterMark = defaultIn.mHighWaterMark
        // Sort and display order are reset to SortOrder.SORT_DEFAULT instead of taken from
        // defaultIn.
        mContactsSortMethod = SortOrder.SORT_DEFAULT.code
        contactsDisplayOrderMethod = SortOrder.SORT_DEFAULT.code
        mContactsUse = defaultIn.mContactsUse

        // The Exchange sync interval is cleared rather than copied.
        mExchangeSyncInterval = 0

        // The permission flags from here on come from defaultIn, while name, number, color, the
        // range fields, SIP credentials, the myid and vvm tokens and the ringtones keep this
        // identity's values.
        mInbound_calls_allow_data = defaultIn.mInbound_calls_allow_data
        mInbound_calls_allow_minutes = defaultIn.mInbound_calls_allow_minutes
        mInbound_calls_allow_fallback = defaultIn.mInbound_calls_allow_fallback
        mOubound_calls_allow_data = defaultIn.mOubound_calls_allow_data
        mOubound_calls_allow_minutes = defaultIn.mOubound_calls_allow_minutes
        mOubound_calls_allow_choose_on_dialer = defaultIn.mOubound_calls_allow_choose_on_dialer
        _contactsAllowUseNative = defaultIn._contactsAllowUseNative
        _contactsAllowImportNative = defaultIn._contactsAllowImportNative
        _contactsAllowUseExchange = defaultIn._contactsAllowUseExchange
        outbound_calls_hide_tdm = defaultIn.outbound_calls_hide_tdm
        mAllow_line_name_change = defaultIn.mAllow_line_name_change
        mAllow_call_forwarding = defaultIn.mAllow_call_forwarding
        mAllow_time_of_day_scheduling = defaultIn.mAllow_time_of_day_scheduling
        mAllow_cli_restriction = defaultIn.mAllow_cli_restriction
        mAllow_broadcast_calling = defaultIn.mAllow_broadcast_calling
        mVvm_allow_spoken_name_recording = defaultIn.mVvm_allow_spoken_name_recording
        mVvm_allow_custom_greeting_recording = defaultIn.mVvm_allow_custom_greeting_recording
        mV2t_allow = defaultIn.mV2t_allow
        mNumber_of_sms_recipients = defaultIn.mNumber_of_sms_recipients
        mAllow_zombie_wifi = defaultIn.mAllow_zombie_wifi
        mAllow_blacklist = defaultIn.mAllow_blacklist
        mBroadcast_extensions = defaultIn.mBroadcast_extensions
        _extensionsSequentialNumbers = defaultIn._extensionsSequentialNumbers
        mLast_message_update_Date_time = defaultIn.mLast_message_update_Date_time
        mDefault_outbound_calling = defaultIn.mDefault_outbound_calling
        mDefault_inbound_calling = defaultIn.mDefault_inbound_calling
        mBusiness_hours_timezone = defaultIn.mBusiness_hours_timezone
        mOrbic_suspended = defaultIn.mOrbic_suspended
        mteams_calling_enabled = defaultIn.mteams_calling_enabled
        mRing_on_multiline = defaultIn.mRing_on_multiline
        mLookUpServiceAddress = defaultIn.mLookUpServiceAddress
        mEnterpriseUid = defaultIn.mEnterpriseUid
        mEnableUserLookUpService = defaultIn.mEnableUserLookUpService
        mAccessToken = defaultIn.mAccessToken
        _allowDataSatelliteMli = defaultIn._allowDataSatelliteMli
        _allowDataSatelliteContactSync = defaultIn._allowDataSatelliteContactSync
        _allowDataSatelliteCalls = defaultIn._allowDataSatelliteCalls
        satelliteData = defaultIn.satelliteData
    }


    /**
     * {@inheritDoc}
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // Any exception, such as a missing column, is logged and swallowed. Fields read before the
        // failure keep their new values, and the rest keep their old ones.
        try {
            // With no cursor nothing is read and every field keeps its current value.
            if (mCursor != null) {
                // Columns 0 to 108 are read by fixed position, so the provider's projection order
                // must match these indexes exactly; a column added or moved earlier shifts every
                // later field.
                m_id = mCursor!!.getLong(0)
                mIcon = mCursor!!.getInt(1)
                mColor = mCursor!!.getInt(2)
                mName = mCursor!!.getString(3)
                mNumber = mCursor!!.getString(4)
                mCallMechanismIn = mCursor!!.getLong(5)
                mCallMechanismOut = mCursor!!.getLong(6)
                mAlgorithm = mCursor!!.getLong(7)
                mDataChannel = mCursor!!.getLong(8)
                mRangeStart = mCursor!!.getLong(9)
                mRangeEnd = mCursor!!.getLong(10)
                mFullIndicator = mCursor!!.getLong(11)
                mReservedCount = mCursor!!.getInt(12)
                mLowWaterMark = mCursor!!.getInt(13)
                mHighWaterMark = mCursor!!.getInt(14)
                mServerIp = mCursor!!.getString(15)
                mOrgId = mCursor!!.getInt(16)
                // Boolean columns are held as integers, and only the value 1 reads as true; any
                // other value, such as 2 or -1, reads as false.
                mSmsEnabled = mCursor!!.getInt(17) == 1
                mSipUsername = mCursor!!.getString(18)
                mSipPassword = mCursor!!.getString(19)
                mSipRegInterval = mCursor!!.getInt(20)
                mSipAddress = mCursor!!.getString(21)
                mMyidVmAccessNumber = mCursor!!.getString(22)
                mInboundPath = mCursor!!.getString(23)
                mOutboundPath = mCursor!!.getString(24)
                mTuiPassword = mCursor!!.getString(25)
                mSmsCapable = mCursor!!.getInt(26) == 1
                mMyidToken = mCursor!!.getString(27)
                mVvmToken = mCursor!!.getString(28)
                mCallWaiting = mCursor!!.getInt(29) == 1
                mCallRecording = mCursor!!.getInt(30) == 1
                mCallConferencing = mCursor!!.getInt(31) == 1
                mCallRingtone = mCursor!!.getString(32)
                mCallVibration = mCursor!!.getInt(33) == 1
                mBlockCallerId = mCursor!!.getInt(34) == 1
                mVmToText = mCursor!!.getInt(35) == 1
                mVmRingtone = mCursor!!.getString(36)
                mVmVibration = mCursor!!.getInt(37) == 1
                mSmsRingtone = mCursor!!.getString(38)
                mSmsVibration = mCursor!!.getInt(39) == 1
                mCallTransfer = mCursor!!.getString(40)
                mVmActive = mCursor!!.getInt(41) == 1
                mVmSound = mCursor!!.getString(42)
                mVmGreeting = mCursor!!.getString(43)
                mWifiCalling = mCursor!!.getInt(44) == 1
                mRoutingFallback = mCursor!!.getString(45)
                mVmSyncWhenMobile = mCursor!!.getInt(46) == 1
                mVmDownloadWhenRoaming = mCursor!!.getInt(47) == 1
                mVmDownloadWhenWifi = mCursor!!.getInt(48) == 1
                mVmDownloadWhenMobile = mCursor!!.getInt(49) == 1
                mCallForward = mCursor!!.getInt(50) == 1
                mDoNotDisturb = mCursor!!.getInt(51) == 1
                mForwardedNumber = mCursor!!.getString(52)
                mNetworkFallback = mCursor!!.getInt(53) == 1
                mProfilePhoto = mCursor!!.getString(54)
                mActive = mCursor!!.getInt(55) == 1
                mWifiOnly = mCursor!!.getInt(56) == 1
                mVoicemailAllowed = mCursor!!.getInt(57) == 1
                mVvmEnabled = mCursor!!.getInt(58) == 1
                mNativeContactsImported = mCursor!!.getInt(59) == 1
                mDialerMinutesOn = mCursor!!.getInt(60) == 1
                mImapUserName = mCursor!!.getString(61)
                mImapPassword = mCursor!!.getString(62)
                mVvmServerAddress = mCursor!!.getString(63)
                mVvmAppState = mCursor!!.getString(64)
                mVvmSyncFirstTime = mCursor!!.getInt(65) == 1
                mVvmSmsFirstTime = mCursor!!.getInt(66) == 1
                mVvmSenderNumber = mCursor!!.getString(67)
                mImapPort = mCursor!!.getLong(68)
                mEnableTdmSms = mCursor!!.getInt(69) == 1
                mContactsUse = mCursor!!.getInt(70)
                mContactsSortMethod =  mCursor!!.getInt(71)
                contactsDisplayOrderMethod = mCursor!!.getInt(72)
                exchangeDomain = mCursor!!.getString(73)
                mExchangeUser = mCursor!!.getString(74)
                mExchangePassword = mCursor!!.getString(75)
                _mE911Status = mCursor!!.getInt(76)
                _mE911PersonalInfo = mCursor!!.getString(77)
                mExchangeSyncInterval = mCursor!!.getLong(78)
                mAvailabilitySchedule = mCursor!!.getString(79)
                mExchangeSyncState = mCursor!!.getString(80)
                mExchangeSyncTime = mCursor!!.getString(81)
                mInbound_calls_allow_data = mCursor!!.getInt(82) == 1
                mInbound_calls_allow_minutes = mCursor!!.getInt(83) == 1
                mInbound_calls_allow_fallback = mCursor!!.getInt(84) == 1
                mOubound_calls_allow_data = mCursor!!.getInt(85) == 1
                mOubound_calls_allow_minutes = mCursor!!.getInt(86) == 1
                mOubound_calls_allow_choose_on_dialer = mCursor!!.getInt(87) == 1
                _contactsAllowUseNative = mCursor!!.getInt(88) == 1
                _contactsAllowImportNative = mCursor!!.getInt(89) == 1
                _contactsAllowUseExchange = mCursor!!.getInt(90) == 1
                mAllow_line_name_change = mCursor!!.getInt(91) == 1
                mAllow_call_forwarding = mCursor!!.getInt(92) == 1
                mAllow_time_of_day_scheduling = mCursor!!.getInt(93) == 1
                mAllow_cli_restriction = mCursor!!.getInt(94) == 1
                mAllow_broadcast_calling = mCursor!!.getInt(95) == 1
                mVvm_allow_spoken_name_recording = mCursor!!.getInt(96) == 1
                mVvm_allow_custom_greeting_recording = mCursor!!.getInt(97) == 1
                mV2t_allow = mCursor!!.getInt(98) == 1
                mNumber_of_sms_recipients = mCursor!!.getString(99)
                mAllow_zombie_wifi = mCursor!!.getInt(100) == 1
                mAllow_blacklist = mCursor!!.getInt(101) == 1
                mBroadcast_extensions = mCursor!!.getString(102)
                _extensionsSequentialNumbers = mCursor!!.getString(103)
                mLast_message_update_Date_time = mCursor!!.getString(104)
                mDefault_outbound_calling = mCursor!!.getString(105)
                mDefault_inbound_calling = mCursor!!.getString(106)
                mBusiness_hours_timezone = mCursor!!.getString(107)
                // Index 109 is not read by position; the next fixed read jumps to 110.
                mOrbic_suspended = mCursor!!.getInt(108) == 1
                mExchangeModernAuth = mCursor!!.getInt(110) == 1
                outbound_calls_hide_tdm = mCursor!!.getInt(111) == 1
                // From here on, columns are found by name with getColumnIndex, which gives -1 for
                // an absent column; a read at -1 fails and lands in the catch, leaving the
                // remaining fields unchanged.
                mE91124HrsEnabled = mCursor!!.getInt(mCursor!!.getColumnIndex("e911_24hrs_enable")) == 1
                // Teams calling is stored as a non-null Boolean here, whatever the column held.
                mteams_calling_enabled = mCursor!!.getInt(mCursor!!.getColumnIndex("teams_calling_enabled")) == 1
                mRing_on_multiline = mCursor!!.getInt(mCursor!!.getColumnIndex("ring_on_multiline")) == 1
                mLookUpServiceAddress = mCursor!!.getString(mCursor!!.getColumnIndex("lookup_service_address"))
                mEnterpriseUid = mCursor!!.getString(mCursor!!.getColumnIndex("enterprise_uid"))
                mEnableUserLookUpService = mCursor!!.getInt(mCursor!!.getColumnIndex("enable_user_lookup_service")) == 1
                mAccessToken = mCursor!!.getString(mCursor!!.getColumnIndex("access_token"))
                _allowDataSatelliteMli = mCursor!!.getInt(mCursor!!.getColumnIndex("allow_data_satellite_mli")) == 1
                _allowDataSatelliteContactSync = mCursor!!.getInt(mCursor!!.getColumnIndex("allow_data_satellite_contact_sync")) == 1
                _allowDataSatelliteCalls = mCursor!!.getInt(mCursor!!.getColumnIndex("allow_data_satellite_calls")) == 1
                satelliteData = mCursor!!.getInt(mCursor!!.getColumnIndex("satellite_data")) ==1
            }
        } catch (e: Exception) {
            MLog.e(TAG, "bindFrom(): Exception : " + e.message)
        }
        // Always returns true, whether or not a cursor was present and whether or not a read
        // failed.
        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun bindTo(): Boolean {
        // Builds a fresh ContentValues with every column regardless of mChanged, for a full-row
        // write; _id is not put.
        mValues = ContentValues()
        mValues?.put("icon", mIcon)
        mValues?.put("color", mColor)
        mValues?.put("name", mName)
        mValues?.put("number", mNumber)
        mValues?.put("call_mechanism_in", mCallMechanismIn)
        mValues?.put("call_mechanism_out", mCallMechanismOut)
        mValues?.put("algorithm", mAlgorithm)
        mValues?.put("data_channel", mDataChannel)
        mValues?.put("range_start", mRangeStart)
        mValues?.put("range_end", mRangeEnd)
        mValues?.put("full_indicator", mFullIndicator)
        mValues?.put("reserved_count", mReservedCount)
        mValues?.put("low_water_mark", mLowWaterMark)
        mValues?.put("high_water_mark", mHighWaterMark)
        mValues?.put("server_ip", mServerIp)
        mValues?.put("org_id", mOrgId)
        // Booleans go in as Boolean values; bindFrom reads these columns back as integers compared
        // with 1.
        mValues?.put("sms_enabled", mSmsEnabled)
        mValues?.put("sip_username", mSipUsername)
        mValues?.put("sip_password", mSipPassword)
        mValues?.put("sip_reg_interval", mSipRegInterval)
        mValues?.put("sip_address", mSipAddress)
        mValues?.put("myid_vm_access_number", mMyidVmAccessNumber)
        mValues?.put("inbound_path", mInboundPath)
        mValues?.put("outbound_path", mOutboundPath)
        mValues?.put("tui_password", mTuiPassword)
        mValues?.put("sms_capable", mSmsCapable)
        mValues?.put("myid_token", mMyidToken)
        mValues?.put("vvm_token", mVvmToken)
        mValues?.put("call_waiting", mCallWaiting)
        mValues?.put("call_recording", mCallRecording)
        mValues?.put("call_conferencing", mCallConferencing)
        mValues?.put("call_ringtone", mCallRingtone)
        mValues?.put("call_vibration", mCallVibration)
        mValues?.put("block_caller_id", mBlockCallerId)
        mValues?.put("vm_to_text", mVmToText)
        mValues?.put("vm_ringtone", mVmRingtone)
        mValues?.put("vm_vibration", mVmVibration)
        mValues?.put("sms_ringtone", mSmsRingtone)
        mValues?.put("sms_vibration", mSmsVibration)
        mValues?.put("call_transfer", mCallTransfer)
        mValues?.put("vm_active", mVmActive)
        mValues?.put("vm_sound", mVmSound)
        mValues?.put("vm_greeting", mVmGreeting)
        mValues?.put("wifi_calling", mWifiCalling)
        mValues?.put("routing_fallback", mRoutingFallback)
        mValues?.put("vm_sync_when_mobile", mVmSyncWhenMobile)
        mValues?.put("vm_download_when_roaming", mVmDownloadWhenRoaming)
        mValues?.put("vm_download_when_wifi", mVmDownloadWhenWifi)
        mValues?.put("vm_download_when_mobile", mVmDownloadWhenMobile)
        mValues?.put("call_forward", mCallForward)
        mValues?.put("do_not_disturb", mDoNotDisturb)
        mValues?.put("forwarded_number", mForwardedNumber)
        mValues?.put("network_fallback", mNetworkFallback)
        mValues?.put("profile_photo", mProfilePhoto)
        mValues?.put("active", mActive)
        mValues?.put("wifi_only", mWifiOnly)
        mValues?.put("voicemail_allowed", mVoicemailAllowed)
        mValues?.put("vvm_enabled", mVvmEnabled)
        mValues?.put("native_contacts_imported", mNativeContactsImported)
        mValues?.put("dialer_minutes_on", mDialerMinutesOn)
        mValues?.put("imap_user_name", mImapUserName)
        mValues?.put("imap_password", mImapPassword)
        mValues?.put("vvm_server_address", mVvmServerAddress)
        mValues?.put("vvm_app_state", mVvmAppState)
        mValues?.put("vvm_sync_first_time", mVvmSyncFirstTime)
        mValues?.put("vvm_sms_first_time", mVvmSmsFirstTime)
        mValues?.put("vvm_sender_number", mVvmSenderNumber)
        mValues?.put("imap_port", mImapPort)
        mValues?.put("enable_tdm_sms", mEnableTdmSms)
        mValues?.put("contacts_use_native", mContactsUse)
        mValues?.put("contacts_sort_method", mContactsSortMethod)
        mValues?.put("contacts_display_order_method", contactsDisplayOrderMethod)
        mValues?.put("exchange_server", exchangeDomain)
        mValues?.put("exchange_user", mExchangeUser)
        mValues?.put("exchange_password", mExchangePassword)
        mValues?.put("e911_status", _mE911Status)
        mValues?.put("e911_personal_info", _mE911PersonalInfo)
        mValues?.put("exchange_sync_interval", mExchangeSyncInterval)
        mValues?.put("availability_schedule", mAvailabilitySchedule)
        mValues?.put("exchange_sync_state", mExchangeSyncState)
        mValues?.put("exchange_sync_time", mExchangeSyncTime)
        mValues?.put("exchange_modern_auth", mExchangeModernAuth)
        mValues?.put("e911_24hrs_enable", mE91124HrsEnabled)
        mValues?.put("inbound_calls_allow_data", mInbound_calls_allow_data)
        mValues?.put("inbound_calls_allow_minutes", mInbound_calls_allow_minutes)
        mValues?.put("inbound_calls_allow_fallback", mInbound_calls_allow_fallback)
        mValues?.put("oubound_calls_allow_data", mOubound_calls_allow_data)
        mValues?.put("oubound_calls_allow_minutes", mOubound_calls_allow_minutes)
        mValues?.put("oubound_calls_allow_choose_on_dialer", mOubound_calls_allow_choose_on_dialer)
        mValues?.put("contacts_allow_use_native", _contactsAllowUseNative)
        mValues?.put("contacts_allow_import_native", _contactsAllowImportNative)
        mValues?.put("contacts_allow_exchange", _contactsAllowUseExchange)
        mValues?.put("allow_line_name_change", mAllow_line_name_change)
        mValues?.put("allow_call_forwarding", mAllow_call_forwarding)
        mValues?.put("allow_time_of_day_scheduling", mAllow_time_of_day_scheduling)
        mValues?.put("allow_cli_restriction", mAllow_cli_restriction)
        mValues?.put("allow_broadcast_calling", mAllow_broadcast_calling)
        mValues?.put("vvm_allow_spoken_name_recording", mVvm_allow_spoken_name_recording)
        mValues?.put("vvm_allow_custom_greeting_recording", mVvm_allow_custom_greeting_recording)
        mValues?.put("v2t_allow", mV2t_allow)
        mValues?.put("number_of_sms_recipients", mNumber_of_sms_recipients)
        mValues?.put("allow_zombie_wifi", mAllow_zombie_wifi)
        mValues?.put("allow_blacklist", mAllow_blacklist)
        // Column broadcast_extension, singular, matching the setter and bindToForUpdate.
        mValues?.put("broadcast_extension", mBroadcast_extensions)
        // Column extension_sequential_numbers, not the JSON key extensions_sequential_numbers.
        mValues?.put("extension_sequential_numbers", _extensionsSequentialNumbers)
        mValues?.put("last_message_time", mLast_message_update_Date_time)
        mValues?.put("default_outbound_calling", mDefault_outbound_calling)
        mValues?.put("default_inbound_calling", mDefault_inbound_calling)
        // Column business_hours_time_zone, not the JSON key business_hours_timezone.
        mValues?.put("business_hours_time_zone", mBusiness_hours_timezone)
        mValues?.put("suspended", mOrbic_suspended)
        mValues?.put("outbound_calls_hide_tdm", outbound_calls_hide_tdm)
        // A null teams flag is put as a null value for that column.
        mValues?.put("teams_calling_enabled", mteams_calling_enabled)
        mValues?.put("ring_on_multiline", mRing_on_multiline)
        mValues?.put("lookup_service_address", mLookUpServiceAddress)
        mValues?.put("enterprise_uid", mEnterpriseUid)
        mValues?.put("enable_user_lookup_service", mEnableUserLookUpService)
        mValues?.put("access_token", mAccessToken)
        mValues?.put("allow_data_satellite_mli", _allowDataSatelliteMli)
        mValues?.put("allow_data_satellite_contact_sync", _allowDataSatelliteContactSync)
        mValues?.put("allow_data_satellite_calls", _allowDataSatelliteCalls)
        mValues?.put("satellite_data", satelliteData)

        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun bindToForUpdate(): Boolean {
        // mChanged must be non-null here, because !! throws otherwise. With no recorded change the
        // method returns false and leaves mValues as it was.
        if (mChanged!!.size != 0) {
            // checkUpdate gets each column name with its current value, and _id is never passed.
            // Its names must match the ones the setters add to mChanged, e.g. broadcast_extension
            // and business_hours_time_zone.
            mValues = ContentValues()
            checkUpdate("icon", mIcon)
            checkUpdate("color", mColor)
            checkUpdate("name", mName)
            checkUpdate("number", mNumber)
            checkUpdate("call_mechanism_in", mCallMechanismIn)
            checkUpdate("call_mechanism_out", mCallMechanismOut)
            checkUpdate("algorithm", mAlgorithm)
            checkUpdate("data_channel", mDataChannel)
            checkUpdate("range_start", mRangeStart)
            checkUpdate("range_end", mRangeEnd)
            checkUpdate("reserved_count", mReservedCount)
            checkUpdate("full_indicator", mFullIndicator)
            checkUpdate("low_water_mark", mLowWaterMark)
            checkUpdate("high_water_mark", mHighWaterMark)
            checkUpdate("server_ip", mServerIp)
            checkUpdate("org_id", mOrgId)
            checkUpdate("sms_enabled", mSmsEnabled)
            checkUpdate("sip_username", mSipUsername)
            checkUpdate("sip_password", mSipPassword)
            checkUpdate("sip_reg_interval", mSipRegInterval)
            checkUpdate("sip_address", mSipAddress)
            checkUpdate("myid_vm_access_number", mMyidVmAccessNumber)
            checkUpdate("inbound_path", mInboundPath)
            checkUpdate("outbound_path", mOutboundPath)
            checkUpdate("tui_password", mTuiPassword)
            checkUpdate("sms_capable", mSmsCapable)
            checkUpdate("myid_token", mMyidToken)
            checkUpdate("vvm_token", mVvmToken)
            checkUpdate("call_waiting", mCallWaiting)
            checkUpdate("call_recording", mCallRecording)
            checkUpdate("call_conferencing", mCallConferencing)
            checkUpdate("call_ringtone", mCallRingtone)
            checkUpdate("call_vibration", mCallVibration)
            checkUpdate("block_caller_id", mBlockCallerId)
            checkUpdate("vm_to_text", mVmToText)
            checkUpdate("vm_ringtone", mVmRingtone)
            checkUpdate("vm_vibration", mVmVibration)
            checkUpdate("sms_ringtone", mSmsRingtone)
            checkUpdate("sms_vibration", mSmsVibration)
            checkUpdate("call_transfer", mCallTransfer)
            checkUpdate("vm_active", mVmActive)
            checkUpdate("vm_sound", mVmSound)
            checkUpdate("vm_greeting", mVmGreeting)
            checkUpdate("wifi_calling", mWifiCalling)
            checkUpdate("routing_fallback", mRoutingFallback)
            checkUpdate("vm_sync_when_mobile", mVmSyncWhenMobile)
            checkUpdate("vm_download_when_roaming", mVmDownloadWhenRoaming)
            checkUpdate("vm_download_when_wifi", mVmDownloadWhenWifi)
            checkUpdate("vm_download_when_mobile", mVmDownloadWhenMobile)
            checkUpdate("call_forward", mCallForward)
            checkUpdate("do_not_disturb", mDoNotDisturb)
            checkUpdate("forwarded_number", mForwardedNumber)
            checkUpdate("network_fallback", mNetworkFallback)
            checkUpdate("profile_photo", mProfilePhoto)
            checkUpdate("active", mActive)
            checkUpdate("wifi_only", mWifiOnly)
            checkUpdate("voicemail_allowed", mVoicemailAllowed)
            checkUpdate("vvm_enabled", mVvmEnabled)
            checkUpdate("native_contacts_imported", mNativeContactsImported)
            checkUpdate("dialer_minutes_on", mDialerMinutesOn)
            checkUpdate("imap_user_name", mImapUserName)
            checkUpdate("imap_password", mImapPassword)
            checkUpdate("vvm_server_address", mVvmServerAddress)
            checkUpdate("vvm_app_state", mVvmAppState)
            checkUpdate("vvm_sync_first_time", mVvmSyncFirstTime)
            checkUpdate("vvm_sms_first_time", mVvmSmsFirstTime)
            checkUpdate("vvm_sender_number", mVvmSenderNumber)
            checkUpdate("imap_port", mImapPort)
            checkUpdate("enable_tdm_sms", mEnableTdmSms)
            checkUpdate("contacts_use_native", mContactsUse)
            checkUpdate("contacts_sort_method", mContactsSortMethod)
            checkUpdate("contacts_display_order_method", contactsDisplayOrderMethod)
            checkUpdate("exchange_server", exchangeDomain)
            checkUpdate("exchange_user", mExchangeUser)
            checkUpdate("exchange_password", mExchangePassword)
            checkUpdate("e911_status", _mE911Status)
            checkUpdate("e911_personal_info", _mE911PersonalInfo)
            checkUpdate("exchange_sync_interval", mExchangeSyncInterval)
            checkUpdate("availability_schedule", mAvailabilitySchedule)
            checkUpdate("exchange_sync_state", mExchangeSyncState)
            checkUpdate("exchange_sync_time", mExchangeSyncTime)
            checkUpdate("exchange_modern_auth", mExchangeModernAuth)
            checkUpdate("e911_24hrs_enable", mE91124HrsEnabled)
            checkUpdate("inbound_calls_allow_data", mInbound_calls_allow_data)
            checkUpdate("inbound_calls_allow_minutes", mInbound_calls_allow_minutes)
            checkUpdate("inbound_calls_allow_fallback", mInbound_calls_allow_fallback)
            checkUpdate("oubound_calls_allow_data", mOubound_calls_allow_data)
            checkUpdate("oubound_calls_allow_minutes", mOubound_calls_allow_minutes)
            checkUpdate("oubound_calls_allow_choose_on_dialer", mOubound_calls_allow_choose_on_dialer)
            checkUpdate("contacts_allow_use_native", _contactsAllowUseNative)
            checkUpdate("contacts_allow_import_native", _contactsAllowImportNative)
            checkUpdate("contacts_allow_exchange", _contactsAllowUseExchange)
            checkUpdate("allow_line_name_change", mAllow_line_name_change)
            checkUpdate("allow_call_forwarding", mAllow_call_forwarding)
            checkUpdate("allow_time_of_day_scheduling", mAllow_time_of_day_scheduling)
            checkUpdate("allow_cli_restriction", mAllow_cli_restriction)
            checkUpdate("allow_broadcast_calling", mAllow_broadcast_calling)
            checkUpdate("vvm_allow_spoken_name_recording", mVvm_allow_spoken_name_recording)
            checkUpdate("vvm_allow_custom_greeting_recording", mVvm_allow_custom_greeting_recording)
            checkUpdate("v2t_allow", mV2t_allow)
            checkUpdate("number_of_sms_recipients", mNumber_of_sms_recipients)
            checkUpdate("allow_zombie_wifi", mAllow_zombie_wifi)
            checkUpdate("allow_blacklist", mAllow_blacklist)
            checkUpdate("broadcast_extension", mBroadcast_extensions)
            checkUpdate("extension_sequential_numbers", _extensionsSequentialNumbers)
            checkUpdate("last_message_time", mLast_message_update_Date_time)
            checkUpdate("default_outbound_calling", mDefault_outbound_calling)
            checkUpdate("default_inbound_calling", mDefault_inbound_calling)
            checkUpdate("business_hours_time_zone", mBusiness_hours_timezone)
            checkUpdate("suspended", mOrbic_suspended)
            checkUpdate("outbound_calls_hide_tdm", outbound_calls_hide_tdm)
            checkUpdate("teams_calling_enabled", mteams_calling_enabled)
            checkUpdate("ring_on_multiline", mRing_on_multiline)
            checkUpdate("lookup_service_address", mLookUpServiceAddress)
            checkUpdate("enterprise_uid", mEnterpriseUid)
            checkUpdate("enable_user_lookup_service", mEnableUserLookUpService)
            checkUpdate("access_token", mAccessToken)
            checkUpdate("allow_data_satellite_mli", _allowDataSatelliteMli)
            checkUpdate("allow_data_satellite_contact_sync", _allowDataSatelliteContactSync)
            checkUpdate("allow_data_satellite_calls", _allowDataSatelliteCalls)
            checkUpdate("satellite_data", satelliteData)
        } else {
            // false tells the caller there is nothing to write.
            return false
        }

        return true
    }

    // The names callers read and write these values under, kept on the accessors above.
    var extensionsSequentialNumbers: String?
        @JvmName("getExtensionsSequentialNumbersProperty") get() = getExtensionsSequentialNumbers()
        /**
         * Passes the companion's TAG as the log tag, because setExtensionsSequentialNumbers
         * requires one.
         */
        @JvmName("setExtensionsSequentialNumbersProperty") set(value) {
            setExtensionsSequentialNumbers(TAG, value)
        }

    var mE911Status: Int
        get() = getE911Status()
        set(value) {
            setE911Status(value)
        }

    var mE911PersonalInfo: String?
        get() = getE911PersonalInfo()
        set(value) {
            setE911PersonalInfo(value)
        }

    var contactsAllowUseNative: Boolean
        @JvmName("getContactsAllowUseNativeProperty") get() = getContactsAllowUseNative()
        @JvmName("setContactsAllowUseNativeProperty") set(value) {
            setContactsAllowUseNative(value)
        }

    var contactsAllowUseExchange: Boolean
        @JvmName("getContactsAllowUseExchangeProperty") get() = getContactsAllowUseExchange()
        @JvmName("setContactsAllowUseExchangeProperty") set(value) {
            setContactsAllowUseExchange(value)
        }

    var contactsAllowImportNative: Boolean
        @JvmName("getContactsAllowImportNativeProperty") get() = getContactsAllowImportNative()
        @JvmName("setContactsAllowImportNativeProperty") set(value) {
            setContactsAllowImportNative(value)
        }

    var allowDataSatelliteMli: Boolean
        @JvmName("getAllowDataSatelliteMliProperty") get() = getAllowDataSatelliteMli()
        @JvmName("setAllowDataSatelliteMliProperty") set(value) {
            setAllowDataSatelliteMli(value)
        }

    var allowDataSatelliteContactSync: Boolean
        @JvmName("getAllowDataSatelliteContactSyncProperty") get() = getAllowDataSatelliteContactSync()
        @JvmName("setAllowDataSatelliteContactSyncProperty") set(value) {
            setAllowDataSatelliteContactSync(value)
        }

    var allowDataSatelliteCalls: Boolean
        @JvmName("getAllowDataSatelliteCallsProperty") get() = getAllowDataSatelliteCalls()
        @JvmName("setAllowDataSatelliteCallsProperty") set(value) {
            setAllowDataSatelliteCalls(value)
        }

    /**
     * Kotlin callers use number, while Java callers see getNumberProperty/setNumberProperty next
     * to the explicit getNumber().
     */
    var number: String?
        @JvmName("getNumberProperty") get() = getNumber()
        @JvmName("setNumberProperty") set(value) {
            setNumber(value)
        }

    /**
     * A public alias of the private field m_id; its setter goes through set_id and so records _id
     * in mChanged.
     */
    var _id: Long
        @JvmName("get_idProperty") get() = get_id()
        @JvmName("set_idProperty") set(value) {
            set_id(value)
        }

    var sipPassword: String?
        @JvmName("getSipPasswordProperty") get() = getSipPassword()
        @JvmName("setSipPasswordProperty") set(value) {
            setSipPassword(value)
        }

    var wifiOnly: Boolean
        @JvmName("getWifiOnlyProperty") get() = getWifiOnly()
        @JvmName("setWifiOnlyProperty") set(value) {
            setWifiOnly(value)
        }

    /**
     * This getter compiles to isWifiOnly(), which clashes with nothing, so only the setter,
     * otherwise setWifiOnly(Boolean), needs a new name; wifiOnly and isWifiOnly share one field.
     */
    var isWifiOnly: Boolean
        get() = getWifiOnly()
        @JvmName("setIsWifiOnlyProperty") set(value) {
            setWifiOnly(value)
        }

    /**
     * Raw stored value; resolvedCallMechanismOut gives the effective one.
     */
    var callMechanismOut: Long
        @JvmName("getCallMechanismOutProperty") get() = getCallMechanismOut()
        @JvmName("setCallMechanismOutProperty") set(value) {
            setCallMechanismOut(value)
        }

    var callMechanismIn: Long
        @JvmName("getCallMechanismInProperty") get() = getCallMechanismIn()
        @JvmName("setCallMechanismInProperty") set(value) {
            setCallMechanismIn(value)
        }

    var callForward: Boolean
        @JvmName("getCallForwardProperty") get() = getCallForward()
        @JvmName("setCallForwardProperty") set(value) {
            setCallForward(value)
        }

    var name: String?
        @JvmName("getNameProperty") get() = getName()
        @JvmName("setNameProperty") set(value) {
            setName(value)
        }

    /**
     * A third name for the E911 status, next to mE911Status and the explicit functions.
     */
    var e911Status: Int
        @JvmName("getE911StatusProperty") get() = getE911Status()
        @JvmName("setE911StatusProperty") set(value) {
            setE911Status(value)
        }

    var doNotDisturb: Boolean
        @JvmName("getDoNotDisturbProperty") get() = getDoNotDisturb()
        @JvmName("setDoNotDisturbProperty") set(value) {
            setDoNotDisturb(value)
        }

    var defaultInboundCalling: String?
        @JvmName("getDefaultInboundCallingProperty") get() = getDefaultInboundCalling()
        @JvmName("setDefaultInboundCallingProperty") set(value) {
            setDefaultInboundCalling(value)
        }

    var contactsUse: Int
        @JvmName("getContactsUseProperty") get() = getContactsUse()
        @JvmName("setContactsUseProperty") set(value) {
            setContactsUse(value)
        }

    var forwardedNumber: String?
        @JvmName("getForwardedNumberProperty") get() = getForwardedNumber()
        @JvmName("setForwardedNumberProperty") set(value) {
            setForwardedNumber(value)
        }

    var broadcastExtensions: String?
        @JvmName("getBroadcastExtensionsProperty") get() = getBroadcastExtensions()
        @JvmName("setBroadcastExtensionsProperty") set(value) {
            setBroadcastExtensions(value)
        }

    var exchangeUser: String?
        @JvmName("getExchangeUserProperty") get() = getExchangeUser()
        @JvmName("setExchangeUserProperty") set(value) {
            setExchangeUser(value)
        }

    var callRingtone: String?
        @JvmName("getCallRingtoneProperty") get() = getCallRingtone()
        @JvmName("setCallRingtoneProperty") set(value) {
            setCallRingtone(value)
        }

    /**
     * Changing this flips what mechanism 2 resolves to in resolvedCallMechanismOut, and therefore
     * the value of isMinutesUser.
     */
    var dialerMinutesOn: Boolean
        @JvmName("getDialerMinutesOnProperty") get() = getDialerMinutesOn()
        @JvmName("setDialerMinutesOnProperty") set(value) {
            setDialerMinutesOn(value)
        }

    /**
     * outboundCallsAllowData and ouboundCallsAllowData further down both read and write the same
     * oubound_calls_allow_data field.
     */
    var outboundCallsAllowData: Boolean
        @JvmName("getOutboundCallsAllowDataProperty") get() = getOuboundCallsAllowData()
        @JvmName("setOutboundCallsAllowDataProperty") set(value) {
            setOuboundCallsAllowData(value)
        }

    /** The identity can make data (SIP) calls: it holds SIP credentials. */
    val isSipEnabled: Boolean
        get() = !getSipUsername().isNullOrEmpty() && !getSipPassword().isNullOrEmpty()

    /** The SIP stack is registered with a server, so data calls can go out now. */
    fun isRegistered(): Boolean = com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator.isRegistered()

    var inboundCallsAllowData: Boolean
        @JvmName("getInboundCallsAllowDataProperty") get() = getInboundCallsAllowData()
        @JvmName("setInboundCallsAllowDataProperty") set(value) {
            setInboundCallsAllowData(value)
        }

    var blockCallerId: Boolean
        @JvmName("getBlockCallerIdProperty") get() = getBlockCallerId()
        @JvmName("setBlockCallerIdProperty") set(value) {
            setBlockCallerId(value)
        }

    /**
     * matchIdentity reads the range fields straight from the object, so a change here takes effect
     * there at once; checkRelationshipInIdRange without onlyIdentity reads the stored rows
     * instead.
     */
    var rangeStart: Long
        @JvmName("getRangeStartProperty") get() = getRangeStart()
        @JvmName("setRangeStartProperty") set(value) {
            setRangeStart(value)
        }

    var smsRingtone: String?
        @JvmName("getSmsRingtoneProperty") get() = getSmsRingtone()
        @JvmName("setSmsRingtoneProperty") set(value) {
            setSmsRingtone(value)
        }

    var vmRingtone: String?
        @JvmName("getVmRingtoneProperty") get() = getVmRingtone()
        @JvmName("setVmRingtoneProperty") set(value) {
            setVmRingtone(value)
        }

    var outboundCallsHideTdm: Boolean
        @JvmName("getOutboundCallsHideTdmProperty") get() = getOutboundCallsHideTdm()
        @JvmName("setOutboundCallsHideTdmProperty") set(value) {
            setOutboundCallsHideTdm(value)
        }

    var rangeEnd: Long
        @JvmName("getRangeEndProperty") get() = getRangeEnd()
        @JvmName("setRangeEndProperty") set(value) {
            setRangeEnd(value)
        }

    var exchangeModernAuth: Boolean
        @JvmName("getExchangeModernAuthProperty") get() = getExchangeModernAuth()
        @JvmName("setExchangeModernAuthProperty") set(value) {
            setExchangeModernAuth(value)
        }

    var inboundCallsAllowMinutes: Boolean
        @JvmName("getInboundCallsAllowMinutesProperty") get() = getInboundCallsAllowMinutes()
        @JvmName("setInboundCallsAllowMinutesProperty") set(value) {
            setInboundCallsAllowMinutes(value)
        }

    var exchangePassword: String?
        @JvmName("getExchangePasswordProperty") get() = getExchangePassword()
        @JvmName("setExchangePasswordProperty") set(value) {
            setExchangePassword(value)
        }

    /**
     * setE911Enabled24Hrs is another route to the same setter.
     */
    var e91124HrsEnabled: Boolean
        @JvmName("getE91124HrsEnabledProperty") get() = getE91124HrsEnabled()
        @JvmName("setE91124HrsEnabledProperty") set(value) {
            setE91124HrsEnabled(value)
        }

    var ouboundCallsAllowChooseOnDialer: Boolean
        @JvmName("getOuboundCallsAllowChooseOnDialerProperty") get() = getOuboundCallsAllowChooseOnDialer()
        @JvmName("setOuboundCallsAllowChooseOnDialerProperty") set(value) {
            setOuboundCallsAllowChooseOnDialer(value)
        }

    var enableUserLookUpService: Boolean
        @JvmName("getEnableUserLookUpServiceProperty") get() = getEnableUserLookUpService()
        @JvmName("setEnableUserLookUpServiceProperty") set(value) {
            setEnableUserLookUpService(value)
        }

    var vvmEnabled: Boolean
        @JvmName("getVvmEnabledProperty") get() = getVvmEnabled()
        @JvmName("setVvmEnabledProperty") set(value) {
            setVvmEnabled(value)
        }

    var voicemailAllowed: Boolean
        @JvmName("getVoicemailAllowedProperty") get() = getVoicemailAllowed()
        @JvmName("setVoicemailAllowedProperty") set(value) {
            setVoicemailAllowed(value)
        }

    var inboundCallsAllowFallback: Boolean
        @JvmName("getInboundCallsAllowFallbackProperty") get() = getInboundCallsAllowFallback()
        @JvmName("setInboundCallsAllowFallbackProperty") set(value) {
            setInboundCallsAllowFallback(value)
        }

    var ouboundCallsAllowMinutes: Boolean
        @JvmName("getOuboundCallsAllowMinutesProperty") get() = getOuboundCallsAllowMinutes()
        @JvmName("setOuboundCallsAllowMinutesProperty") set(value) {
            setOuboundCallsAllowMinutes(value)
        }

    var businessHoursTimezone: String?
        @JvmName("getBusinessHoursTimezoneProperty") get() = getBusinessHoursTimezone()
        @JvmName("setBusinessHoursTimezoneProperty") set(value) {
            setBusinessHoursTimezone(value)
        }

    var exchangeSyncState: String?
        @JvmName("getExchangeSyncStateProperty") get() = getExchangeSyncState()
        @JvmName("setExchangeSyncStateProperty") set(value) {
            setExchangeSyncState(value)
        }

    /**
     * Setting any value other than 1 turns off the numeric range match for this identity.
     */
    var algorithm: Long
        @JvmName("getAlgorithmProperty") get() = getAlgorithm()
        @JvmName("setAlgorithmProperty") set(value) {
            setAlgorithm(value)
        }

    var ouboundCallsAllowData: Boolean
        @JvmName("getOuboundCallsAllowDataProperty") get() = getOuboundCallsAllowData()
        @JvmName("setOuboundCallsAllowDataProperty") set(value) {
            setOuboundCallsAllowData(value)
        }

    var myidToken: String?
        @JvmName("getMyidTokenProperty") get() = getMyidToken()
        @JvmName("setMyidTokenProperty") set(value) {
            setMyidToken(value)
        }

    var callVibration: Boolean
        @JvmName("getCallVibrationProperty") get() = getCallVibration()
        @JvmName("setCallVibrationProperty") set(value) {
            setCallVibration(value)
        }

    var active: Boolean
        @JvmName("getActiveProperty") get() = getActive()
        @JvmName("setActiveProperty") set(value) {
            setActive(value)
        }

    var vmVibration: Boolean
        @JvmName("getVmVibrationProperty") get() = getVmVibration()
        @JvmName("setVmVibrationProperty") set(value) {
            setVmVibration(value)
        }

    var imapPassword: String?
        @JvmName("getImapPasswordProperty") get() = getImapPassword()
        @JvmName("setImapPasswordProperty") set(value) {
            setImapPassword(value)
        }

    /**
     * Goes through the open setImapPort, so a subclass override also applies when this property is
     * written.
     */
    var imapPort: Long
        @JvmName("getImapPortProperty") get() = getImapPort()
        @JvmName("setImapPortProperty") set(value) {
            setImapPort(value)
        }

    var accessToken: String?
        @JvmName("getAccessTokenProperty") get() = getAccessToken()
        @JvmName("setAccessTokenProperty") set(value) {
            setAccessToken(value)
        }

    var exchangeSyncTime: String?
        @JvmName("getExchangeSyncTimeProperty") get() = getExchangeSyncTime()
        @JvmName("setExchangeSyncTimeProperty") set(value) {
            setExchangeSyncTime(value)
        }

    var smsCapable: Boolean
        @JvmName("getSmsCapableProperty") get() = getSmsCapable()
        @JvmName("setSmsCapableProperty") set(value) {
            setSmsCapable(value)
        }

    var fullIndicator: Long
        @JvmName("getFullIndicatorProperty") get() = getFullIndicator()
        @JvmName("setFullIndicatorProperty") set(value) {
            setFullIndicator(value)
        }

    /**
     * Values of 0 or less flag no number as reserved, since start <= t < start + count is then
     * empty.
     */
    var reservedCount: Int
        @JvmName("getReservedCountProperty") get() = getReservedCount()
        @JvmName("setReservedCountProperty") set(value) {
            setReservedCount(value)
        }

    var lowWaterMark: Int
        @JvmName("getLowWaterMarkProperty") get() = getLowWaterMark()
        @JvmName("setLowWaterMarkProperty") set(value) {
            setLowWaterMark(value)
        }

    var highWaterMark: Int
        @JvmName("getHighWaterMarkProperty") get() = getHighWaterMark()
        @JvmName("setHighWaterMarkProperty") set(value) {
            setHighWaterMark(value)
        }

    var allowCliRestriction: Boolean
        @JvmName("getAllowCliRestrictionProperty") get() = getAllowCliRestriction()
        @JvmName("setAllowCliRestrictionProperty") set(value) {
            setAllowCliRestriction(value)
        }

    /**
     * Nullable, unlike most properties, because the field may be null before binding.
     */
    var teamsCallingEnabled: Boolean?
        @JvmName("getTeamsCallingEnabledProperty") get() = getTeamsCallingEnabled()
        @JvmName("setTeamsCallingEnabledProperty") set(value) {
            setTeamsCallingEnabled(value)
        }

    var ringOnMultiline: Boolean?
        @JvmName("getRingOnMultilineProperty") get() = getRingOnMultiline()
        @JvmName("setRingOnMultilineProperty") set(value) {
            setRingOnMultiline(value)
        }

    var e911PersonalInfo: String?
        @JvmName("getE911PersonalInfoProperty") get() = getE911PersonalInfo()
        @JvmName("setE911PersonalInfoProperty") set(value) {
            setE911PersonalInfo(value)
        }

    var smsVibration: Boolean
        @JvmName("getSmsVibrationProperty") get() = getSmsVibration()
        @JvmName("setSmsVibrationProperty") set(value) {
            setSmsVibration(value)
        }

    var vvmSmsFirstTime: Boolean
        @JvmName("getVvmSmsFirstTimeProperty") get() = getVvmSmsFirstTime()
        @JvmName("setVvmSmsFirstTimeProperty") set(value) {
            setVvmSmsFirstTime(value)
        }

    var enterpriseUid: String?
        @JvmName("getEnterpriseUidProperty") get() = getEnterpriseUid()
        @JvmName("setEnterpriseUidProperty") set(value) {
            setEnterpriseUid(value)
        }

    var myidVmAccessNumber: String?
        @JvmName("getMyidVmAccessNumberProperty") get() = getMyidVmAccessNumber()
        @JvmName("setMyidVmAccessNumberProperty") set(value) {
            setMyidVmAccessNumber(value)
        }

    /**
     * Takes the Int code; the SortOrder overload of setContactsSortMethod is not reachable through
     * this property.
     */
    var contactsSortMethod: Int
        @JvmName("getContactsSortMethodProperty") get() = getContactsSortMethod()
        @JvmName("setContactsSortMethodProperty") set(value) {
            setContactsSortMethod(value)
        }

    var allowZombieWifi: Boolean
        @JvmName("getAllowZombieWifiProperty") get() = getAllowZombieWifi()
        @JvmName("setAllowZombieWifiProperty") set(value) {
            setAllowZombieWifi(value)
        }

    var defaultOutboundCalling: String?
        @JvmName("getDefaultOutboundCallingProperty") get() = getDefaultOutboundCalling()
        @JvmName("setDefaultOutboundCallingProperty") set(value) {
            setDefaultOutboundCalling(value)
        }

    var smsEnabled: Boolean
        @JvmName("getSmsEnabledProperty") get() = getSmsEnabled()
        @JvmName("setSmsEnabledProperty") set(value) {
            setSmsEnabled(value)
        }

    var dataChannel: Long
        @JvmName("getDataChannelProperty") get() = getDataChannel()
        @JvmName("setDataChannelProperty") set(value) {
            setDataChannel(value)
        }

    var vmActive: Boolean
        @JvmName("getVmActiveProperty") get() = getVmActive()
        @JvmName("setVmActiveProperty") set(value) {
            setVmActive(value)
        }

    var allowCallForwarding: Boolean
        @JvmName("getAllowCallForwardingProperty") get() = getAllowCallForwarding()
        @JvmName("setAllowCallForwardingProperty") set(value) {
            setAllowCallForwarding(value)
        }

    var allowBroadcastCalling: Boolean
        @JvmName("getAllowBroadcastCallingProperty") get() = getAllowBroadcastCalling()
        @JvmName("setAllowBroadcastCallingProperty") set(value) {
            setAllowBroadcastCalling(value)
        }

    var exchangeSyncInterval: Long
        @JvmName("getExchangeSyncIntervalProperty") get() = getExchangeSyncInterval()
        @JvmName("setExchangeSyncIntervalProperty") set(value) {
            setExchangeSyncInterval(value)
        }

    var allowTimeOfDayScheduling: Boolean
        @JvmName("getAllowTimeOfDaySchedulingProperty") get() = getAllowTimeOfDayScheduling()
        @JvmName("setAllowTimeOfDaySchedulingProperty") set(value) {
            setAllowTimeOfDayScheduling(value)
        }

    var imapUserName: String?
        @JvmName("getImapUserNameProperty") get() = getImapUserName()
        @JvmName("setImapUserNameProperty") set(value) {
            setImapUserName(value)
        }

    var vvmServerAddress: String?
        @JvmName("getVvmServerAddressProperty") get() = getVvmServerAddress()
        @JvmName("setVvmServerAddressProperty") set(value) {
            setVvmServerAddress(value)
        }

    var v2tAllow: Boolean
        @JvmName("getV2tAllowProperty") get() = getV2tAllow()
        @JvmName("setV2tAllowProperty") set(value) {
            setV2tAllow(value)
        }

    /** The contacts source of this identity (contactsUse), an AccountType code. */
    val accountType: Int
        get() = getContactsUse()

    /** The identity's phone number. */
    val phoneNumber: String?
        get() = number

    /**
     * Alias that goes through setE91124HrsEnabled, so the change is recorded in mChanged.
     */
    fun setE911Enabled24Hrs(enabled: Boolean) = setE91124HrsEnabled(enabled)

    /** Satellite calling is enabled for this identity (satellite_data). */
    val allowSatelliteFeature: Boolean
        get() = getSatelliteData()

    /** Multi-line identification (the user lookup service) is on for this identity. */
    fun isMultiLineIdentityEnabled(): Boolean = getEnableUserLookUpService()

    fun isMultiLineEnabled(): Boolean = getEnableUserLookUpService()

    val isMultiLineEnabled: Boolean
        @JvmName("isMultiLineEnabledProperty") get() = getEnableUserLookUpService()

    /** How the user's contacts are named (contacts_display_order_method, a SortOrder code). */
    val displayOrder: Int
        get() = getContactsDisplayOrderMethod()

    /** How the user's contacts are sorted (contacts_sort_method, a SortOrder code). */
    val sortOrder: Int
        get() = getContactsSortMethod()

    /** The identity as the server's requests name it: its number. */
    val identity: String?
        @JvmName("identityProperty") get() = number

    /**
     * identity(), getIdentity(), the identity property, phoneNumber() and userNumber all return
     * number. getIdentity() is why the identity property's getter carries a different JVM name.
     */
    fun identity(): String? = number

    fun getIdentity(): String? = number

    /** The password the server's requests carry with the identity (the SIP password). */
    fun password(): String? = getSipPassword()

    /** This identity's own multi-line (MML) number. */
    val mmlNumber: String?
        get() = number

    /** The credentials of the message sync requests: the identity number and its SIP password. */
    val userFirstName: String?
        get() = number

    /**
     * Returns getSipPassword(), the second half of the credential pair that userFirstName starts.
     */
    val userLastName: String?
        get() = getSipPassword()
    /** The host part of the identity's SIP address ("user@host"), null when it has none. */
    fun getDomain(): String? = getSipAddress()?.substringAfter('@', "")?.takeIf { it.isNotEmpty() }

    /** The call mode is the inbound call mechanism (a value of SettingPersist's inbound table). */
    fun setCallMode(callMode: Long) = setCallMechanismIn(callMode)

    /** Marks the call settings as switched and not yet shown (kept in the global settings). */
    fun setCallModeChanged(changed: Boolean) {
        // Writes to app-wide global settings, not to this identity's row, so the flag is shared by
        // all identities and never touches mChanged.
        com.sydera.myids.util.AppPreferences.globalSettings.setCallSettingsChanged(changed)
    }

    /**
     * Same as getOuboundCallsAllowMinutes(); the dialer-choice flag is read separately by
     * isMakeCallDataMinutesAvailable.
     */
    fun isMakeCallMinutesAvailable(): Boolean = getOuboundCallsAllowMinutes()

    /** Outbound calls may be chosen on the dialer (data or minutes). */
    fun isMakeCallDataMinutesAvailable(): Boolean = getOuboundCallsAllowChooseOnDialer()

    /** E911 is accepted for this identity: status 0 is not yet asked, 2 is declined. */
    fun isE911Identity(): Boolean = getE911Status() != 0 && getE911Status() != 2
    /**
     * phoneNumber() and the phoneNumber property coexist because the property's getter compiles to
     * getPhoneNumber, so there is no JVM clash.
     */
    fun phoneNumber(): String? = number

    /** Whether calls to this identity are forwarded (callForward). */
    var isCallForward: Boolean
        /**
         * The getter is renamed to isCallForwardProperty and the setter to
         * setCallForwardProperty2, because the callForward property already uses
         * setCallForwardProperty.
         */
        @JvmName("isCallForwardProperty") get() = getCallForward()
        @JvmName("setCallForwardProperty2") set(value) {
            setCallForward(value)
        }


    /** The user id the ADK requests carry for this identity: its number. */
    fun getUserId(): String? = number

    /** The E911 address stored for this identity (e911PersonalInfo), fields joined by "@@@". */
    fun getE911Address(): String? = getE911PersonalInfo()
    /**
     * Java callers reach this flag as lookupServiceEnabledValue().
     */
    val isLookupServiceEnabled: Boolean
        @JvmName("lookupServiceEnabledValue") get() = getEnableUserLookUpService()

    /**
     * Another alias for the user lookup flag, the same value as isMultiLineEnabled().
     */
    fun isMliEnabled(): Boolean = getEnableUserLookUpService()

    /** The number the keypad dials for voicemail (the identity's voicemail access number). */
    val voicemailNumber: String?
        @JvmName("voicemailNumberValue") get() = getMyidVmAccessNumber()

    /** The identity has voicemail. */
    val isVoicemailEnabled: Boolean
        /**
         * Java callers reach this as voicemailEnabledValue().
         */
        @JvmName("voicemailEnabledValue") get() = getVoicemailAllowed()
    // --- what the getIdentity handling sets from the server's line data ---

    /** The server's suspended flag for this line (column "suspended"). */
    fun setSuspended(suspended: Boolean) = setOrbicSuspended(suspended)

    /** The server's allow_call_transfer value (column "call_transfer"). */
    fun setAllowCallTransfer(allowCallTransfer: String?) = setCallTransfer(allowCallTransfer)

    /** Inbound calls may no longer fall back to another network. */
    fun setDoNotDisturbFallback(fallback: Boolean) = setNetworkFallback(fallback)

    /** No call path is allowed for this line in either direction: it only sends messages. */
    fun isSmsOnly(): Boolean =
        !getInboundCallsAllowData() && !getInboundCallsAllowMinutes() &&
                !getOuboundCallsAllowData() && !getOuboundCallsAllowMinutes()

    /**
     * True only when neither using nor importing native contacts is allowed; either flag alone
     * keeps native contacts available.
     */
    fun isNativeContactsDisabled(): Boolean = !getContactsAllowUseNative() && !getContactsAllowImportNative()

    /**
     * The inverse of isExchangeContactsEnabled().
     */
    fun isExchangeContactsDisabled(): Boolean = !getContactsAllowUseExchange()

    // Values the server sends with each getIdentity answer; they are not stored in the identities table.
    private var allowWebrtcCalls: String? = null
    private var lineType: String? = null
    private var branded: Boolean = false
    private var deleteMessage: Boolean = false

    /**
     * These setters assign without touching mChanged, and the copy constructor does not copy these
     * fields, so a copy starts with null and false for them.
     */
    fun setAllowWebrtcCalls(value: String?) {
        allowWebrtcCalls = value
    }

    fun setLineType(value: String?) {
        lineType = value
    }

    fun getLineType(): String? = lineType

    fun setBranded(value: Boolean) {
        branded = value
    }

    fun isBranded(): Boolean = branded

    fun setDeleteMessage(value: Boolean) {
        deleteMessage = value
    }

    fun getDeleteMessage(): Boolean = deleteMessage

    /**
     * Same as writing the callForward property; it goes through setCallForward.
     */
    fun setIsCallForward(callForward: Boolean) = setCallForward(callForward)

    /** The default inbound calling ("minutes" or "data"). */
    fun setInboundCallType(type: String?) = setDefaultInboundCalling(type)

    /** The number the voicemail IMAP store is opened for (ImapInterface's slsNumber): this identity's number. */
    fun getImapCredential(): String? = number

    /** The identity places its calls with minutes (mechanism 0, TDM). */
    val isMinutesUser: Boolean
        /**
         * True only when the resolved outbound mechanism is 0: a stored 0, or a stored 2 while
         * dialer minutes are on.
         */
        @JvmName("minutesUserValue") get() = resolvedCallMechanismOut == 0L

    /** The country (ISO region) of the identity's number; null when it matches none. */
    fun getCountryCode(): String? = E164NumberRules.findCountryCode(number)
    /** The host of the user lookup service of this line (lookup_service_address). */
    val domain: String?
        @JvmName("domainValue") get() = getLookUpServiceAddress()

    val isInboundCallsAllowData: Boolean
        get() = getInboundCallsAllowData()

    val isOuboundCallsAllowData: Boolean
        get() = getOuboundCallsAllowData()

    /** The identity's phone number. */
    val userNumber: String?
        get() = number

    // The satellite link state (NetworkChangeCallback.SatelliteConstraint code): the stored one
    // that SatelliteHelper and the settings' satellite switch read.
    fun getSatelliteState(): Int = com.sydera.myids.util.AppPreferences.getPreferences().getSatelliteNetworkState()

    /**
     * Saves to app preferences, not to this identity's row, so every identity reads the same state
     * back through getSatelliteState.
     */
    fun setSatelliteState(state: Int) {
        com.sydera.myids.util.AppPreferences.getPreferences().saveSatelliteConstraint(state)
    }

    /** The identity's display name. */
    fun getDisplayName(): String? = getName()
    /** The identity may use the device's (native) contacts. */
    fun isNativeContactsEnabled(): Boolean = getContactsAllowUseNative()

    /** The identity may use Exchange contacts. */
    fun isExchangeContactsEnabled(): Boolean = getContactsAllowUseExchange()

    /** The identity may import native contacts into the app's own contacts. */
    fun isNorrizoContactsEnabled(): Boolean = getContactsAllowImportNative()

    /** Callers read isExchangeContactsEnabled() also as a property under this name. */
    val isExchangeEnabled: Boolean
        get() = isExchangeContactsEnabled()

    /** Call feedback (thumbs on the call details) is on when feedback reasons are configured. */
    val isCallFeedbackEnabled: Boolean
        get() = !com.sydera.myids.util.AppPreferences.globalSettings.configuredCallFeedbackValues.isNullOrEmpty()

    /**
     * Numbers the user calls spam in the call survey get blocked when the line's report-spam switch
     * (identity config enable_report_spam) is on.
     */
    val isSpamBlockEnabled: Boolean
        get() {
            // A separate IdentityConfig container is opened on every read of this property and
            // closed in finally, even when get or the check throws.
            val config = IdentityConfig()
            return try {
                // False when no config row matches this identity's _id; isEnableReportSpam is
                // evaluated only after get succeeds.
                config.get(config.buildIdentityWhere(_id), null, null) && config.isEnableReportSpam()
            } finally {
                config.close()
            }
        }

    /** The identity shows a profile picture (one is set). */
    val isProfileEnabled: Boolean
        get() = !getProfilePhoto().isNullOrEmpty()
}
