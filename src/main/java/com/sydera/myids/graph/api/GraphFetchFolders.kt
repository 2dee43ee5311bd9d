/*
 * Fetches the signed-in line's contact folders from Microsoft Graph on a background coroutine,
 * reconciles them with the folders stored locally, and then starts a contact sync of the ROOT
 * folder. fetchFoldersList2 sets the PhoneLabels sync flag so that overlapping runs are turned
 * away, then makes the request. A usable body goes to parseAllFolderIds2, and every other outcome
 * goes to a GraphPersonalContacts handler. parseAllFolderIds2 inserts server folders that are
 * missing locally and deletes local folders (and their contacts) that the server no longer has. It
 * then clears the sync flag and hands ROOT to a delta fetch or a full fetch, using the shared
 * companion list folders to find it.
 */
package com.sydera.myids.graph.api

import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.ExchangeFolder
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GraphFetchFolders {
    companion object {
        private const val TAG = "GraphFetchFolders"
        /**
         * Lives in the companion, so every instance shares it. parseAllFolderIds2 appends each
         * folder it keeps or inserts, and then searches this list for ROOT.
         */
        val folders = ArrayList<ExchangeFolder>()
        const val ROOT_ID = "ROOT"
        /** The current line's id, read on each use (the line can change while the process lives). */
        val accountId : Long get() = MyIDsApplication.currentIdentityId
    }


    /**
     * The check and set of the sync flag happen on the calling thread before launch, so a second
     * call made while the coroutine is still working only logs "Already running". The method
     * returns at once. The catch covers only this synchronous part, because the launched block
     * runs later on the IO dispatcher.
     */
    fun fetchFoldersList2() {
        try {
            MLog.i(TAG, "fetchFoldersList() - running: " + PhoneLabels.isSyncEnabled())
            if (!PhoneLabels.isSyncEnabled()) {
                // Reports that the sync has started before the flag is raised and the request is
                // sent.
                SendProgress.Companion.sendUpdateSyncStarted(true)
                var tenantID: String?

                MLog.i(TAG, "fetchFoldersList() - Starting.")
                PhoneLabels.setSyncEnabled(true)

                // A fresh scope is created on every call and is not tied to any lifecycle, so the
                // work continues after the method has returned.
                CoroutineScope(Dispatchers.IO).launch {
                    // Takes the fourth entry of the GraphBaseURL array as the first argument to
                    // getContactFolders. If the context, the resources or the array is null, the
                    // elvis below passes "v1.0" instead.
                    tenantID = MyIDsApplication.getContext()?.resources?.getStringArray(R.array.GraphBaseURL)?.get(3)
                    val remoteConfig = MyIDsApplication.getRemoteConfig()
                    val tenantName = remoteConfig?.globalSettings?.getAuthToken()
                    // Builds the Authorization value from the remote-config token. Because of
                    // string templating, a null token produces the literal text "Bearer null".
                    val tenantIDAuthenticity = "Bearer $tenantName"

                    val getFolders = GraphAPIClient().getContactFolders(
                        tenantID ?: "v1.0",
                        tenantIDAuthenticity
                    )
                    MLog.i(
                        TAG,
                        "fetchFoldersList() - response is SUCCESS : ${getFolders.resultStatus == ApiResult.Status.SUCCESS}"
                    )
                    val response = getFolders.payload
                    MLog.i(
                        TAG,
                        "fetchFoldersList() -response code  : " + response?.code()
                    )
                    // SUCCESS only means the call completed. The HTTP response itself still has to
                    // pass isSuccessful before its body is used.
                    when (getFolders.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            var body: PersonalContactList?
                            val withContext =
                                getFolders.payload?.isSuccessful ?: false
                            MLog.i(TAG, "fetchFoldersList() - withContext : $withContext")
                            // A missing payload counts as unsuccessful, so it reaches
                            // handleErrorCode with a null code.
                            if (withContext) {
                                val bodyResponse = getFolders.payload
                                body =
                                    bodyResponse?.body() as PersonalContactList?
                                if (body != null) {
                                    // Only a non-null, correctly typed body continues to the
                                    // folder reconciliation.
                                    parseAllFolderIds2(body)
                                }
                                else {
                                    MLog.i(TAG, "fetchFoldersList() - Body is null")
                                    val personalContacts = GraphPersonalContacts()
                                    // With no body there are no folders to compare, so sync status
                                    // handling continues with an empty ExchangeFolder.
                                    personalContacts.checkSyncStatusAndContinue(null, ExchangeFolder(), null)
                                }
                            } else {
                                MLog.i(
                                    TAG,
                                    "fetchFoldersList() - Body is ${getFolders.payload?.code()}"
                                )
                                val personalContacts = GraphPersonalContacts()
                                personalContacts.handleErrorCode(
                                    getFolders.payload?.code()
                                )
                            }

                        }
                        ApiResult.Status.ERROR -> {
                            val personalContacts = GraphPersonalContacts()
                            // A transport-level failure passes its message text and this class's
                            // tag to the shared failure handler.
                            personalContacts.onFailure(getFolders.messageText, TAG)
                        }
                    }


                }
            } else MLog.i(TAG, "fetchFoldersList() - Already running.")
        } catch (e: Exception) {
            MLog.e(TAG, "fetchFoldersList exception: " + e.message)
        }

    }

    /**
     * Copies the server id and display name into a new row and inserts it. It then reads
     * insertedId back into _id; this read must follow insert(). isNewFolder marks the folder as
     * added during this run.
     */
    private fun insertNewFolder(personalFolder: CreateContactBase): ExchangeFolder {
        MLog.i(TAG, "insertNewFolder updateDeltaLink() : folder name:  " + personalFolder.displayName)
        val folder = ExchangeFolder()
        folder.folder_id = personalFolder.id
        folder.folder_name = personalFolder.displayName
        folder.insert()
        folder.isNewFolder = true
        folder._id = folder.insertedId()
        MLog.i(TAG, "insertNewFolder updateDeltaLink() : folder local id:  " + folder._id)
        return folder
    }

    /**
     * Compares the locally stored folders with the folders on the server,
     * stores folders that are new on the server, deletes local folders
     * that no longer exist on the server and then starts syncing the
     * ROOT folder.
     */
    private fun parseAllFolderIds2(
        personalContactList: PersonalContactList,
    ) {
        MLog.i(TAG, "parseAllFolderIds() Started ${personalContactList.value?.size}")
        // Build list of locally stored folders.
        val listOfLocalFolders = ArrayList<ExchangeFolder>()
        val table = ExchangeFolder()
        // The indexed get with three nulls reports whether the query succeeded and leaves the rows
        // in mCursor. The do-while reads the current row first, so it relies on the cursor already
        // being on the first row.
        val success = table[null, null, null]
        if (success && table.mCursor != null) {
            do {
                val folder = ExchangeFolder()
                folder.bindFrom(table.mCursor!!)
                // Rows without a positive local id are left out, so every folder in this list has
                // _id > 0.
                if (folder._id > 0) listOfLocalFolders.add(folder)
            } while (table.moveNextCursor())
        }
        MLog.i(TAG, "listOfLocalFolders size ${listOfLocalFolders.size}")
        // When nothing is stored locally, existing contact data is cleared before the first-time
        // setup below. The result is only logged and does not stop the setup.
        if (listOfLocalFolders.size <= 0) {
            if (ContactsUtil.deleteBeforeStartingSync()) {
                MLog.i(TAG, "deleteBeforeStartingSync is success")
            } else {
                MLog.i(TAG, "deleteBeforeStartingSync is failed")
            }
        }
        // Build a list of server stored folders.
        if (listOfLocalFolders.size > 0) {
            var folder: ExchangeFolder?
            if (personalContactList.value != null && personalContactList.value!!.isNotEmpty()) {
                // add server folders that don't exist in local db.
                for (aFolder in personalContactList.value!!) {
                    if (!StringUtils.isNullOrEmpty(aFolder.id)) {
                        // Matches the server id against local folder_id values, ignoring case.
                        folder = findFolderById(aFolder.id, listOfLocalFolders)
                        if (folder != null) {
                            MLog.i(TAG, "Local Record found : folder.found ${folder._id}")
                            // Local matches always have _id > 0, so isNewFolder is false here.
                            // Only insertNewFolder sets it to true.
                            folder.isNewFolder = folder._id <= 0 // We do this so we know if we are adding a new folder to database.
                            folders.add(folder)
                        } else {
                            folders.add(insertNewFolder(aFolder))
                        }
                    }
                }
            } else {
                // NO Other Folder, we need to sync the ROOT
                folder = findFolderById(
                    ROOT_ID,
                    listOfLocalFolders
                )
                // When the server returns no folders, only the local ROOT row is carried forward.
                // If no local ROOT exists, nothing is added in this branch.
                if (folder != null) {
                    MLog.i(
                        TAG,
                        "Local Record found : folder.found ${folder._id}"
                    )
                    folder.isNewFolder =
                        folder._id <= 0 // We do this so we know if we are adding a new folder to database.
                    folders.add(folder)
                }
            }
            // building and array of folders which has to delete permanently
            val appContext = MyIDsApplication.getAppContext()
            // Opens the database once, in writable mode, before the deletion loop. The result is
            // null when no app context is available.
            val contactsSqlLiteDatabase = appContext?.let {
                (ContactsDatabaseHelper.getInstance(
                    it
                ))?.getDatabase(true)
            }
            try {
                for (element in listOfLocalFolders) {
                    folder = element
                    // Rows without a server id are neither kept nor deleted.
                    if (folder._id > 0 && !StringUtils.isNullOrEmpty(folder.folder_id)) {
                        // Skip this folder, no need to delete
                        if (folder.folder_id.equals(ROOT_ID, ignoreCase = true)) {
                            // ROOT is never deleted and is added to folders, so the lookup after
                            // reconciliation finds it.
                            folders.add(folder)
                        }
                        else {
                            var deletableFolder =
                                true
                            // A local folder survives if any server id matches it, ignoring case.
                            // For example, local "AbC" against server ["x", "abc"] ends with
                            // deletableFolder false.
                            for (aFolder in personalContactList.value.orEmpty()) {
                                if (folder.folder_id.equals(
                                        aFolder.id,
                                        ignoreCase = true
                                    )
                                ) {
                                    deletableFolder =
                                        false
                                }
                            }
                            if (deletableFolder && !folder.folder_id.equals(
                                    ROOT_ID,
                                    ignoreCase = true
                                )
                            ) {
                                MLog.i(TAG, "deletableFolder .found ${folder._id}")
                                MLog.i(TAG, "deletableFolder .found ${folder.folder_name}")
                                // The folder row is removed by its local _id first, and then its
                                // contacts are removed using that same id as a string.
                                val result = folder.delete(
                                    folder._id
                                )
                                MLog.i(TAG, "deletableFolder .and deleted res $result")
                                // Delete contacts also from this folder.
                                ContactsUtil.deleteContactsInFolder(
                                    contactsSqlLiteDatabase,
                                    folder._id.toString()
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // An exception ends the loop, but folders and contacts already deleted stay
                // deleted.
                MLog.e(TAG, "Exception:  ${ex.message}")
            }
        } else  {
            // Nothing local to work with, so we can just add setup folder list in the local db directly.
            val folder = ExchangeFolder().apply {
                // First-time setup creates the ROOT row with both id and name set to ROOT. Every
                // server folder with a non-empty id is then inserted after it.
                folder_id = ROOT_ID
                folder_name = ROOT_ID
                insert()
                _id = insertedId()
            }
            folders.add(folder)
            if (personalContactList.value != null && personalContactList.value!!.isNotEmpty()) {
                for (aFolder in personalContactList.value!!) {
                    if (!StringUtils.isNullOrEmpty(aFolder.id)) {
                        folders.add(insertNewFolder(aFolder))
                    }
                }
            }
        }
        MLog.i(TAG, "parseAllFolderIds() done")
        // The sync flag is cleared here, before the ROOT contact fetch is started.
        PhoneLabels.setSyncEnabled(false)
        // Get only the personal contacts at Root
            val rootFolder = findFolderById(ROOT_ID, folders)
            // A non-empty delta_api means a delta link is already stored, so an incremental delta
            // fetch is used. Otherwise all personal contacts are fetched with an empty second
            // argument. rootFolder!! throws if folders holds no ROOT entry.
            if (!StringUtils.isNullOrEmpty((rootFolder)?.delta_api)){
                GraphDeltaContacts().getDeltaContacts2(rootFolder!!,  null)
            }
            else {
                GraphPersonalContacts().getPersonalContacts(rootFolder!!,  "")
            }
    }

    /**
     * Scans the list in order and returns the first folder whose folder_id equals externalId,
     * ignoring case. As a side effect it stores that folder's position in currentIndex. For
     * example, "root" in [A, ROOT] returns the second item with currentIndex 1. A null id, or no
     * match, returns null.
     */
    fun findFolderById(
        externalId: String?,
        listOfLocalFolders: ArrayList<ExchangeFolder>
    ): ExchangeFolder? {
        if (externalId != null) {
            var x = 0
            while (x < listOfLocalFolders.size) {
                if (!StringUtils.isNullOrEmpty(externalId) && externalId.equals(
                        listOfLocalFolders[x].folder_id,
                        ignoreCase = true
                    )
                ) {
                    listOfLocalFolders[x].currentIndex = x
                    return listOfLocalFolders[x]
                }
                x++
            }
        }
        return null
    }
}
