/*
 * Backs a recent-call detail screen: it loads call rows for the given query arguments, marks
 * whether any incoming or missed call is spam, records thumb ratings and deletes call groups.
 * Loading runs through the repo's cursor, which recentInfoDbHelper turns into the list that
 * recentList publishes. The loaded list is also kept privately so that deleteGroup can save its
 * UUIDs before deleting. For that reason, deleteGroup only saves anything after loadCallDetailData
 * has filled the list. Thumb ratings go through the same db helper, and the resulting feedback is
 * either uploaded or passed on to the screen.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CallFeedBackUseCase
import com.sydera.myids.contactAndRecentDetail.datalayer.repo.RecentDetailListRepo
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.network.callFeedback.CallFeedbackRequest
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import listener.ThumbValueListener
import javax.inject.Inject

/**
 * Registered as the ThumbValueListener, so rating changes reach updateThumbValue, and the
 * constructor's db helper overrides the base class property.
 */
@HiltViewModel
class RecentInfoViewModel @Inject constructor(
    override var recentInfoDbHelper: ContactAndRecentInfoDbHelper, satelliteRepo: StatusRepository
) : MasterRecentAndContactViewModel(satelliteRepo), ThumbValueListener  {
    /**
     * Field-injected after construction, so it is only safe to use once Hilt has finished
     * injection, which is the case inside updateThumbValue.
     */
    @Inject
    lateinit var callFeedBackUseCase: CallFeedBackUseCase

    private val mutableCallFeedback = MutableLiveData<CallFeedbackRequest>()
    /**
     * Exposes the same MutableLiveData instance, and it only receives feedback for thumb values
     * other than 1.
     */
    val callFeedback: MutableLiveData<CallFeedbackRequest> = mutableCallFeedback

    private val mutableThumbState = MutableLiveData<Boolean>()
    val thumbState: LiveData<Boolean>
        get() = mutableThumbState

    private var mutableRecentList = MutableLiveData<ArrayList<RecentDetailListModel>>()
    val recentList: MutableLiveData<ArrayList<RecentDetailListModel>> = mutableRecentList

    /**
     * Recomputed on every load, and read through isPotentialSpam.
     */
    var hasMoreLogs = false

    @Inject
    lateinit var recentDetailListRepo: RecentDetailListRepo

    /**
     * Holds the most recently loaded rows, which deleteGroup reads to collect UUIDs.
     */
    private var recentDetailList: ArrayList<RecentDetailListModel>? = ArrayList()

    /**
     * Starts as true so the screen shows loading until the first load finishes.
     */
    private val mutableLoading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    private fun callAppUpLoadTask(clientConsumerData: CallFeedbackRequest) {
        MLog.i(TAG, "callAppUpLoadTask fun called")
        UpLoadLogsToELKJobService.addUpLoadTask(clientConsumerData, true)
    }

    /**
     * Fetches the UUID list from the provided list of RecentDetailListModel,
     * logs each UUID value, and adds the list to shared preferences.
     */
    private fun getUUIDListAndAddInSharedPreference() {
        MLog.i(TAG, "getUUIDListAndAddInSharedPreference fun called")
        // The mapped list keeps the original length, with empty UUIDs becoming null entries, so
        // ["a", ""] becomes ["a", null].
        val uuidList = recentDetailList?.map {
            it.uuidAlias.takeUnless { uuid -> StringUtils.isNullOrEmpty(uuid) }
        }
        uuidList?.forEach { uuidValue ->
            MLog.i(TAG, "uuidValue $uuidValue")
        }
        // Nothing is saved when the list is null or empty, for example before any load has
        // completed.
        if (!uuidList.isNullOrEmpty()) {
            AppPreferences.preferences.saveUuidList(uuidList)
        }
    }

    companion object {
        private const val TAG: String = "RecentInfoViewModel"
    }

    fun getRecentContact(contactE911Number: String): RecipientContact {
        MLog.i(TAG,"getRecentContact fun called")
        return RecipientContact(contactE911Number, MyIDsApplication.currentIdentityId)
    }

    fun isMultilineContact(contact: RecipientContact): Boolean {
        // Both conditions must hold: the user lookup service must be enabled and the contact's
        // isMMLNumber must equal the MULTILINE value.
        return UserCache.getInstance().getEnableUserLookUpService() && contact.isMMLNumber == TextLineMode.MULTILINE.value
    }

    fun deleteGroup(groupId: Long) {
        MLog.i(TAG,"deleteGroup fun called")
        viewModelScope.launch {
            // The UUIDs are saved before the delete, taken from the list loaded earlier rather
            // than from the deleted group.
            getUUIDListAndAddInSharedPreference()
            mutableThumbState.value = recentInfoDbHelper.deleteCallGroup(groupId)
        }
    }

    /**
     * Loads call detail data asynchronously and updates the UI.
     * Retrieves the recent detail list using the provided query arguments,
     * checks for spam calls, and updates the corresponding LiveData.
     *
     * @param selectArg An array of query arguments for recent detail list query.
     */
    fun loadCallDetailData(selectArg: Array<String>) {
        MLog.i(TAG,"loadCallDetailData fun called")
        viewModelScope.launch {
            try {
                val contentWrapper = recentDetailListRepo.loadRecentDetails(selectArg)
                recentDetailList = contentWrapper?.mCursor?.let {
                    recentInfoDbHelper.getCallDetailsFromCursor(it)
                }
                MLog.i(TAG, "recent DetailList${recentDetailList!!.size}")
                // For example, a single missed call flagged as spam makes this true, while a spam
                // outgoing call alone leaves it false.
                hasMoreLogs = recentDetailList?.any { it.incomingOrMissedCallAlias && CallUtil.isSpamCall(it.spamDataAlias) } ?: false
                mutableRecentList.value = recentDetailList
            } catch (exception: Exception) {
                MLog.e(TAG, "loadCallDetailData: $exception")
            } finally {
                // Runs on success and on failure alike, so the loading state always ends.
                mutableLoading.value = false
            }
        }
    }

    override fun updateThumbValue(callData: RecentDetailListModel, thums: Int) {
        MLog.i(TAG,"updateThumbValue fun called")
        viewModelScope.launch {
            // Record ids of 0 or below skip both the database update and the feedback.
            if (callData.recordIdAlias > 0) {
                try {
                    val call: Calls = recentInfoDbHelper.updateCallThumbValue(callData.recordIdAlias, thums)
                    // Feedback is only built when the returned Calls reports true for this record
                    // id.
                    if (call.get(callData.recordIdAlias)) {
                        val callFeedbackMessageData: CallFeedbackRequest =
                            callFeedBackUseCase.buildCallFeedback(call, thums)
                        NotificationHelper.cancelNotificationById(2222222)
                        // A rating of 1 is queued for upload immediately, and any other value is
                        // handed to the screen through callFeedback.
                        if (thums == 1) {
                            callAppUpLoadTask(callFeedbackMessageData)
                        } else {
                            mutableCallFeedback.value = callFeedbackMessageData
                        }
                    }
                } catch (exception: Exception) {
                    MLog.e(TAG, "updateThumbValue: $exception")
                }
            } else {
                MLog.i(
                    TAG,
                    "Call id is " + callData.recordIdAlias + " so not able to update DB and server"
                )
            }
        }
    }

    /** The connection state the screen reloads its calls on: the satellite status. */
    val networkState: StateFlow<Boolean>
        get() = satelliteStatus

    /** At least one incoming or missed call of the loaded list was flagged as spam. */
    fun isPotentialSpam(): Boolean = hasMoreLogs
}
