/*
 * Shows a list of address strings as rows, each with a checkbox, and lets the user pick exactly
 * one. Row 0 is titled as the device's address in normal type, and every later row is titled as a
 * suggested address in bold. Tapping a row or its checkbox marks that index as the only checked
 * one, saves the index in AppPreferences, and redraws the list so the other boxes clear. Checked
 * state lives in a boolean array sized once from rowItems, so it assumes the list keeps that size.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.sydera.myids.R
import com.sydera.myids.databinding.SuggestionAddressListItemBinding
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.views.MTextView

class SuggestionAddressAdapter(
    private val context: Context?,
    private val rowItems: List<String>

) : RecyclerView.Adapter<SuggestionAddressAdapter.AddressViewHolder>() {
    /**
     * Starts all false, so no row is checked and no index is saved until the first tap.
     */
    private var checkedStates: BooleanArray = BooleanArray(rowItems.size)


    inner class AddressViewHolder(binding: SuggestionAddressListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var userInfoView: MTextView = binding.userInfoTextView
        var titleView: MTextView = binding.title
        var checkBox: MaterialCheckBox = binding.addressSelectionCheckBox
    }

    /**
     * With three items and position 1, the array becomes false, true, false and index 1 is saved;
     * a position outside the range leaves every entry false and saves nothing.
     */
    private fun selectItem(position: Int) {
        checkedStates.indices.forEach {
            if (it == position) {
                checkedStates[it] = true
                AppPreferences.instance.setSelectedAddressIndex(position)
            } else {
                checkedStates[it] = false
            }
        }
    }
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        if (position == 0) {
            // The context is nullable; when it is null the title text is set to null rather than a
            // label.
            holder.titleView.text = context?.resources?.getString(R.string.address_from_device)
            holder.userInfoView.text = rowItems[position].trim()
            holder.userInfoView.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.titleView.text = context?.resources?.getString(R.string.suggested_address)
            holder.userInfoView.text = rowItems[position].trim()
            holder.userInfoView.setTypeface(null, Typeface.BOLD) // show the suggested address in bold
        }
        // Holders are recycled, so the box state is reapplied from the array on every bind instead
        // of being kept in the view.
        holder.checkBox.isChecked = checkedStates[position]
        holder.itemView.setOnClickListener {
            selectItem(position)
            // A full refresh is needed so the previously checked row, which may be bound
            // elsewhere, is redrawn unchecked.
            notifyDataSetChanged()
        }

        holder.checkBox.setOnClickListener {
            selectItem(position)
            notifyDataSetChanged()
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val checkBoxItemBinding = SuggestionAddressListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddressViewHolder(checkBoxItemBinding)
    }
    override fun getItemCount(): Int {
        return rowItems.size
    }
}
