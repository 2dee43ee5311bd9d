/*
 * Finds multiline-identifier status for phone numbers and writes it back to local tables. Numbers
 * come from the non-native contact source or from recipient contacts. They are stored in the
 * multiline table, and the rows still at the default status are sent to the lookup API, in chunks
 * when the list is large. Results are merged into the application-wide map and the table, then
 * copied into the recipient table's is_mml_number column. UI listeners are notified through
 * FlowBus. The getAllPhoneNumber flag is shared: the recipient entry point sets it, and the later
 * recipient-table update reads it.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

import contacts.AccountType
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.GetLookupUseCase
import com.sydera.myids.home.RecipientContactUseCase
import com.sydera.myids.home.repo.LookUpNumberRequest
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.provider.RecipientContentProvider
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.settings.util.DispatcherHelper
import app.ui.screens.RecipientKind
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ContactNumberListUseCase @Inject constructor() {

    /**
     * Read once when the use case is built; its enterpriseUid, accessToken, lookup switch and
     * contact source drive every path below.
     */
    val settings: Identity = UserCache.getUser()

    /**
     * The three collaborators are created only on first use, so constructing the use case does no
     * work.
     */
    private val mliRepository           by lazy {createMliRepository()}
    private val recipientSource: RecipientContactUseCase  by lazy { createRecipientSource() }
    private val mliTable                by lazy { createMliTable() }

    /**
     * Written by recipientContactPhoneNumberAndUpdateMliTable before the lookup chain starts, and
     * read later by updateIntoRecipientTable to choose which recipient rows to scan.
     */
    private var getAllPhoneNumber = false

    /**
     * Provides the RecipientContact data source for reading recipient numbers.
     */
    private fun createRecipientSource(): RecipientContactUseCase {
        return RecipientContactUseCase()
    }
    /**
     * Publishes CONTACT_LIST when true and RECIPIENT_CONTACT when false. The publish runs in the
     * app-wide scope, so the caller does not wait for listeners.
     */
    fun refreshAfterUpdate(
        isContactUpdate: Boolean = true
    ) {
        MLog.logInfo(TAG, "refreshAfterUpdate MLI update, isContactUpdate: $isContactUpdate")
        AppPreferences.appScope().launch {
            if (isContactUpdate) {
                FlowBus.publish(RecipientKind.CONTACT_LIST)
            } else {
                FlowBus.publish(RecipientKind.RECIPIENT_CONTACT)
            }
        }
    }

    /**
     * Runs at the end of each lookup round and copies statuses from the application-wide map onto
     * matching recipient rows as one batch.
     */
    private fun updateIntoRecipientTable() {
        MLog.logInfo(TAG, "updateIntoRecipientTable fun called, getAllRecipientPhoneNumber: $getAllPhoneNumber")
        val recipientData = RecipientContact()

        val ops = ArrayList<ContentProviderOperation>()
        // The selection depends on getAllPhoneNumber, so this scans whichever recipient set the
        // last recipient entry point asked for.
        val selectionAndArgs = recipientSource.getSelectionAndArgs(getAllPhoneNumber)
        // Keys of this map are digit-only numbers, so each recipient number is passed through
        // keepDigits before the lookup below.
        val mliDataFromContactStore = MyIDsApplication.mliDataMap()

        // get returns false when nothing matches; then the loop is skipped and only close runs.
        if (recipientData.get(selectionAndArgs.first, selectionAndArgs.second,null)) {
            do {
                try {
                    // Rows whose contact type counts as alphanumeric are left unchanged.
                    if (ProcletManager.isAlphaNumeric(recipientData.contact_type)) {
                        MLog.logInfo(TAG, "threadFixup found ALPHA_NUMERIC_TYPE so not fixing")
                    } else {
                        val isVerifiedMLI = mliDataFromContactStore[PhoneUtil.keepDigits(recipientData.phone_number)]
                        if (isVerifiedMLI != null) {
                             val updateMliValue = isVerifiedMLI
                            // Rows with a negative _id are skipped because the update URI is built
                            // from that id.
                            if (recipientData._id >= 0) {
                                val values = ContentValues()
                                values.put("is_mml_number", updateMliValue)

                                val uri: Uri = ContentUris.withAppendedId(RecipientContentProvider.RecipientTable.itemUri(), recipientData._id )
                                ops.add( ContentProviderOperation.newUpdate(uri).withValues(values).build() )

                            }
                        }

                    }

                }  catch (e: Exception) {
                    // A failure on one row is logged and the do-while moves on to the next row.
                    MLog.logError(TAG,"updateIntoRecipientTable: Exception, ${e.message}")
                }
            } while (recipientData.next())
        }
        recipientData.close()

        // With no matching rows, no batch is sent and no refresh is published.
        if (ops.isNotEmpty()) {
            val context = MyIDsApplication.appContext()!!
            val contentResolver = context.contentResolver
            // Locking on the shared ContentResolver keeps this batch apart from any other code
            // that locks the same object.
            synchronized( contentResolver ) {
                val results = contentResolver.applyBatch("com.sprint.multiline.Recipient", ops)
                // True when the provider returned one result per queued operation; it is only
                // logged.
                val result = results.size == ops.size
                MLog.logInfo(TAG, "updateIntoRecipientTableMLIFixUp: result is: $result")
                // Passing false publishes RECIPIENT_CONTACT instead of CONTACT_LIST.
                refreshAfterUpdate(isContactUpdate = false)
            }
        }
    }

    /**
     * Starts one lookup request in the given scope and returns its Deferred; processPhoneNumbers
     * awaits all of them together.
     */
    private fun lookupMliAsync(
        scope: CoroutineScope,
        numbers: List<String>
    ):  kotlinx.coroutines.Deferred<HashMap<String, Int>> {
        return (try {
            scope.async {
                val enterpriseUid = settings.enterpriseUid
                val accessToken = settings.accessToken
                MLog.logInfoIfAllowed(TAG,"deferred: enterpriseUid: $enterpriseUid")
                // The session id comes from enterpriseUid and the uuId from accessToken; the
                // bearer token comes from the networkFallback setting instead.
                mliRepository.callLookUpApi(
                    request = LookUpNumberRequest(numbers),
                    bearerToken = AppPreferences.settings.networkFallback,
                    sessionId = enterpriseUid,
                    uuId = accessToken
                )

            }
        } catch (e: Exception) {
            HashMap<String, Int>()
        }) as Deferred<HashMap<String, Int>>
    }

    /**
     * Provides the repository responsible for calling the multiline
     * identifier lookup API.
     */
    private fun createMliRepository(): GetLookupUseCase {
        return GetLookupUseCase()
    }

    /**
     * Provides access to the local MultilineIdentifier database table.
     */
    private fun createMliTable(): MultilineIdentifierUseCase {
        return MultilineIdentifierUseCase()
    }

    /**
     * Entry for freshly read contact numbers: it stores them with the given status, and the lookup
     * runs only when at least one new record was saved.
     */
    private fun executeMliBatchesInternal(
        numbers: List<String>,
        statusDefault: Int
    ) {
        DispatcherHelper.io {
            coroutineScope {
                // An empty list returns early, so no insert and no lookup happen.
                if (numbers.isEmpty()) return@coroutineScope

                // Persist phone numbers into the MLI table
                val savedCount = async {
                    mliTable.insertMultilineNumbers(numbers, statusDefault)
                }.await()

                // If new records created, fetch unverified MLI data
                if (savedCount > 0) {
                    // Called with its default isContactUpdate of true, so a later refresh
                    // publishes CONTACT_LIST.
                    getUnverifiedMLIData()
                }
            }
        }

    }

    /**
     * Processes a list of phone numbers in batches, fetches multiline identifier data
     * from the lookup service, updates the database, and notifies the UI if data changes.
     */
    private fun processPhoneNumbers(
        numbers: List<String>,
        isContactUpdate: Boolean
    ) {

        MLog.logInfo(TAG,"processPhoneNumbers:: ${numbers.size}")
        val deferredResults = mutableListOf<kotlinx.coroutines.Deferred<HashMap<String, Int>>>()

        DispatcherHelper.io {
            coroutineScope {

                // The comparison is strict. For 2,300 numbers, chunked(500) makes five requests:
                // four of 500 and one of 300. For exactly 1,000 numbers, one request is sent.
                if (numbers.size > BATCH_THRESHOLD) {
                    // Split list into chunks and process them in parallel batches

                    // Split large list into manageable chunks
                    val chunks = numbers.chunked(CHUNK_SIZE)
                    MLog.logInfo(TAG,
                        "processPhoneNumbers: chunks size : ${chunks.size}"
                    )

                    for (chunk in chunks) {
                        val deferred = lookupMliAsync(this, chunk)
                        deferredResults.add(deferred)
                    }


                } else if (numbers.isNotEmpty()) {
                    // Process small list in a single request
                    val deferred = lookupMliAsync( this, numbers)
                    deferredResults.add(deferred)
                }

                val results = deferredResults.awaitAll()// Wait for all batches to complete
                // For a number that appears in more than one result map, the value merged last is
                // kept.
                val finalHashMap = hashMapOf<String, Int>()

                // Merge non-empty results into the final map and the application-wide map
                results.forEach { map ->
                    if (map.isNotEmpty()) {
                        finalHashMap.putAll(map)
                        // The global map is filled here so that updateIntoRecipientTable can read
                        // it later in this same call.
                        MyIDsApplication.mliDataMap().putAll(map)
                    }
                }
                mliTable.insertMultilineMap(finalHashMap) // Update statuses in database

                // Refresh UI if any updated status found
                if (finalHashMap.isNotEmpty() && (finalHashMap.containsValue(1) || finalHashMap.containsValue(2))) {
                    // A refresh is sent only when some returned status equals 1 or 2; other values
                    // are stored but raise no event.
                    MLog.logInfo(TAG,"processPhoneNumbers: finalHashMap.isNotEmpty()")
                    refreshAfterUpdate(isContactUpdate = isContactUpdate)
                }

                // Update recipient metadata
                updateIntoRecipientTable()

            }

        }

    }

    /**
     * Does nothing unless enableUserLookUpService is set. Otherwise it takes the numbers still at
     * the default status from the table and passes them to processPhoneNumbers.
     */
    suspend fun getUnverifiedMLIData(isContactUpdate: Boolean = true) {
        MLog.logInfo(TAG, "start reading the MLI table data which status is -1, " +
                "isContactUpdate:$isContactUpdate ")
        if(settings.enableUserLookUpService){
            coroutineScope {
                val list = async { mliTable.getNumbersWithDefaultStatus() }.await()
                MLog.logInfo(TAG,"getUnverifiedMLIData:: ${list.size}")
                if (list.isNotEmpty()) {
                    // isContactUpdate is passed through so the final refresh targets either the
                    // contact list or the recipient list.
                    processPhoneNumbers(list.toList(), isContactUpdate)
                }
            }
        }

    }

    /**
     * Reads all phone numbers from the contact source, normalizes them,
     * and stores them in the MultilineIdentifierTable for verification.
     */
    fun readAllPhoneNumberFromContactSourceAndUpdateMliTable() {
        // Contacts on the native account type are skipped entirely; only other sources feed the
        // table here.
        if (settings.contactsUse == AccountType.Native.value) {
            MLog.logInfo(TAG,"contact source is native hence not reading the phone number for contact table ")
            return
        }

        DispatcherHelper.io {
            MLog.logInfo(TAG, "readAllPhoneNumberFromContactSourceAndUpdateMliTable")

            // A set removes duplicates once numbers are reduced to digits, so the same number
            // stored in two formats is looked up once.
            val contactSet = mutableSetOf<String>()

            // Restricts the generic data query to rows with the phone MIME type.
            val selection = Phone.MIMETYPE + "=?"
            val selectionArgs = arrayOf(Phone.CONTENT_ITEM_TYPE)

            val contact = GenericContactData.instance()
            try {
                // Query phone numbers belonging to contacts
                if (contact.get(selection, selectionArgs, Phone.MIMETYPE)) {
                    do {
                        var recipientNumber = contact.phoneNumber
                        if (recipientNumber != null) {
                            recipientNumber = PhoneUtil.keepDigits(recipientNumber)
                        }
                        if (recipientNumber != null) contactSet.add(recipientNumber)
                    } while (contact.next())
                    contact.close()
                }
            } catch (ex: Exception) {
                MLog.logError(TAG, "loadContactForResult Exception :${ex.message}")
            } finally {
                contact.close()
                MLog.logInfo(TAG, "total phoneNumber for  lookup API contactSet size:: ${contactSet.size}")
                // This runs in finally, so even after a query exception the numbers collected so
                // far are saved and the lookup starts.
                executeMliBatchesInternal(contactSet.toList(), TextLineMode.INITIAL_VALUE.value)
            }

        }

    }

    /**
     * Entry for recipient numbers. isAll chooses between all recipients and the set the recipient
     * source returns by default, and it is stored for the later recipient-table update.
     */
    fun recipientContactPhoneNumberAndUpdateMliTable(isAll: Boolean = false) {
        MLog.logInfo(TAG,"recipientContactPhoneNumberAndUpdateMliTable: getAllPhoneNumber: $isAll")

        DispatcherHelper.io {
            // Assigned before the lookup chain starts so that updateIntoRecipientTable scans the
            // same recipient set.
            getAllPhoneNumber = isAll

            val recipientContactList = recipientSource.getRecipientNumberList(isAll)
            if (recipientContactList.isNotEmpty()) {
                // Unlike the contact path, the lookup runs whenever the list is non-empty,
                // whatever the insert count.
                mliTable.insertMultilineNumbers(recipientContactList.toList(), TextLineMode.INITIAL_VALUE.value)
                getUnverifiedMLIData(isContactUpdate = false)
            }else {
                 MLog.logInfo(TAG,"all phone number from recipientContact are MLI verified")
            }

        }

    }



    companion object {
        private const val TAG = "ContactNumberListUseCas"
        /**
         * Lists longer than this are split into CHUNK_SIZE pieces, and each piece is looked up in
         * parallel.
         */
        const val BATCH_THRESHOLD = 1000 // Threshold to decide whether batching is needed
        const val CHUNK_SIZE = 500
    }


}
