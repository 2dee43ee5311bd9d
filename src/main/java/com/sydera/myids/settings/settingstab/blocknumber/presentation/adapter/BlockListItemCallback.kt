package com.sydera.myids.settings.settingstab.blocknumber.presentation.adapter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem

@StabilityInferred(parameters = 0)
object BlockListItemCallback : DiffUtil.ItemCallback<BlockListItem>() {

        /**
         * Rows are matched by id alone.
         */
        override fun areItemsTheSame(oldItem: BlockListItem, newItem: BlockListItem): Boolean {
            // Check if the IDs are the same
            return oldItem.id == newItem.id
        }

        /**
         * Only ids are compared, so a changed name, number or label under an unchanged id does not
         * rebind the row.
         */
        override fun areContentsTheSame(oldItem: BlockListItem, newItem: BlockListItem): Boolean {
            // Contents are treated as equal when the IDs match
            return oldItem.id == newItem.id
        }
}
