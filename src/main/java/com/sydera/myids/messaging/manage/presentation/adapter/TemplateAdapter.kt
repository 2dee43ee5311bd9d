/*
 * Lists templates as radio buttons and reports the one the user checks. onBindViewHolder detaches
 * the checked-change listener before setting isChecked from selectedPosition and reattaches it
 * afterwards. Restoring state on a recycled row therefore never counts as a selection. Only a user
 * check records the row and calls onTemplateSelected, so the listener must be set before the first
 * check.
 */
package com.sydera.myids.messaging.manage.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.messaging.callbacks.TemplateListener
import com.sydera.myids.databinding.RadioButtonBinding
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.Template

class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {
    private var templates = ArrayList<Template>()
    /**
     * Starts at -1, which matches no row, so nothing is checked until the user picks one.
     */
    private var selectedPosition: Int? = -1
    private lateinit var listener: TemplateListener
    fun setTemplates(templateList: ArrayList<Template>) {
        // Holds the caller's list itself rather than a copy.
        templates = templateList
        notifyItemRangeChanged(0, templates.size)
    }

    fun setListener(templateListener: TemplateListener) {
        listener = templateListener
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = templates[position]
        holder.radioButton.text = template.value
        // Remove the listener before updating the checked state
        holder.radioButton.setOnCheckedChangeListener(null)

        // Set the checked state based on whether this position is selected
        holder.radioButton.isChecked = (selectedPosition == position)

        // Reattach the listener after the state has been updated
        holder.radioButton.setOnCheckedChangeListener { _, b ->
            if (b) {
                // Stored so rows bound later, such as after scrolling, show this one as checked.
                selectedPosition = holder.adapterPosition

                listener.onTemplateSelected(templates[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = RadioButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return templates.size
    }


    class TemplateViewHolder(binding:RadioButtonBinding): RecyclerView.ViewHolder(binding.root) {
        val radioButton:RadioButton = binding.rbTemplateName
    }
    companion object {
        private const val TAG = "SocialTemplateAdapter"
    }
}
