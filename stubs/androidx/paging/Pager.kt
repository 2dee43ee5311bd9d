// Stand-in for androidx.paging (not served by the registry here): builds a new PagingData
// generation from a fresh PagingSource each time it is observed (see liveData).
package androidx.paging

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    internal fun newPagingData(): PagingData<Value> =
        PagingData(PageLoader(config, initialKey, pagingSourceFactory()))
}
