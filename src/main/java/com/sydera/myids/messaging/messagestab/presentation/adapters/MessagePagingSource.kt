/*
 * Loads message threads for a Paging 3 list from MessagesDBHelper, using the creation time of the
 * last loaded row as a cursor rather than the page key. Each load reads one batch after that
 * cursor, moves the cursor forward and returns a Page. The page's next key only signals whether
 * more may follow, so pages must be requested in order on the same instance.
 */
package com.sydera.myids.messaging.messagestab.presentation.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment

class MessagePagingSource(
        private val messagesUseCase: MessagesDBHelper,
        private val messageFetchBy: String): PagingSource<Int, MessageSingleThreadModel>() {

    // Creation time of the last loaded message; the next page starts after it
    var lastMsgCreatedOn = 0L
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessageSingleThreadModel> {
        return try {
            val nextPage = params.key ?: 1
            // With an empty filter and MessagesTabFragment.messageCount above 20, one load takes
            // that whole count, for example 45 rows instead of 20; otherwise it takes 20.
            val pageSize = if (messageFetchBy.isEmpty() && MessagesTabFragment.messageCount > PAGE_SIZE) {
                    MessagesTabFragment.messageCount
            } else {
                PAGE_SIZE
            }

            val messagesListModel: MutableList<MessageSingleThreadModel> = mutableListOf()
            val list = messagesUseCase.getMessages2(lastMsgCreatedOn, pageSize, messageFetchBy)

            if(list.isNotEmpty()){
                // The cursor moves to the last row's msgcreated_on before nulls are filtered out;
                // an empty batch leaves it unchanged.
                lastMsgCreatedOn = list[list.size-1]!!.msgcreated_on
                messagesListModel.addAll(list.filterNotNull())
            }

            MLog.i(TAG, "load getMessages() : loadResult")

            // A batch shorter than 20 ends paging by giving no next key, while the 45-row batch
            // above keeps paging open.
            LoadResult.Page(
                data = messagesListModel,
                prevKey = null,
                nextKey = if (messagesListModel.isNotEmpty() && messagesListModel.size >= PAGE_SIZE) (nextPage + 1) else null
            )

        } catch (e: Exception) {
            MLog.e(TAG, "load Exception: ${e.message}")
            // Any exception from the query becomes an error result instead of propagating.
            return LoadResult.Error(e)
        }

    }

    override fun getRefreshKey(state: PagingState<Int, MessageSingleThreadModel>): Int? {
        MLog.d(TAG, "getRefreshKey: ")
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)
            MLog.d(TAG, "getRefreshKey: ${closestPage?.data}")
            closestPage?.nextKey?.plus(1) ?: closestPage?.prevKey?.minus(1)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val TAG = "MessagePagingSource"
    }
}
