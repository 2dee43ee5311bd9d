/*
 * Collects a phone number, asks the user to confirm it in a dialog, then starts the view model's
 * pwd API call and acts on the result. When the view is created, it is inflated and observation of
 * the view model's result starts. The input is prefilled with a country code, and a text watcher
 * enables the submit button once the text is long enough. Confirming the dialog saves the number
 * to preferences, shows a progress overlay and starts the call. The observed result then shows a
 * message, navigates to the OTP or account setup screen, or is handled as a numeric error code.
 * `userDeviceNumber`, `alertDialog` and the view model's `pwdApiCalled` flag carry state between
 * these steps, including across view recreation.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.TextInputFormBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import app.pwd.response.GetPwdApiResponse
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.presentation.viewmodels.DeviceNumberViewModel
import com.sydera.myids.util.AfterTextListener
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextWatcherAdapter
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.views.MTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceNumberFragment : Hilt_DeviceNumberFragment<DeviceNumberViewModel>() {

    /**
     * Scoped to the fragment rather than its view, so `deviceNumber` and `pwdApiCalled` survive
     * when the view is destroyed and recreated.
     */
    override val viewModel: DeviceNumberViewModel by viewModels()

    private lateinit var binding: TextInputFormBinding
    /**
     * Held so `onDestroyView` can dismiss a dialog that is still open and record that it has to be
     * shown again.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set only in showDialog and read when a successful result navigates onward; if the dialog was
     * never shown on this instance, the number is rebuilt from the view model instead.
     */
    private lateinit var userDeviceNumber: String

    companion object {
        /**
         * Minimum length of the whole field text, including the prefilled country code. For
         * example, "+1" followed by 6 digits is 8 characters and enables submit.
         */
        private const val DEVICE_NUMBER_LENGTH = 8

        private const val TAG = "DeviceNumberFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.logInfoIfAllowed(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before `setupViews` adds the text watcher. `setCountryCode` runs
        // after that, so its `setText` passes through the watcher; the length of "+1" is 2, so the
        // button stays disabled and gets the gray tint.
        binding = TextInputFormBinding.inflate(inflater, container, false)

        setupViews()
        observeViewModel()
        setCountryCode()
        return binding.root
    }

    private fun showDialog(title: String, message: String?) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.device_number_verification_dialog, null)
        builder.setView(dialogLayout)

        val tvNumber = dialogLayout.findViewById<MTextView>(R.id.tv_user_device_number)
        // Stores only the digits of the formatted number. If `keepDigits` returns null, the dialog
        // title is stored instead, while the dialog itself still shows the formatted text.
        userDeviceNumber = PhoneUtil.keepDigits(message) ?: title
        tvNumber.text = message
        builder.setTitle(title)
        builder.setMessage(getString(R.string.ensure_phone_number_msg))
        // Without a connection nothing is saved and no call is made; only the no-network toast
        // appears.
        builder.setPositiveButton(R.string.confirm) { _, _ ->
            if (NetworkChangeCallback.isConnected(requireActivity())) {
                // The number is written to preferences before the call starts, so it is already
                // stored when the result arrives.
                preferences.apply {
                    setDeviceNumber(userDeviceNumber)
                    setStoredE0Value(null)
                }
                showProgressBar()
                viewModel.pwdAPICallFromViewModel()
                AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardTabSettings)
            } else {
                showErrorToast(getString(R.string.no_network_message))
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        // `show()` returns the created dialog, which is kept for `onDestroyView`.
        alertDialog = builder.show()
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun hideProgressBar() {
        binding.includedLayout.container.setGone()
    }

    private fun observeViewModel() {
        // Bound to `viewLifecycleOwner`, so the observer is removed with the view and registered
        // again on each `onCreateView`.
        viewModel.result.observe(viewLifecycleOwner) {
            handleViewModelValues(it)
        }
    }

    private fun setupViews() {
        if (AppPreferences.isOnboardingFlow()) {
            binding.submitButton.text = getString(R.string.confirm)
        }
        // Starts disabled; only the text watcher turns it on, once the field has at least
        // `DEVICE_NUMBER_LENGTH` characters.
        binding.submitButton.isEnabled = false
        binding.submitButton.isClickable = false
        binding.submitButton.setOnClickListener {
            val deviceNumber = binding.inputField.text.toString()
            // Saved before validation so the number outlives this view; the dialog restore and the
            // fallback number in `handleViewModelValues` both read it from here.
            viewModel.deviceNumber = deviceNumber
            // The button being enabled only means the text is long enough. The text must also be
            // non-empty and pass `isValidDeviceNumber`, or just an error toast appears and no
            // dialog is shown.
            if ((!StringUtils.isNullOrEmpty(deviceNumber)) && AppPreferences.isValidDeviceNumber(deviceNumber)) {
                showDialog(
                    getString(R.string.phone_number),
                    viewModel.formatPhoneNumber(deviceNumber),
                )
                hideKeyboard(requireContext(), binding.inputField)
            } else {
                showErrorToast(getString(R.string.error_valid_phone_number))
            }
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardTabRecent)
        }
        addTextWatcher()
        // Set by `onDestroyView` when the dialog was open, so the confirmation dialog reappears on
        // the new view; clearing the flag makes it reappear only once.
        if (viewModel.pwdApiCalled) {
            showDialog(getString(R.string.phone_number), viewModel.formatPhoneNumber(viewModel.deviceNumber))
            viewModel.pwdApiCalled = false
        }
    }

    private fun moveToOtpOrActivationScreen(deviceNumber: String, otp: String) {
        MLog.logInfoIfAllowed(
            TAG,
            "moveToOtpOrActivationScreen fun Called deviceNumber: $deviceNumber otp empty: ${otp.isEmpty()}",
        )
        findNavController().navigate(
            if (otp.isEmpty()) {
                MyIDsApplication.globalSettings.isActivationPending = true
                DeviceNumberFragmentDirections.actionDeviceNumberToOtpScreen(
                    deviceNumber,
                )
            } else {
                DeviceNumberFragmentDirections.actionRedirectToAccountSetup(
                    otp,
                    "false",
                )
            },
        )
        // Runs after `navigate`, so the result is cleared only once the destination has been
        // chosen.
        viewModel.clearResult()
    }

    private fun handleViewModelValues(pwdResult: CustomDataModel<GetPwdApiResponse>?) {
        // A null result does nothing, not even hiding the progress overlay.
        pwdResult?.let {
            hideProgressBar()
            // Only when both `apiSuccess` and `isSuccess` are true is `displayType` checked. In
            // each of the other two cases `value` is parsed as an integer error code instead.
            if (pwdResult.apiSuccess) {
                val pwd = pwdResult.value
                MLog.logDebugIfAllowed(TAG, "viewModelValues: pwdResponse received")
                if (pwdResult.isSuccess) {
                    // `ALERT` and `TOAST` show the resource message and stay on this screen,
                    // `MESSAGE_TEXT` only logs it, and every other mode navigates using `value` as
                    // the otp.
                    when (pwdResult.displayType) {
                        DisplayMode.ALERT -> {
                            // show Alert
                            pwdResult.stringResId?.let {
                                val message = getString(it)
                                MLog.logInfoIfAllowed(TAG, "alertMessage viewModelValues: $message")
                                AlertUtil.showAlertWithDefaultTitle(requireContext(), message)
                            }
                        }
                        DisplayMode.MESSAGE_TEXT -> {
                            pwdResult.stringResId?.let {
                                val message = getString(it)
                                MLog.logInfoIfAllowed(TAG, "setMessage viewModelValues: $message")
                            }
                        }
                        DisplayMode.TOAST -> {
                            // show Toast
                            pwdResult.stringResId?.let {
                                val message = getString(it)
                                MLog.logInfoIfAllowed(TAG, "toastMessage viewModelValues: $message")
                                showInfoToast(message)
                            }
                        }
                        else -> {
                            MLog.logInfoIfAllowed(
                                TAG,
                                "Success result have to check whether otp is empty or contains value, empty: ${pwd.isEmpty()} ",
                            )
                            moveToOtpOrActivationScreen(
                                if (::userDeviceNumber.isInitialized) {
                                    userDeviceNumber
                                } else {
                                    PhoneUtil.keepDigits(viewModel.formatPhoneNumber(viewModel.deviceNumber))
                                        ?: getString(R.string.phone_number)
                                },
                                pwd,
                            )
                        }
                    }
                    hideProgressBar()
                } else {
                    handleFailureResult(Integer.parseInt(pwd))
                }
            } else {
                handleFailureResult(Integer.parseInt(pwdResult.value))
            }
        }
    }

    override fun onDestroyView() {

        // Dismissing here prevents the dialog from outliving its view; setting the flag lets
        // `setupViews` rebuild it on the next view.
        alertDialog?.run {
            if (isShowing) {
                dismiss()
                viewModel.pwdApiCalled = true
            }
        }
        super.onDestroyView()
    }

    private fun setCountryCode() {
        val countryCode = E164NumberRules.getCCForDefaultIsoCode()
        MLog.logInfoIfAllowed(TAG, "countryCode: $countryCode")
        // A null or empty country code, or "0", falls back to "+1".
        if (!StringUtils.isNullOrEmpty(countryCode) && "0" != countryCode) {
            binding.inputField.setText(countryCode)
        } else {
            binding.inputField.setText("+1")
        }
    }

    private fun addTextWatcher() {
        binding.inputField.addTextChangedListener(
            TextWatcherAdapter(object : AfterTextListener {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        // Counts every character in the field, including the "+" and the country
                        // code digits.
                        val inputLength: Boolean = editable.length >= DEVICE_NUMBER_LENGTH
                        binding.submitButton.also { button ->
                            button.isEnabled = inputLength
                            button.isClickable = inputLength
                            button.backgroundTintList = (
                                if (inputLength) {
                                    ContextCompat.getColorStateList(activity!!, R.color.greenPositiveButtonColor)
                                } else {
                                    ContextCompat.getColorStateList(activity!!, R.color.grayNegativeColor)
                                }
                                )
                        }
                    }
                }
            }),
        )
    }

    private fun showProgressBar(message: String = "") {
        // The default empty message shows the generic progress text.
        if (TextUtils.isEmpty(message)) {
            binding.includedLayout.title.text = getString(R.string.progress_text)
        } else {
            binding.includedLayout.title.text = message
        }
        binding.includedLayout.container.setVisible()
    }

    private fun handleFailureResult(errorCode: Int) {
        hideProgressBar()

        MLog.logInfoIfAllowed(TAG, "onFailureResult $errorCode")
        // Outside the onboarding flow every code only hides the progress overlay and logs. Inside
        // it, only code 13000 opens a popup, built from the activation-pending strings with the
        // app name formatted in; other codes are only logged.
        if (AppPreferences.isOnboardingFlow()) {
            when (errorCode) {
                13000 -> {
                    AlertUtil.showOptionalCancelPopup(
                        getString(R.string.phone_not_activated),
                        String.format(
                            getString(R.string.mobile_activation_pending),
                            getString(R.string.app_name),
                        ),
                        true,
                        context = requireContext(),
                    )
                }
                else -> {
                    MLog.logInfoIfAllowed(TAG, "onFailureResult in else")
                }
            }
        }
    }

    override fun onStart() {
        // Runs on every start, so the action bar is hidden again each time this screen returns to
        // the foreground.
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as AppCompatActivity).supportActionBar?.title = ""
    }
}
