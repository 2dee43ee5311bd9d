/*
 * Backs the recent-calls tab: a paged list of recent calls that is rebuilt whenever the filter
 * string changes, plus LiveData streams for deleting, blocking, selection, server sync and the
 * missed-call count. Both delete paths first look up the UUIDs of the affected rows and save them
 * to AppPreferences, then remove the rows through RecentDBHelper. Blocking sends one pipe-joined
 * number string to the API and marks the numbers blocked in the local DB only on success. A server
 * call-log sync writes the returned logs into the local DB, posts callSyncDone and, when MLI is
 * enabled, starts MLI validation.
 */
package com.sydera.myids.datacalls.recentstabs.presentation

import analytics.AnalyticsManager
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.calling.settings.GetIdentityResponse
import app.calllog.model.CallLogModel
import app.calllog.model.RecentDBHelper
import recentlist.RecentListCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.RecentPagingUseCase
import com.sydera.myids.datacalls.recentstabs.presentation.adaptor.RecentListAdapter
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CallLogSyncDBHelper
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.datalayer.repo.GetCallSyncUseCase
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallFilterMode
import com.sydera.myids.util.CallUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Implements RecentListCallback, so list callbacks for pin, share and data changes arrive here and
 * are republished as LiveData.
 */
@HiltViewModel
class RecentTabViewModel @Inject constructor(
    private val recentUseCase: RecentPagingUseCase,
    private val blockNumberUseCase: BlockNumberUseCase,
    private val callLogSyncDBHelperObj: CallLogSyncDBHelper,
    private val getCallSyncUseCase: GetCallSyncUseCase,
    satelliteRepo: StatusRepository,
) : HomeActivityViewModel(satelliteRepo), RecentListCallback {

    var menu: Menu? = null
    var selectionMode: Boolean = false

    @Inject
    lateinit var recentDBHelper: RecentDBHelper

    /**
     * Holds the latest clear-missed-calls job, so a new clear request cancels one that is still
     * running.
     */
    private var missedCallJob: Job? = null

    companion object {
        private const val TAG = "RecentViewModel"
    }

    /**
     * reloadRecentList passes this to applyFilter; nothing in this class writes it, so it only
     * changes when callers set it.
     */
    var currentFilter = ""

    // --- LiveData for UI State ---
    private val _recentInfo = MutableLiveData<RecentDataModel?>()
    val recentInfo: LiveData<RecentDataModel?> get() = _recentInfo

    /**
     * Starts as "", so pagedRecentList yields unfiltered data as soon as it is observed; each
     * value set here makes switchMap fetch new paging data, and cachedIn keeps loaded pages for
     * the life of viewModelScope.
     */
    private var _filterBy = MutableLiveData("")

    private val _searchQuery = MutableLiveData<String?>()
    val searchQuery: LiveData<String?> get() = _searchQuery

    /**
     * Paged list of recent calls. Switches when filter changes.
     */
    val pagedRecentList: LiveData<PagingData<RecentDataModel>> = _filterBy.switchMap { filter ->
        recentUseCase.getRecentPagingData(filter).cachedIn(viewModelScope)
    }

    private val _deletedItem = MutableLiveData<RecentDataModel>()
    val deletedItem: LiveData<RecentDataModel> get() = _deletedItem

    private val _deleteFailed = MutableLiveData<Boolean>()
    val deleteFailed: LiveData<Boolean> get() = _deleteFailed

    private val _deleteCompleted = MutableLiveData<Boolean>()
    val deleteCompleted: LiveData<Boolean> get() = _deleteCompleted

    private val _blockStatus = MutableLiveData<CustomDataModel<GetIdentityResponse>>()
    val blockStatus: LiveData<CustomDataModel<GetIdentityResponse>> get() = _blockStatus

    private val _recentSelected = MutableLiveData<RecentDataModel?>()
    val recentSelected: LiveData<RecentDataModel?> get() = _recentSelected

    // --- LiveData for Call Logs/Sync ---
    private val _callSyncDone = MutableLiveData<Boolean>()
    val callSyncDone: LiveData<Boolean> get() = _callSyncDone

    /**
     * Starts at 0, so clearMissedCallCount does nothing until fetchMissedCallCount has posted a
     * positive count.
     */
    private val _missedCallCount = MutableLiveData<Int>(0)
    val missedCallCount: LiveData<Int> get() = _missedCallCount

    /**
     * Maps the selected recents' ids and fetches their UUIDs.
     */
    private fun getDeletedUUID(selectedItems: List<RecentDataModel>): ArrayList<String?>? {
        MLog.i(TAG, "getDeletedUUID function called")
        // The ids go to the DB lookup as strings; the result may be null, and
        // addDeletedUuidsToPrefs saves it as it is.
        val uniqueGroupIds = selectedItems.map { it.id.toString() }.toTypedArray()
        return recentDBHelper.getRecentDetailList(uniqueGroupIds)
    }

    // --- Recent Item Actions ---

    /**
     * Resets the search query when the data changes.
     */
    override fun onDataChanged() {
        // Sets "" rather than null; clearSearchQuery uses null, so observers can tell a
        // data-change reset from an explicit clear.
        _searchQuery.value = ""
    }

    override fun onItemPinned(recentInfoData: RecentDataModel) {
        _recentInfo.value = recentInfoData
    }

    override fun onItemShared(model: RecentDataModel) {
        _recentSelected.value = model
    }

    /**
     * Blocks numbers via API and updates status/UI.
     */
    fun setBlockNumber(blockedNumbers: String, selectedNumberList: List<String>) {
        // Runs on the main dispatcher, so results are set with .value, and the DB block on success
        // also runs there.
        viewModelScope.launch {
            val request = blockNumberUseCase.buildSetBlockRequest(blockedNumbers, "block")
            blockNumberUseCase.setBlockListAPI(request).collect {
                when (it.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        // Update block status in DB and UI
                        recentDBHelper.blockNumbers(selectedNumberList, UserCache.getInstance().get_id())
                        _blockStatus.value = CustomDataModel(
                            value = "",
                            apiSuccess = true,
                            displayType = DisplayMode.MESSAGE_TEXT
                        )
                    }
                    ApiResult.Status.ERROR -> {
                        _blockStatus.value = CustomDataModel(
                            value = "",
                            apiSuccess = false,
                            displayType = DisplayMode.TOAST
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears recent selected/info.
     */
    fun clearRecentInfo() {
        _recentSelected.value = null
        _recentInfo.value = null
    }

    /**
     * Clears the missed call count, retrying after a short delay on failure.
     */
    fun clearMissedCallCount() {
        // Cancels the previous job; when reached through the retry path, the job being cancelled
        // is the caller itself, which ends right after this.
        missedCallJob?.takeIf { it.isActive }?.cancel()
        missedCallJob = viewModelScope.launch(Dispatchers.IO) {
            // Reads the last value set; on IO, a value still pending from postValue may not be
            // visible yet.
            val missedCalls = _missedCallCount.value ?: 0
            if (missedCalls > 0) {
                try {
                    recentDBHelper.clearMissedCalls2()
                    // postValue is used because this runs on Dispatchers.IO.
                    _missedCallCount.postValue(0)
                } catch (e: Exception) {
                    MLog.e(TAG, "clearMissedCallCount Exception $e")
                    // On failure it waits 300 ms and starts a fresh job; this repeats every 300 ms
                    // for as long as the count stays above 0 and clearing keeps throwing.
                    delay(300L)
                    if (isActive) {
                        refreshMissedCallCount()
                    }
                }
            }
        }
    }

    /**
     * Retries clearing the missed call count.
     */
    private fun refreshMissedCallCount() {
        clearMissedCallCount()
    }


    /**
     * Clears the search query.
     */
    fun clearSearchQuery() {
        _searchQuery.value = null
    }

    /**
     * Deletes all recent calls and stores them for syncing.
     */
    fun deleteAllCalls(recentAdaptor: RecentListAdapter) {
        MLog.i(TAG, "delete all Calls function called")

        // Only rows with row type 0 are recorded as deleted
        val deletedData = recentAdaptor.snapshot().items
            .filter { it.rowType == 0 }
        // The UUIDs are saved before any row is deleted.
        addDeletedUuidsToPrefs(deletedData)
        // Any mode other than FILTER_ALL deletes only missed calls, yet the saved UUIDs cover
        // every loaded type-0 row whatever the mode.
        if(RecentFragment.getFilterModel() == CallFilterMode.FILTER_ALL) {
            recentDBHelper.deleteAll2()
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentBtnDeleteAll)
        }else{
            recentDBHelper.deleteMissedCalls()
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentBtnDeleteAllMissed)
        }


    }

    /**
     * Deletes selected recent calls by id and updates status.
     */
    fun deleteRecentList(selectedItems: List<RecentDataModel>) {
        MLog.i(TAG, "deleteRecentList fun called")
        addDeletedUuidsToPrefs(selectedItems)
        // Example: with three items where the second throws, deletedItem is set twice,
        // deleteFailed once, and deleteCompleted once after the third; an empty list sets none of
        // them.
        selectedItems.forEachIndexed { index, recentDataModel ->
            val isDeleted = try {
                recentDBHelper.removeCallGroup(recentDataModel.id)
            } catch (e: Exception) {
                MLog.e(TAG, "Delete Exception$e")
                // A thrown exception is reported the same way as a false result.
                false // Always fallback to false
            }
            if (isDeleted) _deletedItem.value = recentDataModel
            else _deleteFailed.value = true
            if (index == selectedItems.lastIndex) _deleteCompleted.value = true
        }
    }

    /**
     * Each call starts another collector; collectLatest drops the handling of an older count once
     * a newer one arrives.
     */
    fun fetchMissedCallCount() {
        viewModelScope.launch {
            CallUtil.getMissedCallCountFlow().collectLatest { missedCallCount ->
                MLog.i(TAG, "missedCallCount :: $missedCallCount")
                _missedCallCount.postValue(missedCallCount)
            }
        }
    }

    /**
     * Loads the list again under the filter in force.
     */
    fun reloadRecentList() {
        applyFilter(currentFilter)
    }

    /**
     * Blocks the given numbers in one request; see setBlockNumber.
     */
    fun blockNumbers(numbers: List<String>) {
        // The joined, stripped string goes to the API, while the raw list is kept for the DB
        // update.
        setBlockNumber(joinRecipientNumbers(numbers), numbers)
    }

    /**
     * Called with no argument, it clears the filter back to "".
     */
    fun applyFilter(filterBy: String = "") {
        MLog.i(TAG, filterBy)
        this._filterBy.value = filterBy
    }

    /**
     * Fetches recent call details from API and updates local DB.
     */
    fun fetchRecentDetailFromServer() {
        MLog.i(TAG, "Getting callLog from server")
        // Runs on IO, so the sync handlers publish with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val request = getCallSyncUseCase.buildCallSyncRequest()
            getCallSyncUseCase.getCallSyncInfo(request)
                .collect { result ->
                    when (result.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // callsAlias may be null, which syncCallLog treats like an empty list.
                            syncCallLog(result.payload?.callsAlias)
                        }
                        ApiResult.Status.ERROR -> {
                            onCallSyncFailure()
                        }
                    }
                }
        }
    }

    /**
     * Only rows already loaded into the adapter snapshot are seen; selected rows on unloaded pages
     * are not.
     */
    fun getSelectedRecentItems(recentAdaptor: RecentListAdapter): List<RecentDataModel> {
        return recentAdaptor.snapshot().items.filter { it.isSelected }
    }

    /**
     * Rows sharing the same E164 number count once, so three selected rows over two numbers give
     * 2.
     */
    fun countUniqueSelectedNumbers(recentAdaptor: RecentListAdapter): Int {
        return recentAdaptor.snapshot().items
            .filter { it.isSelected }
            .distinctBy { it.recipientE164PhoneNumber }
            .size
    }

    /**
     * Removes "+" and all whitespace from each number, then joins with "|"; for example, "+44 20
     * 79" and "+1 555" become "442079|1555".
     */
    fun joinRecipientNumbers(recentAdaptor: List<String>): String {
        return recentAdaptor.joinToString(separator = "|") {
            it.replace("+", "").replace("\\s+".toRegex(), "")
        }
    }

    private fun onCallSyncFailure() {
        MLog.i(TAG, "CallSync failure")
        _callSyncDone.postValue(false)
    }

    // do a db insert
    private fun syncCallLog(response: List<CallLogModel>?) {
        MLog.i(TAG, "CallLog Sync Success")
        // An empty list becomes null, so syncCallLogs is skipped, but onCallLogUpdated still runs
        // and posts true.
        response?.ifEmpty { null }?.let {
            callLogSyncDBHelperObj.syncCallLogs(it)
            MLog.i(TAG, "CallLog Size " + it.size)
        }
        onCallLogUpdated()
    }


    /**
     * Publishes the sync result and starts MLI validation when enabled.
     */
    private fun onCallLogUpdated() {
        MLog.i(TAG, "CallLog Updated and startMLIValidationAndAPI called")
        _callSyncDone.postValue(true)
        // Uses the handler declared at the end of the class; it is set at construction, before any
        // method can run.
        if (UserCache.getInstance().isMliEnabled()) callListSettingUseCase.startMLIValidationAndAPI()
    }

    private fun addDeletedUuidsToPrefs(selectedItems: List<RecentDataModel>) {
        MLog.i(TAG, "addDeletedCallUUIDinSharedPreference fun called")
        selectedItems.forEach {
            MLog.i(TAG, "SelectedItemList GroupId $it")
        }
        val groupList = getDeletedUUID(selectedItems)
        groupList?.forEach {
            MLog.i(TAG, "uuid Value $it")
        }
        AppPreferences.getInstance().saveDeletedCallUuids(groupList)
    }

    /** Marks as selected exactly the loaded rows the fragment holds as selected (recentList). */
    fun updateSelection(recentAdaptor: RecentListAdapter) {
        // Ids are taken from the fragment's static recentList; loaded rows missing from it are
        // deselected.
        val selectedIds = RecentFragment.recentList.map { it.id }.toSet()
        // Changes the snapshot items in place; the adapter is not notified here.
        recentAdaptor.snapshot().items.forEach { it.isSelected = it.id in selectedIds }
    }

    /** Starts the MLI validation once the call log is in (the re-onboarding sync's step). */
    private val callListSettingUseCase = com.sydera.myids.messaging.manage.domainlayer.ReOnBoardSyncHandler()
}
