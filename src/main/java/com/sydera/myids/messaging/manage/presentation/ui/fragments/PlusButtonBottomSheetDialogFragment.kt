/*
 * A bottom sheet that offers a camera option and a gallery option. The host calls the setters
 * before the sheet is shown, and onViewCreated uses the stored flags to dim and disable the
 * options. A tap on either option reports the matching ImageSource value to the listener and
 * dismisses the sheet.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.messaging.callbacks.ImageSource
import app.messaging.callbacks.OptionListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydera.myids.databinding.ConstraintThreeLinearBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlusButtonBottomSheetDialogFragment : Hilt_PlusButtonBottomSheetDialogFragment() {
    /**
     * Both flags default to false, so unless the setters run before the view is created, both
     * options are dimmed and disabled.
     */
    private var buttonsEnabled = false
    private var cameraAvailable = false
    /**
     * Must be set through setListener before an option is tapped; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OptionListener

    private var _binding: ConstraintThreeLinearBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which nulls the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConstraintThreeLinearBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!buttonsEnabled) {
            binding.secondLayout.alpha = 0.5f
            binding.secondLayout.isEnabled = false

            binding.firstLayout.alpha = 0.5f
            binding.firstLayout.isEnabled = false
        }
        // The camera option needs both flags to be true, while the gallery option depends only on
        // buttonsEnabled.
        if (!cameraAvailable) {
            binding.firstLayout.alpha = 0.5f
            binding.firstLayout.isEnabled = false
        }
        binding.secondLayout.setOnClickListener {
            listener.onOptionSelected(ImageSource.OPTION_GALLERY)
            dismiss()
        }

        binding.firstLayout.setOnClickListener {
            listener.onOptionSelected(ImageSource.OPTION_CAMERA)
            dismiss()
        }

    }

    fun setListener(iBottomSheetClickListener: OptionListener) {
        this.listener = iBottomSheetClickListener
    }

    fun setButtonsEnabled(buttonsEnabled: Boolean) {
        this.buttonsEnabled = buttonsEnabled
    }

    fun setCameraAvailable(cameraAvailable: Boolean) {
        this.cameraAvailable = cameraAvailable
    }

    companion object {
        private const val TAG = "PlusButtonBottomSheetDi"
        fun newInstance(): PlusButtonBottomSheetDialogFragment {
            return PlusButtonBottomSheetDialogFragment()
        }
    }

}
