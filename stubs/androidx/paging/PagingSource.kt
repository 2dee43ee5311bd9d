// Stand-in for androidx.paging (paging-common/paging-runtime, not served by the registry here):
// the page loader the project's RecentPagingSource and MessagePagingSource extend. Pager in
// this folder calls load() for the first page and again for each next page.
package androidx.paging

abstract class PagingSource<Key : Any, Value : Any> {

    /** What one load asks for: the page key (null for the first page) and the size wanted. */
    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?
        ) : LoadResult<Key, Value>()

        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** The key to reload from after the data became invalid, from the pages loaded so far. */
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}
