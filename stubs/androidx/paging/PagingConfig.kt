// Stand-in for androidx.paging (not served by the registry here): page size, how close to the
// end of the loaded items the next page is requested, and the size of the first load.
package androidx.paging

class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val initialLoadSize: Int = pageSize * 3
) {
    init {
        require(pageSize > 0) { "pageSize must be > 0" }
    }
}
