/*
 * Shows the blocked entries in a RecyclerView and uses BlockListItemCallback to diff list updates.
 * Each row's action button works only while the device is connected, and otherwise shows a toast.
 * When connected, the row is first removed locally by resubmitting the list without it, and then
 * the row's item is passed to the onClick callback. The adapter hands each holder a
 * RecipientRemover that calls back into removeItem, so the holder never edits the list itself.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ActionRowBinding
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.showLongToast
import app.messaging.contacts.RecipientRemover
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem

@StabilityInferred(parameters = 0)
class BlockListAdapter(private val onClick: (BlockListItem) -> Unit) :
    ListAdapter<BlockListItem, BlockListAdapter.BlockListViewHolder>(
        BlockListItemCallback
    ) {

        /**
         * currentList is read-only, so it is copied before the removal. For example, removing
         * position 1 from three items submits a new list of two, and the later item moves up one
         * place.
         */
        private fun removeItem(position: Int) {
            val mutableList = currentList.toMutableList()
            mutableList.removeAt(position)
            submitList(mutableList)
        }

        class BlockListViewHolder(private val binding: ActionRowBinding,val onClick: (BlockListItem) -> Unit) :
            RecyclerView.ViewHolder(binding.root) {

                /**
                 * This is replaced on every bind, so a recycled holder reports the item it
                 * currently shows.
                 */
                private var boundItem: BlockListItem? = null
                private fun onDeleteClick(listener: RecipientRemover, view: View) {
                    if(!NetworkChangeCallback.isConnected(binding.root.context)){
                        binding.root.context.showLongToast(
                            binding.root.context.getString(R.string.network_error_message))
                    } else {
                        // The position is read at click time rather than taken from bind. This
                        // keeps it correct after earlier removals have shifted rows. A holder that
                        // is no longer bound gets NO_POSITION and does nothing.
                        val position = bindingAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return
                        // The local removal happens before onClick is told about the item.
                        listener.delete(position)
                        boundItem?.let { onClick(it) }
                    }

                }

                fun bind(item: BlockListItem, position: Int, listener: RecipientRemover) {

                    // This writes into the item object itself, so the layout bound below can read
                    // the bind-time position.
                    item.position = position.toString()

                    binding.viewModel = item

                    boundItem = item;
                    // A new listener is set on each bind, replacing the one from the holder's
                    // previous row.
                    binding.actionButton.setOnClickListener {
                            view -> onDeleteClick(listener, view)
                    }

                    // With a name, the title reads as the name, " | ", then the normalized number.
                    // Without a name, only the normalized number is shown.
                    if (item.name != null) {
                        binding.titleText.text = item.name+" | "+PhoneUtil.normalizeNumber(item.number);
                    } else {
                        binding.titleText.text = PhoneUtil.normalizeNumber(item.number);
                    }

                    val label: String? = item.label
                    // Both a null label and an empty label switch the title to the MediumTextView
                    // style.
                    if (null == label || label.isEmpty()) {
                        binding.titleText.setTextAppearance(R.style.MediumTextView);
                    }
                    // This applies the viewModel binding now instead of on the next frame, so the
                    // row is complete before it is shown.
                    binding.executePendingBindings()
                }
        }


        override fun onBindViewHolder(holder: BlockListViewHolder, position: Int) {
            val item = getItem(position)
            // A new remover is created on each bind. It only forwards to removeItem with the
            // position the holder passes in.
            holder.bind(item, position, object : RecipientRemover{
                override fun delete(position: Int) {
                    removeItem(position)
                }

            })
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BlockListViewHolder {
            // attachToParent is false because RecyclerView attaches the row view itself.
            val binding = ActionRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BlockListViewHolder(binding,onClick)
        }
}
