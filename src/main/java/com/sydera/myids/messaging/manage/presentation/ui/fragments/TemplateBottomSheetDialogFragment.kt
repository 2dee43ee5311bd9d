/*
 * A bottom sheet that lists message templates and confirms one choice. newInstance puts the
 * template list into the arguments, and onCreate copies it into a fragment-scoped
 * TemplateListViewModel. onCreateView gives it to a TemplateAdapter whose callback records the
 * chosen template, enables the confirm button and refreshes the list. The button starts disabled
 * in onViewCreated; pressing it hands the chosen template to the outer listener and dismisses the
 * sheet.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.messaging.callbacks.TemplateListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.ButtonRecyclerTextBinding
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.Template
import com.sydera.myids.messaging.manage.presentation.adapter.TemplateAdapter
import com.sydera.myids.messaging.manage.presentation.viewmodels.TemplateListViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TemplateBottomSheetDialogFragment : Hilt_TemplateBottomSheetDialogFragment() {
    /**
     * Assigned only by the adapter callback; the confirm button stays disabled until then, so its
     * click handler does not run before a choice is made.
     */
    private lateinit var selectedTemplateModel: Template

    private var _binding: ButtonRecyclerTextBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: TemplateAdapter
    private lateinit var templateViewModel: TemplateListViewModel
    private lateinit var listener: TemplateListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        templateViewModel = ViewModelProvider(this)[TemplateListViewModel::class.java]
        arguments?.let {
            // The !! throws if arguments exist but lack the list; without arguments, the view
            // model keeps its own templates value.
            templateViewModel.templates = it.getParcelableArrayList(TEMPLATE_LIST_KEY, Template::class.java)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ButtonRecyclerTextBinding.inflate(
            inflater, container, false
        )
        adapter = TemplateAdapter()
        // This internal listener is separate from the listener field, which receives only the
        // confirmed choice.
        adapter.setListener(object : TemplateListener {
            override fun onTemplateSelected(templateModel: Template) {
                selectedTemplateModel = templateModel
                MLog.i(TAG, "onSingleTemplateClick: item: $templateModel}")
                setButtonClickable(true)
                // The refresh is posted to the recycler view, so it runs after the current click
                // dispatch instead of inside it.
                binding.recyclerView.post {
                    this@TemplateBottomSheetDialogFragment.adapter.notifyDataSetChanged()
                }
            }
        })
        adapter.setTemplates(templateViewModel.templates)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show the list of message templates
        binding.recyclerView.apply {
            adapter = this@TemplateBottomSheetDialogFragment.adapter
        }

        // onViewCreated runs after onCreateView, so the sheet always opens with the button
        // disabled.
        setButtonClickable(false)
        binding.button.setOnClickListener {
            listener.onTemplateSelected(selectedTemplateModel)
            dismiss()
        }
    }

    /**
     * Despite its name, isVisible controls the clickable and enabled state and picks the
     * DarkBackground or Gray tint. requireContext means the fragment must be attached when this
     * runs.
     */
    private fun setButtonClickable(isVisible: Boolean) {
        MLog.i(TAG, "setButtonClickable: isVisible: $isVisible")
        binding.button.apply {
            isClickable = isVisible
            isEnabled = isVisible
            backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                if (isVisible) R.color.DarkBackground else R.color.Gray
            )
        }
    }

    /**
     * Must be called before the confirm button is pressed, because listener is lateinit.
     */
    fun setTemplateListener(iTemplateAdapterListener: TemplateListener) {
        this.listener = iTemplateAdapterListener
    }

    companion object {
        private const val TAG = "TemplateBottomSheetDial"
        private const val TEMPLATE_LIST_KEY = "templateList"
        /**
         * The list is stored under TEMPLATE_LIST_KEY, the same key that onCreate reads.
         */
        fun newInstance(templateList: ArrayList<Template>): TemplateBottomSheetDialogFragment {
            val fragment = TemplateBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(TEMPLATE_LIST_KEY, templateList)
            fragment.arguments = bundle
            return fragment
        }
    }
}
