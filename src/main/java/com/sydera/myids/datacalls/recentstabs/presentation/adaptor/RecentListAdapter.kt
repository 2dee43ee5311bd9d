/*
 * Feeds paged RecentDataModel rows to a RecyclerView, choosing a holder factory by each row's
 * rowType and giving detail rows a listener on every bind. Row events come back here: tap and
 * long-press selection toggles are mirrored into the shared RecentFragment.recentList while
 * selection mode is on, and the open action marks an unread row read before passing it to the
 * RecentListCallback. firstLoad makes the first toggle after creation or resetFirstLoad refresh
 * every row, while later toggles refresh only the touched row.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import analytics.AnalyticsManager
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.util.AnalyticsEventNames
import recentlist.RecentItemActionListener
import recentlist.RecentListCallback
import recentlist.RecentViewHolderFactory

@StabilityInferred(parameters = 0)
class RecentListAdapter(
    context: Activity,
    iRecentListListener: RecentListCallback,
) :
    PagingDataAdapter<RecentDataModel, BaseRecentViewHolder>(diffCallback) {
    private var activity: Activity = context
    private var listener = iRecentListListener
    private var firstLoad = false

    /**
     * Maps a row type to the factory that builds its holder; init registers only ROW_TYPE_DETAIL
     * and ROW_TYPE_DATE.
     */
    private val holderFactories = HashMap<Int, RecentViewHolderFactory>()

    private fun getHolderFactory(viewType: Int): RecentViewHolderFactory? {
        return holderFactories[viewType]
    }

    init {
        holderFactories[ROW_TYPE_DETAIL] = RecentLogHolderFactory()
        holderFactories[ROW_TYPE_DATE] = RecentCallsHolderFactory()
    }

    override fun getItemViewType(position: Int): Int {
        return snapshot().items[position].rowType
    }

    fun notifyCurrentListChanged() {
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onBindViewHolder(holder: BaseRecentViewHolder, position: Int) {
        // Positions with no loaded item are left unbound.
        val modelRecent = getItem(position) ?: return
        if (modelRecent.rowType == ROW_TYPE_DETAIL) {
            holder.bind(modelRecent)
            // A new listener is set on each bind, so a recycled holder never keeps the callbacks
            // of its previous row.
            holder.setActionListener(object : RecentItemActionListener {
                override fun onItemClicked(model: RecentDataModel, viewPosition: Int) {
                    toggleSelection(viewPosition)
                }

                override fun onItemRemoved(model: RecentDataModel) {
                    listener.onItemShared(model)

                    AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentBtnInfo)
                }

                override fun onItemLongClicked(model: RecentDataModel, viewPosition: Int) {
                    markReadAndOpen(viewPosition)

                    AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentTapToCall)
                }
            })

        } else {
            // Every non-detail row is treated as a date header.
            holder.bindDate(modelRecent.date)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecentViewHolder {
        // Throws if no factory is registered for viewType.
        val factory = getHolderFactory(viewType)!!
        return factory.createViewHolder(viewType, parent)
    }

    fun resetFirstLoad() {
        firstLoad = false
    }

    private fun toggleSelection(position: Int) {
        // Flips the flag on the paged item itself, so the holder sees the new value on its next
        // bind.
        getItem(position)?.isSelected = !getItem(position)?.isSelected!!

        if (RecentFragment.selectionMode) {

            if (getItem(position)?.isSelected == true) {
                RecentFragment.recentList.add(getItem(position)!!)

            } else {
                // Deselection removes by id, so an entry added from another instance of the same
                // row is still removed.
                RecentFragment.recentList.removeIf { it.id == getItem(position)?.id }
            }
        }

        // Example: after resetFirstLoad, the first toggle refreshes positions 0 to itemCount-1 and
        // sets firstLoad, so the next toggle refreshes only its own position.
        if (firstLoad) {
            notifyItemChanged(position)
        } else {
            notifyCurrentListChanged()
        }

        firstLoad = true
        listener.onDataChanged()
    }

    private fun markReadAndOpen(position: Int) {
        // Only unread rows are rewritten and redrawn; rows already read go straight to the
        // callback.
        if (getItem(position)?.read == 0) {
            getItem(position)?.apply {
                read = 1
                callStatus = "outgoing_icon"
                colorCode = 2131099705
            }

            notifyItemChanged(position)
        }
        getItem(position)?.let { listener.onItemPinned(it) }
    }

    fun getActivityHolder(): Activity {
        return activity
    }

    fun setActivityHolder(context: Activity) {
        activity = context
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<RecentDataModel> =
            object : DiffUtil.ItemCallback<RecentDataModel>() {

                override fun areContentsTheSame(
                    oldItem: RecentDataModel,
                    newItem: RecentDataModel,
                ): Boolean {

                    // Content comparison uses RecentDataModel's equals, while identity below
                    // compares only id.
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: RecentDataModel,
                    newItem: RecentDataModel,
                ): Boolean {


                    return oldItem.id == newItem.id
                }
            }
        const val ROW_TYPE_DETAIL = 0
        const val ROW_TYPE_DATE = 2

        private const val TAG = "RecentListAdaptor"
    }

    /** The rows loaded so far, as a state read once (snapshot of the loaded pages). */
    val itemsLiveData: kotlinx.coroutines.flow.StateFlow<List<RecentDataModel>>
        get() = kotlinx.coroutines.flow.MutableStateFlow(snapshot().items)
}
