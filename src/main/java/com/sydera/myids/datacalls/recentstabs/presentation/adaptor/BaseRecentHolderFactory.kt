/*
 * Inflates a recent-list row binding: view type RecentListAdapter.ROW_TYPE_DETAIL yields a
 * RecentItemBinding, and any other type yields a TextItemBinding2.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import com.sydera.myids.databinding.RecentItemBinding
import com.sydera.myids.databinding.TextItemBinding2
import recentlist.RecentViewHolderFactory

@StabilityInferred(parameters = 1)
abstract class BaseRecentHolderFactory : RecentViewHolderFactory {
    protected fun createBinding(viewType: Int, parent: ViewGroup?): ViewBinding {
        // The parent must be non-null because its context feeds the inflater; the row is inflated
        // unattached because RecyclerView attaches it itself.
        val layoutInflater = LayoutInflater.from(parent!!.context)
        return if (viewType == RecentListAdapter.ROW_TYPE_DETAIL)
            RecentItemBinding.inflate(layoutInflater, parent, false)
        else
            TextItemBinding2.inflate(layoutInflater, parent, false)
    }
}
