/*
 * Uploads the contacts that an Exchange-backed identity still has queued for upload, and reports
 * whether any remain queued. start() packs the URL, credentials, identity id and sync flag into an
 * intent, registers the proclet once and passes the intent to BackProcessorService.startAction.
 * handleIntent reads those extras back, loads the Identity and, only when its contactsUse is the
 * Exchange code, calls queueExchange. That method queries contacts with out_queued = 1 on a new
 * thread, uploads each one and clears its flag on success. Afterwards it triggers onModelSaved
 * only if the caller asked for it and every upload succeeded.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.FlavorUtils
import contacts.AccountType
import contacts.SyncConflictPolicy

@StabilityInferred(parameters = 1)
internal class QueueExchangeContactsService : BaseProclet() {

    /**
     * Bundle.getInt returns 0 for a missing id, while a null bundle makes id null, so id!! throws
     * and the catch below only logs the error.
     */
    override fun handleIntent(intent: Bundle?) {
        context = MyIDsApplication.getAppContext()
        val url = intent?.getString("com.sydera.myids.networkframework.service.extra.URL")
        val user = intent?.getString("com.sydera.myids.networkframework.service.extra.USERNAME")
        val passwd = intent?.getString("com.sydera.myids.networkframework.service.extra.PASSWORD")
        val id = intent?.getInt("com.sydera.myids.networkframework.service.extra.ID")
        val syncImmediately = intent?.getBoolean("com.sydera.myids.networkframework.service.extra.SYNC")
        val model = Identity()
        try {
            // The indexed get loads the identity row and returns whether it was found; the
            // Exchange check then skips identities that sync their contacts elsewhere.
            if (model[id!!.toLong()] && model.contactsUse == AccountType.Exchange.code)
                queueExchange(url, user, passwd, id.toLong(), syncImmediately)
        } catch (e: Exception) {
            MLog.e(TAG, "${TAG}exception : ${e.message}")
        } finally {
            // The Identity is closed on every path, including the logged failure path.
            model.close()
        }
    }

    companion object {
        /**
         * Shared by all calls: start, handleIntent and queueExchange each overwrite it, and the
         * worker thread reads the latest value.
         */
        private var context: Context? = null

        private val TAG = "QueueExchangeContacts"
        private val ACTION_QUEUE_EXCHANGE_CONTACTS =
            "com.sydera.myids.networkframework.service.action.queueExchangeContacts"

        private fun queueExchange(
            url: String?,
            user: String?,
            passwd: String?,
            id: Long,
            syncImmediately: Boolean?
        ) {
            val model = GenericContact.genericContactInstance(id)
            // A one-element flag that the worker thread sets when any upload fails; it is read
            // after the loop to decide whether to sync.
            val hasError = booleanArrayOf(false)
            context = MyIDsApplication.getAppContext()
            // When there is no connection nothing is uploaded, the contacts stay queued and no
            // sync happens.
            if (NetworkChangeCallback.isConnected(context)) {
                // Binds the query placeholders, so identity 42 selects rows where identity = "42"
                // and out_queued = "1".
                val args = arrayOf(id.toString(), "1")
                // Pushes each queued contact to Exchange, then syncs the identity if requested and nothing failed
                Thread(Runnable {
                    try {
                    if (model.get("identity=? AND out_queued=?", args, null)) {
                        do {
                            // A true result means the upload of contact _id, made with the
                            // local-overwrites-Exchange conflict policy, went through, so the
                            // queue flag can be cleared.
                            if (FlavorUtils.getInstance()!!.shouldRetryUpload(
                                    context,
                                    id, url, user, passwd, SyncConflictPolicy
                                        .LocalToExchangeOverwrite.code, model._id, true
                                )
                            ) {
                                model.outQueue = false
                                model.update(model._id)
                            } else {
                                // The contact keeps out_queued set, so a later run retries it, and
                                // the sync for this run is cancelled.
                                hasError[0] = true
                            }
                        } while (model.next())
                    }
                    } finally {
                        // The model is closed whether or not the query matched, and if an upload throws.
                        model.close()
                    }
                    // A null or false syncImmediately skips the sync, and so does a single failed
                    // upload.
                    if (syncImmediately == true && !hasError[0]) {
                        val myids = Identity(id)
                        FlavorUtils.getInstance()!!.onModelSaved(context, myids)
                        myids.close()
                    }
                }).start()
            }
        }

        /**
         * Returns true only when the identity loads, uses Exchange and has at least one contact
         * with out_queued = 1; a missing identity or an exception gives false.
         */
        fun hasQueuedExchange(id: Long): Boolean {
            var `hasQueuedExchange` = false
            val myids = Identity()
            var model: GenericContact? = null
            try {
                if (myids[id]) {
                    model = GenericContact.genericContactInstance(id)
                    // The negated OR means contactsUse must equal the Exchange code and the query
                    // must match; because of short-circuiting, a non-Exchange identity never runs
                    // the query.
                    if (!(myids.contactsUse != AccountType.Exchange.code || !model.get(
                            "identity=? AND out_queued=?", arrayOf<String>(
                                id.toString(),
                                "1"
                            ), null, 0, true, false
                        ))
                    ) {
                        `hasQueuedExchange` = true
                    }
                }
            } catch (e: Exception) {
                MLog.e(
                    TAG,
                    "${TAG}exception : ${e.message}"
                )
            } finally {
                myids.close()
                // model stays null when the identity was not found, so it is closed only if it was
                // created.
                model?.close()
            }
            return `hasQueuedExchange`
        }

        /**
         * A null model does nothing; otherwise the flag is written and the row is saved under the
         * model's own _id.
         */
        fun markContactQueued(model: GenericContact?, identity: Long, queued: Boolean) {
            if (model != null) {
                model.outQueue = queued
                model.update(model._id)
            }
        }

        fun start(
            context: Context?,
            url: String?,
            user: String?,
            passwd: String?,
            identity: Int,
            syncImmediately: Boolean
        ) {
            // Stores the caller's context in the shared field before queueing the request.
            Companion.context = context
            Intent(context, BackProcessorService::class.java).apply {
                action = ACTION_QUEUE_EXCHANGE_CONTACTS
                putExtra("com.sydera.myids.networkframework.service.extra.URL", url)
                putExtra("com.sydera.myids.networkframework.service.extra.USERNAME", user)
                putExtra("com.sydera.myids.networkframework.service.extra.PASSWORD", passwd)
                putExtra("com.sydera.myids.networkframework.service.extra.ID", identity)
                putExtra("com.sydera.myids.networkframework.service.extra.SYNC", syncImmediately)
                if (!BackProcessorService.hasProclet(ACTION_QUEUE_EXCHANGE_CONTACTS)) {
                    BackProcessorService.registerProclet(
                        ACTION_QUEUE_EXCHANGE_CONTACTS,
                        QueueExchangeContactsService()
                    )
                }
                // Registration happens before startAction so the action has a proclet to run when
                // the intent is handled.
                BackProcessorService.startAction(context, this)
            }
        }
    }
}
