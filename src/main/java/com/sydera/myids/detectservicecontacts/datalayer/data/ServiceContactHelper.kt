/*
 * Keeps the app's service contacts in the device contacts provider up to date, by running
 * ServiceContactWorker through WorkManager and by querying, renaming and deleting contacts through
 * a ContentResolver. The automatic and manual sync paths both enqueue under WORKER_NAME, so the
 * two are queued under one unique name instead of running side by side. findDuplicateContacts
 * matches phone numbers through normalizeNumber and renames alias contacts through
 * updateContactDisplayName and getDisplayName. triggerManualSync suspends in awaitWorkCompletion
 * until the job reaches a finished state. deleteContacts and findDuplicateContacts switch to
 * Dispatchers.IO, while checkContactsExist, updateContactDisplayName and getContactWithAllNumbers
 * run their queries on the caller's thread.
 */
package com.sydera.myids.detectservicecontacts.datalayer.data

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppPreferences
import contacts3.ServiceContactModel
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object ServiceContactHelper{

    /**
     * Unique work name used by both checkAndTriggerAutoSync and triggerManualSync, so their
     * enqueue policies act on the same chain of work.
     */
    const val WORKER_NAME = "ServiceContactWorker"
    private val TAG: String = "ServiceContactHelper"

    fun getTag():String{
        return TAG
    }

    /**
     * Uses the remote deviceLevelContactName when it is non-null and non-empty, and otherwise the
     * app_name string resource.
     */
    fun getDisplayName(context: Context): String {
        var displayName = context.resources.getString(R.string.app_name)
        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings

        // TextUtils.isEmpty is true for null, so the later !! is reached only when the setting
        // holds at least one character.
        if (!TextUtils.isEmpty(globalSettings?.deviceLevelContactName)) {
            displayName = globalSettings?.deviceLevelContactName!!
        }
        return displayName
    }

    /**
     * Suspends until the WorkInfo for workId reports SUCCEEDED, FAILED or CANCELLED and returns
     * that WorkInfo. If the work never finishes, the caller stays suspended until it is cancelled.
     */
    suspend fun awaitWorkCompletion(context: Context, workId: UUID): WorkInfo =
        suspendCancellableCoroutine { continuation ->
            val workManager = WorkManager.getInstance(context)
            val observer = object : Observer<WorkInfo?> {
                override fun onChanged(workInfo: WorkInfo?) {
                    if (workInfo != null && workInfo.state.isFinished) {
                        // The observer is removed right after resuming, so a later LiveData
                        // emission cannot try to resume the continuation a second time.
                        continuation.resume(workInfo, null)
                        workManager.getWorkInfoByIdLiveData(workId).removeObserver(this)
                    }
                }
            }
            // LiveData only accepts observeForever on the main thread, so this function has to be
            // called from a coroutine running there.
            workManager.getWorkInfoByIdLiveData(workId).observeForever(observer)
            // Detaches the observer when the waiting coroutine is cancelled, so it does not stay
            // registered after nobody is waiting.
            continuation.invokeOnCancellation {
                workManager.getWorkInfoByIdLiveData(workId).removeObserver(observer)
            }
        }



    /**
     * This method automatically checks if the last service contact
     * sync was done more than intervalMillis milliseconds ago and triggers a sync if true.
     */
    fun checkAndTriggerAutoSync() {
        // intervalMillis: interval threshold in milliseconds (7 days)

        MLog.i(TAG, "checkAndTriggerAutoServiceContactSync() called")

        // Returns early when the identity settings turn auto sync off, before the timestamp is
        // read.
        if (AppPreferences.instance.isAutoSyncDisabled){
            MLog.d(TAG, "Auto sync not allowed by identity settings.")
            return
        }

        val currentTime = System.currentTimeMillis()
        val lastSyncTime = AppPreferences.globalSettings.getServiceContactTimestamp()
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The Long suffix makes the product Long
        // arithmetic.
        val intervalMillis = 7 * 24 * 60 * 60 * 1000L // 7 days

        // Example: a last sync 8 days ago gives a difference of 691,200,000, which is at least
        // 604,800,000, so a sync is enqueued. At 6 days nothing happens.
        if (currentTime - lastSyncTime >= intervalMillis) {
            MLog.d(TAG, "More than 7 days since last sync. Triggering auto sync.")
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(ServiceContactWorker::class.java).build()

            // KEEP drops this request if unfinished work with WORKER_NAME already exists.
            // packageContext must be set before this is called.
            WorkManager.getInstance(MyIDsApplication.packageContext!!)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
        }

    }



    /**
     * Sends one provider query per ID and maps each ID to whether a Contacts row has that _ID. An
     * empty list gives an empty map, and a repeated ID simply writes the same key again.
     */
    fun checkContactsExist(context: Context, contactIds: List<Long>): Map<Long, Boolean> {
        val contentResolver: ContentResolver = context.contentResolver
        val result = mutableMapOf<Long, Boolean>()

        for (id in contactIds) {
            val projection = arrayOf(ContactsContract.Contacts._ID)
            val selection = "${ContactsContract.Contacts._ID} = ?"
            val selectionArgs = arrayOf(id.toString())

            contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                result[id] = cursor.count > 0
            } ?: run {
                // A provider that returns no cursor is counted as "not found" rather than raising
                // an error.
                result[id] = false // Cursor is null, so contact doesn't exist
            }
        }

        return result
    }


    /**
     * Deletes every raw contact whose contact_id is in the list. Errors and a missing context are
     * only logged, so callers cannot tell whether anything was removed.
     */
    suspend fun deleteContacts(contactIds: List<Long>) {
        withContext(Dispatchers.IO) {
            // Without this check an empty list would build the invalid clause "contact_id IN ()".
            if (contactIds.isEmpty()) {
                MLog.d(TAG, "No contact IDs provided to delete.")
                return@withContext
            }



            try {
                // The IDs are Longs, so joining them straight into the clause gives only digits,
                // minus signs and commas, e.g. [3, 7] becomes "contact_id IN (3,7)".
                val selection = "contact_id IN (${contactIds.joinToString(",")})"
                val uri = ContactsContract.RawContacts.CONTENT_URI

                val context = MyIDsApplication.packageContext
                if (context != null) {
                    val deleted = context.contentResolver.delete(uri, selection, null)

                    // The count is of raw contact rows, which can be more than the number of IDs
                    // passed in when a contact has several raw contacts.
                    MLog.d(TAG, "Deleted $deleted contacts")
                } else {
                    MLog.e(TAG, "Context is null. Cannot delete contacts.")
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Failed to delete contacts: ${e.message}")
            }
        }
    }

    /**
     * Finds the first raw contact of accountType under contactId and sets DISPLAY_NAME on its
     * structured-name data row to getDisplayName's value. If no such raw contact exists, nothing
     * changes.
     */
    fun updateContactDisplayName(contentResolver: ContentResolver, contactId: Long, accountType: String) {
        try {
            val rawCursor = contentResolver.query(
                ContactsContract.RawContacts.CONTENT_URI,
                arrayOf(ContactsContract.RawContacts._ID),
                "${ContactsContract.RawContacts.CONTACT_ID} = ? AND ${ContactsContract.RawContacts.ACCOUNT_TYPE} = ?",
                arrayOf(contactId.toString(), accountType),
                null
            )

            rawCursor?.use {
                // Only the first matching raw contact is updated, even if the contact has several
                // of this account type.
                if (it.moveToFirst()) {
                    val rawContactId = it.getLong(0)
                    val where = "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
                    val whereArgs = arrayOf(rawContactId.toString(), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                    val values = ContentValues().apply {
                        // A null packageContext throws here, and the generic Exception handler
                        // below logs it.
                        put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, getDisplayName(MyIDsApplication.packageContext!!))
                    }

                    val updated = contentResolver.update(
                        ContactsContract.Data.CONTENT_URI,
                        values,
                        where,
                        whereArgs
                    )
                    MLog.d("ContactUpdate", "Updated $updated rows for RawContact ID: $rawContactId (contactId=$contactId)")
                }
            }
        } catch (e: SecurityException) {
            MLog.e("ContactUpdate", "Permission denied to update contact: $e")
        } catch (e: Exception) {
            MLog.e("ContactUpdate", "Error updating contact: $e")
        }
    }


    /**
     * Returns the contacts that have at least one number whose normalized form is in numbers. Each
     * result holds the matched raw numbers, not all of the contact's numbers. Contacts with a
     * NativeContactAlias raw contact are never returned.
     */
    suspend fun findDuplicateContacts(
        numbers: List<String>,
        contentResolver: ContentResolver
    ): ArrayList<ServiceContactModel> = withContext(Dispatchers.IO) {

        MLog.i(getTag(), "findDuplicateContacts() called")

        // Normalizing both sides lets "+91 98765-43210" in the input match "9876543210" in the
        // provider.
        val normalizedNumbers = numbers.map { normalizeNumber(it) }.toSet()
        val result = ArrayList<ServiceContactModel>()
        val matchedNumbers = mutableMapOf<Long, MutableSet<String>>()
        val matchedNames = mutableMapOf<Long, String>()
        // Limits the alias rename to a single updateContactDisplayName call per invocation, even
        // if several alias phone rows have a different name.
        var aliasNameToBeDisplayed = false

        // First: Query contacts to identify NativeContactAlias accounts
        val rawContactsCursor = contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(
                ContactsContract.RawContacts.CONTACT_ID,
                ContactsContract.RawContacts.ACCOUNT_TYPE
            ),
            null, null, null
        )

        // Maps each aggregate contact ID to the set of account types of its raw contacts. It is
        // built before the phone pass so each phone row can be checked for an alias account.
        val contactAccountTypeMap = mutableMapOf<Long, MutableSet<String>>()
        rawContactsCursor?.use { c ->
            val idIndex = c.getColumnIndexOrThrow(ContactsContract.RawContacts.CONTACT_ID)
            val typeIndex = c.getColumnIndexOrThrow(ContactsContract.RawContacts.ACCOUNT_TYPE)

            while (c.moveToNext()) {
                val contactId = c.getLong(idIndex)
                val accountType = c.getString(typeIndex)

                // Collect all account types
                if (accountType != null) {
                    contactAccountTypeMap.getOrPut(contactId) { mutableSetOf() }.add(accountType)
                }
            }
        }

        // Second: Query phone numbers
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null, null, null
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)

            while (cursor.moveToNext()) {
                val contactId = cursor.getLong(idIndex)
                val name = cursor.getString(nameIndex) ?: "Unnamed"
                // Phone rows without a number are skipped. A missing name is replaced with
                // "Unnamed".
                val number = cursor.getString(numberIndex) ?: continue

                // 🔥 Condition: If this contact has NativeContactAlias AND name does not match the display name, rename it
                val accountTypes = contactAccountTypeMap[contactId]
                // Alias rows always hit the continue below, whether or not they trigger a rename,
                // so they can never count as duplicates.
                if (accountTypes != null && accountTypes.contains("NativeContactAlias")) {
                    val myAppName = getDisplayName(MyIDsApplication.packageContext!!)
                    if (!name.equals(myAppName,ignoreCase = true)) {
                        // Only the first mismatching alias row triggers the update. The flag is
                        // set after it, so later ones are skipped.
                        if (!aliasNameToBeDisplayed) {
                            // Update contact name to the display name
                            updateContactDisplayName(contentResolver, contactId, "NativeContactAlias")
                        }
                        aliasNameToBeDisplayed = true
                    }
                    continue
                }

                // Normalize phone number
                val normalized = ServiceContactHelper.normalizeNumber(number)
                if (normalized in normalizedNumbers) {
                    // The original, non-normalized number is stored. The set removes exact repeats
                    // of the same contact's number.
                    matchedNumbers.getOrPut(contactId) { mutableSetOf() }.add(number)
                    // If a contact matches on several rows, the name from the last matching row is
                    // kept.
                    matchedNames[contactId] = name
                    MLog.d(getTag(), "Matched contact: id=$contactId, name=$name, number=$number")
                }
            }
        }

        // Turns the collected matches into one model per contact. The ?: fallback is a safeguard,
        // since every ID in matchedNumbers also has a name.
        for ((id, phones) in matchedNumbers) {
            val name = matchedNames[id] ?: "Unnamed"
            result.add(ServiceContactModel(id, name, phones.toList()))
        }

        MLog.i(getTag(), "findDuplicateContacts completed. Found ${result.size} matching contacts")
        return@withContext result
    }



    /**
     * Collects every non-blank, trimmed number for the contact and returns null when the contact
     * has no phone rows, no name, or only blank numbers.
     */
    fun getContactWithAllNumbers(context: Context, contactId: Long): ServiceContactModel? {
        MLog.i(TAG, "getContactByIdWithAllNumbers() called for ID: $contactId")
        val phoneNumbers = mutableSetOf<String>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
        val selectionArgs = arrayOf(contactId.toString())

        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )

        var name: String? = null
        cursor?.use {
            while (it.moveToNext()) {
                // The name is overwritten on every row, so the value from the last row wins.
                name = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))

                val number = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))?.trim()
                if (!number.isNullOrBlank()) {
                    phoneNumbers.add(number)
                }
            }
        }

        // Both a name and at least one number are required. The false passed into the model is a
        // fixed value here.
        return if (!name.isNullOrEmpty() && phoneNumbers.isNotEmpty()) {
            ServiceContactModel(contactId, name!!, phoneNumbers.toList(), false)
        } else {
            MLog.d(TAG, "No valid contact found for ID: $contactId")
            null
        }
    }



    /**
     * Example: " +91 98765-43210" is cleaned to "+919876543210" and then "9876543210". Input
     * "098765" loses nothing, because only a leading "+91" or "91" is removed.
     */
    fun normalizeNumber(number: String): String {
        // Remove spaces, dashes
        val cleaned = number.trim().replace("[^\\d+]".toRegex(), "")

        // Remove leading '+91' or '91'
        return cleaned.replace("^\\+?91".toRegex(), "")
    }


    /**
     * Enqueues a new worker run, waits for it to finish, and returns its final state inside
     * Result.success, so a FAILED or CANCELLED run still counts as success here. Only exceptions
     * become Result.failure.
     */
    suspend fun triggerManualSync(context: Context): Result<WorkInfo.State> {
        MLog.i(TAG, "triggerManualSync() called")
        return try {
            val request = OneTimeWorkRequestBuilder<ServiceContactWorker>()
                .build()
            // Under APPEND_OR_REPLACE, if work with this name is already queued, this request runs after it.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)

            // Waits on this request's own ID, so when it is appended behind earlier work the wait
            // also covers that earlier work.
            val workInfo = awaitWorkCompletion(context, request.id)
            MLog.d(TAG, "WorkManager job completed with state: ${workInfo.state}")
             Result.success(workInfo.state)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation moving up to the caller's scope instead of turning it
            // into a normal return value.
            throw e
        } catch (e: Exception) {
            // Cancellation of the waiting coroutine is rethrown above and does not come back as a
            // failure.
            MLog.e(TAG, "Manual sync failed: ${e.message}")
             Result.failure(e)
        }
    }
}
