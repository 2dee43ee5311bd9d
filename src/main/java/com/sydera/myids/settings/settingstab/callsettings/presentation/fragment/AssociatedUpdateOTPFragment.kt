/*
 * Collects a six-digit passcode for the new device number and drives two view model calls:
 * requestOtp has a code sent, and submitOtp sends the typed code along with the update. The new
 * number comes in as a navigation argument and is set on the view model before any request is
 * made. Three LiveData streams observed with the view lifecycle bring the results back. A failed
 * send shows a toast, a non-zero pin shows an info toast, and the update result either clears the
 * pending-number flag and closes the activity or empties the fields for another try.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import com.sydera.myids.util.AppPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.EditFormBinding2
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedUpdateOTPViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Second step of changing the associated device number: the one-time passcode sent to the new
 * number (argument deviceNumber of the navigation action from AssociatedUpdateDeviceNumberFragment)
 * is typed into six digit fields and sent with the update request. On success the new number is
 * stored (by the view model) and the activity closes.
 */
@AndroidEntryPoint
class AssociatedUpdateOTPFragment : Hilt_AssociatedUpdateOTPFragment<AssociatedUpdateOTPViewModel>() {

    /**
     * Delegate-created and kept across view recreation; the viewModel override exposes it to the
     * base class.
     */
    private val viewModelLazy: AssociatedUpdateOTPViewModel by viewModels()
    /**
     * This reference is held only between onCreateView and onDestroyView.
     */
    private var binding: EditFormBinding2? = null
    private var otpFields: List<EditText> = emptyList()

    override val viewModel: AssociatedUpdateOTPViewModel
        get() = viewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditFormBinding2.inflate(inflater, container, false)
        this.binding = binding
        // The reused form's six inputs are, in this order, the passcode digits. The order decides
        // both the digit order in the pin and which field gets focus after a failure.
        otpFields = listOf(
            binding.nameInput,
            binding.emailInput,
            binding.phoneInput,
            binding.addressInput,
            binding.cityInput,
            binding.zipInput
        )
        // Missing arguments leave the number empty rather than null.
        val deviceNumber = arguments?.let { AssociatedUpdateOTPFragmentArgs.fromBundle(it).deviceNumber }
        viewModel.newDeviceNumber = deviceNumber.orEmpty()
        binding.titleText.text = getString(R.string.a_new_onetime_passcode_has_been_sent_your_device_number)
        binding.saveButton.setOnClickListener { submitOtp() }
        binding.footerText.setOnClickListener { requestOtp() }
        // The form's footer (a wrong-code note on onboarding's code screen) is this screen's resend link.
        binding.footerText.setText(R.string.resend_code_clickable)
        binding.footerText.visibility = View.VISIBLE
        // The ViewModel outlives the view, so the first code is requested only once.
        if (!viewModel.isOtpApiCalled()) {
            requestOtp()
        }
        observeViewModel()
        return binding.root
    }

    private fun requestOtp() {
        // When offline, nothing is sent and the flag keeps its old value. The flag is set before
        // the call, so a recreated view does not request a code again.
        if (NetworkChangeCallback.isConnected(activity)) {
            viewModel.setOtpApiCalled(true)
            viewModel.pwdAPICallForNewDeviceNumberFromViewModel()
        } else {
            showErrorToast(getString(R.string.please_verify_internet_connection))
        }
    }

    private fun observeViewModel() {
        // Null means the response was already handled. Clearing it after each toast keeps a
        // redelivered value from showing the toast a second time. A return value of 0 shows
        // nothing.
        viewModel.otpResponse.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe
            MLog.i(TAG, "otpResponse return: ${response.returnValue}")
            if (response.returnValue != 0) {
                showErrorToast(response.desc ?: getString(R.string.otp_failure_message))
            }
            viewModel.clearOtpResponse()
        }
        viewModel.pinResult.observe(viewLifecycleOwner) { pin ->
            if (!pin.isNullOrEmpty() && pin != "0") {
                showInfoToast(getString(R.string.call_pin_sent))
            }
        }
        // On return value 0 the pending flag is cleared and the activity closes. Any other value
        // empties all six fields and moves focus back to the first one.
        viewModel.deviceNumberResult.observe(viewLifecycleOwner) { response ->
            if (response.returnValue == 0) {
                AppPreferences.userSettings.numberPending = false
                requireActivity().finish()
            } else {
                showErrorToast(response.desc ?: getString(R.string.incorrect_pin_dear_user))
                otpFields.forEach { it.text?.clear() }
                otpFields.first().requestFocus()
            }
        }
    }

    private fun submitOtp() {
        // Each field is trimmed and then joined, so blank fields shorten the pin. For example,
        // "1","2","","4","5","6" gives "12456", which has five characters and is rejected before
        // any network check.
        val pin = otpFields.joinToString("") { it.text?.toString().orEmpty().trim() }
        if (pin.length != otpFields.size || !pin.all { it.isDigit() }) {
            showErrorToast(getString(R.string.incorrect_pin_dear_user))
            return
        }
        if (NetworkChangeCallback.isConnected(activity)) {
            viewModel.updateNewDeviceNumber(pin)
        } else {
            showErrorToast(getString(R.string.please_verify_internet_connection))
        }
    }

    /**
     * Dropping both references means the fragment, which can outlive its view, keeps none of the
     * destroyed views.
     */
    override fun onDestroyView() {
        binding = null
        otpFields = emptyList()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "AssociatedUpdateOTPFragment"
    }
}
