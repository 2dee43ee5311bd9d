/*
 * Shows the onboarding welcome screen and keeps its buttons and toolbar styled to match the
 * satellite connection state. When the view is created it reads
 * SatelliteHelper.isConnectedToStarlink once to style the buttons, and leaves onboarding at once
 * if already connected. After that it collects viewModel.satelliteStatus while the view is started
 * and restyles on each value. The view binding lives only between onCreateView and onDestroyView.
 * Both click handlers re-read the connection state: when connected they exit onboarding, otherwise
 * they open the QR scanner or a bottom sheet offering manual activation.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.databinding.ActionCardBinding
import com.sydera.myids.databinding.ToolbarScreenBinding
import com.sydera.myids.home.presentation.ui.activity.NorrizoGoodAppCompatActivity
import com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivity
import com.sydera.myids.onboarding.presentation.viewmodels.SatelliteStateViewModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.setToolbarNavigationIcon
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WelcomeScreenFragment : Hilt_WelcomeScreenFragment<SatelliteStateViewModel>() {

    companion object {
        private const val TAG = "WelcomeScreenFragment"
    }

    /**
     * The view model.
     */
    override val viewModel by viewModels<SatelliteStateViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold the view tree
     * after it is destroyed; read through requireBinding.
     */
    private var binding: ToolbarScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root to
        // container itself.
        binding = ToolbarScreenBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Hides the action bar on every start; the cast throws ClassCastException if the host is not
     * an AppCompatActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The negative button runs the primary action and the positive button runs the secondary
        // one.
        requireBinding().negativeButton.setOnClickListener { onPrimaryButtonClick() }
        requireBinding().positiveButton.setOnClickListener { onSecondaryButtonClick() }
        // welcome_subtitle is a format string whose placeholder is filled with brand_name by
        // String.format.
        requireBinding().subtitleText.text =
            getString(R.string.welcome_subtitle).format(getString(R.string.brand_name))
        val initialStateSatelliteConnected =
            SatelliteHelper.isConnectedToStarlink
        /**
         * This is the initial state of Satellite.
         */
        applyButtonTheme(initialStateSatelliteConnected)
        // This hard cast requires the host to be MainOnBoardingActivity, unlike the safe casts in
        // the click handlers.
        if (initialStateSatelliteConnected) {
            (requireActivity() as MainOnBoardingActivity).exitOnboarding()
        }

        // Started after the snapshot styling, so later flow values overwrite it.
        observeSatelliteNetworkChange()
    }

    private fun applyToolbarTheme(status: Boolean) {
        // When the binding has no toolbar, nothing is styled.
        requireBinding().toolbar?.let {
            requireContext().setToolbarNavigationIcon(status, it)
        }
    }

    /**
     * For status true, the negative button's tint and text and the positive button's text are all
     * starlink_white. For false, the tint is starlink_gray, the negative text is
     * onboarding_primary_text and the positive text is starlink_gray.
     */
    private fun applyButtonTheme(status: Boolean) {
        val borderColor = if (status) R.color.starlink_white else R.color.starlink_gray
        val textColor = if (status) R.color.starlink_white else R.color.starlink_gray

        val primaryTextColor = if (status) R.color.starlink_white else R.color.onboarding_primary_text

        ViewCompat.setBackgroundTintList(
            requireBinding().negativeButton,
            android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), borderColor)
            )
        )
        requireBinding().negativeButton.setTextColor(
            ContextCompat.getColor(
                requireContext(), primaryTextColor
            )
        )

        requireBinding().positiveButton.setTextColor(
            ContextCompat.getColor(
                requireContext(), textColor
            )
        )
        // The stroke is starlink_white in both states.
        requireBinding().positiveButton.strokeColor =
            android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.starlink_white
                )
            )
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): ToolbarScreenBinding = binding!!

    /**
     * Uses the current helper value, not the last collected status. If the host is not a
     * NorrizoGoodAppCompatActivity, the exit is skipped silently.
     */
    private fun onPrimaryButtonClick() {
        val initialStateSatelliteConnected =
            SatelliteHelper.isConnectedToStarlink
        if (initialStateSatelliteConnected) {
            (activity as? NorrizoGoodAppCompatActivity)?.exitOnboarding()
        } else {
            // The analytics event is sent only after navigate returns without throwing.
            findNavController().navigate(R.id.action_starlinkWelcomeFragment_to_scanStarlinkQRCodeFragment)
            AnalyticsManager.trackEvent(AnalyticsEventNames.WELCOME_BTN_SCAN_OR)
        }
    }

    private fun onSecondaryButtonClick() {
        val initialStateSatelliteConnected =
            SatelliteHelper.isConnectedToStarlink
        if (initialStateSatelliteConnected) {
            MLog.i(TAG, "asdasd inside close popup")
            (activity as? NorrizoGoodAppCompatActivity)?.exitOnboarding()
        } else {
            showClosePopup()
        }
    }

    private fun observeSatelliteNetworkChange() {
        // Tied to the view lifecycle, so collection pauses below STARTED, resumes on start, and
        // ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.satelliteStatus.collect { status ->
                    applyButtonTheme(status)
                    applyToolbarTheme(status)
                }
            }
        }
    }

    private fun showClosePopup() {
        MLog.i(TAG, "asdasd inside close popup")
        // This local binding shadows the fragment's field and holds only the sheet's views.
        val binding = ActionCardBinding.inflate(layoutInflater)
        var dialog: BottomSheetDialog? = null
        // The dialog is null when the fragment has no activity; every following dialog call is
        // then skipped.
        dialog = activity?.let { BottomSheetDialog(it, R.style.BottomSheetDialogTheme) }

        // The transparent window background lets the sheet content's own background show through.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.setContentView(binding.root)
        dialog?.show()

        // The manual activation path navigates to the fallback screen, logs the event, then closes
        // the sheet.
        binding.actionButton.setOnClickListener {
            findNavController().navigate(R.id.action_starlinkWelcomeFragment_to_fallBackScreen)
            AnalyticsManager.trackEvent(AnalyticsEventNames.WELCOME_BTN_ACTIVATE_MANUAL)
            dialog?.cancel()
        }

        // Tapping the avatar only dismisses the sheet.
        binding.avatar.setOnClickListener {
            dialog?.cancel()
        }
    }
}
