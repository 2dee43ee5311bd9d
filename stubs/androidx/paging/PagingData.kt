// Stand-in for androidx.paging (not served by the registry here). A PagingData is one
// generation of paged data: the PagingSource it loads from and the pages loaded so far. The
// first page is loaded when an adapter starts collecting it; each next page when the adapter
// reads an item within prefetchDistance of the end of what is loaded (PagingDataAdapter.getItem).
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PagingData<T : Any> internal constructor(internal val loader: PageLoader<*, T>)

/** The items loaded so far and the load states, as one value of PageLoader.state. */
internal class PageSnapshot<T : Any>(val items: List<T>, val loadStates: CombinedLoadStates)

internal class PageLoader<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val source: PagingSource<Key, Value>
) {
    private val mutex = Mutex()
    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()

    @Volatile private var started = false
    @Volatile private var endReached = false
    @Volatile private var loadedCount = 0
    private var nextKey: Key? = null

    /** Set by cachedIn: loads then run in that scope, so they outlive the collecting view. */
    @Volatile var cacheScope: CoroutineScope? = null

    val state: MutableStateFlow<PageSnapshot<Value>> = MutableStateFlow(
        PageSnapshot(emptyList(), states(LoadState.NotLoading(false), LoadState.NotLoading(false)))
    )

    val snapshots: StateFlow<PageSnapshot<Value>> get() = state

    /** Loads the first page once; after an error the next collector tries again. */
    suspend fun start() = mutex.withLock {
        if (started) return@withLock
        publish(refresh = LoadState.Loading, append = LoadState.NotLoading(false))
        when (val result = load(initialKey, config.initialLoadSize)) {
            is PagingSource.LoadResult.Page -> {
                pages.add(result)
                nextKey = result.nextKey
                endReached = result.nextKey == null
                started = true
                publish(LoadState.NotLoading(false), LoadState.NotLoading(endReached))
            }
            is PagingSource.LoadResult.Error ->
                publish(LoadState.Error(result.throwable), LoadState.NotLoading(false))
        }
    }

    /** Whether reading the item at position should bring the next page. */
    fun wantsMore(position: Int): Boolean =
        started && !endReached && position >= loadedCount - config.prefetchDistance

    /** Loads next pages while the item at position lies within prefetchDistance of the end. */
    suspend fun accessed(position: Int) = mutex.withLock {
        while (wantsMore(position)) {
            publish(LoadState.NotLoading(false), LoadState.Loading)
            when (val result = load(nextKey, config.pageSize)) {
                is PagingSource.LoadResult.Page -> {
                    pages.add(result)
                    nextKey = result.nextKey
                    endReached = result.nextKey == null
                    publish(LoadState.NotLoading(false), LoadState.NotLoading(endReached))
                    // An empty page that still names a next key waits for the next read.
                    if (result.data.isEmpty()) return@withLock
                }
                is PagingSource.LoadResult.Error -> {
                    publish(LoadState.NotLoading(false), LoadState.Error(result.throwable))
                    return@withLock
                }
            }
        }
    }

    private suspend fun load(key: Key?, size: Int): PagingSource.LoadResult<Key, Value> =
        withContext(Dispatchers.Default) {
            source.load(PagingSource.LoadParams(key, size))
        }

    private fun publish(refresh: LoadState, append: LoadState) {
        val items = ArrayList<Value>(loadedCount)
        pages.forEach { items.addAll(it.data) }
        loadedCount = items.size
        state.value = PageSnapshot(items, states(refresh, append))
    }

    private fun states(refresh: LoadState, append: LoadState) =
        CombinedLoadStates(refresh, append)
}
