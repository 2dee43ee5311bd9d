package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.calllog.model.RecentDBHelper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.util.TextLineMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class RecentPagingSource(
    private val recentDbHelper: RecentDBHelper,
    private val searchValue: String = ""
) : PagingSource<Int, RecentDataModel>() {
    /**
     * Kept across loads so a day that spans two pages gets only one header.
     */
    private var currentDateValue: String? = null
    var timestamp: Long = 0

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, RecentDataModel> {
        return try {
            val enableUserLookUpService =
                UserCache.getInstance().isLookupServiceEnabled
            val currentPage = params.key ?: 1
            val recentArrayList = withContext(Dispatchers.IO) {
                // Paging is driven by the timestamp cursor, not by params.key. Each load reads
                // rows relative to the last lastDate seen, and the first load uses 0.
                recentDbHelper.getRecentData(timestamp, searchValue)
            }
            val allRecentArrayList = arrayListOf<RecentDataModel>()
            MLog.i(TAG, "enableLookupService $enableUserLookUpService")
            if (recentArrayList.isNotEmpty()) {
                for (recentDataModel in recentArrayList) {
                    val lastDate = recentDataModel.lastDate
                    val formattedLastDate = recentDbHelper.formatDate(lastDate)
                    // A header row (rowType 2) is inserted whenever the formatted date differs
                    // from the last header's date.
                    if (currentDateValue != formattedLastDate) {
                        // A new day starts: insert a date header row before the item
                        val headerData = RecentDataModel()
                        headerData.date = recentDataModel.date
                        headerData.rowType = 2

                        allRecentArrayList.add(headerData)
                        currentDateValue = headerData.date
                    } else {
                        MLog.i(
                            TAG,
                            "current date is equal mCurrentDateValue: $currentDateValue  formattedLastDate: $formattedLastDate"
                        )
                    }

                    // Regular call item row
                    recentDataModel.rowType = 0
                    // Reset for every row, so no selection carries over after a reload.
                    recentDataModel.isSelected = false
                    // Show the lookup icon only for multiline numbers when the lookup service is enabled
                    recentDataModel.isMLIIconVisible = (
                        recentDataModel.isMMLNumber == TextLineMode.MULTILINE.value
                                && enableUserLookUpService
                    )
                    allRecentArrayList.add(recentDataModel)
                }
                // The last element is always a call row, because a header is only added before an
                // item. Its lastDate becomes the cursor for the next query.
                timestamp = allRecentArrayList[allRecentArrayList.size - 1]
                    .lastDate
            }

            MLog.i(
                TAG,
                "params.loadSize:" + params.loadSize + " , currentPage: " + currentPage
            )
            MLog.i(
                TAG, "responseData :" + allRecentArrayList.size +
                        ": timestamp: " + timestamp
            )

            LoadResult.Page(
                allRecentArrayList,
                null,
                if (recentArrayList.isEmpty()) null else currentPage + 1
            )
        } catch (ex: Exception) {
            MLog.e(TAG, "load Exception: " + ex.message)
            // Failures become an error page instead of escaping the paging loader.
            LoadResult.Error(ex)
        }
    }
    override fun getRefreshKey(
        state: PagingState<Int, RecentDataModel>
    ): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        MLog.d(TAG, "getRefreshKey: ")
        return state.anchorPosition?.let {
            val anchorPage = state.closestPageToPosition(it)
            MLog.i(TAG, "getRefreshKey: " + anchorPage?.data.toString())
            // With nextKey 3 this returns 4. If there is no nextKey but prevKey is 0, it returns
            // -1.
            anchorPage?.nextKey?.plus(1) ?: anchorPage?.prevKey?.minus(1)
        }
    }

    companion object {
        private const val TAG = "RecentPagingSource"
    }
}
