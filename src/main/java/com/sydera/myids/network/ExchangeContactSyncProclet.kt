/*
 * Starts and runs background contact sync for one identity. Each start method in the companion
 * packs the identity id, optional URL and credentials, a policy code, a contact id (or -1 for the
 * whole identity) and optionally a queue flag into an Intent. It hands that Intent to
 * BackProcessorService under a single action string. handleIntent reads the same keys back from a
 * Bundle and runs runContactSync on MyIDsApplication.executor, which branches to a whole-identity
 * path (syncExchangeContactsGuarded → syncContactsFromExchange) or a single-contact path
 * (syncExchangeContactsOnce → syncExchangeContact). The companion's syncRunning, appContext and
 * progress are shared by every instance and thread, and several finally blocks clear syncRunning
 * whichever way a run ends.
 */
package com.sydera.myids.network

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import contacts.AccountType
import contacts.SyncConflictPolicy
import com.sydera.myids.contacts.manage.data.model.ExchangeContact
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.proclets.BaseProclet
import com.sydera.myids.networkframework.service.proclets.QueueExchangeContactsService
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.util.EwsUtil
import com.sydera.myids.util.FlavorUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Handler registered with BackProcessorService for the sync action. Instance methods do the sync
 * work, while all state they consult lives in the companion and is shared across instances.
 */
class ExchangeContactSyncProclet : BaseProclet() {
    var pendingContactIds: List<Long> = mutableListOf()

    companion object {
        private const val TAG = "SyncExchangeContact"

        // Used both as the Intent action and as the registry key in hasProclet/registerProclet, so
        // the two must stay identical.
        private const val ACTION_SYNC_EXCHANGE_CONTACTS =
            "com.sydera.myids.networkframework.service.action.syncExchangeContacts"
        // Progress scale for SendProgress: a single-contact sync reports 0 of 100 when it begins
        // and 100 of 100 when it finishes.
        private const val MAX_PROGRESS = 100

        const val MIME_TYPE_SYNC_PHOTO = "vnd.android.cursor.item/exchange_sync_photo"

        const val MIME_TYPE_SYNC_DELETE_CONTACT =
                "vnd.android.cursor.item/exchange_sync_delete_contact"

        private const val DEBUG = false
        // Starting value for the progress bar and for the companion's progress field.
        private const val RESET_PROGRESS = 0
        // Overwritten by every start method and again by runContactSync with the application's own
        // context. It is read by the connectivity checks in syncExchangeContact and
        // syncContactsFromExchange, and the latter dereferences it with !!.
        private var appContext: Context? = null
        // Process-wide busy flag. Start methods set it before dispatch and return early while it
        // is set. It is cleared in the finally blocks of runContactSync and syncExchangeContact,
        // in syncContactsFromExchange, and in syncContact.
        private var syncRunning = false

        // Reset to RESET_PROGRESS when a modern-auth sync begins in syncContactsFromExchange.
        private var progress = 0

        // Whole-identity start without credentials. The busy state is taken from
        // syncState.isIdentitySyncing for this identity and overwrites syncRunning, so a flag left
        // true by an earlier run does not block this call. URL, username and password are absent,
        // so handleIntent reads them as null.
        fun startSync(appContext: Context?, identityId: Long, contactSource: Int) {
            syncRunning = MyIDsApplication.syncState.isIdentitySyncing(identityId)

            if (!syncRunning) {

                // Marks busy before the service runs, so the contact-level starters that test only
                // this flag refuse to start meanwhile.
                syncRunning = true

                this.appContext = appContext

                val intent = Intent(appContext, BackProcessorService::class.java)
                intent.action =
                        ACTION_SYNC_EXCHANGE_CONTACTS
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.ID",
                    identityId
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.TYPE",
                    contactSource
                )
                // -1 is the marker runContactSync uses to choose the whole-identity path instead
                // of a single contact.
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.CONTACT",
                    -1L
                )

                //add proclet if not already registered
                if (!BackProcessorService.hasProclet(ACTION_SYNC_EXCHANGE_CONTACTS))
                    // The handler is created lazily the first time any starter runs. Later calls
                    // reuse the registered instance rather than adding another.
                    BackProcessorService.registerProclet(ACTION_SYNC_EXCHANGE_CONTACTS, ExchangeContactSyncProclet())

                // A failure to start the service is logged with its message and not rethrown.
                try {
                    BackProcessorService.startAction(appContext, intent)
                } catch (e: Exception) {
                    MLog.e(TAG, e.message)
                }

            } else {
                MLog.d(TAG, "Sync is already running")
            }
        }

        // Same flow as startSync, but it also carries the service URL, username and password
        // through to runContactSync.
        fun startSyncWithCredentials(
                appContext: Context?,
                identityId: Long,
                contactSource: Int,
                serviceUrl: String?,
                username: String?,
                password: String?
        ) {
            syncRunning = MyIDsApplication.syncState.isIdentitySyncing(identityId)

            if (!syncRunning) {

                syncRunning = true

                this.appContext = appContext

                val intent = Intent(appContext, BackProcessorService::class.java)
                intent.action =
                        ACTION_SYNC_EXCHANGE_CONTACTS
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.ID",
                    identityId
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.URL",
                    serviceUrl
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.USERNAME",
                    username
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.PASSWORD",
                    password
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.TYPE",
                    contactSource
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.CONTACT",
                    -1L
                )

                //add proclet if not already registered
                if (!BackProcessorService.hasProclet(ACTION_SYNC_EXCHANGE_CONTACTS))
                    BackProcessorService.registerProclet(ACTION_SYNC_EXCHANGE_CONTACTS, ExchangeContactSyncProclet())

                try {
                    BackProcessorService.startAction(appContext, intent)
                } catch (e: Exception) {
                    MLog.e(TAG, e.message)
                }

            } else {
                MLog.d(TAG, "Sync is already running")
            }
        }

        // Single-contact start. Unlike startSync, it checks only the companion flag and not
        // syncState, so it is refused while any sync from this class is marked running. No
        // FROMQUEUE extra is set, so handleIntent treats it as not from the queue.
        fun startSyncForContact(
                appContext: Context?,
                identityId: Long,
                contactSource: Int,
                serviceUrl: String?,
                username: String?,
                password: String?,
                contactId: Long
        ) {
            if (!syncRunning) {
                syncRunning = true
                this.appContext = appContext

                val intent = Intent(appContext, BackProcessorService::class.java)
                intent.action =
                        ACTION_SYNC_EXCHANGE_CONTACTS
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.ID",
                    identityId
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.URL",
                    serviceUrl
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.USERNAME",
                    username
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.PASSWORD",
                    password
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.TYPE",
                    contactSource
                )
                // A contact id other than -1 routes runContactSync to syncExchangeContactsOnce.
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.CONTACT",
                    contactId
                )

                //add proclet if not already registered
                if (!BackProcessorService.hasProclet(ACTION_SYNC_EXCHANGE_CONTACTS))
                    BackProcessorService.registerProclet(ACTION_SYNC_EXCHANGE_CONTACTS, ExchangeContactSyncProclet())

                try {
                    BackProcessorService.startAction(appContext, intent)
                } catch (e: Exception) {
                    MLog.e(TAG, e.message)
                }

            } else {
                MLog.d(TAG, "Sync is already running")
            }
        }

        // Single-contact start that also passes the queue flag. With isQueue true, runContactSync
        // skips the hand-off to QueueExchangeContactsService and syncs directly.
        fun startQueuedSyncForContact(
                appContext: Context?,
                identityId: Long,
                contactSource: Int,
                serviceUrl: String?,
                username: String?,
                password: String?,
                contactId: Long,
                isQueue: Boolean
        ) {
            if (!syncRunning) {
                syncRunning = true

                this.appContext = appContext

                val intent = Intent(appContext, BackProcessorService::class.java)
                intent.action =
                        ACTION_SYNC_EXCHANGE_CONTACTS
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.ID",
                    identityId
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.URL",
                    serviceUrl
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.USERNAME",
                    username
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.PASSWORD",
                    password
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.TYPE",
                    contactSource
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.CONTACT",
                    contactId
                )
                // Read back by handleIntent with a default of false when absent.
                intent.putExtra("com.sydera.myids.networkframework.service.extra.FROMQUEUE", isQueue)

                //add proclet if not already registered
                if (!BackProcessorService.hasProclet(ACTION_SYNC_EXCHANGE_CONTACTS))
                    BackProcessorService.registerProclet(ACTION_SYNC_EXCHANGE_CONTACTS, ExchangeContactSyncProclet())

                try {
                    BackProcessorService.startAction(appContext, intent)
                } catch (e: Exception) {
                    MLog.e(TAG, e.message)
                }

            } else {
                MLog.d(TAG, "Sync is already running")
            }
        }

        // Whole-identity start that carries the queue flag. Like the contact-level starters, it
        // tests only the companion flag.
        fun startQueuedSync(
                appContext: Context?,
                identityId: Long,
                contactSource: Int,
                serviceUrl: String?,
                username: String?,
                password: String?,
                isQueue: Boolean
        ) {
            if (!syncRunning) {
                syncRunning = true
                this.appContext = appContext

                val intent = Intent(appContext, BackProcessorService::class.java)
                intent.action =
                        ACTION_SYNC_EXCHANGE_CONTACTS
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.ID",
                    identityId
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.URL",
                    serviceUrl
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.USERNAME",
                    username
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.PASSWORD",
                    password
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.TYPE",
                    contactSource
                )
                intent.putExtra(
                    "com.sydera.myids.networkframework.service.extra.CONTACT",
                    -1L
                )
                intent.putExtra("com.sydera.myids.networkframework.service.extra.FROMQUEUE", isQueue)

                //add proclet if not already registered
                if (!BackProcessorService.hasProclet(ACTION_SYNC_EXCHANGE_CONTACTS))
                    BackProcessorService.registerProclet(ACTION_SYNC_EXCHANGE_CONTACTS, ExchangeContactSyncProclet())

                try {
                    BackProcessorService.startAction(appContext, intent)
                } catch (e: Exception) {
                    MLog.e(TAG, e.message)
                }

            } else {
                MLog.d(TAG, "Sync is already running")
            }
        }

        // Runs a single-contact sync synchronously on the caller's thread, bypassing the service
        // and the syncRunning check. The policy is always LocalToExchangeOverwrite and
        // contactSource is not used. isQueue becomes runFlavorSync, so with isQueue false the call
        // only does the connectivity check and returns true when online. It returns false when
        // offline, on any error, or when an exception is thrown.
        fun syncContact(
                appContext: Context?,
                identityId: Long,
                serviceUrl: String?,
                username: String?,
                password: String?,
                contactSource: Int,
                contactId: Long,
                isQueue: Boolean
        ): Boolean {
            var IS_SYNCED = false
            try {
                this.appContext = appContext

                // A fresh instance is enough here because the state the sync relies on
                // (appContext, syncRunning) is in the companion.
                IS_SYNCED = ExchangeContactSyncProclet().syncExchangeContact(
                    identityId,
                    SyncConflictPolicy.LocalToExchangeOverwrite,
                    serviceUrl,
                    username,
                    password,
                    contactId,
                    isQueue
                )

                // syncExchangeContact's finally has already cleared the flag; this line clears it
                // again after a normal return.
                syncRunning = false
            } catch (e: Exception) {
                MLog.e(TAG, "syncContact exception : " + e.message)
            }

            return IS_SYNCED
        }
    }

    /**
     * Returns an open GenericContact loaded with contactId, or null when the row is missing or
     * loading throws. The provider is closed on both failure paths, so a non-null result is the
     * caller's to close.
     */
    private fun getGenericContactForId(contactId: Long): GenericContact? {
        var mProvider: GenericContact? = null
        try {
            mProvider = GenericContact.genericContactInstance()

            if (!mProvider.get(contactId)) {
                mProvider.close()
                return null
            }

        } catch (e: Exception) {
            MLog.e(TAG, "getGenericContactForId exchange: $e")
            mProvider?.close()
            mProvider = null
        }
        return mProvider
    }

    /**
     * Reloads the contact and passes it to the flavor's onContactSaved hook. It then sets
     * lastUpdatedTimestamp to the owning identity's exchangeSyncTime and writes the contact back.
     * A missing contact is only logged.
     */
    private fun putExchangeContact(
            remoteId1: String,
            remoteId2: String,
            name: String,
            contactId: Long
    ) {
        var contact: GenericContact? = null
        var identity: Identity? = null

        try {
            contact = getGenericContactForId(contactId)

            if (contact != null) {
                // The flavor hook runs before the identity lookup, so it fires even when the
                // timestamp update below is skipped.
                FlavorUtils.getInstance()!!.onContactSaved(contact)

                identity = Identity()
                // The timestamp is written only when the identity record referenced by the contact
                // loads.
                if (identity.get(contact.identity)) {
                    contact.lastUpdatedTimestamp = identity.exchangeSyncTime

                    contact.update(contactId)
                }
                contact.close()
                identity.close()
            } else {
                MLog.e(TAG, "Invalid contact id: $contactId")
            }

        } catch (e: Exception) {
            MLog.e(TAG, "putExchangeContact exchange: $e")
        } finally {
            contact?.close()
            identity?.close()
        }
    }

    /**
     * Worker body run on the executor. Provider notifications are suppressed for the whole run and
     * re-enabled in both the normal path and the outer finally. The inner finally clears the
     * syncing and queued state and syncRunning however the dispatched sync ends.
     */
    private fun runContactSync(
            identityId: Long,
            serviceUrl: String?,
            username: String?,
            password: String?,
            contactSource: Int,
            contactId: Long,
            isQueue: Boolean
    ) {
        var identity: Identity? = null
        try {
            identity = Identity()

            //suppress notifications
            ContactsContentProvider.Companion.setNotificationsSuppressed(true)
            val app = MyIDsApplication
            // Replaces whatever context the start call stored with the application's own, for the
            // connectivity checks that follow.
            appContext = app.appContext
            // True only when the identity loads and its contactsUse equals the Exchange account
            // code. The loaded identity is also what supplies get_id() below.
            val IS_EXCHANGE = identity.get(identityId) && identity.contactsUse == AccountType.Exchange.code
            // When a non-queued request finds queued Exchange work for this identity, the queue
            // service is started instead and this run ends. The return happens before the inner
            // try, so the syncState syncing and queued flags are not reset on this path. Only
            // syncRunning is cleared; the outer finally still re-enables notifications and closes
            // the identity.
            if (!isQueue && IS_EXCHANGE && QueueExchangeContactsService.hasQueuedExchange(identityId)) {
                QueueExchangeContactsService.start(
                        appContext,
                        serviceUrl,
                        username,
                        password,
                        identity.get_id().toInt(),
                        true
                )
                //make sure to reset queue flag
                syncRunning = false
                return
            }

            try {
                // -1 comes from the whole-identity starters and is also handleIntent's default
                // when the CONTACT extra is missing. The same policy code decides behaviour on
                // both branches.
                if (contactId == -1L) {
                    syncExchangeContactsGuarded(
                            identityId,
                            SyncConflictPolicy.fromCode(contactSource),
                            serviceUrl,
                            username,
                            password
                    )
                } else {
                    syncExchangeContactsOnce(
                            identityId,
                            SyncConflictPolicy.fromCode(contactSource),
                            serviceUrl,
                            username,
                            password,
                            contactId
                    )
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
                if (!NetworkChangeCallback.isConnected(appContext)) {
                    BackProcessorService.handleStatus(R.string.title_sync_no_network_msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                //reset isSyncing flag
                app.syncState.setContactSyncing(identityId, false)
                //reset isQueued flag
                app.syncState.setContactQueued(identityId, false)

                // Cleared here so the contact-level starters can start again once the run has
                // finished.
                syncRunning = false
            }

            //re-enable notifications
            ContactsContentProvider.Companion.setNotificationsSuppressed(false)

        } catch (e: Exception) {
            MLog.e(TAG, "SyncExchangeContactrun exception : " + e.message)
        } finally {
            ContactsContentProvider.Companion.setNotificationsSuppressed(false)
            identity?.close()
        }
    }

    /**
     * Single-contact path. It marks the identity syncing and queued and resets the progress bar,
     * then picks the behaviour from the policy. It finishes by reporting 100 of 100 and clearing
     * both flags. If anything throws, completion and the flag reset are skipped here, but
     * runContactSync's finally still clears the flags.
     */
    private fun syncExchangeContactsOnce(
            identityId: Long,
            syncingPolicy: SyncConflictPolicy,
            serviceUrl: String?,
            username: String?,
            password: String?,
            contactId: Long
    ) {
        try {
            val app = MyIDsApplication

            //set isSyncing and isQueued for this identity
            app.syncState.setContactSyncing(identityId, true)
            app.syncState.setContactQueued(identityId, true)

            //reset progress bar
            SendProgress.updateContactProgress(
                    RESET_PROGRESS.toLong(),
                    MAX_PROGRESS.toLong(),
                    false,
                    identityId,
                    null
            )

            // Only LocalToExchangeOverwrite runs the flavor-specific sync.
            // ExchangeToLocalOverwrite, Default and Sync stop after the connectivity check in
            // syncExchangeContact. Any other policy, such as InitialSync, only logs.
            when (syncingPolicy) {
                SyncConflictPolicy.LocalToExchangeOverwrite ->
                        syncExchangeContact(
                                identityId,
                                syncingPolicy,
                                serviceUrl,
                                username,
                                password,
                                contactId,
                                true
                        )
                SyncConflictPolicy.ExchangeToLocalOverwrite,
                SyncConflictPolicy.Default,
                SyncConflictPolicy.Sync ->
                        syncExchangeContact(
                                identityId,
                                syncingPolicy,
                                serviceUrl,
                                username,
                                password,
                                contactId,
                                false
                        )
                else -> MLog.d(TAG, "syncExchangeContact: else executed")
            }

            //complete progress bar and reset isSyncing and isQueued for this identity
            SendProgress.updateContactProgress(
                    MAX_PROGRESS.toLong(),
                    MAX_PROGRESS.toLong(),
                    true,
                    identityId,
                    null
            )
            app.syncState.setContactSyncing(identityId, false)
            app.syncState.setContactQueued(identityId, false)
        } catch (e: Exception) {
            MLog.e(TAG, "syncExchangeContacts2 exception : " + e.message)
        }
    }

    /**
     * Whole-identity path. It posts an attempt message, then proceeds only when the identity has
     * exchangeModernAuth set and the listed policies match. For an identity without modern auth,
     * nothing happens beyond the message. The credentials passed in are not forwarded.
     */
    private fun syncExchangeContactsGuarded(
            identityId: Long,
            syncingPolicy: SyncConflictPolicy,
            serviceUrl: String?,
            username: String?,
            password: String?
    ) {
        try {
            BackProcessorService.handleResult(R.string.title_sync_attempt_msg, 0)
            val identity = Identity()
            // Stays false when the identity cannot be loaded, which also skips the sync.
            var IS_MODERN_AUTH = false
            if (identity.get(identityId)) {
                IS_MODERN_AUTH = identity.exchangeModernAuth
            }
            identity.close()
            when (syncingPolicy) {
                SyncConflictPolicy.LocalToExchangeOverwrite,
                SyncConflictPolicy.ExchangeToLocalOverwrite,
                SyncConflictPolicy.Default,
                SyncConflictPolicy.Sync,
                SyncConflictPolicy.InitialSync -> if (IS_MODERN_AUTH) {
                    val app = MyIDsApplication
                    // The busy check uses app.currentIdentityId, not the identityId being synced,
                    // so a sync running on the current identity blocks this one.
                    if (!app.syncState.isIdentitySyncing(app.currentIdentityId)) {
                        syncContactsFromExchange(identityId, syncingPolicy, serviceUrl)
                    } else {
                        MLog.e(
                                TAG,
                                "syncExchangeContacts() - cannot start another sync as we are still synching the last request."
                        )
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "syncExchangeContacts1 exception : " + e.message)
        }
    }

    /**
     * Starts a modern-auth contact refresh through the flavor's onRefresh. It returns early when
     * the identity cannot be loaded, when the identity or its contacts are already syncing, or
     * when neither Wi-Fi nor mobile data is connected. Only the offline exit clears syncRunning
     * before returning; every path clears it at the end.
     */
    private fun syncContactsFromExchange(
            identityId: Long,
            syncRequestType: SyncConflictPolicy,
            serviceUrl: String?
    ) {
        var identity: Identity? = null
        try {
            identity = Identity()
            //lets get the identity we need
            if (!identity.get(identityId)) {
                MLog.e(TAG, "Could not get the identity for IdentityID: " + identityId)
                return
            }

            val app = MyIDsApplication
            if (app.syncState.isIdentitySyncing(identityId) ||
                    app.syncState.isContactSyncing(identityId)
            ) {
                return
            }

            // appContext!! throws if no context was stored. The catch below logs that failure like
            // any other.
            if (!EwsUtil.isWifiOrMobileConnected(appContext!!)) {
                syncRunning = false
                return
            }

            progress = RESET_PROGRESS
            // Marks contact syncing before the refresh. The flag is cleared afterwards by
            // runContactSync's finally, not by this method.
            app.syncState.setContactSyncing(identityId, true)

            val lastSyncTime = System.currentTimeMillis()
            val currentTime = Date(lastSyncTime)
            // Local wall-clock time of day, for example 14:05:09, used only in the start log line.
            val time = SimpleDateFormat("HH:mm:ss")
            val timeNow = time.format(currentTime)
            MLog.d("SyncExchangeContact", "------------------------------------------------------------------------------------------------")
            MLog.d("SyncExchangeContact", "---------------------------- Starting Modern Auth Sync Contacts --------------------------------")
            MLog.d("SyncExchangeContact", "---------------------------- Start Time: $timeNow --------------------------------")

            FlavorUtils.getInstance()!!.onRefresh()

            syncRunning = false
        } catch (error: Exception) {
            MLog.e(TAG, "syncContactsFromExchange exception : " + error.message)
        } finally {
            identity?.close()
        }
        syncRunning = false
    }

    /**
     * Loads the Exchange row and an Exchange-type GenericContact for contactId. When offline, it
     * marks the Exchange row out-queued, saves it and returns false. When online, it returns true
     * without loading the contact if runFlavorSync is false. It also returns true when the contact
     * row is missing, and after handing a loaded contact to the flavor's onContactSelected. Any
     * exception gives false.
     */
    private fun syncExchangeContact(
            identityId: Long,
            syncingPolicy: SyncConflictPolicy,
            serviceUrl: String?,
            username: String?,
            password: String?,
            contactId: Long,
            runFlavorSync: Boolean
    ): Boolean {
        var exchange: ExchangeContact? = null
        var contact: GenericContact? = null

        try {
            exchange = ExchangeContact()
            contact = GenericContact.genericContactInstance(AccountType.Exchange)

            // The result of the load is not checked; the update below writes back by the loaded
            // row's own _id.
            exchange.get(contactId)

            if (!NetworkChangeCallback.isConnected(appContext)) {
                exchange.setOutQueued(true)
                exchange.update(exchange._id)
                return false
            }

            if (!runFlavorSync) {
                return true
            }

            //load full contact
            if (!contact.get(contactId)) {
                return true
            }

            //hand the contact to the flavor-specific sync
            FlavorUtils.getInstance()!!.onContactSelected(contact)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs before every return, so each call clears the shared flag and closes both
            // providers.
            syncRunning = false
            exchange?.close()
            contact?.close()
        }
        return false
    }

    /**
     * Entry point for the service's Bundle. A null bundle is ignored. Missing extras read as 0 for
     * ID and TYPE, null for the strings, -1 for CONTACT and false for FROMQUEUE. The sync itself
     * runs on MyIDsApplication.executor, so this returns right away; executor!! throws if it is
     * unset.
     */
    public override fun handleIntent(intent: Bundle?) {
        intent?.apply {
            val identityId =
                    getLong("com.sydera.myids.networkframework.service.extra.ID")
            val serviceUrl =
                    getString("com.sydera.myids.networkframework.service.extra.URL")
            val username =
                    getString("com.sydera.myids.networkframework.service.extra.USERNAME")
            val password =
                    getString("com.sydera.myids.networkframework.service.extra.PASSWORD")
            val contactSource =
                    getInt("com.sydera.myids.networkframework.service.extra.TYPE")
            val contactId =
                    getLong("com.sydera.myids.networkframework.service.extra.CONTACT", -1L)
            val isQueue = getBoolean("com.sydera.myids.networkframework.service.extra.FROMQUEUE", false)

            MyIDsApplication.executor!!.execute {
                runContactSync(
                        identityId,
                        serviceUrl,
                        username,
                        password,
                        contactSource,
                        contactId,
                        isQueue
                )
            }
        }
    }
}
