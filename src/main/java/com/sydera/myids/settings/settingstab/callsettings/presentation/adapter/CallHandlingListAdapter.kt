/*
 * Binds a mutable list of extension numbers to rows that can be reordered by dragging and that
 * offer a remove icon. The list given to setItems is read when rows are bound and is edited in
 * place by onItemMove and onItemDismiss. Both binding and onItemMove read the broadcastExtensions
 * setting from UserCache: "true" hides the drag handle, and only "false" lets a move go through.
 * Removal is not done here; the icon only reports the row's position and raw number to the click
 * listener.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.InfoRowsBinding
import com.sydera.myids.model.ExtensionList
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.util.control.dragAndDrop.ItemTouchHelperAdapter
import com.sydera.myids.settings.util.control.dragAndDrop.ItemTouchHelperViewHolder
import com.sydera.myids.settings.util.control.dragAndDrop.OnStartDragListener
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import listeners.CallHandlingClickListener

class CallHandlingListAdapter(
    private val mDragStartListener: OnStartDragListener,
    private val clickListener: CallHandlingClickListener
) : RecyclerView.Adapter<CallHandlingListAdapter.ViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Holds the caller's list itself, not a copy, so the removals and swaps below also change the
     * list the caller passed to setItems.
     */
    private var items: MutableList<ExtensionList> = mutableListOf<ExtensionList>()
    /**
     * Overwritten with each new row's inflation; every ViewHolder keeps its own binding, which is
     * the one bind uses.
     */
    private lateinit var binding: InfoRowsBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {

        binding = InfoRowsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], mDragStartListener, clickListener)
    }

    fun setItems(list: MutableList<ExtensionList>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size


    override fun onItemDismiss(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {

        // Null or any value other than "false" leaves the list unchanged and returns false to
        // refuse the move.
        val ifAlwaysOnSetting: String? = UserCache.user.broadcastExtensions
        if (ifAlwaysOnSetting != null) {
            if (ifAlwaysOnSetting.equals("false", ignoreCase = true)) {
                // Position fields are exchanged with the items: moving 2 to 3 gives the item at 2
                // position 3 and the item at 3 position 2, matching their indexes after the swap.
                items[fromPosition].position = toPosition
                items[toPosition].position = fromPosition
                java.util.Collections.swap(items, fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
                // Every accepted move is reported to the listener.
                clickListener.onPermissionGranted(true)
                return true
            }
        }
        return false
    }

    inner class ViewHolder(private val binding: InfoRowsBinding) :
        RecyclerView.ViewHolder(binding.root),
        ItemTouchHelperViewHolder {
        // Only the drag handle responds to touch events to start a drag.
        @SuppressLint("ClickableViewAccessibility")
        fun bind(
            extensionItem: ExtensionList?,
            dragStartListener: OnStartDragListener,
            clickListener: CallHandlingClickListener,
        ) {
            // The normalized number is only shown; rawNumber keeps the unaltered text for the
            // remove callback, and becomes the string "null" if the item or its text is null.
            val number: String? = PhoneUtil.normalizeNumber(extensionItem?.iteamText)
            val rawNumber: String = extensionItem?.iteamText.toString()
            if (!extensionItem?.contactNameText.isNullOrEmpty()) {
                binding.titleText.text = extensionItem?.contactNameText
            } else {
                binding.titleText.text = "Unknown"
            }
            val typeLabel: String? = extensionItem?.contactLabelText
            // Every row uses the name-plus-number view; the number-only view is always hidden.
            setGone(binding.displyOnlyPhonenumber)
            setVisible(binding.displyContactNamePhonenumber)
            if (!TextUtils.isEmpty(typeLabel)) {
                // For example, a label of Work and a number of 1234 show "Work | 1234".
                val addTypeAndNumber: String = "$typeLabel | $number"
                binding.valueText.text = addTypeAndNumber
            } else {
                binding.valueText.text = number
            }
            val user: Identity = UserCache.user
            try {
                val rowEnabled = !user.e91124HrsEnabled
                binding.valueText.isEnabled=rowEnabled
                binding.captionText.isEnabled=rowEnabled
                binding.titleText.isEnabled=rowEnabled
                binding.swipeIcon.isEnabled=rowEnabled
                binding.iconImage.isEnabled=rowEnabled
                binding.displyOnlyPhonenumber.isEnabled=rowEnabled
                binding.displyContactNamePhonenumber.isEnabled=rowEnabled
            }catch (e:Exception){
                MLog.logError(TAG,e.message)
            }finally {
                user.close()
            }
            val ifAlwaysOnSetting: String? = user.broadcastExtensions
            // Only "true" (any case) hides the handle; null or other values show it, though
            // onItemMove accepts a drag only for "false".
            if (ifAlwaysOnSetting != null && ifAlwaysOnSetting.equals("true", ignoreCase = true)) {
                setGone(binding.swipeIcon)
            }else {
                setVisible(binding.swipeIcon)
            }

            binding.swipeIcon.setOnTouchListener { v: View?, event: MotionEvent ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(this)
                }
                // Returning false leaves the touch unconsumed, so the icon's other touch handling
                // still runs.
                false
            }
            // bindingAdapterPosition is read when the icon is clicked, not when the row is bound, so it reflects any
            // moves made since binding.
            binding.iconImage.setOnClickListener {
                MLog.logInfoIfAllowed(TAG,
                    "Delete number and position: " + bindingAdapterPosition + " :" + rawNumber
                )

                // The remove button's id is passed with the raw, unnormalized text rather than the
                // displayed number.
                clickListener.onNumberRemoveRequested(
                    R.id.remove_button,
                    bindingAdapterPosition,
                    rawNumber.toString()
                )
            }
        }

        /**
         * Selected and cleared rows both use a transparent background, so dragging adds no
         * highlight.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        const val TAG = "CallHandlingListAdapter"
    }
}
