/*
 * Runs an onboarding screen that first fetches an identity result through the view model, then
 * fetches verify-info, and sends the user on to the next screen. initViews copies the navigation
 * market code into the view model and calls resetState, which shows the progress indicator, blanks
 * the stored email and identity name, and starts the identity request. Observers registered in
 * onCreateView handle each result: identity success triggers verify-info, identity failure opens a
 * dialog chosen by code, and verify-info success calls navigateAfterVerify. All binding-based
 * helpers work only between onCreateView and onDestroyView.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.branding.VerifyInfoResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.databinding.IncludedPanelBinding
import com.sydera.myids.onboarding.presentation.viewmodels.IntuneOnBoardViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback

@AndroidEntryPoint
class IntuneOnBoardFragment : Hilt_IntuneOnBoardFragment<IntuneOnBoardViewModel>() {

    companion object {
        private const val TAG = "IntuneOnBoardFragment"
    }

    private val navArgs: IntuneOnBoardFragmentArgs by navArgs()
    private val logTag: String = "IntuneOnBoardFragment"
    /**
     * Holds the view binding, which is non-null only from onCreateView until onDestroyView.
     */
    private var _binding: IncludedPanelBinding? = null

    override val viewModel: IntuneOnBoardViewModel by viewModels()

    /**
     * Runs on first setup and again from the retry dialog, so each retry clears the stored email
     * and identity name before asking for identity again.
     */
    private fun resetState() {
        showLoader()
        preferences.setEmailPref("")
        preferences.setIdentityName("")
        viewModel.callIdentityADK()
    }

    private fun initViews() {
        binding.includedHeader.apply {
            title.text = requireContext().getString(R.string.intune_one_board_title)
        }
        MLog.g(logTag, "deviceNumber :--> ${navArgs.marketCode}")
        // The view model's market code starts as this navigation value and may later be replaced
        // by a successful identity result.
        viewModel.marketCode = navArgs.marketCode.toString()

        resetState()
    }

    /**
     * Throws if read outside the view's lifetime, because the backing field is null then.
     */
    private val binding get() = _binding!!

    private fun showLoader() {
        binding.includedHeader.progressIndicator.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        binding.includedHeader.progressIndicator.visibility = View.GONE
    }

    private fun observeViewModel() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again with each new view.
        viewModel.identityResult.observe(viewLifecycleOwner) { customDataModel ->
            if (customDataModel != null) {
                val mrktCode = customDataModel.value
                // On success, a non-empty value moves on to verify-info, and an empty value only
                // stops the loader.
                if (customDataModel.isSuccess) {
                    if (!StringUtils.isNullOrEmpty(mrktCode)) {
                        // The verify call runs either way. A value containing "DISABLED" in any
                        // case, for example "x-disabled", leaves the earlier market code in place.
                        if (!mrktCode.contains("DISABLED", ignoreCase = true))
                            viewModel.marketCode = mrktCode
                        viewModel.verifyInfoAPICallFromViewModel()
                    } else {
                        hideLoader()
                        MLog.i(logTag, "onSuccessResult serverAddress is  $mrktCode")
                    }
                } else {
                    hideLoader()
                    // On failure the value is read as an integer code, which picks the dialog to
                    // show.
                    when (mrktCode.toInt()) {
                        // These failure codes offer the user a retry
                        "24001".toInt(), "25001".toInt() -> {
                            // The message formats the code into R.string.REG_TYPE_NEW_NUM. In this
                            // dialog, negative closes the activity and positive retries through
                            // resetState.
                            val msg = getString(R.string.REG_TYPE_NEW_NUM)
                            val message = String.format(
                                msg,
                                mrktCode
                            )
                            // The title formats the exchange user into the app_name string, the
                            // same way showErrorDialog does.
                            val title = String.format(
                                getString(R.string.app_name),
                                preferences.getExchangeUser()
                            )

                            val dialogCallback = object : DialogCallback {
                                override fun onNegative() {
                                    MLog.d(logTag, "onNegative: ")
                                    requireActivity().finish()
                                }

                                override fun onNeutral() {
                                    MLog.d(logTag, "onNeutral: ")
                                }

                                override fun onPositive() {
                                    MLog.d(logTag, "onPositive: callIdentityADK")
                                    resetState()
                                }
                            }

                            AlertUtil.showOptionalCancelPopup(
                                title,
                                message,
                                requiredAcknowledgement = true,
                                showNegativeButton = true,
                                callback = dialogCallback,
                                requireContext()
                            )
                        }

                        // This code passes the raw code string to the error dialog. Any other code
                        // gets the generic something_went_wrong text.
                        13001 -> {
                            MLog.i(
                                logTag,
                                "onFailureResult UNABLE_PROCESS_REQUEST use case handled"
                            )
                            showErrorDialog(mrktCode)

                        }

                        else -> {
                            MLog.i(logTag, "onFailureResult else use case handled")
                            val message = getString(R.string.something_went_wrong)
                            showErrorDialog(message)
                        }
                    }
                }
            }
        }

        viewModel.verifyInfoResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // If apiSuccess is false, result.value is shown as an error. If it is true,
                // isSuccess decides between navigating and possibly closing.
                if (result.apiSuccess) {
                    MLog.d(logTag, "verifyInfoAPICall: $result")
                    hideLoader()
                    if (result.isSuccess) {
                        (result.model as VerifyInfoResponse?)?.let {
                            navigateAfterVerify(result.value, it)
                        }
                        viewModel.onVerifyInfoHandled()
                    } else {
                        // When the certificate flag is not set, the screen stays open with the
                        // loader hidden.
                        if (preferences.fetchCertificateNotValid()) {
                            requireActivity().finish()
                        }
                    }
                } else {
                    MLog.d(logTag, "verifyInfoAPICall: error: $result")
                    showErrorMessage(result.value)
                    hideLoader()
                }
            }


        }
    }

    /**
     * Order of priority: a non-empty otp goes to account setup; otherwise a value containing
     * "getotp" (case-sensitive) goes to the OTP screen; everything else goes home. For example, an
     * empty otp with the value "a-getotp" opens the OTP screen.
     */
    private fun navigateAfterVerify(
        mrktCode: String,
        verifyInfoResponse: VerifyInfoResponse
    ) {
        if (!StringUtils.isNullOrEmpty(verifyInfoResponse.otp)) {
            MLog.i(logTag, "OnVerifyInfoADKResult deviceNumber  " + MyIDsApplication.deviceInfo.deviceNumber)
            // Passes the otp and the literal string "false" as the two arguments of the
            // account-setup direction.
            val action = OtpNavDirections.redirectToAccountSetup(
                verifyInfoResponse.otp,
                "false"
            )
            findNavController().navigate(action)
        } else if (mrktCode.contains("getotp")) {
            findNavController().navigate(R.id.action_navigation_onboarding_fragment_to_navigation_onboarding_otp)
        } else {
            findNavController().navigate(R.id.action_navigation_onboarding_fragment_to_navigation_home)
        }
    }

    private fun showErrorDialog(message: String) {

        val title = String.format(getString(R.string.app_name), preferences.getExchangeUser())
        // The given text is wrapped in the SPECIFIC_ERROR_MESSAGE format. Only the positive button
        // closes the activity; negative and neutral just log.
        val msg = String.format(getString(R.string.SPECIFIC_ERROR_MESSAGE), message)

        val dialogCallback = object : DialogCallback {
            override fun onNegative() {
                MLog.d(logTag, "showAlertToUser onNegative: ")
            }

            override fun onNeutral() {
                MLog.d(logTag, "showAlertToUser onNeutral: ")
            }

            override fun onPositive() {
                MLog.d(logTag, "showAlertToUser onPositive: ")
                requireActivity().finish()
            }
        }

        AlertUtil.showOptionalCancelPopup(
            title,
            msg,
            callback = dialogCallback,
            context = requireContext()
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IncludedPanelBinding.inflate(inflater, container, false)
        // Observers are attached here, before onViewCreated calls initViews and starts the first
        // request.
        observeViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field keeps the destroyed view from being held; any later binding access
        // throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        (activity as AppCompatActivity?)!!.supportActionBar?.hide()
        (activity as AppCompatActivity?)!!.supportActionBar?.title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
