/*
 * Collects a new device phone number from the user, checks it, asks for confirmation in a dialog
 * and, when the device is online, moves on to an OTP screen with that number. onCreateView
 * inflates the binding and registers the back handler. onViewCreated wires the submit button, then
 * the text watcher, then prefills the country code. A tap on submit runs the local checks and
 * opens the dialog. Its positive button calls validateDeviceNumber and then saveDeviceNumber. The
 * view model carries deviceNumber and the countryListReady flag across view recreation, so an open
 * dialog can be shown again.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import com.sydera.myids.contacts.utils.ContactsUtil
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.TextInputFormBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.BackPressResponse
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.PhoneNumberViewModel
import com.sydera.myids.util.AfterTextListener
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextWatcherAdapter
import com.sydera.myids.views.MTextView
import app.country.CountryManager
import countries.CountryOption
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.system.exitProcess

@AndroidEntryPoint
class AssociatedUpdateDeviceNumberFragment : Hilt_AssociatedUpdateDeviceNumberFragment<PhoneNumberViewModel>() {
    /**
     * Assigned in onCreateView, so every method that reads it must run after that point.
     */
    private lateinit var binding: TextInputFormBinding
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation, which the dialog
     * re-show logic relies on.
     */
    private val viewModelLazy: PhoneNumberViewModel by viewModels()
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG, "onCreate")
    }

    /**
     * Hands the base class the same lazily created instance that this fragment uses.
     */
    override val viewModel: PhoneNumberViewModel
        get() = viewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TextInputFormBinding.inflate(inflater, container, false)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when the view is recreated.
        handleBackButtonPressed()
        return binding.root
    }

    /**
     * If the confirm dialog is still open, it is dismissed and the flag is set, so the next
     * setupDeviceNumberInput reopens it.
     */
    override fun onDestroyView() {
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                viewModel.countryListReady = true
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher is attached before the prefill, so the prefill's setText already runs it:
        // "+1" has length 2, which is below 8, so the button stays disabled.
        setupDeviceNumberInput()
        prefillCountryCode()
    }

    private fun setupDeviceNumberInput() {
        // In the update flow only the button label changes; the rest of the setup is the same.
        val isPrefilled = AppPreferences.isUpdateFlow()
        if (isPrefilled) {
            binding.submitButton.text = getString(R.string.okay)
        }
        val options =
            CountryManager
                .getCountryOptionsAndSelected()
                .second
        // Stored on the view model; this fragment does not read the list itself.
        viewModel.mCountryList = options as ArrayList<CountryOption>
        binding.submitButton.apply {
            // The button starts out inert, and only the text watcher enables it.
            isEnabled = false
            isClickable = false
            setOnClickListener { onSubmitClicked(this, it) }
        }
        addDeviceNumberWatcher()
        // Re-shows the confirmation dialog that was open when the view was destroyed
        if (viewModel.countryListReady) {
            showConfirmDialog(
                getString(R.string.device_number_confirm),
                viewModel.formatPhoneNumber(viewModel.deviceNumber),
            )
            // The flag is cleared so the dialog is reopened once per recreation. It reuses the
            // deviceNumber stored at the last submit.
            viewModel.countryListReady = false
        }
    }

    /**
     * Saves the raw text on the view model first, so a reopened dialog can show it even when the
     * checks fail.
     */
    private fun onSubmitClicked(
        materialButton: MaterialButton,
        it: View,
    ) {
        val deviceNumber = binding.deviceNumberEdt.text.toString()
        viewModel.deviceNumber = deviceNumber
        if (!StringUtils.isNullOrEmpty(deviceNumber) && ContactsUtil.isValidPhoneNumber(deviceNumber)) {
            // Only '+' is stripped, so other characters stay. With a cached number 5551234,
            // "+15551234" becomes "15551234", which ends with it, so the error is shown and the
            // field is cleared.
            if (deviceNumber.replace("+", "").endsWith(UserCache.user.number.toString())) {
                val messageTemplate =
                    materialButton.context.resources
                        .getString(R.string.should_differ_from)
                val errorMessage = String.format(messageTemplate, deviceNumber)
                showErrorToast(errorMessage)
                binding.deviceNumberEdt.text?.clear()
            } else {
                showConfirmDialog(
                    getString(R.string.device_number_confirm),
                    viewModel.formatPhoneNumber(deviceNumber),
                )
                hideKeyboard(requireContext(), binding.deviceNumberEdt)
            }
        } else {
            showErrorToast(getString(R.string.invalid_number))
        }
    }

    /**
     * A blank or "0" result falls back to "+1". Any other value is written into the field
     * unchanged.
     */
    private fun prefillCountryCode() {
        val iso = E164NumberRules.getCCForDefaultIsoCode()
        MLog.i(TAG, "countryCode: $iso")
        if (StringUtils.isNullOrEmpty(iso) || iso == "0") {
            binding.deviceNumberEdt.setText("+1")
        } else {
            binding.deviceNumberEdt.setText(iso)
        }
    }

    private fun addDeviceNumberWatcher() {
        binding.deviceNumberEdt.addTextChangedListener(
            TextWatcherAdapter(
                object : AfterTextListener {
                    override fun afterTextChanged(s: Editable?) {
                        s?.run {
                            // The length counts the raw text, '+' included: "+1555123" has 8
                            // characters and enables the button, while "+155512" does not.
                            val isEnabled = s.length >= 8
                            binding.submitButton.apply {
                                this.isEnabled = isEnabled
                                this.isClickable = isEnabled
                                backgroundTintList =
                                    if (isEnabled) {
                                        // activity!! throws if the fragment is detached when the
                                        // text changes.
                                        ContextCompat.getColorStateList(
                                            activity!!,
                                            R.color.primaryColor,
                                        )
                                    } else {
                                        ContextCompat.getColorStateList(
                                            activity!!,
                                            R.color.primaryColorDisabled,
                                        )
                                    }
                            }
                        }
                    }
                },
            ),
        )
    }

    private fun handleBackButtonPressed() {
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishOrShowExitDialog()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * A logged-in user, or one with both call flags set, leaves straight away. Everyone else gets
     * a confirmation popup.
     */
    private fun finishOrShowExitDialog() {
        if (AppPreferences.userSettings.isLoggedIn) {
            exitFlow()
        } else {
            val user: Identity = UserCache.user
            val hasPreviousNumberAndPassword =
                user.inboundCallsAllowData && user.ouboundCallsAllowData
            if (hasPreviousNumberAndPassword) {
                exitFlow()
            } else {
                val title = getString(R.string.are_you_sure)
                val message = getString(R.string.leave_this_app)
                val positiveButtonText = getString(R.string.okay)
                val neutralButtonText = getString(R.string.stay)
                val callback =
                    object :
                        DialogCallback {
                        // Only onNegative acts. It finishes the task's activities and ends the
                        // process, while the other two callbacks just let the popup close.
                        override fun onPositive() {}

                        override fun onNegative() {
                            requireActivity().finishAffinity()
                            exitProcess(0)
                        }

                        override fun onNeutral() {}
                    }
                AlertUtil.showConfirmationPopup(
                    title,
                    message,
                    true,
                    positiveButtonText,
                    neutralButtonText,
                    callback,
                    requireContext(),
                    false,
                )
            }
        }
    }

    /**
     * The publish runs on the application-wide scope rather than a lifecycle scope of this
     * fragment, whose activity is finishing on the line before.
     */
    private fun exitFlow() {
        requireActivity().finish()
        AppPreferences.appScope().launch {
            FlowBus.publish(BackPressResponse())
        }
    }

    /**
     * The caller passes the formatted number, and that formatted string, not the raw input, is
     * what the positive button forwards.
     */
    private fun showConfirmDialog(
        dialogTitle: String,
        deviceNumber: String,
    ) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_device_number, null)
        builder.setView(view)
        view.findViewById<MTextView>(R.id.inPhoneNumber).text = deviceNumber
        builder.setTitle(dialogTitle)
        builder.setMessage(getString(R.string.msg_pwd_nwk_reset))
        builder.setPositiveButton(R.string.okay) { _, _ -> onConfirmPositive(deviceNumber) }
        builder.setNegativeButton(R.string.no) { dialog, _ -> dismissDialog(dialog) }
        // Kept so onDestroyView can find and dismiss it.
        alertDialog = builder.show()
    }

    private fun onConfirmPositive(deviceNumber: String) {
        validateDeviceNumber(deviceNumber)
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun validateDeviceNumber(deviceNumber: String) {
        // This is a second check, run against AppPreferences' ownNumber with contains, unlike the
        // endsWith check on UserCache in onSubmitClicked. A match shows a non-cancelable popup
        // instead of saving.
        if (!PhoneUtil.keepDigits(deviceNumber)!!.contains(AppPreferences.userSettings.ownNumber)) {
            saveDeviceNumber(deviceNumber)
        } else {
            AlertUtil.showSimplePopup("", getString(R.string.not_same_1), context = requireContext(), cancelable = false)
        }
    }

    private fun saveDeviceNumber(mDeviceNumber: String) {
        MLog.i(TAG, "invokeCallPwdAndSaveDeviceNumber saving $mDeviceNumber")
        // When offline, only a toast is shown, and the pending flag and navigation are skipped.
        if (NetworkChangeCallback.isConnected(requireActivity())) {
            // Set before navigating, so the flag is already true when the OTP screen starts.
            AppPreferences.userSettings.numberPending = true
            val action =
                ActionDeviceNumberNewOtpDirections.actionDeviceNumberNewOtpScreen(
                    mDeviceNumber,
                )
            findNavController().navigate(action)
        } else {
            showErrorToast(getString(R.string.no_nwk))
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, with no extra flags.
     */
    private fun hideKeyboard(
        mContext: Context,
        mEditText: View,
    ) {
        (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    companion object {
        private const val TAG = "AssociatedUpdateDeviceNumberFragment"
    }
}
