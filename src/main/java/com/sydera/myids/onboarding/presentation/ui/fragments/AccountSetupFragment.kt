/*
 * Runs an onboarding screen that activates an account using a one-time code taken from the
 * navigation arguments. On view creation it sets up the email link and submit button, decides
 * whether to start activation at once, subscribes to three view-model results and installs a
 * back-press confirmation. The happy path is: identity lookup, then on a 25004 error for an
 * unconfigured device an SLS number fetch, then identity creation with the first number, then
 * voicemail registration and the SMS setting update, and finally the inbox. A view-model flag for
 * whether the OTP call was made stops the automatic start from repeating when the view is rebuilt.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ButtonListItemBinding
import com.sydera.myids.network.NetworkDefaultsKt.isNetworkAllowed
import com.sydera.myids.networkframework.service.events.ContactSyncDetails
import com.sydera.myids.networkframework.service.events.GetSlsNumbersResponse
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment, and the view model is created lazily and scoped to the fragment
 * through viewModels().
 */
@AndroidEntryPoint
class AccountSetupFragment : Hilt_AccountSetupFragment<AccountSetupViewModel>() {

    override val viewModel: AccountSetupViewModel by viewModels()

    /**
     * The returning flag lives in the companion, so it is shared by every instance and outlives
     * any one fragment or view; showRedirectDialog sets it to true when the user goes back.
     */
    companion object {
        private const val TAG = "AccountSetupFragment"
        private var isReturning = false
        fun isReturning() = isReturning
        fun setReturning(value: Boolean) { isReturning = value }
    }

    private var _binding: ButtonListItemBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    /**
     * Set only when the navigation argument is non-empty and stays null otherwise; the SLS and
     * create-identity calls then receive an empty string in its place.
     */
    private var otpNumber: String? = null
    private var pendingAction: Int = 0
    private val navArgs: AccountSetupFragmentArgs by navArgs()

    /**
     * The binding must exist before setupViews and checkOtpAndStart touch views. The identity call
     * may start before observeViewModel runs, but LiveData hands the latest value to an observer
     * once it becomes active, so the result still arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, Container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ButtonListItemBinding.inflate(inflater, Container, false)
        setupViews()
        checkOtpAndStart()
        observeViewModel()
        handleBackButtonPressed()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views while it stays
        // on the back stack.
        _binding = null
    }

    private fun setupViews() {
        // The double-bang throws if the app config or its global settings have not been loaded by
        // this point.
        val cachedConfig = MyIDsApplication.appConfig?.globalSettings!!

        MLog.i(TAG, "emailOTPEnabled " + cachedConfig.isEmailOtpEnabled())
        // With VVM enabled the email option is hidden; otherwise the "via email" part of the text
        // becomes a link to email verification.
        if (cachedConfig.isVvmEnabled()) {
            hideView(binding.textView)
        } else {
            showView(binding.textView)
            AppUtils.applyClickableSpans(
                binding.textView,
                Pair(getString(R.string.via_email), View.OnClickListener {
                    findNavController().navigate(R.id.action_accountSetupFragment_to_verifyEmailFragment)
                })
            )
        }

        binding.button.setOnClickListener { view -> onSubmitClicked(view) }
    }

    private fun checkOtpAndStart() {
        // Null and empty arguments count alike here, so the OTP is copied only when there is real
        // text.
        if (!StringUtils.isNullOrEmpty(navArgs.OtpNumber)) {
            MLog.g(TAG, "OTPNumber :--> ***")
            otpNumber = navArgs.OtpNumber
            MLog.i(TAG, "apiCalled" + viewModel.isOtpApiCalled())

            (activity as AppCompatActivity).supportActionBar?.hide()
            // isOTPScreen is a nullable string, and any value containing "true" starts activation
            // at once; null or other values only show the submit button, and only if no OTP call
            // was made yet.
            if (navArgs.isOTPScreen?.contains("true") == true) {
                if (!viewModel.isOtpApiCalled()) {
                    startAccountActivation()
                }
            } else {
                if (!viewModel.isOtpApiCalled()) {
                    enableSubmitButton()
                }
            }
        } else {
            // With no OTP the button is still shown, and submitting then passes the null otpNumber
            // to the view model.
            if (!viewModel.isOtpApiCalled()) {
                enableSubmitButton()
            }
        }
    }

    /**
     * Shows the submit row and restores the primary tint; disableSubmitButton is its counterpart
     * with the light orange tint.
     */
    private fun enableSubmitButton() {
        showView(binding.linearLayout)
        with(binding.button) {
            isEnabled = true
            isClickable = true
            backgroundTintList = ContextCompat.getColorStateList(
                requireActivity(),
                R.color.colorPrimary
            )
        }
    }

    private fun disableSubmitButton() {
        with(binding.button) {
            isEnabled = false
            isClickable = false
            backgroundTintList = ContextCompat.getColorStateList(
                requireActivity(),
                R.color.app_light_orange
            )
        }
    }

    private fun startAccountActivation() {
        // Without an OTP it only logs; the submit row stays as it was.
        if (!StringUtils.isNullOrEmpty(otpNumber)) {
            hideView(binding.linearLayout)
            showProgress()
            // When the network check fails, the progress overlay is hidden and the button is
            // restored before setOtpApiCalled runs, so the flag stays false and automatic start
            // can happen again on the next view creation.
            if (!isNetworkAllowed()) {
                hideProgressBar()
                enableSubmitButton()
                return
            }
            viewModel.callGetIdentityCall(otpNumber)
            viewModel.setOtpApiCalled(true)
        } else {
            MLog.i(TAG, "startAccountActivation OTP not found")
        }
    }

    /**
     * Unlike startAccountActivation, this path neither checks nor sets the OTP-called flag, and it
     * tests connectivity through NetworkChangeCallback instead.
     */
    private fun onSubmitClicked(view: View?) {
        if (NetworkChangeCallback.isConnected(activity)) {
            (activity as AppCompatActivity).supportActionBar?.hide()
            hideView(binding.linearLayout)
            showProgress()
            disableSubmitButton()
            viewModel.callGetIdentityCall(otpNumber)
        } else {
            val string: String = getString(R.string.toast_rest_network_connection_error_phone)
            showInfoToast(string)
        }
    }

    /**
     * Voicemail registration needs the app setting and both user flags to be true; the SMS setting
     * update is sent in every case.
     */
    private fun registerVoicemailAndProceed() {
        val user = UserCache.getUser()
        MLog.i(TAG, "voicemailAllowed: ${user.voicemailAllowed}, vvmEnabled: ${user.vvmEnabled}")
        if (AppPreferences.getSettings().isEnableVvm &&
            user.voicemailAllowed &&
            user.vvmEnabled
        ) {
            MLog.d(TAG, "callRegisterVVmAPI: ")
            viewModel.registerVvmApiCall()
        }
        viewModel.updateServerTdmSmsEnablesApi()
    }

    private fun fetchSlsNumbers() {
        MLog.g(TAG, "getSlsNumbers $")
        // Offline, the progress overlay is cleared and submit is re-enabled, so the user can try
        // again.
        if (!NetworkChangeCallback.isConnected(activity)) {
            val string: String = getString(R.string.error_no_network)
            hideProgressBar()
            enableSubmitButton()
            showErrorToast(string)
        } else {
            // A null OTP is sent as an empty string.
            viewModel.callGetSlsNumbers(otpNumber ?: "")
        }
    }

    /**
     * Observers are bound to the view lifecycle, so they are removed in onDestroyView. A rebuilt
     * view gets each last stored result again, and its handler runs again.
     */
    private fun observeViewModel() {
        viewModel.identityResult.observe(viewLifecycleOwner) { result ->
            handleIdentifyResponse(result)
        }

        viewModel.slsNumbersResult.observe(viewLifecycleOwner) { result ->
            handleSlsResponse(result)
        }

        viewModel.createIdentityResult.observe(viewLifecycleOwner) { result ->
            handleCreateIdentityResponse(result)
        }
    }

    /**
     * Checks two levels: apiSuccess decides between the outer branches, and within it isSuccess
     * selects the success dispatch or the failure dialog.
     */
    private fun handleIdentifyResponse(response: CustomDataModel<*>) {

        if (response.apiSuccess) {
            MLog.g(TAG, "getIdentifyResponse Success: $response")
            if (response.isSuccess) {

                // The block list is requested on every successful response, before the display
                // type is handled.
                viewModel.getBlockListAPI()
                when (response.displayType) {
                    DisplayMode.MESSAGE_TEXT -> {

                        // Only a value of 0 moves on: for "0" voicemail registration and the SMS
                        // update are started, then the inbox opens. Other values do nothing.
                        val valueTxt = response.value.toInt()
                        if (valueTxt == 0) {
                            registerVoicemailAndProceed()
                            navigateToNext()
                        }
                    }

                    DisplayMode.TOAST -> {
                        showInfoToast(getString(response.stringResId!!))
                    }

                    DisplayMode.ALERT -> {
                        val valueTxt = response.value.toInt()
                        // Codes 21002 and 11002 always open the redirect dialog, and 25004 does so
                        // only while preferences.isConfigured is false; any other code shows a
                        // plain alert with the response's string.
                        if (valueTxt == 21002 || valueTxt == 11002 || (valueTxt == 25004 && !preferences.isConfigured)) {
                            showRedirectDialog(
                                getString(R.string.redirect_to_login_title),
                                getString(response.stringResId!!)
                            )
                        } else {
                            AlertUtil.showAlertWithDefaultTitle(requireContext(), getString(response.stringResId!!))
                        }
                    }

                    else -> {
                        MLog.i(TAG, "GetIdentities : got in else")
                    }
                }
            } else {
                MLog.i(TAG, "GetIdentities : got in else isSuccess false")
                showIdentityFailureDialog()
            }
        } else {
            MLog.d(TAG, "getIdentifyResponse: error: $response")
            when (response.displayType) {
                DisplayMode.MESSAGE_TEXT -> {
                    try {
                        val valueTxt = response.value.toInt()
                        // For example, value "25004" with isConfigured false marks fresh
                        // onboarding and fetches SLS numbers, keeping the progress overlay up; the
                        // same value on a configured device, or any other number, hides progress
                        // and offers the redirect to login.
                        if (valueTxt == 25004 && !preferences.isConfigured) {
                            MLog.i(TAG, "fresh onBoarding")
                            viewModel.isFreshBoarding(true)
                            showProgress()
                            fetchSlsNumbers() // Fresh on boarding user --> get SLS numbers
                        } else {
                            hideProgressBar()
                            showRedirectDialog(
                                getString(R.string.redirect_to_login_title),
                                getString(R.string.redirect_to_login_msg)
                            )
                        }
                    } catch (e: Exception) {
                        // A value that cannot be read as an integer lands here and ends in the
                        // failure dialog.
                        MLog.e(TAG, "getIdentifyResponse Exception: ", e)
                        showIdentityFailureDialog()
                    }
                }

                else -> {
                    MLog.d(TAG, "getIdentifyResponse: error:")
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and OK finishes the host activity, which ends onboarding
     * from this screen.
     */
    private fun showIdentityFailureDialog() {
        AlertUtil.showSimplePopup(getString(R.string.alert_account_activation_error),
            getString(R.string.error_alert_network),
            positiveButtonText = getString(R.string.ok),
            callback = object : DialogCallback {
                override fun onPositive() {
                    hideProgressBar()
                    requireActivity().finish()
                }
                override fun onNegative() {MLog.d(TAG, "onNegative: ")}
                override fun onNeutral() {MLog.d(TAG, "onNeutral: ")}
            },
            context = requireContext(),
            cancelable = false
        )
    }

    private fun navigateToNext() {
        findNavController().navigate(R.id.action_accountSetupFragment_to_inboxFragment)
    }

    private fun handleSlsResponse(response: CustomDataModel<*>) {
        if (response.apiSuccess) {
            if (response.isSuccess){
                when (response.displayType) {
                    DisplayMode.MESSAGE_TEXT -> {
                        // Here the value is compared as the string "0", whereas the identity
                        // handler parses it to an integer.
                        if (response.value == "0"){
                            val message = getString(R.string.first_time_onboard_message)
                            val getSlsNumbersResponse = response.model!! as GetSlsNumbersResponse

                            // The first SLS number returned is always the one used; an empty list
                            // throws here.
                            val selectedSLSNumber = getSlsNumbersResponse.slsNumbers[0]
                            viewModel.createIdentityCalls(
                                    otpNumber ?: "",
                                    message,
                            selectedSLSNumber
                            )
                        }
                    }

                    DisplayMode.TOAST -> {
                        showInfoToast(getString(response.stringResId!!))
                    }

                    DisplayMode.ALERT -> {
                        hideProgressBar()
                        val valueTxt = response.value
                        // "25014" formats its message with preferences.accessCode2, "24002" has a
                        // fixed message, and any other value gets the generic account-creation
                        // error.
                        val msg: String = when (valueTxt) {
                            "25014" -> String.format(resources.getString(R.string.alert_google_token_reset_mismatch), preferences.accessCode2)
                            "24002" -> resources.getString(R.string.alert_google_token_null_error)
                            else -> resources.getString(R.string.alert_account_creation_error)
                        }

                        AlertUtil.showAlertWithDefaultTitle(requireContext(), msg)
                    }

                    else -> {
                        MLog.d(TAG, "getSLSResponse: empty result:")
                    }
                }
            }else{
                // A server-level failure re-enables submit so the user can retry.
                MLog.d(TAG, "getSLSResponse: error:")
                hideProgressBar()
                enableSubmitButton()
                showErrorToast(getString(R.string.server_network_error))
            }
        } else {
            // On a transport-level failure a persistent alert is shown, but the submit button is
            // left as it was.
            hideProgressBar()
            MLog.i(TAG, "APIResult.Status.ERROR")
            AlertUtil.showPersistentAlert(getString(R.string.server_network_error), requireContext())

        }
    }

    private fun handleCreateIdentityResponse(response: CustomDataModel<*>) {
        if (response.apiSuccess) {
            if (response.isSuccess) {
                when (response.displayType) {
                    DisplayMode.MESSAGE_TEXT -> {
                        // A null model reaches handleVvmEvent, which then neither updates settings
                        // nor navigates.
                        handleVvmEvent(response.model as ContactSyncDetails?)
                    }

                    DisplayMode.TOAST -> {
                        // Without a string resource, nothing is shown.
                        response.stringResId?.let {
                            val viewModelValues = getString(it)
                            MLog.d(TAG, "toastMessage viewModelValues: $viewModelValues")
                            showInfoToast(viewModelValues)
                        }
                    }

                    DisplayMode.ALERT -> {
                        response.stringResId?.let {
                            val viewModelValues = getString(it)
                            hideProgressBar()
                            MLog.d(TAG, "alertMessage viewModelValues: $viewModelValues")
                            AlertUtil.showPersistentAlert(viewModelValues, requireContext())
                        }
                    }

                    else -> {
                        MLog.d(TAG, ": create identity $response.isSuccess with empty response")
                    }
                }
            } else {
                // Among the failure cases only ALERT ends the flow, through the failure dialog
                // that finishes the activity; the others just log or show a toast.
                when (response.displayType) {
                    DisplayMode.MESSAGE_TEXT -> {
                        MLog.d(TAG, "CreateIdentity isSuccess is false MESSAGE_TEXT")
                    }

                    DisplayMode.TOAST -> {
                        response.stringResId?.let {
                            val viewModelValues = getString(it)
                            MLog.d(TAG, "toastMessage viewModelValues: $viewModelValues")
                            showInfoToast(viewModelValues)
                        }
                    }

                    DisplayMode.ALERT -> {
                        MLog.d(TAG, "CreateIdentity isSuccess is false ALERT")
                        showIdentityFailureDialog()
                    }

                    else -> {
                        MLog.d(TAG, "CreateIdentity isSuccess is false else")
                    }
                }
            }

        } else {
            hideProgressBar()
            MLog.i(TAG, "APIResult.Status.ERROR")
            AlertUtil.showPersistentAlert(getString(R.string.server_network_error), requireContext())

        }
    }

    private fun handleBackButtonPressed() {
        // The callback is always enabled, so every back press opens the confirmation instead of
        // leaving the screen.
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AlertUtil.showSimplePopup(
                    requireContext().getString(R.string.alert_title_account_voiding),
                    requireContext().getString(R.string.alert_message_account_voiding),
                    true,
                    requireContext().getString(R.string.alert_button_ok_voiding),
                    requireContext().getString(R.string.alert_button_cancel_voiding),
                    object : DialogCallback {
                        override fun onPositive() {
                            // Pops back to welcomeFragment and keeps it on the stack, because
                            // inclusive is false.
                            findNavController()
                                .popBackStack(R.id.welcomeFragment, false)
                        }

                        override fun onNegative() {
                            MLog.d(TAG, "onNegative: ")
                            pendingAction = 0
                        }

                        override fun onNeutral() { MLog.d(TAG, "onNeutral: ") }

                    },
                    requireContext())

                MLog.d(TAG, "handleOnBackPressed:")
            }
        }
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a rebuilt view adds only one new callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    /**
     * Works like registerVoicemailAndProceed but takes its flags from the create-identity result.
     * Registration needs the VVM setting plus voicemailAllowed and vvmEnabled; the SMS update and
     * the move to the inbox happen whenever details are non-null.
     */
    private fun handleVvmEvent(contactSyncDetails: ContactSyncDetails?) {
        if (contactSyncDetails != null) {
            if (AppPreferences.getSettings().isEnableVvm) {
                val contactSyncModel = contactSyncDetails.contactSyncModel
                MLog.d(TAG, "VVM:" + contactSyncModel.vmActive)
                if (contactSyncModel.voicemailAllowed) {
                    if (contactSyncModel.vvmEnabled) {
                        viewModel.registerVvmApiCall()
                    } else {
                        MLog.w(TAG, "VoiceMail not allowed")
                    }
                }
            }
            viewModel.updateServerTdmSmsEnablesApi()
           navigateToNext()
        }
    }

    /**
     * The dialog cannot be cancelled. OK pops a single back-stack entry and sets the shared
     * returning flag, while the other buttons only log.
     */
    private fun showRedirectDialog(title: String, message: String) {
        AlertUtil.showCancelablePopup(
            title,
            message,
            callback = object : DialogCallback {
                override fun onPositive() {
                    findNavController().popBackStack()
                    setReturning(true)
                    MLog.d(TAG, "onPositive: redirect to previous screen ")
                }

                override fun onNegative() { MLog.d(TAG, "onNegative: ") }

                override fun onNeutral() { MLog.d(TAG, "onNeutral: ") }

            },
            context = requireContext(),
            cancelable = false
        )
    }

    private fun showProgress(title: String = "") {
        // Launched on the fragment's lifecycleScope, so the title and visibility are set in a
        // coroutine instead of inline with the caller.
        lifecycleScope.launch {
            val includeLayout = binding.includedItem
            // The default empty title falls back to the "please wait" text.
            if (TextUtils.isEmpty(title)) {
                includeLayout.title.text = getString(R.string.text_please_wait)
            } else {
                includeLayout.title.text = title
            }
            showView(includeLayout.container)
        }
    }

    private fun hideProgressBar() {
        hideView(binding.includedItem.container)
    }

    /**
     * Returns the same view so the call can be chained.
     */
    private fun showView(view: View): View {
        view.visibility = View.VISIBLE
        return view
    }

    private fun hideView(view: View): View {
        // GONE also removes the view from layout, unlike INVISIBLE, so the submit row and overlay
        // take no space while hidden.
        view.visibility = View.GONE
        return view
    }
}
