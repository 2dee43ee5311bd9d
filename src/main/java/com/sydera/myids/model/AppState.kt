/*
 * Keeps in-memory call and session state: Long-id sets record which calls are active or muted, and
 * contactMap groups ContactEntry objects per call id. Session facts such as the token, email and
 * whether the app is configured are not stored here but read afresh from MyIDsApplication's remote
 * config global settings on each call. checkCallSettingsChanges and updateDataSettings both clear
 * the data-only call setting and raise its changed flag; the first also rewrites an Identity to
 * minutes-only through saveIdentityCallSettings. Calls in progress are the SIP count plus the TDM
 * count.
 */
package com.sydera.myids.model

import android.text.TextUtils
import android.util.Log
import com.sydera.myids.contacts.manage.presentation.ui.customviews.ContactEntry
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils

class AppState {
    /**
     * Cached result of refreshSessionState; only isSessionValid refreshes it before reading it.
     */
    private var sessionValid: Boolean = false

    private val activeCallIds = HashSet<Long>()
    private val blockedIds = HashSet<Long>()
    private val mutedIds = HashSet<Long>()
    private val hiddenIds = HashSet<Long>()
    private val pendingIds = HashSet<Long>()
    /**
     * Per call id, the contacts seen on that call; a list is created on the first add and dropped
     * by clearContactsForCall.
     */
    private val contactMap = HashMap<Long, MutableList<ContactEntry>>()
    var pendingCallId: Long = -1

    var hasPendingSync: Boolean = false
    var accountId: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    var isIdentityActive: Boolean = false
    var isVoiceEnabled: Boolean = false
    var selectedNumbers: ArrayList<String>? = null
    var deviceToken: String? = null
    var lastNumber: String? = null
    var userName: String? = null
    var countryCode: String? = null
    var networkOperator: String? = null
    var pendingCount: Int = 0

    val callSettings = TranslationStore()

    fun isHidden(id: Long): Boolean = hiddenIds.contains(id)

    fun isPending(id: Long): Boolean = pendingIds.contains(id)
    fun isActiveCall(id: Long): Boolean = activeCallIds.contains(id)
    fun isMuted(id: Long): Boolean = mutedIds.contains(id)

    /**
     * Adding an id already present or removing an absent one changes nothing, so repeating a call
     * with the same flag has no further effect.
     */
    fun setActiveCall(id: Long, active: Boolean) {
        if (active) activeCallIds.add(id) else activeCallIds.remove(id)
    }

    fun setMuted(id: Long, muted: Boolean) {
        if (muted) mutedIds.add(id) else mutedIds.remove(id)
    }

    fun setBlockedId(id: Long, blocked: Boolean) {
        if (blocked) blockedIds.add(id) else blockedIds.remove(id)
    }

    /**
     * Returns without change when there are no global settings, data calling is off, or either
     * string is null or empty. Only the case where both strings contain DATA is left alone:
     * current "DATA" with new "MINUTES", or current "MINUTES" with new "DATA", clears data-only,
     * sets the changed flag and rewrites identity to minutes.
     */
    fun checkCallSettingsChanges(
        currentSettings: String?,
        newSettings: String?,
        identity: Identity
    ) {
        Log.i(TAG, "checkCallSettingsChanges Data to Mints $currentSettings $newSettings")

        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings

        if (globalSettings == null) return
        if (!globalSettings.isDataCallingEnabled()) return

        if (StringUtils.isNullOrEmpty(currentSettings) || StringUtils.isNullOrEmpty(newSettings)) {
            return
        }

        // The empty checks above ensure currentSettings is non-null here; contains is
        // case-sensitive, so "data" does not count.
        val current = currentSettings?.contains(DATA_MARKER)!!

        // Both settings still allow data calls: nothing to switch to minutes
        if (current && newSettings?.contains(DATA_MARKER)!!) return

        globalSettings.setCallSettingsDataOnly(false)
        globalSettings.setCallSettingsChanged(true)

        saveIdentityCallSettings(identity)

        Log.i(TAG, "checkCallSettingsChanges Data to Mints ${globalSettings.isNotificationEnabled2()}")

    }


    /**
     * Proceeds only when newSettings is false, so the data-only setting is only ever written as
     * false; it also stops when the session token looks like a phone number.
     */
    fun updateDataSettings(newSettings: Boolean) {
        if(newSettings)return
        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings

        if (globalSettings == null) return
        if (!globalSettings.isDataCallingEnabled()) return

        if (isPhoneNumberValid()) return

        globalSettings.setCallSettingsDataOnly(newSettings)
        globalSettings.setCallSettingsChanged(true)

        Log.i(TAG, "checkCallSettingsChanges Data to Mints ${globalSettings.isNotificationEnabled2()}")

    }

    /**
     * Forces minutes for both directions, turns data, dialer choice and inbound fallback off, sets
     * both mechanisms to 0, then persists through update with the identity's own id. Any exception
     * is only logged, so the object may hold the new values even when update failed.
     */
    fun saveIdentityCallSettings(identity: Identity) {
        try {
            identity.ouboundCallsAllowChooseOnDialer = false
            identity.ouboundCallsAllowData = false
            identity.ouboundCallsAllowMinutes = true
            identity.inboundCallsAllowData = false
            identity.inboundCallsAllowFallback = false
            identity.inboundCallsAllowMinutes = true
            identity.callMechanismOut = 0
            identity.callMechanismIn = 0
            identity.update(identity.get_id())
        } catch (e: Exception) {
            Log.i(TAG, "saveIdentityCallSettings ${e.message}")
        }
    }

    /**
     * A new entry gets type -1, while an entry already holding contactId is kept with its old
     * name. When no match exists, a null contactName throws NullPointerException, which this
     * method does not catch.
     */
    fun addOrUpdateContact(callId: Long, contactName: String?, contactId: Long) {
        val contact = findContact(callId, contactId)

        if (contact == null) {
            val newContact = ContactEntry(contactName!!, contactId, -1)

            val contacts = contactMap.getOrPut(callId) { ArrayList() }
            contacts.add(newContact)
        } else {
            contact.contactId = contactId
        }
    }

    /**
     * Works like addOrUpdateContact but with the given type; every exception, such as one from a
     * null name, is swallowed, and the map stays unchanged.
     */
    fun addContactWithType(callId: Long, contactName: String?, contactId: Long, type: Int){
        try {
            val contact = findContact(callId, contactId)

            if (contact == null) {
                val newContact = ContactEntry(contactName!!, contactId, type)

                val contacts = contactMap.getOrPut(callId) { ArrayList() }
                contacts.add(newContact)
            } else {
                contact.contactId = contactId
            }
        } catch (e: java.lang.Exception){

        }
    }

    /**
     * Clearing before removal also empties any list that getContactsForCall handed out earlier.
     */
    fun clearContactsForCall(callId: Long) {
        contactMap[callId]?.clear()
        contactMap.remove(callId)
    }

    /**
     * Returns the stored mutable list itself; throws NullPointerException when the call id has no
     * entry, as before any add or after clearContactsForCall.
     */
    fun getContactsForCall(callId: Long): List<ContactEntry> {
        return contactMap[callId]!!
    }

    fun findContactId(callId: Long, contactName: String?): Long? {
        val contact = findContactByName(callId, contactName)
        return contact?.contactId
    }

    /**
     * Linear scan returning the first entry whose contactId matches; an unknown call id gives
     * null.
     */
    fun findContact(callId: Long, contactId: Long): ContactEntry? {
        try {
            val contacts = contactMap[callId]
            contacts?.forEach { contact ->
                if (contactId == contact.contactId) {
                    return contact
                }
            }
        } catch (e: java.lang.Exception) {

        }
        return null
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null name matches an entry whose name is
     * null; the first match wins.
     */
    fun findContactByName(callId: Long, name: String?): ContactEntry? {
        try {
            val contacts = contactMap[callId]
            contacts?.forEach { contact ->
                if (TextUtils.equals(contact.name, name)) {
                    return contact
                }
            }
        } catch (e: java.lang.Exception) {

        }
        return null
    }

    /**
     * Returns the email held in global settings, or null when the remote config or its global
     * settings is absent.
     */
    fun getSessionDeviceId(): String?{

        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings

        globalSettings?.let {
            return globalSettings.email
        } ?: run {
            return null
        }

    }

    fun getSessionToken(): String? {
        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings

        globalSettings?.let {
            return globalSettings.getStoredToken()
        } ?: run {
            return null
        }
    }

    /**
     * Resetting to false first means that a missing config, or an isConfigured that is not true,
     * leaves the session invalid.
     */
    private fun refreshSessionState() {
        this.sessionValid = false
        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings
        if (globalSettings?.isConfigured == true) {
            this.sessionValid = true
        }
    }

    /**
     * Adds the SipCallObserver count to the TdmCallReceiver count; for example, 1 and 2 give 3.
     */
    fun getCallsInProgress(): Long {

        val tdc = SipCallObserver.getCallCount()
        val mobile = TdmCallReceiver.ongoingCallCount()
        val total = tdc + mobile
        Log.v(TAG, "getCallsInProgress $total")
        return total

    }

    fun isSessionValid(): Boolean {
        refreshSessionState()
        return sessionValid
    }

    /**
     * True only when the session token is non-empty and PhoneUtil.isPhoneLike accepts it; the
     * token is read twice from global settings.
     */
    fun isPhoneNumberValid(): Boolean {
        return !StringUtils.isNullOrEmpty(getSessionToken()) && PhoneUtil.isPhoneLike(
            getSessionToken()!!
        )
    }

    companion object {
        private const val TAG = "AppState"
        private const val DATA_MARKER = "DATA"
    }

    /** The organisation provisions its numbers on the internal SIP service (evaluate org id). */
    private var internalMyidProvision: Boolean = false

    /** The organisation requires authenticated (secure) registration. */
    private var myidAuthReqReg: Boolean = false

    fun setInternalMyidProvision(value: Boolean) {
        internalMyidProvision = value
    }

    fun setMyidAuthReqReg(value: Boolean) {
        myidAuthReqReg = value
    }
    /** A contacts sync is waiting to run (the same flag as hasPendingSync). */
    var isSyncPending: Boolean
        get() = hasPendingSync
        set(value) {
            hasPendingSync = value
        }

    /** The SIP user name of this session. */
    fun getSipUsername(): String? = userName

    /** The app's settings holder, as MyIDsApplication keeps it. */
    val remoteConfig: com.sydera.myids.util.RemoteConfig?
        get() = MyIDsApplication.getRemoteConfig()

    /** The device of this installation, as the global settings hold it. */
    val deviceInfo: GlobalSettings
        get() = MyIDsApplication.deviceInfo

    /** SIP may be used: the last getpwd answer did not refuse it. */
    var sipEnabled: Boolean = true
}
