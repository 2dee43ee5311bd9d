/*
 * Saves one batch ("group") of contact records from an Exchange sync into the contacts,
 * contact-data and scratch providers, then stores the identity's sync state. enqueue packs the
 * batch into Intent extras, registers a single ExchangeRecordsSaver for its action if none exists,
 * and starts the action through BackProcessorService; handleIntent reads the same extras back.
 * handleIntent holds back a group while another is saving, unless the group directly before it has
 * finished, then runs saveRecords on the application executor. The companion fields isSaving and
 * lastGroup are shared by every call and carry that ordering between groups. When the complete
 * flag is set, the sync is closed out and update notices are posted.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.ScratchContentProvider
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.EwsUtil
import com.sydera.myids.util.FlavorUtils

class ExchangeRecordsSaver : BaseProclet() {

    override fun handleIntent(intent: Bundle?) {
        val group = intent!!.getInt("com.sydera.myids.networkframework.service.extra.GROUP")
        // Group 0 starts a new sequence, so lastGroup is reset to -1; then group - 1 equals
        // lastGroup and group 0 never waits. For example, group 3 arriving while group 2 saves
        // with lastGroup at 1 waits, because 3 - 1 is 2, not 1.
        if (group == ExchangeRecordsSaver.DEFAULT_GROUP) {
            ExchangeRecordsSaver.lastGroup = -1
        }

        var interrupted = false
        // Wait while another group is being saved, unless it is the group just before this one
        while (ExchangeRecordsSaver.isSaving &&  group - 1 != ExchangeRecordsSaver.lastGroup) {
            try {
                Thread.sleep(500)

            } catch (e: InterruptedException) {
                // Remembers the interrupt; the loop keeps waiting until its condition clears,
                // and the flag is restored once waiting ends.
                interrupted = true
                MLog.e(ExchangeRecordsSaver.TAG, "InterruptedException :${e.message}")
            }

        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }

        // The save runs asynchronously, so handleIntent returns before any record is written.
        // isSaving is set only once the task starts.
        MyIDsApplication.getExecutor()!!.execute {
            // These keys must match the ones written in enqueue.
            val list = intent.getParcelableArrayList<ContentValues>("com.sydera.myids.networkframework.service.extra.LIST")
            val syncState = intent.getString("com.sydera.myids.networkframework.service.extra.SYNC")
            val pos = intent.getInt("com.sydera.myids.networkframework.service.extra.POSITION")
            val size = intent.getInt("com.sydera.myids.networkframework.service.extra.TOTAL")
            val id = intent.getLong("com.sydera.myids.networkframework.service.extra.ID")
            val complete = intent.getBoolean("com.sydera.myids.networkframework.service.extra.COMPLETED")
            ExchangeRecordsSaver.isSaving = true

            saveRecords(list, id, syncState, pos, size, complete, group)

            // lastGroup is recorded only after saveRecords returns, which is what lets the next
            // consecutive group skip the wait loop.
            ExchangeRecordsSaver.lastGroup = group
            ExchangeRecordsSaver.isSaving = false
        }
    }

    private fun saveRecords(records: ArrayList<ContentValues>?, id: Long,
                            syncState: String?, pos: Int, size: Int, complete: Boolean, group: Int) {

        // The list must be non-null. The filtered list feeds the contacts insert, while the checks
        // and filters below use the full records list.
        val list = EwsUtil.filterContacts(records!!)

        val identity = Identity()
        // The identity row is loaded once and reused for every sync-state update below.
        identity.get(id)

        // An empty batch only persists the sync-state token: no provider writes happen and
        // onGroupSaved is not called.
        if (records.isEmpty()) {
            MLog.g(TAG, "Updating sync state: $syncState")
            identity.exchangeSyncState = syncState
            try {
                identity.update(identity._id)
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :${e.message}")
            }
        } else {
            val deletes = EwsUtil.filterContactDeletes(records)
            if (deletes.isNotEmpty()) {
                for (v in deletes) {
                    // Each delete removes all contact-data rows for that contact_id. A count of 0
                    // is only logged; nothing is retried.
                    val did = v.getAsLong("contact_id")
                    val cnt = MyIDsApplication.getAppContext()!!.contentResolver
                        .delete(ContactsContentProvider.ContactsUris.CONTACT_DATA_URI,
                            "contact_id=?", arrayOf("" + did))
                    if (cnt == 0) {
                        MLog.w(TAG, "saveRecords -  delete did not delete the contact data records for id: $did")
                    }
                }
            }

            // The id mapping is built over both the contacts inserted now and the delete records.
            val toRefresh = ArrayList<ContentValues>()
            toRefresh.addAll(list)
            toRefresh.addAll(deletes)

            val cv = EwsUtil.toContentValuesArray(list)
            val bulkInsert = MyIDsApplication.getAppContext()!!.contentResolver.bulkInsert(
                ContactsContentProvider.ContactsUris.CONTACTS_URI, cv)
            // The dependent steps run only when the insert count matches or the filtered list is
            // empty. For example, with 5 contacts and 4 inserted, the data, scratch and update
            // steps are skipped for this group, but onGroupSaved and the sync-state update below
            // still run.
            if (list.isNotEmpty() && bulkInsert != list.size) {
                MLog.w(TAG, "saveRecords -  bulkInsert did not insert the correct number of contact records." + "  Inserted $bulkInsert of ${list.size} entries.")
            } else {
                val idList = EwsUtil.mapSync3ToContactIds(toRefresh)
                // Resolution uses the full records list together with the id mapping, not only the
                // filtered contacts.
                val resolvedList = EwsUtil.resolveContactIds(records, idList)
                if (resolvedList.isNotEmpty()) {
                    val dataValues = EwsUtil.toContentValuesArray(resolvedList)
                    // Each bulk insert has its own try, so a failure inserting data rows does not
                    // stop the scratch insert or the updates.
                    try {
                        val dataInserted = MyIDsApplication.getAppContext()!!.contentResolver.bulkInsert(
                            ContactsContentProvider.ContactsUris.CONTACT_DATA_URI, dataValues)
                        if (dataInserted != resolvedList.size) {
                            MLog.w(TAG, "saveRecords -  bulkInsert did not insert the correct number of data records." +
                                    "  Inserted $dataInserted of ${resolvedList.size} entries.")
                        }
                    } catch (e: Exception) {
                        MLog.e(TAG, "Exception :${e.message}")
                    }

                }

                val resolvedScratchList = EwsUtil.resolveScratchContactIds(records, idList)
                if (resolvedScratchList.isNotEmpty()) {
                    val scratchValues = EwsUtil.toContentValuesArray(resolvedScratchList)
                    try {
                        val scratchInserted = MyIDsApplication.getAppContext()!!.contentResolver.bulkInsert(
                            ScratchContentProvider.ScratchContract.contentUri, scratchValues)
                        if (scratchInserted != resolvedScratchList.size) {
                            MLog.w(TAG, "saveRecords -  bulkInsert did not insert the correct number of scratch records." +
                                    "  Inserted $scratchInserted of ${resolvedScratchList.size} entries.")
                        }
                    } catch (e: Exception) {
                        MLog.e(TAG, "Exception :${e.message}")
                    }

                }

                val updates = EwsUtil.filterContactUpdates(records)
                if (updates.isNotEmpty()) {
                    for (v in updates) {
                        val contactId = v.getAsLong("_id")
                        // _did and identity are removed from the values before the update. _id
                        // stays in v and is also the selection argument.
                        v.remove("_did")
                        v.remove("identity")

                        try {
                            val cnt = MyIDsApplication.getAppContext()!!.contentResolver
                                .update(ContactsContentProvider.ContactsUris.CONTACTS_URI, v, "_id=?",
                                    arrayOf("" + contactId))
                            // Exactly one row is expected per id. Any other count is only logged.
                            if (cnt != 1) {
                                MLog.w(TAG, "saveRecords -  update failed for id: $contactId")
                            }
                        } catch (e: Exception) {
                            MLog.e(TAG, "Exception :${e.message}")
                        }

                    }
                }

                // stg is used only in the log line.
                val stg = if (complete)
                    "TRUE"
                else
                    "FALSE"
                MLog.d(TAG, "saveRecords - group: $group,  $pos of $size records.  Completed: $stg")
            }


            // Called for every non-empty batch, whether or not the insert counts matched.
            // id.toInt() truncates a Long id above the Int range, and appContext is whatever the
            // latest enqueue stored.
            FlavorUtils.getContactsSyncCallbacks()!!.onGroupSaved(ExchangeRecordsSaver.appContext, id.toInt(), group)

            MLog.g(TAG, "Updating sync state: $syncState")
            identity.exchangeSyncState = syncState
            try {
                identity.update(identity._id)
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :${e.message}")
            }
        }


        // Runs after the group's own work, including for an empty batch. It writes the sync state
        // again, adds the current time in milliseconds as a string, and updates by id rather than
        // identity._id.
        if (complete) {
            MLog.g(TAG, "Updating sync state: $syncState")
            identity.exchangeSyncState = syncState
            val time = System.currentTimeMillis()
            identity.exchangeSyncTime = time.toString()
            try {
                identity.update(id)
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :${e.message}")
            }

            // Both sync flags for this identity are cleared before the proclet is finished and
            // completion is announced.
            MyIDsApplication.getSyncFlags().setSyncActive(id, false)
            MyIDsApplication.getSyncFlags().setSyncPending(id, false)
            val pm = ProcletManager.getInstance()!!
            // The name passed here is the same string as TAG.
            pm.finishProclet("SaveExchangeRecords")

            BackProcessorService.handleStatus(R.string.update_contacts_notification_text)
            DataUpdateNotices.postContactsUpdate()
            // Reports the sync as finished, passing 0 and true to the callback.
            FlavorUtils.getContactsSyncCallbacks()!!.onSyncCompleted(ExchangeRecordsSaver.appContext,
                id.toInt(), 0, true)
        }

    }

    companion object {
        private val TAG = "SaveExchangeRecords"
        private val ACTION_SAVE_EXCHANGE_RECORDS = "com.sydera.myids.networkframework.service.action.saveExchangeRecords"

        /**
         * Overwritten by each enqueue call and read by the group-saved and sync-completed
         * callbacks.
         */
        private var appContext: Context? = null
        /**
         * Read by the wait loop on the handling thread and written by the executor task.
         */
        private var isSaving: Boolean = false
        private val DEFAULT_GROUP = 0

        /**
         * -1 means no group of the current sequence has finished yet.
         */
        private var lastGroup = -1

        /**
         * Helper method to enqueue the intent.
         */
        fun enqueue(
            context: Context?,
            list: ArrayList<ContentValues>?,
            id: Long,
            syncState: String?,
            pos: Int,
            size: Int,
            complete: Boolean,
            group: Int
        ) {
            appContext = context
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ExchangeRecordsSaver.ACTION_SAVE_EXCHANGE_RECORDS
            intent.putExtra("com.sydera.myids.networkframework.service.extra.LIST", list)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.SYNC", syncState)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.POSITION", pos)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.TOTAL", size)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.ID", id)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.GROUP", group)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.COMPLETED", complete)

            // Only register if we need it
            val bpsh = BackProcessorService.ServiceHelper
            // A single instance is registered for this action and kept for later intents carrying
            // it.
            if (!bpsh.hasProclet(ExchangeRecordsSaver.ACTION_SAVE_EXCHANGE_RECORDS)) {
                bpsh.registerProclet(ExchangeRecordsSaver.ACTION_SAVE_EXCHANGE_RECORDS,
                    ExchangeRecordsSaver())
            }

            // The batch is handed to the service here. Saving happens later, when handleIntent
            // receives these extras.
            bpsh.startAction(context, intent)
        }
    }

}
