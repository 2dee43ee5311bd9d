/*
 * Holds one row of the GeoServer content provider: an id, a name, and comma-separated address
 * lists for the sip, adk, auth, stun and vvm servers. bindFrom reads a cursor by fixed column
 * positions that must match projectionColumns. bindTo writes every column except _id.
 * bindToForUpdate writes only vvm_addresses, and only once a change has been recorded in mChanged.
 * The indexed getters split one list and return the entry at that position, or null.
 */
package com.sydera.myids.model

import android.content.ContentValues
import android.text.TextUtils
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.provider.GeoServerContentProvider

/**
 * The ServerAddress is extracted from the GeoServerProvider

 */
class ServerAddressRecord(
        var _id: Long = 0,
        var name: String? = null,
        var sipAddresses: String? = null,
        adkAddresses: String? = null,
        var authAddresses: String? = null,
        var stunAddresses: String? = null,
        vvmAddresses: String? = null
) : ContentContainer(GeoServerContentProvider.GeoServerContract.baseUri) {

    // Stored values, written as they are by the constructor and when reading from the cursor
    private var adkAddressValue: String? = adkAddresses
    private var vvmAddressValue: String? = vvmAddresses

    /**
     * Unlike the constructor and bindFrom, this setter stores only what
     * NetAddressUtil.extractHostAddress returns. It records no change, so bindToForUpdate never
     * writes it.
     */
    var adkAddresses: String?
        get() = adkAddressValue
        set(serverAddresses) {
            adkAddressValue = NetAddressUtil.extractHostAddress(serverAddresses)
        }
    var vvmAddresses: String?
        get() = vvmAddressValue
        set(vVMAddresess) {
            // Recording "vvm_addresses" in mChanged is what lets bindToForUpdate write a row. When
            // mChanged is null, nothing is recorded.
            val listOfDirectory = mChanged
            listOfDirectory?.add("vvm_addresses")
            vvmAddressValue = vVMAddresess
        }

    // Returns the entry at pos of a comma-separated list, or null
    private fun getSplitPart(pos: Int, csvList: String?): String? {
        var part: String? = null
        if (csvList != null) {
            // Example: for "h1,h2", position 1 gives "h2" and position 2 gives null. Entries are
            // not trimmed, so "h1, h2" gives " h2".
            val parts = TextUtils.split(csvList, ",")
            if (parts.size > pos) {
                part = parts[pos]
            }
        }
        return part
    }

    override fun bindFrom(): Boolean {
        // The !! throws if no cursor is set. The PROJ_ positions assume the cursor was queried
        // with projectionColumns in their listed order.
        _id = mCursor?.getLong(PROJ_ID)!!
        name = mCursor?.getString(PROJ_NAME)
        sipAddresses = mCursor?.getString(PROJ_SIP_ADDRESSES)
        adkAddressValue = mCursor?.getString(PROJ_ADK_ADDRESSES)
        authAddresses = mCursor?.getString(PROJ_AUTH_ADDRESSES)
        stunAddresses = mCursor?.getString(PROJ_STUN_ADDRESSES)
        vvmAddressValue = mCursor?.getString(PROJ_VVM_ADDRESSES)
        return true
    }

    override fun bindTo(): Boolean {
        val values = ContentValues()
        values.put("name", name)
        values.put("sip_addresses", sipAddresses)
        values.put("adk_addresses", adkAddresses)
        values.put("auth_addresses", authAddresses)
        values.put("stun_addresses", stunAddresses)
        values.put("vvm_addresses", vvmAddresses)
        mValues = values
        return true
    }

    override fun bindToForUpdate(): Boolean {
        val listOfDirectory = mChanged
        // mChanged!! throws when it is null. When nothing has been recorded, false is returned and
        // no values are built.
        if (listOfDirectory!!.size == 0) {
            return false
        }
        mValues = ContentValues()
        checkUpdate("vvm_addresses", vvmAddresses)
        return true
    }

    fun getAdkAddressAt(index: Int): String? {
        return getSplitPart(index, adkAddresses)
    }

    fun getAuthAddressAt(index: Int): String? {
        return getSplitPart(index, authAddresses)
    }

    override val projection: Array<String> get() {
        return projectionColumns
    }

    fun getSipAddressAt(index: Int): String? {
        return getSplitPart(index, sipAddresses)
    }

    fun getStunAddressAt(index: Int): String? {
        return getSplitPart(index, stunAddresses)
    }

    fun getVvmAddressAt(index: Int): String? {
        return getSplitPart(index, vvmAddresses)
    }

    companion object {
        val joinSides: Array<String> = arrayOf("LHS", "RHS")

        /**
         * The order of these columns must match the PROJ_ constants below: _id at 0, through
         * vvm_addresses at 6.
         */
        val projectionColumns: Array<String> = arrayOf("_id", "name", "sip_addresses", "adk_addresses", "auth_addresses",
                "stun_addresses", "vvm_addresses")

        private const val PROJ_ADK_ADDRESSES = 3

        private const val PROJ_AUTH_ADDRESSES = 4

        private const val PROJ_ID = 0

        private const val PROJ_NAME = 1

        private const val PROJ_SIP_ADDRESSES = 2

        private const val PROJ_STUN_ADDRESSES = 5

        private const val PROJ_VVM_ADDRESSES = 6
    }
}
