/*
 * Syncs a Graph account's personal contacts into the local database, one page and one folder at a
 * time. getPersonalContacts fetches a page on an IO coroutine and hands it to parseAndSaveData,
 * which saves it and passes the next and delta links to checkSyncStatusAndContinue. That method
 * either follows the next link or stores the delta link and moves to the next folder in
 * GraphFetchFolders.folders; when no folder remains, downloadExchangeContacts ends the sync.
 * PhoneLabels' sync flag is the shared running guard and must be cleared before each new fetch.
 * Errors go through handleErrorCode or onFailure, which start re-sign-in on 401 or close the sync
 * with a code.
 */
package com.sydera.myids.graph.api

import android.content.Intent
import android.text.TextUtils
import com.microsoft.office365.microsoftgraphvos.peronalcontacts.model.PersonalContactList
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.ExchangeFolder
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.graph.SignInActivity
import com.sydera.myids.model.PersonalContactHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.GraphAPIClient
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.networkframework.service.proclets.SendProgress
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.GraphUtil
import com.sydera.myids.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Has no fields of its own; every method works through shared objects (GraphFetchFolders,
 * PhoneLabels, app state), so separate instances all act on the same sync.
 */
class GraphPersonalContacts {

    companion object {
        /**
         * Used both as the log tag and as the tag passed to ProcletManager.notifyTag when the sync
         * finishes.
         */
        private const val TAG = "GraphPersonalContacts"
    }

    /**
     * Runs on the main dispatcher because it starts an activity; if there is no current activity,
     * nothing happens.
     */
    private fun authFailedOnTokenWhenExpired() {
        CoroutineScope(Dispatchers.Main).launch {
            MyIDsApplication.currentActivity?.apply {
                // 1111 is the request code of the re-sign-in screen
                this.startActivityForResult(
                    Intent(
                        MyIDsApplication.currentActivity, SignInActivity::class.java
                    ).putExtra("Re_Sign_In", true), 1111
                )
            }
        }
    }

    /**
     * Closes a successful sync: empties the folder queue, marks pull-to-refresh done, clears the
     * running flag so a later getPersonalContacts can start, reports 100 of 100 with a null code,
     * then resets the account's muted and active-call state.
     */
    private fun completeSync() {
        GraphFetchFolders.folders.clear()
        AppPreferences.getGlobalSettings().setPullToRefreshContactCompleted(true)
        PhoneLabels.setSyncEnabled(false)
        SendProgress.updateContactProgress(100, 100, true, GraphFetchFolders.accountId, null)
        MyIDsApplication.appState.setMuted(GraphFetchFolders.accountId, false)
        MyIDsApplication.appState.setActiveCall(GraphFetchFolders.accountId, false)
    }

    /**
     * Same closing steps as completeSync, but the pull-to-refresh flag takes isX and the progress
     * report carries responseCode, e.g. "404" from handleErrorCode or "" when a save fails.
     */
    private fun completeSyncWithError(responseCode: String?, isX: Boolean) {
        GraphFetchFolders.folders.clear()
        AppPreferences.getGlobalSettings().setPullToRefreshContactCompleted(isX)
        PhoneLabels.setSyncEnabled(false)
        SendProgress.updateContactProgress(100, 100, true, GraphFetchFolders.accountId, responseCode)
        MyIDsApplication.appState.setMuted(GraphFetchFolders.accountId, false)
        MyIDsApplication.appState.setActiveCall(GraphFetchFolders.accountId, false)
    }


    /**
     * Works in its own IO coroutine, so it returns before the page is saved. A page with contacts
     * is saved and then paging continues; an empty page with a next link just follows it; an empty
     * page without one ends the folder.
     */
    private fun parseAndSaveData(result: PersonalContactList, exchangeFolder: ExchangeFolder) {
        MLog.logInfo(TAG, "parseAndSaveData()")
        CoroutineScope(Dispatchers.IO).launch {

            val odataNextLink = result.odataNextLink
            MLog.logInfoIfAllowed(
                TAG,
                "parseAndSaveData - odataNextLink $odataNextLink"
            )

            val odataDeltaLink = result.odataDeltaLink
            MLog.logInfoIfAllowed(
                TAG,
                "parseAndSaveData - odataDeltaLink $odataDeltaLink"
            )

            // Paging continues only when the save succeeds. If it fails, the sync is closed with
            // an error.
            if (!result.value.isNullOrEmpty()) {
                // This Boolean shadows the page, but both links were read into locals above, so
                // the later steps still use them.
                val result = saveDataToDB(result.value!!, exchangeFolder)
                MLog.logInfo(TAG, "saveDataToDB - result : $result")
                if (result) {
                    checkSyncStatusAndContinue(
                        odataNextLink, exchangeFolder, odataDeltaLink
                    )
                } else {
                    completeSyncWithError("", false)
                }
            } else if (!StringUtils.isNullOrEmpty(odataNextLink)) {
                checkSyncStatusAndContinue(odataNextLink, exchangeFolder, odataDeltaLink)
            } else {
                // Repeats the no-next-link branch of checkSyncStatusAndContinue: the folder's
                // delta link is stored, then the next queued folder is fetched, or the whole sync
                // is closed when none remain.
                MLog.logInfo(
                    TAG,
                    "checkSyncStatusAndContinue : ListOfUniqueFolderIds is EMPTY"
                )

                MLog.logInfo(TAG, "checkSyncStatusAndContinue : odataNextLink is null")
                GraphUtil.updateDeltaLink2(exchangeFolder, odataDeltaLink)

                if (GraphFetchFolders.folders.any()) {
                    PhoneLabels.setSyncEnabled(false)
                    GraphUtil.findNextFolderAndCallApi()
                } else {
                    MLog.logInfo(
                        TAG,
                        "checkSyncStatusAndContinue : ListOfUniqueFolderIds is EMPTY"
                    )
                    downloadExchangeContacts()
                }
            }
        }


    }

    /**
     * Only 401 starts re-sign-in; any other value, including null, closes the sync with its string
     * form, e.g. 500 gives "500" and null gives "null".
     */
    fun handleErrorCode(errorCode: Int?, isXContact: kotlin.Boolean = false) {
        when (errorCode) {
            401 -> {
                authFailedOnTokenWhenExpired()
            }
            else -> {
                completeSyncWithError(errorCode.toString(), isXContact)
            }
        }
    }

    /**
     * Returns the handler's result unchanged; the account id is read from GraphFetchFolders at
     * call time.
     */
    private fun saveDataToDB(
        uniqueFolderIds: List<CreateContactBase>, exchangeFolder: ExchangeFolder
    ): Boolean {
        return if (PersonalContactHandler().saveAllExchangeContacts(
                uniqueFolderIds, GraphFetchFolders.accountId, exchangeFolder
            )
        ) {
            MLog.logInfo(TAG, "saveDataToDB - Inserting in local DB is success")
            true
        } else {
            MLog.logInfo(TAG, "saveDataToDB -  Inserting in local DB Failed")
            false
        }

    }

    /**
     * Clears the running flag at once, then on IO refreshes starred favorites, resets the
     * account's call and mute state, posts an Exchange contacts update and notifies ProcletManager
     * with TAG.
     */
    private fun updateDBAfterSyncWithFavAndMasterContactFix() {
        PhoneLabels.setSyncEnabled(false)
        MLog.logDebug(TAG, "updateDBAfterSyncWithFavAndMasterContactFix()")
        CoroutineScope(Dispatchers.IO).launch {
            GraphUtil.updateFavoriteStarred(MyIDsApplication.getContext())
            MyIDsApplication.appState.setActiveCall(GraphFetchFolders.accountId, false)
            DataUpdateNotices.postExchangeContactsUpdate()
            MyIDsApplication.appState.setMuted(
                GraphFetchFolders.accountId, false
            )
            MLog.logDebug(TAG, "SYNC DONE")
            ProcletManager.getInstance()?.notifyTag(TAG)

        }
    }

    /**
     * A non-empty next link means more pages in this folder; the running flag is cleared first
     * because getPersonalContacts refuses to start while it is set.
     */
    fun checkSyncStatusAndContinue(
        odataNextLink: String?, exchangeFolder: ExchangeFolder, odataDeltaLink: String?

    ) {
        if (!StringUtils.isNullOrEmpty(odataNextLink)) {
            PhoneLabels.setSyncEnabled(false)
            getPersonalContacts(exchangeFolder, odataNextLink!!)
        } else {
            MLog.logInfo(TAG, "checkSyncStatusAndContinue : odataNextLink is null")
            // The delta link, which may be null, is stored for the folder before moving on.
            GraphUtil.updateDeltaLink2(exchangeFolder, odataDeltaLink)
            if (GraphFetchFolders.folders.any()) {
                // Clears the flag so that the fetch for the next folder is not refused as already
                // running.
                PhoneLabels.setSyncEnabled(false)
                GraphUtil.findNextFolderAndCallApi()
            } else {
                MLog.logInfo(
                    TAG,
                    "checkSyncStatusAndContinue : ListOfUniqueFolderIds is EMPTY"
                )
                downloadExchangeContacts()
            }
        }

    }

    /**
     * Ends the sync only when the folder queue is empty; with folders left it does nothing.
     * completeSync runs right after the update coroutine is launched, without waiting for it.
     */
    fun downloadExchangeContacts() {
        try {
            if (GraphFetchFolders.folders.size <= 0) {
                updateDBAfterSyncWithFavAndMasterContactFix()
                completeSync()
            }
        } catch (exp: Exception) {
            // On an exception the running flag is still cleared so that a new sync can start.
            PhoneLabels.setSyncEnabled(false)
            MLog.logError(TAG, "downloadExchangeContacts exception :  " + exp.message)
        }

    }

    /**
     * PhoneLabels.isSyncEnabled serves as a running guard: a second call while it is set only logs
     * and returns. The try block covers only the check and the launch; the request runs later
     * inside the coroutine.
     */
    fun getPersonalContacts(
        exchangeFolder: ExchangeFolder, nextLink: String
    ) {
        try {
            MLog.logInfo(TAG, "getPersonalContacts() - running: ${PhoneLabels.isSyncEnabled()}")
            if (!PhoneLabels.isSyncEnabled()) {

                MLog.logInfo(TAG, "getPersonalContacts() - Starting.")
                PhoneLabels.setSyncEnabled(true)

                CoroutineScope(Dispatchers.IO).launch {
                    // The version is the fourth entry of url_version, with "v1.0" used when the
                    // context or its resources are unavailable.
                    val apiVersion = MyIDsApplication.getAppContext()?.resources
                        ?.getStringArray(R.array.url_version)?.get(3) ?: "v1.0"
                    val authToken = "Bearer " + MyIDsApplication.getRemoteConfig()?.globalSettings?.getAuthToken()
                    // With no next link, a folder id that is set and not "ROOT" (any case) fetches
                    // that folder's contacts, and an empty id or "ROOT" fetches contact changes; a
                    // non-empty next link is requested as given. Example: folder_id "root" with
                    // nextLink "" calls getContactChanges.
                    val result = if (TextUtils.isEmpty(nextLink)) {

                        if (!(StringUtils.isNullOrEmpty(
                                exchangeFolder.folder_id
                            )) && !(exchangeFolder.folder_id.equals("ROOT", true))
                        ) {
                            GraphAPIClient().getPersonalContacts(
                                apiVersion, exchangeFolder.folder_id!!, authToken
                            )
                        } else {
                            GraphAPIClient().getContactChanges(apiVersion, authToken)
                        }
                    } else {
                        GraphAPIClient().getContactDeltas(nextLink, authToken)
                    }
                    MLog.logInfo(
                        TAG,
                        "getPersonalContacts() - response is SUCCESS : ${result.resultStatus == ApiResult.Status.SUCCESS}"
                    )
                    MLog.logInfo(
                        TAG,
                        "getPersonalContacts() -response code  : ${(result.payload as Response<PersonalContactList>?)?.code()}"
                    )

                    when (result.resultStatus) {

                        ApiResult.Status.SUCCESS -> {
                            // A null payload makes isSuccess false and the code null, so
                            // handleErrorCode(null) closes the sync with code "null".
                            val response = result.payload as Response<PersonalContactList>?

                            val isSuccess = response?.isSuccessful == true
                            MLog.logInfo(
                                TAG, "getPersonalContacts() - withContext : $isSuccess"
                            )
                            if (isSuccess) {
                                val body = response?.body()
                                // A successful response without a body is handled as an empty
                                // page, so with no next link the folder's delta link is stored as
                                // null and the sync moves on.
                                if (body == null) {
                                    MLog.logInfo(TAG, "getPersonalContacts() - Body is null")
                                    parseAndSaveData(
                                        PersonalContactList(), exchangeFolder
                                    )
                                } else
                                    parseAndSaveData(body, exchangeFolder)
                            } else {
                                MLog.logInfo(
                                    TAG,
                                    "getPersonalContacts() - Body is ${response?.code()}"
                                )
                                handleErrorCode(response?.code())
                            }
                        }
                        ApiResult.Status.ERROR -> {
                            // Failures of this kind carry only a message text, which onFailure
                            // checks for "401".
                            onFailure(result.messageText, TAG)
                        }

                    }
                }

            } else {
                MLog.logInfo(TAG, "getPersonalContacts() - Already running.")
            }
        } catch (exp: Exception) {
            MLog.logError(TAG, "getPersonalContacts exception: " + exp.message)
        }
    }

    /**
     * tag is used only for logging. The 401 match is a case-sensitive substring test, so a message
     * such as "HTTP 401 Unauthorized" also leads to re-sign-in.
     */
    fun onFailure(responseCode: String?, tag: String, isXContact: kotlin.Boolean = false) {
        if (responseCode != null) {
            MLog.logError(tag, "onFailure Response: $responseCode")

            // A code containing "401" starts re-sign-in instead of closing the sync. All other
            // codes close it with that code. A null code closes it with an empty code.
            if (responseCode.contains("401", ignoreCase = false)) {
                authFailedOnTokenWhenExpired()
            } else {
                completeSyncWithError(responseCode, isXContact)
            }
        } else {
            MLog.logError(tag, "onFailure Throwable Response null")
            completeSyncWithError("", isXContact)
        }
    }

}
