/*
 * Shows a date header row; the cast means it must be built from the TextItemBinding2 layout, and
 * bindDate pushes the string into that binding.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import com.sydera.myids.databinding.TextItemBinding2

@StabilityInferred(parameters = 0)
class RecentDateViewHolder(viewBinding: ViewBinding) : BaseRecentViewHolder(viewBinding) {

    val binding = viewBinding as TextItemBinding2

    override fun bindDate(date: String) {
        binding.setText(date)
    }
}
