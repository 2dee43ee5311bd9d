/*
 * Shows the closing onboarding screen with the formatted number and a customer-care message, then
 * hands off to the home activity. Creating the view blocks back navigation, hides the action bar,
 * records the screen as shown and tracks an onboarding-success event. Tapping the action button
 * stores onboarding state, starts the home activity and finishes the current one.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.ButtonTextBinding
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.onboarding.presentation.viewmodels.OnboardingViewModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MultilineNumberScreenFragment : Hilt_MultilineNumberScreenFragment<OnboardingViewModel>() {

    private val viewModelDelegate: OnboardingViewModel by viewModels()

    override val viewModel: OnboardingViewModel
        get() = this.viewModelDelegate

    private var binding: ButtonTextBinding? = null
    /**
     * Throws if called before onCreateView assigns the binding; every call here follows that
     * assignment.
     */
    private fun getBinding(): ButtonTextBinding {
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ButtonTextBinding.inflate(inflater, container, false)

        handleBackButtonPressed()

        getBinding().title = viewModel.formattedNumber
        // Fills the format placeholder in the description string with the customer-care phone from
        // global settings.
        getBinding().subtitle = String.format(
            getString(R.string.configure_multiline_num_text_desc),
            AppPreferences.globalSettings.getCustomerCarePhone()
        )

        val activity = getActivity() as AppCompatActivity?
        val appCompatActionBarInstance = activity!!.supportActionBar
        if (appCompatActionBarInstance != null) {
            appCompatActionBarInstance.hide()
        }
        // Set as soon as the view is created, before the user taps anything.
        preferences.setMultilineNumberScreenShown(true)
        getBinding().actionButton.setOnClickListener {
            callHomeActivity()
            // Still runs after callHomeActivity, because finish() only schedules the activity's
            // end and does not stop this listener.
            AnalyticsManager.trackEvent(AnalyticsEventNames.mml_number_btn_ok_gotIt)
        }

        // Tracked on every view creation, so a recreated view reports it again.
        AnalyticsManager.trackEvent(AnalyticsEventNames.onboarding_success)

        return getBinding().root
    }

    companion object {
        private const val LOG_TAG = "MultilineNumberScreenFr"
    }

    private fun handleBackButtonPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // This enabled callback consumes each back press, so back only writes this log.
                override fun handleOnBackPressed() {
                    // Back navigation is blocked on this screen; only logged
                    MLog.d(LOG_TAG, "handleOnBackPressed:")
                }
            })
    }

    private fun callHomeActivity() {
        MLog.i(LOG_TAG, "callHomeActivity")
        preferences.setIsOnboarding(true)
        preferences.setUtcTimeStamp(System.currentTimeMillis())
        MLog.i(LOG_TAG, "callHomeActivity utcTimeStamp: ${preferences.getUtcTimeStamp()}")
        val intent = Intent(getActivity(), HomeActivityNew::class.java)
        // Tells the home activity it is being opened after onboarding.
        intent.putExtra("com.sydera.myids.doneOnBoarding", true)
        startActivity(intent)
        // Removes this activity so back from home cannot return here.
        requireActivity().finish()
    }
}
