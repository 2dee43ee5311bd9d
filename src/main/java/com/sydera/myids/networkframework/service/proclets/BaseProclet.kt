/*
 * Defines the base for proclets, which are units of background work that each receive a Bundle
 * through handleIntent. The companion holds the shared Intent extra keys. Subclasses use the same
 * key to put a value into an Intent in their start helpers and to read it back from the Bundle, so
 * both sides must agree on it. The companion also keeps one shared map of MessageActionGate
 * instances, filled on first use of the companion. It also has helpers that read the current user
 * id, report connectivity and reconcile the stored token with a given user id.
 */
package com.sydera.myids.networkframework.service.proclets

import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import app.messaging.callbacks.MessageActionGate
import com.sydera.myids.messaging.manage.datalayer.provider.ContactCache
import com.sydera.myids.messaging.manage.datalayer.provider.ContactClickEvent
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.onboardingclient.updateUserDevice.UpdateUserDeviceClient

@StabilityInferred(parameters = 1)
abstract class BaseProclet {

    companion object {
        const val STABLE = 0
        /**
         * Each key is a distinct string. Reusing one key for two meanings would let one extra
         * overwrite another in the same Bundle.
         */
        const val EXTRA_SMS_MESSAGE_PUSH =
            "com.sydera.myids.networkframework.service.extra.SMSMESSAGE_PUSH"
        const val EXTRA_FROM_QUEUE = "com.sydera.myids.networkframework.service.extra.FROMQUEUE"
        const val EXTRA_CONTACT = "com.sydera.myids.networkframework.service.extra.CONTACT"
        const val EXTRA_TYPE = "com.sydera.myids.networkframework.service.extra.TYPE"
        const val EXTRA_GD_TOKEN =
            "com.sydera.myids.networkframework.service.extra.EXTRAGDTOKEN"
        const val EXTRA_ID = "com.sydera.myids.networkframework.service.extra.ID"
        const val EXTRA_GROUP = "com.sydera.myids.networkframework.service.extra.GROUP"
        const val EXTRA_FAR_NUM = "com.sydera.myids.networkframework.service.extra.FAR_NUM"
        const val EXTRA_TEXT = "com.sydera.myids.networkframework.service.extra.TEXT"
        const val EXTRA_LIST = "com.sydera.myids.networkframework.service.extra.LIST"
        const val EXTRA_TOTAL = "com.sydera.myids.networkframework.service.extra.TOTAL"
        const val EXTRA_COMPLETED = "com.sydera.myids.networkframework.service.extra.COMPLETED"
        const val EXTRA_THREAD_ID = "com.sydera.myids.networkframework.service.extra.THREAD_ID"
        const val EXTRA_THREAD_TYPE =
            "com.sydera.myids.networkframework.service.extra.THREAD_TYPE"
        const val EXTRA_URL = "com.sydera.myids.networkframework.service.extra.URL"
        const val EXTRA_USERNAME = "com.sydera.myids.networkframework.service.extra.USERNAME"
        const val EXTRA_PASSWORD = "com.sydera.myids.networkframework.service.extra.PASSWORD"
        const val EXTRA_SEARCH = "com.sydera.myids.networkframework.service.extra.SEARCH"
        const val EXTRA_SEL_ARGS = "com.sydera.myids.networkframework.service.extra.SELARGS"
        const val EXTRA_SORT = "com.sydera.myids.networkframework.service.extra.SORT"
        const val EXTRA_OLD_VERSION =
            "com.sydera.myids.networkframework.service.extra.OLD_VERSION"
        const val EXTRA_NEW_VERSION =
            "com.sydera.myids.networkframework.service.extra.NEW_VERSION"
        const val EXTRA_SYNC = "com.sydera.myids.networkframework.service.extra.SYNC"
        const val EXTRA_POSITION = "com.sydera.myids.networkframework.service.extra.POSITION"
        const val EXTRA_IDENTITY = "com.sydera.myids.networkframework.service.extra.IDENTITY"
        const val EXTRA_CALL = "com.sydera.myids.networkframework.service.extra.CALL"
        const val EXTRA_CONTACT_ID = "com.sydera.myids.networkframework.service.extra.CONTACTID"
        const val EXTRA_CONTACT_SOURCE =
            "com.sydera.myids.networkframework.service.extra.CONTACT_SOURCE"

        /**
         * Shared by every proclet and mutable. It is keyed by Long ids 0, 1 and 2, and ids 1 and 2
         * each get their own separate ContactCache instance.
         */
        var providers: HashMap<Long, MessageActionGate>

        /**
         * Runs once, when the companion is first used, so the map is filled before any caller can
         * read it.
         */
        init {
            providers = HashMap()
            providers[0L] = ContactClickEvent()

            providers[1L] = ContactCache()
            providers[2L] = ContactCache()
        }

        /**
         * Reads the application's user info again on each access and converts its id with
         * toString, so the value follows the current user.
         */
        protected val currentUserId: String?
            get() {
                val userInfo = MyIDsApplication.userInfo
                return userInfo._id.toString()
            }

        /**
         * Delegates to NetworkChangeCallback on every read, and nothing is cached here.
         */
        val isNetworkConnected: Boolean
            get() = NetworkChangeCallback.isConnected()

        /**
         * Has three outcomes. If the token is non-empty and differs from userId (token "a", userId
         * "b"), the device update call is made and the token is left as is. If the token is empty
         * and userId is non-empty (token "", userId "b"), "b" is saved as the token. If both are
         * equal or both are empty, nothing happens.
         */
        fun syncUserIdWithSettings(userId: String?, globalSettings: GlobalSettings) {
            val myid = globalSettings.myidToken

            if (!TextUtils.isEmpty(myid) && !TextUtils.equals(userId, myid)) {
                updateUserDeviceRecord()
            } else if (TextUtils.isEmpty(myid) && !TextUtils.isEmpty(userId)) {
                globalSettings.setMyidToken2(userId)
            }
        }

        /**
         * Builds a new client on each call and does not touch the stored token.
         */
        private fun updateUserDeviceRecord() {
            val client = UpdateUserDeviceClient()
            client.callUpdateToken()
        }
    }

    /**
     * The Bundle can be null, so each implementation reads its extras with safe calls.
     */
    abstract fun handleIntent(intent: Bundle?)
}
