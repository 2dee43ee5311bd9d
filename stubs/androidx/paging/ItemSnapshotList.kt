// Stand-in for androidx.paging (not served by the registry here): the items an adapter shows
// at the moment of PagingDataAdapter.snapshot().
package androidx.paging

class ItemSnapshotList<T : Any>(val items: List<T>) : AbstractList<T?>() {
    override val size: Int get() = items.size
    override fun get(index: Int): T? = items[index]
}
