// Stand-in for androidx.paging:paging-runtime (not served by the registry here): a
// RecyclerView adapter over a PagingData. submitData starts the first load and shows each
// change of the loaded items through DiffUtil with the given item callback; reading an item
// near the end of what is loaded (getItem) loads the next page.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()
    private var loader: PageLoader<*, T>? = null
    private var collectScope: CoroutineScope? = null
    private var collectJob: Job? = null
    private val pagesUpdatedListeners = CopyOnWriteArrayList<() -> Unit>()
    private val loadStates = MutableStateFlow(
        CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false))
    )

    /** The load states of the PagingData being shown. */
    val loadStateFlow: Flow<CombinedLoadStates> = loadStates.asStateFlow()

    /** Shows pagingData in place of the current one while lifecycle is at least created. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        lifecycle.coroutineScope.launch { submitData(pagingData) }
    }

    /** Shows pagingData; suspends until another PagingData is submitted. Call on the main thread. */
    suspend fun submitData(pagingData: PagingData<T>): Unit = coroutineScope {
        collectJob?.cancel()
        collectJob = coroutineContext[Job]
        val newLoader = pagingData.loader
        loader = newLoader
        collectScope = this
        (newLoader.cacheScope ?: this).launch { newLoader.start() }
        newLoader.snapshots.collect { present(it) }
    }

    fun addOnPagesUpdatedListener(listener: () -> Unit) {
        pagesUpdatedListeners.add(listener)
    }

    /** The items shown now. */
    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(items)

    /** The item at position; loads the next page when position is near the end of the loaded ones. */
    protected fun getItem(position: Int): T? {
        val item = items[position]
        val current = loader
        if (current != null && current.wantsMore(position)) {
            val scope = current.cacheScope ?: collectScope
            scope?.launch { current.accessed(position) }
        }
        return item
    }

    override fun getItemCount(): Int = items.size

    private fun present(snapshot: PageSnapshot<T>) {
        val old = items
        val new = snapshot.items
        // A new generation keeps the old items on screen until its first page is in.
        val firstLoadPending = snapshot.loadStates.refresh is LoadState.Loading && new.isEmpty()
        if (old !== new && !firstLoadPending) {
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                override fun areItemsTheSame(oldPos: Int, newPos: Int) =
                    diffCallback.areItemsTheSame(old[oldPos], new[newPos])
                override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                    diffCallback.areContentsTheSame(old[oldPos], new[newPos])
                override fun getChangePayload(oldPos: Int, newPos: Int) =
                    diffCallback.getChangePayload(old[oldPos], new[newPos])
            })
            items = new
            diff.dispatchUpdatesTo(this)
            pagesUpdatedListeners.forEach { it() }
        }
        loadStates.value = snapshot.loadStates
    }
}
