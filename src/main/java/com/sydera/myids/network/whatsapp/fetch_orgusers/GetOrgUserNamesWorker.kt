/*
 * Fills in missing organization display names on recipient contacts by asking an org-user API, in
 * batches of up to ten phone numbers. doWork starts launchTask, which on an IO coroutine reads the
 * contacts that still lack a name, builds one pipe-joined number list and calls GetOrgUsersList.
 * Back on the main thread, processOrgUsers writes the returned names into matching contacts, and
 * then contactFixUpForCounters starts another batch if the companion flag jobFinished is true.
 * That flag is the only state shared between runs; the user identity is re-read from UserCache
 * each time.
 */
package com.sydera.myids.network.whatsapp.fetch_orgusers

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.fetch_orgusers.api.GetOrgUsersList
import com.sydera.myids.util.PhoneUtil
import users.FetchUsersParams
import users.OrgUsersResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetOrgUserNamesWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Everything lives in the companion so launchTask can chain further batches after the worker
     * instance has returned.
     */
    companion object {
        private val TAG: String = "GetOrgUserNamesWorker"
        // Set when more than ten contacts still lack an org name, so another run is started.
        var jobFinished: Boolean = false
        /**
         * Read from the cache on each use, so it follows the current user.
         */
        private val userSettings: Identity?
            get() = UserCache.getUser()

        /**
         * Reads jobFinished after launchTask has set it from the row count and the API response
         * may have cleared it; true starts a new batch, false ends the chain.
         */
        private fun contactFixUpForCounters() {
            if (jobFinished) {
                launchTask()
            } else {
                MLog.i(TAG, "onPostExecute jobFinished")
            }
        }

        private fun launchTask() {
            MLog.i(TAG, "startTask")
            try {
                var organizationUsers: ApiResult<OrgUsersResponse>? = null
                // This scope has its own Job and is not tied to the worker, so the work outlives
                // doWork; the surrounding try only catches failures while launching, not
                // exceptions inside the coroutine.
                val backgroundCoroutine = CoroutineScope(Dispatchers.IO + Job())
                backgroundCoroutine.launch {
                    MLog.i(TAG, "startTask scope.launch")
                    val recipient = RecipientContact()
                    var moreThanTenNumbersRequiredFixeUp = 0
                    val recipient_list_query = ("contact_type ='"
                            + MessageUtils.MessageCounters.getContactType()
                            + "' and org_display_name IS NULL OR org_display_name=\" \"")
                    // The result is used as "at least one row"; fields are then read from
                    // recipient itself and next() moves it to the following row.
                    val data_entries = recipient.get(recipient_list_query, null, null)
                    var contactsRequired: String? = null
                    if (data_entries) {
                        do {
                            // A blank value like " " is not empty here, so rows matched only by
                            // the org_display_name=" " clause are counted but not sent.
                            if (TextUtils.isEmpty(recipient.org_display_name)) {
                                // At most ten numbers are sent per request
                                if (moreThanTenNumbersRequiredFixeUp <= 9) {
                                    // Numbers are joined with '|', so three contacts become
                                    // "d1|d2|d3".
                                    val data = PhoneUtil.keepDigits(recipient.phone_number)
                                    contactsRequired = if (TextUtils.isEmpty(contactsRequired)) {
                                        data
                                    } else {
                                        "$contactsRequired|$data"
                                    }
                                }
                                // Counts every unnamed row, including those past the ten that were
                                // sent.
                                moreThanTenNumbersRequiredFixeUp++
                            }
                        } while (recipient.next())
                    }
                    MLog.i(
                        TAG,
                        "startTask moreThanTenNumbersRequiredFixeUp : " + jobFinished + " and counter :  " + moreThanTenNumbersRequiredFixeUp
                    )
                    // With 11 unnamed rows, ten are sent and the counter reaches 11, so another
                    // batch follows; with exactly 10, none does.
                    jobFinished =
                        if (moreThanTenNumbersRequiredFixeUp > 10) true else false
                    if (!TextUtils.isEmpty(contactsRequired)) {
                        try {
                            // Each !! throws if its value is null, and toInt throws on a
                            // non-numeric key; the catch below handles both, so organizationUsers
                            // stays null and no names are written.
                            organizationUsers = GetOrgUsersList().getOrgUsers(
                                FetchUsersParams(
                                    identity = userSettings?.number!!,
                                    device_number = MyIDsApplication.userInfo.mmlNumber!!,
                                    organization_id = MyIDsApplication.remoteConfig?.globalSettings?.deviceKeyValue?.toInt()!!,
                                    sip_password = userSettings?.sipPassword!!,
                                    list_users = contactsRequired!!,
                                    isListSearchRequestType = true
                                )
                            )
                        } catch (e: Exception) {
                            MLog.e(TAG, "getOrgUsers : " + e.message)
                        }
                    }
                    // Result handling, the database updates and the decision to chain all run on
                    // the main thread.
                    withContext(Dispatchers.Main) {
                        if (organizationUsers != null) {
                            when (organizationUsers!!.resultStatus) {
                                ApiResult.Status.SUCCESS -> if (organizationUsers!!.payload != null) {
                                    MLog.i(TAG, "Success GetOrgUsersList")
                                    processOrgUsers(organizationUsers!!.payload!!)
                                } else {
                                    MLog.i(TAG, "Failed GetOrgUsersList")
                                }
                                ApiResult.Status.ERROR -> {
                                    MLog.i(TAG, "Failed GetOrgUsersList")
                                }
                            }
                        }
                        // A null response or an empty account list stops the chain; otherwise the
                        // same unnamed contacts would be picked again and the loop would repeat.
                        if (organizationUsers?.payload?.accounts.isNullOrEmpty()) {
                            jobFinished = false
                        }
                        contactFixUpForCounters()
                    }
                }

            } catch (e: Exception) {
                MLog.e(TAG, "executeOnExecutor : " + e.message)
            }
        }

        /**
         * Requires a cached user, since userSettings!! throws otherwise. Each account with a
         * number is looked up by that number and the user's _id, and only a found row (_id > 0) is
         * updated.
         */
        private fun processOrgUsers(list: OrgUsersResponse) {
            if (list.accounts != null && !list.accounts!!.isEmpty()) {
                MLog.i(TAG, "API result : list.accounts size " + list.accounts?.size)
                for (orgUser in list.accounts!!) {
                    if (!TextUtils.isEmpty(orgUser.mmlNumberRaw)) {
                        val recipientContact = RecipientContact(
                            orgUser.mmlNumberRaw,
                            userSettings!!._id
                        )
                        if (recipientContact._id > 0) {
                            var orgDispName = ""
                            if (!TextUtils.isEmpty(orgUser.firstNameRaw)) {
                                orgDispName += orgUser.firstNameRaw!!.trim()
                                recipientContact.org_first_name = orgUser.firstNameRaw
                            }
                            if (!TextUtils.isEmpty(orgUser.lastNameRaw)) {
                                // First " Ann " and last "Lee" give "Ann Lee"; only last "Lee"
                                // gives " Lee", which is trimmed to "Lee". The raw, untrimmed
                                // parts go into org_first_name and org_last_name.
                                orgDispName += " " + orgUser.lastNameRaw!!.trim()
                                recipientContact.org_last_name = orgUser.lastNameRaw
                            }
                            // A contact is written only when the built name has text; if both name
                            // parts are empty the contact is left unchanged.
                            if (!TextUtils.isEmpty(orgDispName.trim())) {
                                recipientContact.org_display_name = orgDispName.trim()
                                recipientContact.update(recipientContact._id)
                            }
                        }
                    }
                }
            } else {
                MLog.i(TAG, "API result : list.accounts EMPTY ")
            }
        }

        /**
         * Enqueues the "getorgnames" request only when a network is connected; offline calls only
         * log.
         */
        fun contactFixUpForOrgContacts(tagFrom: String) {
            MLog.i(TAG, "contactFixUpForOrgContacts called from " + tagFrom)
            if (NetworkChangeCallback.isConnected(MyIDsApplication.appContext)) {
                WorkScheduler.enqueueApiRequest(
                    MyIDsApplication.appContext,
                    "getorgnames"
                )
            }
        }
    }

    /**
     * Reports success as soon as the coroutine is launched, before any fetch or update has
     * finished.
     */
    override fun doWork(): Result {
        launchTask()
        return Result.success()
    }
}
