package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import com.sydera.myids.contacts.utils.ContactsUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.SwitchFieldBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.events.DeviceRecord
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import callsettings.CallForwardResponse
import dialog.DialogCallback
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallForwardingFragment : Hilt_CallForwardingFragment() {

    private var _binding: SwitchFieldBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding: SwitchFieldBinding get() = _binding!!

    val viewModel: CallForwardingViewModel by viewModels()
    private var settings: Identity? = null
    private var isApplyingSetting = false
    private lateinit var alertDialog: AlertDialog

    companion object {
        private const val TAG = "CallForwardingFragment"
    }

    /**
     * Sets the action to be performed when the user presses the "Done" button on the keyboard.
     *
     * @param action The callback function that will be executed when the "Done" button is pressed.
     */
    private fun EditText.setOnDoneAction(action: () -> Unit) {
        setOnEditorActionListener { _, keyID, _ ->
            if (keyID == EditorInfo.IME_ACTION_DONE) {
                action.invoke()
            }
            // Returning false leaves the action unconsumed, so the default Done handling, such as
            // closing the keyboard, still runs.
            false
        }
    }

    /**
     * When Do Not Disturb is on, displays a dialog to confirm the forward number before
     * validating it; otherwise validates it directly.
     *
     * @param forwardNumber The number to be verified and confirmed.
     */
    private fun confirmForwardNumber(forwardNumber: String) {
        // Throws if settings or its doNotDisturb flag is null, so the identity must be loaded
        // before a number is confirmed.
        if (settings?.doNotDisturb!!) {
            val title = getString(R.string.forward_numbers)
            val msg = getString(R.string.forward_number_msg)
            val neuText = getString(R.string.forward_number_twoway_call)
            val negText = getString(R.string.forward_number_without)

            AlertUtil.showSimplePopup(title,
                msg,
                true,
                neuText,
                negText,
                object : DialogCallback {
                    // Only the positive choice goes on to validation; the negative and neutral
                    // choices only log, and nothing is sent.
                    override fun onPositive() {
                        validateNumber(forwardNumber)
                    }

                    override fun onNegative() {
                        MLog.logDebug(TAG, "onNegative")
                    }

                    override fun onNeutral() {
                        MLog.logDebug(TAG, "onNeutral")
                    }

                }, requireActivity(), false)
        } else {
            validateNumber(forwardNumber)
        }
    }

    /**
     * Sets up the views and requests the current forwarding number.
     * When offline, a message is shown and the cached forwarding state is displayed.
     *
     * When the switch is turned on, the forwarding number layout is shown.
     * When it is turned off, the layout is hidden and a stored forwarding number is cleared.
     */
    private fun setupViews() {
            // Without a device number, nothing is fetched and no cached state is shown, but the
            // listeners below are still attached.
            val deviceNumber = AppPreferences.globalSettings.deviceNumber
            if (deviceNumber != null) {
                if (!NetworkChangeCallback.isConnected(requireContext())) {
                    showShortToast(requireContext(), getString(R.string.check_internet_connection))
                    // Offline, the switch and number come from the cached identity instead of the
                    // server.
                    if (settings?.callForward == true) {
                        binding.toggleSwitch.isChecked = true
                        binding.addNumberLayout.setVisible()
                        val number = settings?.forwardedNumber
                        if (number != null) {
                            binding.addNumberEdttext.setText(E164NumberRules.formatNumberInternationally(number))
                        }
                    }
                } else {
                    showProgress()
                    val sipPassword = settings?.sipPassword
                    viewModel.callGetSLSForwardingNumber(deviceNumber, sipPassword, settings?.number)
                }
            }

        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!NetworkChangeCallback.isConnected(requireContext())) {
                showShortToast(requireContext(), getString(R.string.check_internet_connection))
                binding.toggleSwitch.isChecked = !isChecked
            } else {
                viewModel.dndEnabled = isChecked
                // viewModel.dndEnabled was just set to isChecked, so this branch runs exactly when
                // the switch is turned off.
                if (!isChecked && !viewModel.dndEnabled) {
                    binding.addNumberLayout.setGone()
                    binding.addNumberEdttext.setText("")
                    // A clear request is sent only when a non-empty forwarding number is stored
                    // (compared ignoring case). Otherwise the field is just made editable again.
                    if (settings?.forwardedNumber != null && !settings!!.forwardedNumber.equals("", true) && !isApplyingSetting) {
                        MLog.logDebug(TAG, "CallForwarding Number setting as null")
                        showProgress()
                        // An empty number asks the server to remove forwarding.
                        sendForwardingNumber("")
                    } else {
                        MLog.logDebug(TAG, "CallForwarding Number is is empty")
                        enableNumberLayout()
                    }

                } else {
                    binding.addNumberLayout.setVisible()
                }
            }
        }

        binding.addNumberEdttext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Any edit removes the error left by a failed validation.
                binding.addNumberLayout.isErrorEnabled = false
            }
        })

        binding.addNumberEdttext.setOnClickListener {
            enableNumberLayout()
        }

        binding.addNumberEdttext.setOnDoneAction {
            if (!NetworkChangeCallback.isConnected(requireContext())) {
                MLog.logDebug(TAG, "There is no internet connection")
                showShortToast(requireContext(), resources.getString(R.string.check_internet_connection))
            } else {
                val inputNumber = binding.addNumberEdttext.text.toString()
                // The number is normalized here and internationalized again in validateNumber
                // before any check.
                val formattedNumber = E164NumberRules.normalizeNumber(inputNumber)
                confirmForwardNumber(formattedNumber)
            }
        }
    }

    /**
     * Validates the provided number for call forwarding.
     *
     * This method performs the following checks:
     * 1. Checks if the provided number is empty.
     * 2. Internationalizes the number.
     * 3. Checks if the internationalized number has a valid country code prefix.
     * 4. Compares the number with the device number to avoid forwarding to the same number.
     * 5. Compares the number with the identity number to avoid forwarding to the same number.
     * 6. Checks if the number is a valid and dialable phone number.
     *
     * If any of the checks fail, an error message is shown on the number field.
     * If all checks pass, the forwarding number is sent.
     *
     * @param number The phone number to be validated.
     */
    private fun validateNumber(number: String) {
        val prefs = AppPreferences
        // An empty entry is reported as an error, so clearing forwarding is only reachable by
        // turning the switch off.
        if (TextUtils.isEmpty(number)) {
            MLog.logDebug(TAG, "Forwarding number cleared")
            // Each failing check sets the field error and returns, so only the first failure is
            // shown and nothing is sent.
            binding.addNumberLayout.error = resources.getString(R.string.error_no_forwarding_number)
            return
        }
        val internationalNumber = E164NumberRules.internationalizeNumber(number)
        if (!E164NumberRules.hasCountryCodePrefix(internationalNumber)) {
            binding.addNumberLayout.error = resources.getString(R.string.error_invalid_number_country_code)
            return
        }

        val dialPhoneNumber = prefs.globalSettings.deviceNumber
        // The device number is compared without '+', so every '+' is stripped first. For example,
        // "+15550100" becomes "15550100". A null device number never matches.
        if (internationalNumber.replace("+", "") == dialPhoneNumber) {
            MLog.logDebug(TAG, "CInput Number and Device number both are same")
            binding.addNumberLayout.error = resources.getString(R.string.error_forwarding_loop)
            return
        }

        if (internationalNumber.replace("+", "") == settings?.number) {
            MLog.logDebug(TAG, "CInput Number and Identity number are same")
            val msg = resources.getString(R.string.error_ids_loop)
            val text = resources.getString(R.string.account)
            // The message has a format placeholder that is filled with the account label.
            binding.addNumberLayout.error = String.format(msg, text)
            return
        }

        if (!ContactsUtil.isValidNumber(internationalNumber)) {
            binding.addNumberLayout.error = resources.getString(R.string.invalid_number)
            return
        }

        if (!prefs.isDialable(internationalNumber)) {
            binding.addNumberLayout.error = resources.getString(R.string.invalid_number)
            return
        }

        sendForwardingNumber(internationalNumber)
    }

    /**
     * Sends the forwarding number to the server. An empty number clears it.
     */
    private fun sendForwardingNumber(number: String) {
        // A missing SIP password is sent as an empty string rather than null.
        val password = settings?.sipPassword ?: ""
        val dialPhoneNumber = settings?.number
        showProgress()
        viewModel.callSetSLSForwardingNumber(dialPhoneNumber, password, AppPreferences.globalSettings.deviceNumber, number)
    }

    /** Disables the number layout. */
    private fun disableNumberLayout() {
        binding.addNumberLayout.apply {
            endIconMode = TextInputLayout.END_ICON_NONE
            setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.disable_grey_color))
            defaultHintTextColor = ContextCompat.getColorStateList(requireContext(), R.color.disable_grey_color)
        }

        binding.addNumberEdttext.apply {
            alpha = 0.5f
            isCursorVisible = false
        }
        MLog.logDebug(TAG, "call forward : disable add number layout")
    }

    /** Enables the number layout. */
    private fun enableNumberLayout() {
        binding.addNumberLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.blue))
            defaultHintTextColor = ContextCompat.getColorStateList(requireContext(), R.color.blue)
        }

        binding.addNumberEdttext.apply {
            alpha = 1.0f
            isCursorVisible = true
        }
        MLog.logDebug(TAG, "call forward : enable add number layout")
    }

    /**
     * Handles the fetched call forwarding setting.
     * On success, the switch and the number field are updated from the response.
     * When the request failed, an error message is displayed.
     */
    private fun handleForwardSettingResponse(events: DeviceRecord?) {
        // A result counts only when firmware equals "success" ignoring case and the record is not
        // locked.
        if (events?.firmware != null && events.firmware?.compareTo("success", true) == 0 && !events.locked) {
            // A deviceName of exactly "true" (case-sensitive) turns the switch off and stops here,
            // before the shared hideProgress below.
            if (events.deviceName != null && events.deviceName!!.contentEquals("true")) {
                if (binding.toggleSwitch.isChecked == true) {
                    isApplyingSetting = true
                    binding.toggleSwitch.isChecked = false
                    isApplyingSetting = false
                }
                hideProgress()
                return
            }
            // deviceId carries the forwarding number. It is cached, shown formatted, and the field
            // gets the disabled look while the switch is on.
            if (events.deviceId != null) {
                // Marks that the switch and field are being set from the server response rather
                // than by the user.
                isApplyingSetting = true
                UserCache.getUser().setForwardedNumber(events.deviceId)
                MLog.logInfo(TAG, "getCallForwardSetting CallForwarding number state: true")
                disableNumberLayout()
                if (true != binding.toggleSwitch.isChecked) {
                    binding.toggleSwitch.isChecked = true
                }
                binding.addNumberEdttext.setText(events.deviceId?.let { E164NumberRules.formatNumberInternationally(it) })
                isApplyingSetting = false
            } else if (isApplyingSetting) {
                val deviceNumber = AppPreferences.globalSettings.deviceNumber
                if (deviceNumber != null) {
                    if (!NetworkChangeCallback.isConnected(requireContext())) {
                        MLog.logDebug(TAG, "There is no internet connection")
                        showShortToast(requireContext(), resources.getString(R.string.check_internet_connection))
                    } else {
                        confirmForwardNumber(deviceNumber)
                    }
                }
                isApplyingSetting = false
            } else {
                // A checked switch stays checked only if viewModel.dndEnabled is true.
                if (binding.toggleSwitch.isChecked) {
                    binding.toggleSwitch.isChecked = viewModel.dndEnabled
                }
            }
        } else if (events != null && events.locked && events.online) {
            showShortToast(requireContext(), resources.getString(R.string.unable_to_complete_request))
        }
        // Also runs after the observer's own hideProgress, so the spinner is always hidden once a
        // response is handled.
        hideProgress()
    }

    /**
     * Sets the initial state of the UI components.
     * Enables the number layout when the number field gains focus.
     */
    private fun setupInitialState() {
        binding.toggleSwitch.isChecked = viewModel.dndEnabled

        binding.addNumberEdttext.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) enableNumberLayout()
        }
    }

    /**
     * Observes the events and DND response from the view model.
     * Updates the UI based on the events and DND response.
     */
    private fun observeViewModel() {

        // Null emissions are ignored.
        viewModel.forwardingEvents.observe(viewLifecycleOwner) {
            it?.let {
                hideProgress()
                handleForwardSettingResponse(it)
            }
        }

        viewModel.forwardingResult.observe(viewLifecycleOwner) { forwardCallResponse ->
            forwardCallResponse?.let {
                hideProgress()
                handleSetResponse(it)
            }
        }

        viewModel.dndResult.observe(viewLifecycleOwner) { dndSettingResponse ->
            dndSettingResponse?.let {
                hideProgress()
            }
            MLog.logDebug(TAG, "setDNDResponse")
        }
    }

    /**
     * Handles the response to setting the forwarding number and refreshes the number field.
     * On success, Do Not Disturb is turned off while forwarding is on.
     */
    private fun handleSetResponse(callForwardResponse: CallForwardResponse) {
        hideProgress()
        // Throws if timeoutFlag or setting is null. Success needs description equal to "success"
        // ignoring case and no timeout.
        if (callForwardResponse.description != null && callForwardResponse.description!!.compareTo("success", true) == 0 && !callForwardResponse.timeoutFlag!!) {
            if (callForwardResponse.setting!!) {
                showShortToast(requireContext(), resources.getString(R.string.forward_successfully))
            }
            if (binding.toggleSwitch.isChecked) {
                // setForwardingEnabled(false) passes false to setDoNotDisturb, so with forwarding
                // on and Do Not Disturb on, Do Not Disturb is turned off.
                if (settings?.doNotDisturb!!) {
                    setForwardingEnabled(false)
                }
            }
        } else if (callForwardResponse.timeoutFlag!! && callForwardResponse.setting!!) {
            MLog.logDebug(TAG, "Setting CallForward number response is timeout")
            // On a timeout, the switch goes back to the cached callForward state. Throws if that
            // state is null.
            binding.toggleSwitch.isChecked = settings?.callForward!!
            showShortToast(requireContext(), resources.getString(R.string.unable_to_complete_request))
        }
        // The field is refreshed from the cached identity, not from the number just sent.
        binding.addNumberEdttext.setText(settings?.forwardedNumber?.let { forwardedNumber ->
            E164NumberRules.formatNumberInternationally(
                forwardedNumber
            )
        })
        // A checked switch gets the disabled look, and an unchecked one gets the editable look.
        if (binding.toggleSwitch.isChecked) {
            disableNumberLayout()
        } else {
            enableNumberLayout()
        }
        MLog.i(TAG, "Success response -> ${callForwardResponse.description}")
    }

    private fun setForwardingEnabled(isChecked: Boolean) {
        showProgress()
        viewModel.setDND(settings, isChecked)
    }

    fun showProgress() {
        val binding = binding.includedBinding
        // TextUtils.isEmpty("") is always true, so the title always reads the please-wait text.
        if (TextUtils.isEmpty("")) binding.title.text = getString(R.string.please_wait) else binding.title.text = ""
        binding.llProgressBar.setVisible()
    }

    fun hideProgress() {
        val binding = binding.includedBinding
        binding.llProgressBar.setGone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwitchFieldBinding.inflate(inflater, container, false)
        // The identity reference is taken once, when the view is created, and every later check
        // reads it.
        settings = UserCache.user
        // The switch is set before setupViews attaches its change listener, so this initial state
        // triggers no request.
        setupInitialState()
        setupViews()
        observeViewModel()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs on a configuration change, when the view model survives, so the next view
        // starts with the switch unchecked.
        viewModel.dndEnabled = false
    }

    override fun onDestroyView() {
        // The isInitialized check avoids UninitializedPropertyAccessException when no dialog was
        // ever assigned. A showing dialog is dismissed before the view is torn down.
        if (::alertDialog.isInitialized && alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            title = requireContext().resources.getString(R.string.call_forwarding)
        }
    }
}
