/*
 * Keeps track of which of two stored server address rows, named LHS and RHS, the app is using, and
 * switches between them. updateGeoAddresses splits pipe-separated address lists into
 * ServerAddressRecord rows and marks the first row as both active and preferred. failOver moves to
 * a row with a different name, and returnToPreferred2 moves back to LHS. Each switch runs
 * setActiveId, setActiveName and serverChanged, which store the choice and pass the new addresses
 * to the device token, Retrofit and SIP layers. The active id, name, preferred id and IP offset
 * live in fields and under preference keys, which loadPreferences reads back when the default
 * constructor runs.
 */
package com.sydera.myids.networkframework

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.model.ServerAddressRecord
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.TimeRangeEvent
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import kotlinx.coroutines.launch

class GeoRedundancyManager {
    /**
     * Row name of the active server, stored under "active_name". Failover looks up rows by this
     * name, and a null value is matched as the empty string.
     */
    private var activeName : String? = null
    /**
     * Row id of the active server, stored under "active". A value of -1 means no row has been
     * chosen, and the default constructor then skips loading a record.
     */
    private var activeId = -1L
    /**
     * Holds 0 or 1 when changed through toggleIpOffset. setIpOffset can store any value under
     * "ip_offset".
     */
    private var ipOffset = 0
    /**
     * Row id saved as preferred when the first row is inserted. returnToPreferred2 compares it
     * with activeId to decide whether to switch back.
     */
    private var preferredServer = 0L
    /**
     * In-memory record whose first address entries are exposed by the activeServer getters.
     * serverChanged, returnToPreferred2 and saveVvmAddress replace or reload it.
     */
    private var activeServer: ServerAddressRecord? = ServerAddressRecord()

    /**
     * Looked up again on each access through the application's global settings. It is null when
     * any link in that chain is missing, and in that case every setter here changes only the
     * field.
     */
    private val prefStore: GlobalSettingsHandler?
        get() = MyIDsApplication.globalSettingsHandler?.globalSettings?.getPrefStore()

    /**
     * Wall-clock time of the previous failover call. It is 0 until the first call, so the first
     * failover never waits.
     */
    private var lastFailOverTime: Long = 0

    /**
     * Returns the active record's first ADK entry.
     */
    val activeServerAddress: String?
        get() = activeServer?.getAdkAddressAt(0)

    /**
     * Returns the active record's first auth entry.
     */
    val activeServerAdkAddress: String?
        get() = activeServer?.getAuthAddressAt(0)

    /**
     * Returns the active record's first SIP entry.
     */
    val activeServerAuthAddress: String?
        get() = activeServer?.getSipAddressAt(0)

    /**
     * Returns the active record's first STUN entry.
     */
    val activeServerAdkValue: String?
        get() = activeServer?.getStunAddressAt(0)

    /**
     * Returns the active record's first VVM entry.
     */
    val activeServerStunAddress: String?
        get() = activeServer?.getVvmAddressAt(0)

    /**
     * Each of these getters runs a fresh query for the first row whose name differs from
     * activeName. With only LHS and RHS stored, that is the row not in use. This getter returns
     * that row's first ADK entry, or null when no such row exists.
     */
    val otherServerAddress: String?
        get() {
            var serverAddress: String? = null
            val addresses = findOtherServer()
            if (addresses != null) {
                serverAddress = addresses.getAdkAddressAt(0)
            }
            return serverAddress
        }

    /**
     * Returns the other row's first SIP entry, or null when there is no other row.
     */
    val otherServerAdkAddress: String?
        get() {
            var serverAuthAddress: String? = null
            val addresses = findOtherServer()
            if (addresses != null) {
                serverAuthAddress = addresses.getSipAddressAt(0)
            }
            return serverAuthAddress
        }

    /**
     * Returns the other row's first STUN entry, or null when there is no other row.
     */
    val otherServerAuthAddress: String?
        get() {
            var serverAuthAddress: String? = null
            val addresses = findOtherServer()
            if (addresses != null) {
                serverAuthAddress = addresses.getStunAddressAt(0)
            }
            return serverAuthAddress
        }

    /**
     * Returns the other row's first VVM entry through findOtherServerAlt, which runs the same name
     * query as findOtherServer.
     */
    val otherServerStunAddress: String?
        get() {
            var serverAuthAddress: String? = null
            val addresses = findOtherServerAlt()
            if (addresses != null) {
                serverAuthAddress = addresses.getVvmAddressAt(0)
            }
            return serverAuthAddress
        }

    /**
     * Sets the fields to their defaults and then lets the stored preferences override them. It
     * then loads the stored active row and tries to return to the LHS row, so building this object
     * can switch accounts and publish an event. Exceptions are logged and not rethrown.
     */
    constructor() {

        activeId = -1L
        activeName = ""
        ipOffset = 0
        preferredServer = 0L
        loadPreferences()
        MLog.logInfoIfAllowed(TAG, " mActive=$activeId mActiveName=$activeName mIpOffset:$ipOffset mPreferredServer=$preferredServer")

        try {
            if (activeId >= 0L) {
                activeServer!!.get(activeId)
            }

            returnToPreferred2()
        } catch (e: Exception) {
            MLog.logError(TAG, "GeoRedundancyManagerexception : " + e.message)
        } finally {
            activeServer?.close()
        }

    }

    /**
     * Sets the four fields directly. It does not read preferences, query rows or notify other
     * layers.
     */
    constructor(activeId: Long, activeName: String?, ipOffset: Int, preferredServer: Long) {
        this.activeId = activeId
        this.activeName = activeName
        this.ipOffset = ipOffset
        this.preferredServer = preferredServer
    }

    /**
     * Updates the field in every case, but writes "preferred_server" only when a store is
     * available.
     */
    private fun savePreferredServer(serverId: Long) {
        val store = prefStore
        preferredServer = serverId
        if (null != store) {
            store.putLong("preferred_server", serverId)
        }
    }

    /**
     * Trims and stores one row. The VVM and auth columns are set only when non-empty; the ADK, SIP
     * and STUN columns are always set. When setActId is true, the new row's inserted id becomes
     * both the active and the preferred server, and the other layers are switched to it.
     */
    private fun insertServer(name :String, sipAddress:String, adkAddress:String, authAddress:String, stunAddress:String, setActId:Boolean, vvmAddress:String?) {
        val serverAddresses = ServerAddressRecord()

        serverAddresses.name = name
        serverAddresses.adkAddresses = adkAddress.trim()
        if (!TextUtils.isEmpty(vvmAddress))
        serverAddresses.vvmAddresses = vvmAddress?.trim()
        if (!TextUtils.isEmpty(authAddress))
        serverAddresses.authAddresses = authAddress.trim()
        serverAddresses.sipAddresses = sipAddress.trim()
        serverAddresses.stunAddresses = stunAddress.trim()
        serverAddresses.insert()

        if (setActId) {
            setActiveId(serverAddresses.insertedId())
            setActiveName(name)
            savePreferredServer(serverAddresses.insertedId())
            serverChanged(serverAddresses)
        }
    }

    /**
     * Sets the VVM column of the row with the given name. Exceptions are swallowed, and the record
     * is closed in every case.
     */
    private fun saveVvmAddress(name: String, vvmAddress:String) {
        val serverAddresses = ServerAddressRecord()
        try {
            val selection = "name=?"
            val selectionArgs = arrayOf(name)
            val found = serverAddresses.get(selection, selectionArgs, null)
            if (found) {
                serverAddresses.vvmAddresses = vvmAddress
                serverAddresses.update(serverAddresses._id)
                MLog.logInfoIfAllowed(TAG, serverAddresses.name + " setVvmAddresses saved vvm address " + serverAddresses.getVvmAddressAt(0))
                val newServerName = serverAddresses.name
                // If the updated row is the active one by name, activeServer is re-read by id so
                // the VVM getters return the new value.
                if (TextUtils.equals(newServerName, activeServer?.name) ) {
                    activeServer?.get(serverAddresses._id)
                }
            }

        } catch (e: Exception) {
        } finally {
            serverAddresses.close()
        }
    }

    /**
     * Makes newServer the active record. It then passes the record's first ADK entry to
     * BackProcessorService and refreshes the Retrofit API, asking it to compare the old base URL.
     * SIP accounts are switched only when the row has a name.
     */
    private fun serverChanged(newServer : ServerAddressRecord?) {
        MLog.logInfo(TAG, "serverChanged " + activeServer!!.name)
        activeServer = newServer
        BackProcessorService.updateDeviceToken(newServer?.getAdkAddressAt(0))
        RetrofitInstance.getApi(compareOldBaseUrl = true)
        val newServerName = newServer!!.name
        if (newServerName != null) {
            SipHelper.switchAccounts(newServerName)
            MLog.logInfo(TAG, "mActiveServer " + activeServer!!.name + " newServerName " + newServerName)
        }
    }

    /**
     * Blocks the calling thread for FAILOVER_WINDOW_MS. On interruption it logs the message and
     * sets the thread's interrupt flag again so callers can still see it.
     */
    private fun sleepForFailOverWindow(delayMs: Long) {
        try {
            Thread.sleep(FAILOVER_WINDOW_MS, 0)
        } catch (e: InterruptedException) {
            val error = e.message
            MLog.logError(TAG, error)
            Thread.currentThread().interrupt()
        }

    }

    /**
     * Reads every stored row's five address columns in cursor order, then splits each incoming
     * argument on a literal "|" character. For example, "a|b" becomes ["a","b"], and index 0 goes
     * to LHS while index 1 goes to RHS. The SIP, ADK, auth and STUN arguments are all required,
     * while VVM may be empty. Rows are rewritten only when the incoming values differ from what is
     * stored.
     */
    fun updateGeoAddresses(sipAddresses: String?, adkAddresses: String?, authAddresses: String?, stunAddresses: String?, vvmAddresses: String?) {
        val serverAddresses = ServerAddressRecord()
        val storedSipAddresses = ArrayList<Any?>()
        val storedAdkAddresses = ArrayList<Any?>()
        val storedStunAddresses = ArrayList<Any?>()
        val storedVvmAddresses = ArrayList<Any?>()
        val storedAuthAddresses = ArrayList<Any?>()
        try {
            if (serverAddresses.get()) {
                do {
                    storedSipAddresses.add(serverAddresses.sipAddresses)
                    storedAdkAddresses.add(serverAddresses.adkAddresses)
                    storedStunAddresses.add(serverAddresses.stunAddresses)
                    storedVvmAddresses.add(serverAddresses.vvmAddresses)
                    storedAuthAddresses.add(serverAddresses.authAddresses)
                } while (serverAddresses.next())
            }
        } finally {
            serverAddresses.close()
        }
        var arySipAddresses : Array<String>? = null
        var aryAdkAddresses : Array<String>? = null
        var aryAuthAddresses : Array<String>? = null
        var aryStunAddresses : Array<String>? = null
        if (sipAddresses != null) {
            arySipAddresses = sipAddresses.split(Regex("\\|")).toTypedArray()
        }
        if (adkAddresses != null) {
            aryAdkAddresses = adkAddresses.split(Regex("\\|")).toTypedArray()
        }
        if (authAddresses != null) {
            aryAuthAddresses = authAddresses.split(Regex("\\|")).toTypedArray()
        }
        if (stunAddresses != null) {
            aryStunAddresses = stunAddresses.split("\\|".toRegex()).toTypedArray()
        }
        MLog.logInfo(TAG, "init GEO " + "arySipAddresses size is " + arySipAddresses?.size)
        MLog.logInfo(TAG, "init GEO " + "aryAdkAddresses size is " + aryAdkAddresses?.size)
        MLog.logInfo(TAG, "init GEO " + "aryAuthAddresses size is " + aryAuthAddresses?.size)
        MLog.logInfo(TAG, "init GEO " + "aryStunAddresses size is " + aryStunAddresses?.size)
        var aryVvmAddresses: Array<String>? = null
        if (!TextUtils.isEmpty(vvmAddresses)) {
            aryVvmAddresses = vvmAddresses?.split("\\|".toRegex())?.toTypedArray()
            MLog.logInfo(TAG, "init GEO " + "imapStrings size is " + aryVvmAddresses?.size)
        } else
            MLog.logInfo(TAG, "init GEO " + "imapStrings size is empty")

        // This check comes after the splits only so the logs report the sizes first. If any
        // required list is null or empty, nothing is written.
        if (TextUtils.isEmpty(sipAddresses) || TextUtils.isEmpty(adkAddresses) || TextUtils.isEmpty(authAddresses) || TextUtils.isEmpty(stunAddresses) ) {
            MLog.logError(TAG, "init GEO " + "some parameters to init are empty")
            return
        }
        // Inserts without deleting when the record's projection is null or empty.
        if (serverAddresses.projection.isNullOrEmpty()) {
            MLog.logInfo(TAG, "init GEO " + "All GEO projection is empty, so inserting")
            // The !! operators cannot fail here, because the empty check above guarantees that all
            // four arrays were built.
            insertAddresses(arySipAddresses!!, aryAdkAddresses!!, aryAuthAddresses!!, aryStunAddresses!!, aryVvmAddresses)
        } else if (storedSipAddresses.toTypedArray().contentEquals(arySipAddresses) &&
                storedAdkAddresses.toTypedArray().contentEquals(aryAdkAddresses) &&
                storedAuthAddresses.toTypedArray().contentEquals(aryAuthAddresses) &&
                storedStunAddresses.toTypedArray().contentEquals(aryStunAddresses) &&
                storedVvmAddresses.toTypedArray().contentEquals(aryVvmAddresses)) {
            MLog.logInfo(TAG, "All GEO addresses are same, so not inserting")
        } else {
            MLog.logInfo(TAG, "init GEO " + "All GEO addresses are not equal, so inserting")
            // Unchanged data skips the write. Changed data first deletes every row, so the new LHS
            // and RHS rows get new ids, and insertServer marks the first of them active and
            // preferred.
            deleteAllServers()
            insertAddresses(arySipAddresses!!, aryAdkAddresses!!, aryAuthAddresses!!, aryStunAddresses!!, aryVvmAddresses)
        }
    }

    private fun deleteAllServers() {
        val serverAddresses = ServerAddressRecord()
        serverAddresses.deleteAll()
    }

    /**
     * Runs under the companion LOCK, which all instances share, so concurrent failovers happen one
     * at a time. It takes the first row whose name differs from activeName and makes it active. It
     * returns true only when such a row was found and the switch finished without an exception.
     */
    private fun doFailOver(): Boolean {
        var switchedSame = false
        synchronized(LOCK) {
            val serverAddresses = ServerAddressRecord()
            try {
                val found = serverAddresses.get("name!=?", arrayOf(activeName ?: ""), null)
                if (found) {
                    MLog.logInfoIfAllowed(TAG, "Failing over happen So switch account : $activeName... to..${serverAddresses.name}")
                    serverAddresses.close()
                    setActiveId(serverAddresses._id)
                    setActiveName(serverAddresses.name)
                    serverChanged(serverAddresses)
                    switchedSame = true
                    postEvent()
                } else {
                    MLog.logInfoIfAllowed(TAG, "Failing over not happened So switch account : $activeName... to..${serverAddresses.name}")
                }
            } catch (e: Exception) {
                MLog.logError(TAG, e.message)
            } finally {
                serverAddresses.close()
            }
        }
        return switchedSame
    }


    /**
     * Queries for a row whose name differs from activeName and returns the record, or null when no
     * such row is found.
     */
    private fun findOtherServer() : ServerAddressRecord? {
        val serverAddresses = ServerAddressRecord()
        val found = serverAddresses.get("name!=?", arrayOf(activeName ?: ""), null)
        if (found) {
            serverAddresses.close()
            return serverAddresses
        }
        else {
            return null
        }
    }

    private fun findOtherServerAlt() : ServerAddressRecord? {
        val serverAddresses = ServerAddressRecord()
        val found = serverAddresses.get("name!=?", arrayOf(activeName ?: ""), null)
        if (found) {
            serverAddresses.close()
            return serverAddresses
        }
        else {
            return null
        }
    }

    /**
     * Creates at most one row per SIP entry and never more than ADDRESS_KEYS.size rows. For
     * example, three SIP entries still produce only LHS and RHS. Passing i == 0 makes LHS the
     * active and preferred row. Each row is wrapped in its own try block, so a shorter ADK, auth,
     * STUN or VVM array only affects the rows it cannot supply.
     */
    private fun insertAddresses(arySipAddresses: Array<String>,aryAdkAddresses: Array<String>,
                                aryAuthAddresses: Array<String>,aryStunAddresses: Array<String>,
                                aryVvmAddresses: Array<String>?) {
        val aryLength: Int = arySipAddresses.size
        val count = ADDRESS_KEYS.size
        val min: Int = aryLength.coerceAtMost(count)

        for (i in 0..<min) {
            try {
                // VVM values are passed per row only when a non-empty VVM array exists; otherwise
                // null is passed, and insertServer leaves that column unset.
                if (null != aryVvmAddresses && aryVvmAddresses.isNotEmpty()) {
                    MLog.logInfo(TAG, "init GEO " + "All GEO imapStrings is not empty, so imapStrings also inserting")
                    insertServer(
                        ADDRESS_KEYS[i],
                        arySipAddresses[i],
                        aryAdkAddresses[i],
                        aryAuthAddresses[i],
                        aryStunAddresses[i],
                        i == 0,
                        aryVvmAddresses[i]
                    )
                } else {
                    MLog.logInfo(TAG, "init GEO " + "All GEO imapStrings is not empty, so imapStrings not inserting")
                    insertServer(
                        ADDRESS_KEYS[i],
                        arySipAddresses[i],
                        aryAdkAddresses[i],
                        aryAuthAddresses[i],
                        aryStunAddresses[i],
                        i == 0,
                        null
                    )
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "insertAddress " + e.message)
            }
        }
    }


    /**
     * Packs the active id into the start time, the preferred id into the end time and the active
     * name into the tag. It publishes the event from the app coroutine scope, so delivery happens
     * after this call returns.
     */
    private fun postEvent() {
        val event = TimeRangeEvent()
        event.setStartTime(activeId)
        event.setEndTime(preferredServer)
        event.setTag(activeName)
        AppPreferences.appScope.launch{ FlowBus.publish(event) }
    }

    /**
     * Always updates the field, and writes "active_name" only when a store exists.
     */
    private fun setActiveName(name: String?) {
        val store = prefStore
        activeName = name
        if (null != store)
            store.putString("active_name", name)
    }

    /**
     * Always updates the field, and writes "active" only when a store exists.
     */
    fun setActiveId(id: Long) {
        val store = prefStore
        activeId = id
        if (null != store) {
            store.putLong("active", id)
        }
    }

    /**
     * Does nothing and returns true when the active id already equals the preferred id. Otherwise
     * it switches to the row named ADDRESS_KEYS[0] and publishes an event, ignoring any error from
     * posting. It returns false when that row is missing or the lookup throws.
     */
    fun returnToPreferred2(): Boolean {
        MLog.logDebug(TAG, "returnToPreferred()")
        var switchedSame = true

        if (activeId != preferredServer) {
            val addressRecord = ServerAddressRecord()
            try {
                val selection = "name=?"
                val selectionArgs = arrayOf(ADDRESS_KEYS[0])
                val found = addressRecord.get(selection, selectionArgs, null)
                if (found) {
                    addressRecord.close()
                    setActiveId(addressRecord._id)
                    setActiveName(addressRecord.name)
                    activeServer = addressRecord
                    serverChanged(addressRecord)
                    try {
                        postEvent()
                    } catch (e: Exception) {
                    }
                } else {
                    switchedSame = false
                }
            } catch (e: Exception) {
                switchedSame = false
            } finally {
                addressRecord.close()
            }
        }
        return switchedSame
    }

    /**
     * Calls closer together than FAILOVER_WINDOW_MS wait out the window first. For example, with a
     * last failover at 10000 and now at 11500, 13000 > 11500, so the call sleeps 3000 ms before
     * switching.
     */
    fun failOver(tagFrom: String): Boolean {
        MLog.logInfo(TAG, "failOver() from : $tagFrom account name : $activeName")
        val now = System.currentTimeMillis()
        // Must wait in between failover windows...
        if (lastFailOverTime + FAILOVER_WINDOW_MS > now) {
            MLog.logWarning(TAG, "failOver delayed until outside the last failover window...")
            sleepForFailOverWindow(FAILOVER_WINDOW_MS)
        }
        val switchMade = doFailOver()
        // Records the time read before any sleep, not the time the switch finished. It is recorded
        // whether or not the switch succeeded.
        lastFailOverTime = now
        return switchMade
    }

    /**
     * Overrides each field only when its key is present, so missing keys keep the current values.
     * The keys are the same ones the setters write.
     */
    fun loadPreferences() {
        val store = prefStore
        if (null != store && store.contains("active")) {
            activeId = store.getLong("active", 0)
        }
        if (null != store && store.contains("active_name")) {
            activeName = store.getString("active_name", "")
        }
        if (null != store && store.contains("ip_offset")) {
            ipOffset = store.getInt("ip_offset", 0)
        }
        if (null != store && store.contains("preferred_server")) {
            preferredServer = store.getLong("preferred_server", 0)
        }
    }

    /**
     * Splits the input on "|" and writes entries to LHS and RHS in order. For example, "x|y" sets
     * LHS to x and RHS to y.
     */
    fun setVvmAddresses(vvmAddressInput: String) {
        try {
            val aryVvmAddresses = vvmAddressInput.split(Regex("\\|")).toTypedArray()
            val serverAddresses = ServerAddressRecord()
            MLog.logInfoIfAllowed(TAG, " setVvmAddresses $vvmAddressInput aryVvmAddresses length${aryVvmAddresses.size}")
            try {
                if (serverAddresses.get()) {
                    val mCursor = serverAddresses.mCursor
                    if (null != mCursor) {
                        // When more than one row is stored but the input holds at most one entry,
                        // nothing is written. For example, "x" with two rows is ignored. The
                        // finally block still closes the record on this return.
                        if (mCursor.getCount() > 1 && aryVvmAddresses.size <= 1) {
                        MLog.logInfoIfAllowed(TAG, " setVvmAddresses return")
                        return
                        }
                    }
                }
            } finally {
                serverAddresses.close()
            }
            MLog.logInfoIfAllowed(TAG, " setVvmAddresses Inserting")
            val aryLength: Int = aryVvmAddresses.size
            val count = ADDRESS_KEYS.size
            val min: Int = aryLength.coerceAtMost(count)
            // Stops at the shorter of the input and ADDRESS_KEYS, so extra entries are dropped.
            for (i in 0 until min) {
                saveVvmAddress(ADDRESS_KEYS[i], aryVvmAddresses[i])
            }
        } catch (e: Exception) {
            MLog.logError(TAG, " setVvmAddresses " + e.message)

        }

    }

    fun getPreferredServer(): Long {
        return preferredServer
    }

    /**
     * Always updates the field, and writes "ip_offset" only when a store exists.
     */
    fun setIpOffset(offset: Int) {
        val store = prefStore
        ipOffset = offset
        if (null != store)
            store.putInt("ip_offset", offset)
    }

    /**
     * Flips between 0 and 1, treating any nonzero value as 1. It returns true when the new offset
     * is 1. Unlike setIpOffset, it does not write to the preference store.
     */
    fun toggleIpOffset(): Boolean {
        val isFlipped: Boolean
        if (ipOffset == 0) {
            isFlipped = true
            ipOffset = 1
        } else {
            isFlipped = false
            ipOffset = 0
        }
        return isFlipped

    }

    fun getActiveId(): Long {
        return activeId
    }

    fun getIpOffset(): Int {
        return ipOffset
    }

    fun getActiveName(): String? {
        return activeName
    }

    companion object {

        private const val TAG = "GeoRedundancyManager"

        // Minimum time between two fail overs
        private val FAILOVER_WINDOW_MS = 3000L

        /**
         * Row names in insertion order. Index 0 is the row made active and preferred on insert,
         * and the row returnToPreferred2 returns to.
         */
        val ADDRESS_KEYS = arrayOf("LHS", "RHS")

        /**
         * A companion-level lock, so failovers on every instance of this class are serialized
         * against each other.
         */
        private val LOCK = Any()
    }

    /** The subscriber's number (MSISDN): the device number stored at onboarding. */
    fun getMsisdn(): String? = MyIDsApplication.remoteConfig?.globalSettings?.getDeviceNumber()
}
