/*
 * Common base for recent-list holders: both bind hooks do nothing by default, and the adapter
 * calls bind for detail rows and bindDate for the others.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import recentlist.RecentItemActionListener

@StabilityInferred(parameters = 0)
abstract class BaseRecentViewHolder(
    viewBinding: ViewBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Null until setActionListener runs; subclasses call it with ?., so events before then are
     * dropped.
     */
    protected var listener: RecentItemActionListener? = null

    open fun bind(model: RecentDataModel) {}

    fun setActionListener(listener: RecentItemActionListener) {
        this.listener = listener
    }

    open fun bindDate(date: String) {}
}
