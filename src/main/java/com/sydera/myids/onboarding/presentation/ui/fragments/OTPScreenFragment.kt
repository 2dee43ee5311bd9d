/*
 * Drives the six-box one-time passcode screen of onboarding: it asks the OTPViewModel to send a
 * code, shows countdown and resend prompts, and fills the boxes from SMS Retriever broadcasts, API
 * responses, typing or pasting. Codes come in through onOtpReceived, onOtpResponse and the text
 * watchers, all of which write into the same six EditTexts that readOtpFromFields reads back for
 * submitOtp. Timer progress and the send state live in the ViewModel, so a recreated view resumes
 * the countdown in setupFlow. The counters otpSentCount, voiceOtpCount and wrongOtpCount pick
 * which clickable prompt updateResendMessage shows. onCreateView must build otpFields before
 * setupFlow, and the SMS receiver is registered only between onResume and onPause.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContentInfo
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ContentInfoCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dialog.DialogCallback
import callbacks.OtpEventListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.EditFormBinding2
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.events.ServiceResponseEvent
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.presentation.ui.base.NewSmsBroadcastReceiver
import com.sydera.myids.onboarding.presentation.viewmodels.OTPViewModel
import com.sydera.myids.onboarding.presentation.viewmodels.TermsAndConditionViewModel
import com.sydera.myids.settings.compose.SettingContainerActivity
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.pwd.response.GetPwdApiResponse

/**
 * Screen-level controller; it is itself the OtpEventListener handed to the SMS receiver, so SMS
 * results arrive through onOtpReceived, onServiceResponse and onSmsTimeout.
 */
@AndroidEntryPoint
class OTPScreenFragment :
    Hilt_OTPScreenFragment<OTPViewModel>(),
    OtpEventListener {

    /**
     * Non-null only from onCreateView until onDestroyView; every UI call goes through binding?. so
     * callbacks that fire after the view is gone do nothing.
     */
    internal var binding: EditFormBinding2? = null
    /**
     * Set from viewModel.isSatelliteEnabled() in onCreateView; when false, updateResendMessage
     * always falls back to the resend-only prompt.
     */
    internal var isPinFlow = false
    /**
     * The one running resend countdown; it is nulled on cancel or finish so restorePreviousState
     * can test for a live timer with a null check.
     */
    var resendTimer: CountDownTimer? = null
    /**
     * Counts taps on the resend link; once it is 1 or more, updateResendMessage and the timer
     * label switch to their "already resent" variants.
     */
    private var otpSentCount = 0
    private var voiceOtpCount = 0
    /**
     * Raised by onWrongOtp; reaching 2 makes updateResendMessage show the enter-code header and
     * log an onboarding failure.
     */
    private var wrongOtpCount = 0
    /**
     * Mirrors accountViewModel.termsAccepted through checkTermsAccepted and is read by
     * onOtpResponse to decide whether to show the resend banner.
     */
    private var isTermsAccepted = false
    internal var isEmailFlow = false

    /**
     * The six input boxes in entry order; assigned in onCreateView before anything that loops over
     * them, and an empty list if the binding is missing.
     */
    private lateinit var otpFields: List<EditText>

    private val navArgs: OTPScreenFragmentArgs by navArgs()
    public override val viewModel: OTPViewModel by viewModels()
    /**
     * Activity-scoped, so the terms state is shared with other screens of the same activity.
     */
    private val accountViewModel: TermsAndConditionViewModel by activityViewModels()

    /**
     * Lets OtpKeyListener, a nested class with no access to this fragment, ask it to reset the red
     * error styling.
     */
    interface BackspaceListener {
        fun onBackspace()
    }

    private var backspaceListener: BackspaceListener? = null

    // ---------------------------
    // SMS Receiver
    // ---------------------------

    private lateinit var mSmsBroadcastReceiver: NewSmsBroadcastReceiver

    /**
     * Holds a state code captured when the terms link is tapped; setupFlow replays it once through
     * restorePreviousState and then puts it back to STATE_INITIAL.
     */
    var previousState: Int? = STATE_INITIAL

    /**
     * Written as a side effect of isOtpComplete and passed on as the navigation argument in
     * submitOtp.
     */
    private var enteredOtp: String = ""

    /**
     * A null code is ignored; otherwise the digits are spread over the boxes and the countdown is
     * dropped, so updateResendMessage can replace the timer text with the resend prompt.
     */
    override fun onOtpReceived(otp: String?) {
        MLog.g(LOG_TAG, "\"Otp Received $otp\"")
        if (otp != null) {
            fillOtpDigits(otp)
            hideErrorBanner()
            cancelResendTimer()
            updateResendMessage()
        }
    }

    override fun onServiceResponse(resp: ServiceResponseEvent) {
        hideErrorBanner()
    }

    override fun onSmsTimeout() {
        hideErrorBanner()
    }

    /**
     * Only code 13000 gets a dialog, and only when AppUtils.canShowDialog allows one; its positive
     * button asks for a new code. Any other code is only logged.
     */
    private fun onFailureResult(resultCode: Int) {
        hideErrorBanner()
        MLog.i(LOG_TAG, "onFailureResult $resultCode")
        if (AppUtils.canShowDialog()) {
            if (resultCode == 13000) {
                val title = getString(R.string.alert_title)
                val supportLabel = getString(R.string.support_label)
                // The support label is inserted into the failure message through its format
                // placeholder.
                val message = String.format(getString(R.string.otp_failure_message), supportLabel)
                AlertUtil.showAlertDialog(
                    title,
                    message,
                    true,
                    callback = object : DialogCallback {
                        override fun onNegative() {
                            MLog.d(LOG_TAG, "onNegative: ")
                        }

                        override fun onNeutral() {
                            MLog.d(LOG_TAG, "onNeutral: ")
                        }

                        override fun onPositive() {
                            MLog.d(LOG_TAG, "onPositive: ")
                            showErrorMessage2()
                            viewModel.pwdAPICallFromViewModel()
                        }
                    },
                    context = requireContext()
                )
            } else {
                MLog.i(LOG_TAG, "onFailureResult in else")
            }
        }
    }

    /**
     * When offline, an error toast is shown and no request is made; otherwise the global
     * firstOtpFlag is set before the ViewModel sends the code.
     */
    private fun onSendOtpRequest() {
        if (!NetworkChangeCallback.isConnected(requireContext())) {
            val message = getString(R.string.check_network_connection)
            showErrorToast(message)

            return
        }
        MyIDsApplication.instance.firstOtpFlag = true
        val message = getString(
            R.string.a_new_onetime_passcode_has_been_sent_your_device_number
        )
        showInfoToast(message)

        showErrorMessage2()
        viewModel.pwdAPICallFromViewModel()
    }

    // ---------------------------
    // wrong otp
    // ---------------------------

    private fun onWrongOtp() {
        // The counter is raised before the prompt is rebuilt so updateResendMessage sees the new
        // count.
        wrongOtpCount++

        cancelResendTimer()

        binding?.footerText?.setVisible()
        binding?.footerText?.setTextColor(resources.getColor(R.color.red_error, null))

        // Turn all OTP boxes red
        setOtpFieldStyle(
            R.drawable.bg_otp_error,
            ContextCompat.getColor(requireContext(), R.color.red_error)
        )

        // The timer has just been cancelled, so this rewrites the header with the resend prompt in
        // place of the countdown text.
        updateResendMessage()
    }

    /**
     * Listens only for the SMS Retriever result action, and RECEIVER_NOT_EXPORTED keeps other apps
     * from sending to it; onPause unregisters it.
     */
    private fun registerSmsReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        ContextCompat.registerReceiver(
            requireContext(),
            mSmsBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Fire-and-forget 30 second timer whose ticks do nothing; its only effect is hiding the error
     * banner when it ends, and no reference to it is kept.
     */
    private fun startRetryTimer() {
        object : CountDownTimer(30000, 10000) {
            override fun onTick(millisUntilFinished: Long) {}

            /**
             * Callback fired when the time is up.
             */
            override fun onFinish() {
                hideErrorBanner()
            }
        }.start()
    }

    /**
     * Connects the receiver's results to this fragment; any exception is logged rather than thrown
     * so setup continues.
     */
    private fun attachSmsListener() {
        try {
            mSmsBroadcastReceiver.setListener(this)
        } catch (e: Exception) {
            MLog.e(LOG_TAG, e.message)
        }
    }

    /**
     * Picks the header prompt. Email OTP together with prefF0Flag wins over everything else; in
     * the pin flow the checks run in a fixed priority, e.g. wrongOtpCount 1, voiceOtpCount 0 and
     * otpSentCount 1 skip the first two branches and land on showResendPrompt.
     */
    internal fun updateResendMessage() {
        if (preferences.isEmailOtpEnabled() && preferences.prefF0Flag) {
            showChangeOptionsOnly()
            return
        }

        if (isPinFlow) {
            when {
                wrongOtpCount >= 2 -> {
                    binding?.headerText?.text = getString(R.string.label_please_enter_code)
                    AnalyticsManager.trackEvent(
                        AnalyticsEventNames.onboardFail,
                        mutableMapOf<String, Any>("error" to "wrong otp ," + getString(R.string.label_please_enter_code))
                    )
                }

                voiceOtpCount >= 1 -> {
                    binding?.headerText?.text = getString(R.string.otp_resend_message)
                }

                otpSentCount >= 1 -> {
                    showResendPrompt()
                }

                else -> {
                    showResendAndChangeOptions()
                }
            }
        } else {
            showChangeOptionsOnly()
        }
    }

    /**
     * Offers both links inside the header text: resend the code, or change the delivery method to
     * a voice call.
     */
    private fun showResendAndChangeOptions() {

        binding?.headerText?.text = resources.getString(R.string.otp_change_method)

        binding?.headerText?.let { view ->
            AppUtils.applyClickableSpans(
                view,
                getString(R.string.resend_code_clickable) to View.OnClickListener {
                    onResendClicked()
                },
                getString(R.string.change_delivery_options) to View.OnClickListener {
                    onRequestVoiceOtp()
                }
            )
        }
    }

    /**
     * Offers only the resend link, using the otp_change_method_2 text.
     */
    private fun showChangeOptionsOnly() {

        binding?.headerText?.text = resources.getString(R.string.otp_change_method_2)
        binding?.headerText?.let { view ->
            AppUtils.applyClickableSpans(
                view,
                getString(R.string.resend_code_clickable) to View.OnClickListener {
                    onResendClicked()
                }
            )
        }
    }

    /**
     * Offers only the voice-call link, used once a resend has already happened.
     */
    private fun showResendPrompt() {

        binding?.headerText?.text = resources.getString(R.string.otp_resend_prompt)
        binding?.headerText?.let { view ->
            AppUtils.applyClickableSpans(
                view,
                getString(R.string.change_delivery_options) to View.OnClickListener {
                    onRequestVoiceOtp()
                }
            )
        }
    }

    /**
     * Despite the name it is also shown while a request is in progress; an empty message falls
     * back to the generic error text.
     */
    private fun showErrorMessage2(message: String = "") {
        if (TextUtils.isEmpty(message)) {
            binding?.errorBanner?.title?.text = getString(R.string.generic_error_name)
        } else {
            binding?.errorBanner?.title?.text = message
        }

        binding?.errorBanner?.container?.setVisible()
    }

    /**
     * Asks Play services to start listening for the verification SMS; if the fragment has no
     * activity, no client is made and nothing starts. Both result listeners are empty, so a failed
     * start goes unreported.
     */
    private fun startSmsRetriever() {
        val client = activity?.let {
            SmsRetriever.getClient(it)
        }
        val task = client?.startSmsRetriever()
        task?.addOnSuccessListener { aVoid: Void? ->
            // Successfully started retriever, expect broadcast intent.
        }
        task?.addOnFailureListener { _: Exception ->
        }
    }

    /**
     * Runs once per ViewModel lifetime because isOtpApiCalled is set at the end of every path; it
     * is cleared again only when submitOtp navigates away.
     */
    private fun sendInitialOtp() {
        if (!viewModel.isOtpApiCalled) {
            if (!StringUtils.isNullOrEmpty(navArgs.deviceNumber)) {
                // A returning user goes straight to the wrong-code state without a new request
                // being sent.
                if (AccountSetupFragment.isReturning()) {
                    onWrongOtp()
                } else {
                    showErrorMessage2()
                    MLog.g(
                        LOG_TAG,
                        "deviceNumber :--> " + navArgs.deviceNumber
                    )
                    // The number is stored in preferences before the request that uses it is made.
                    preferences.saveDeviceNumber(navArgs.deviceNumber.toString())
                    viewModel.pwdAPICallFromViewModel()
                }
            } else {
                if (AccountSetupFragment.isReturning()) {
                    onWrongOtp()
                }
            }
            viewModel.isOtpApiCalled = true
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * added again on the next onCreateView.
     */
    private fun observeViewModel() {
        viewModel.errorMessageLive.observe(
            viewLifecycleOwner
        ) { variable: String? ->
            onPinViaCallResult(
                variable
            )
        }
        viewModel.pinResult.observe(
            viewLifecycleOwner
        ) { variable ->
            onOtpResponse(
                variable
            )
        }
    }

    /**
     * A non-empty result other than "0" means the call was placed and shows a toast; "0" is
     * silent; a null or empty result is only logged.
     */
    private fun onPinViaCallResult(resultValue: String?) {
        hideErrorBanner()
        if (!StringUtils.isNullOrEmpty(resultValue)) {
            if (!TextUtils.equals(resultValue, "0")) {
                showInfoToast(getString(R.string.call_pin_sent))
            }
        } else {
            MLog.i(LOG_TAG, "callGetPinViaCall returnValue: $resultValue")
        }
    }

    /**
     * Handles the send-code response. Failure on either level passes value through toInt() to
     * onFailureResult. On success displayType chooses between a stored message, an alert or a
     * toast, and any other type treats value as the code itself.
     */
    private fun onOtpResponse(pwdResponse: CustomDataModel<*>?) {
        if (pwdResponse == null) return

        hideErrorBanner()

        if (pwdResponse.isSuccess) {
            val viewModelValues = pwdResponse.value
            MLog.g(LOG_TAG, "viewModelValues: pwdResponse $pwdResponse")

            if (pwdResponse.apiSuccess) {
                when (pwdResponse.displayType) {
                    DisplayMode.MESSAGE_TEXT -> {
                        val stringResId = pwdResponse.stringResId
                        if (stringResId != null) {
                            val message = getString(stringResId)
                            MLog.d(LOG_TAG, "setMessage viewModelValues: $message")
                            MyIDsApplication.instance.setMessage(message)
                        }
                    }

                    DisplayMode.ALERT -> {
                        val stringResId = pwdResponse.stringResId
                        if (stringResId != null) {
                            val message = getString(stringResId)
                            MLog.d(LOG_TAG, "alertMessage viewModelValues: $message")
                            AlertUtil.showAlertWithDefaultTitle(
                                requireContext(),
                                message
                            )
                        }
                    }

                    DisplayMode.TOAST -> {
                        val stringResId = pwdResponse.stringResId
                        if (stringResId != null) {
                            val message = getString(stringResId)
                            MLog.d(LOG_TAG, "toastMessage viewModelValues: $message")
                            showInfoToast(message)
                        }
                    }

                    else -> {
                        // When prefF0Flag is off and terms are not yet accepted, the resend banner
                        // appears unless the parsed response turns email OTP on.
                        if (!preferences.prefF0Flag && !isTermsAccepted) {
                            val pwdApiResponse = pwdResponse.model as GetPwdApiResponse?

                            if (pwdApiResponse?.enable_email_otp != true) {
                                showErrorMessage2(getString(R.string.otp_resend_message2))
                            }
                        }
                        // A non-empty value is taken as the code and handled exactly like an SMS
                        // result.
                        if (!StringUtils.isNullOrEmpty(viewModelValues)) {
                            onOtpReceived(viewModelValues)
                        }
                    }
                }
            } else {
                onFailureResult(viewModelValues.toInt())
            }
        } else {
            onFailureResult(pwdResponse.value.toInt())
        }
    }

    /**
     * Restarts the resend countdown. A saved timerRemaining is resumed; otherwise the configured
     * interval is used, and a non-positive interval becomes 60 seconds. For example an interval of
     * 45 gives a 45000 ms timer with 1000 ms ticks.
     */
    private fun startResendTimer(state: Int) {
        try {
            // Any earlier countdown is stopped first so two timers never write to the header.
            resendTimer?.cancel()
            resendTimer = null

            var delayInSeconds = if (viewModel.timerRemaining == 0) {
                MyIDsApplication.remoteConfig?.globalSettings?.companionPinSendInterval!!
            } else {
                viewModel.timerRemaining
            }

            if (delayInSeconds <= 0) {
                delayInSeconds = 60  // fallback when no positive interval is available
            }

            // Stored right away so a view recreated before the first tick still resumes from this
            // value.
            viewModel.timerRemaining = delayInSeconds
            viewModel.timerCompleted = false

            // For a voice-call resend the header keeps the resend message, and the ticks below
            // leave it untouched.
            if (state == STATE_RESENT) {
                binding?.headerText?.let {
                    it.setVisible()
                    it.text = it.getStringFromView(R.string.otp_resend_message)
                }
            }
            // Chooses the countdown label once: for example in the pin flow with email OTP off and
            // otpSentCount 1, resend_in_s_button is used; outside the pin flow, or with both email
            // flags on, the email wording is used.
            val message: Int =
                if ((!preferences.isEmailOtpEnabled() || !preferences.prefF0Flag) && isPinFlow) {
                    if (otpSentCount >= 1) {
                        R.string.resend_in_s_button
                    } else {
                        R.string.resend_in_s_button2
                    }
                } else {
                    R.string.resend_in_s_email
                }

            resendTimer = object : CountDownTimer(1000L * delayInSeconds, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds left, e.g. 44 when 44000 ms remain; saved into the ViewModel
                    // on every tick so a new view resumes here.
                    val seconds = (millisUntilFinished / 1000).toInt()
                    viewModel.timerRemaining = seconds
                    if (state != STATE_RESENT) {
                        binding?.headerText?.text = getString(message, seconds.toString())
                    }
                }

                // On finish the state is marked complete so setupFlow shows the prompt instead of
                // a timer, and the header switches to the resend prompt.
                override fun onFinish() {
                    viewModel.timerRemaining = 0
                    viewModel.timerCompleted = true
                    resendTimer = null
                    updateResendMessage()
                }
            }.start()
        } catch (ex: Exception) {
            MLog.e(LOG_TAG, ex.message)
        }
    }

    /**
     * Only a string of exactly six characters is used, one character per box in entry order; any
     * other length is ignored.
     */
    private fun fillOtpDigits(otp: String) {
        if (otp.length == 6) {
            binding?.let {
                it.nameInput.setText(otp[0].toString())
                it.emailInput.setText(otp[1].toString())
                it.phoneInput.setText(otp[2].toString())
                it.addressInput.setText(otp[3].toString())
                it.cityInput.setText(otp[4].toString())
                it.zipInput.setText(otp[5].toString())
            }
        }
    }

    /**
     * The submit button starts disabled. Each box gets a watcher that moves focus on to the next
     * box, a key listener that handles backspace, and a plain-text paste handler.
     */
    private fun setupOtpFields() {

        disableSubmitButton()

        binding?.let { b ->
            b.nameInput.addTextChangedListener(
                OtpTextWatcher(
                    b.nameInput,
                    b.emailInput
                )
            )
            b.emailInput.addTextChangedListener(
                OtpTextWatcher(
                    b.emailInput,
                    b.phoneInput
                )
            )
            b.phoneInput.addTextChangedListener(
                OtpTextWatcher(
                    b.phoneInput,
                    b.addressInput
                )
            )
            b.addressInput.addTextChangedListener(
                OtpTextWatcher(
                    b.addressInput,
                    b.cityInput
                )
            )
            b.cityInput.addTextChangedListener(
                OtpTextWatcher(
                    b.cityInput,
                    b.zipInput
                )
            )
            // The last box has no next view, so its branch in the watcher must not move focus on.
            b.zipInput.addTextChangedListener(
                OtpTextWatcher(
                    b.zipInput,
                    null
                )
            )

            b.nameInput.setOnKeyListener(OtpKeyListener(b, backspaceListener))
            b.emailInput.setOnKeyListener(OtpKeyListener(b, backspaceListener))
            b.phoneInput.setOnKeyListener(OtpKeyListener(b, backspaceListener))
            b.addressInput.setOnKeyListener(OtpKeyListener(b, backspaceListener))
            b.cityInput.setOnKeyListener(OtpKeyListener(b, backspaceListener))
            b.zipInput.setOnKeyListener(OtpKeyListener(b, backspaceListener))
        }

        // Paste handling goes through otpFields rather than the binding, so it covers the same six
        // boxes in the same order.
        for (i in otpFields.indices) {
            otpFields[i].setOnReceiveContentListener(arrayOf("text/plain")) { view, payload ->
                handleReceivedContent(view, payload)
            }
        }
    }

    /**
     * Moves focus forward as digits are typed and spreads a full code over all boxes. The length
     * filter is narrowed to 1 once a box has a digit and widened back to 6 when it is empty, so a
     * whole code can still be typed or pasted into an empty box.
     */
    inner class OtpTextWatcher(private val currentView: View, private val nextView: View?) :
        TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString().trim()
            when (currentView.id) {
                R.id.name_input2, R.id.email_input, R.id.phone_input, R.id.address_edit, R.id.postcode_edit -> {
                    if (text.length == 1) {
                        if (currentView is EditText) {
                            currentView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
                        }
                        nextView!!.requestFocus()
                    } else {
                        if (currentView is EditText) {
                            currentView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                        }
                    }
                }

                // This id is the last box, as OtpKeyListener's table shows, so a digit here ends
                // entry by closing the keyboard and dropping focus.
                R.id.code_input -> {
                    if (text.length == 1) {
                        if (currentView is EditText) {
                            currentView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
                        }

                        // Last digit entered: close the keyboard
                        if (MyIDsApplication.currentActivity != null) {
                            hideKeyboard(currentView)
                        }
                        currentView.clearFocus()
                    } else {
                        if (currentView is EditText) {
                            currentView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                        }
                    }
                }

                else -> {}
            }

            MLog.i(LOG_TAG, "textwatcher")

            // A full code typed or pasted into one field is spread over all fields
            val count = editable.length
            // With six boxes, entering "123456" into one box puts one digit in each box in order;
            // each setText fires that box's watcher again with a single character, which does not
            // reach this branch.
            if (count == otpFields.size) {
                var index = 0
                for (digit in editable) {
                    otpFields[index++].setText(digit.toString())
                }
                otpFields.last().clearFocus()
            }

            // Checked after every change, so the button follows the boxes: enabled only while they
            // hold six characters in total.
            setSubmitEnabled(isOtpComplete())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Strips every non-digit from the first clip item, so "12-34 56" becomes "123456" and fills
     * the boxes; any other digit count changes nothing. Returning null tells the platform the
     * whole payload was consumed, so the raw text is never inserted.
     */
    private fun handleReceivedContent(view: View, payload: ContentInfo): ContentInfo? {

        val clip = payload.clip

        if (clip.itemCount > 0) {
            val item = clip.getItemAt(0)

            if (item.text != null) {
                val otp = item.text.toString()

                // Keep only digits
                val digitsOnly = otp.filter { it.isDigit() }

                if (digitsOnly.length == otpFields.size) {
                    var index = 0
                    for (digit in digitsOnly) {
                        otpFields[index++].setText(digit.toString())
                    }
                    otpFields.last().clearFocus()
                }
            }
        }

        // Return null to indicate we handled it
        return null
    }

    /**
     * Same digit filter and fill as handleReceivedContent, for the ContentInfoCompat payload type.
     */
    private fun handleReceivedContentCompat(
        view: View,
        payload: ContentInfoCompat
    ): ContentInfoCompat? {
        val clip = payload.clip

        if (clip.itemCount > 0) {
            val item = clip.getItemAt(0)

            if (item.text != null) {
                val otp = item.text.toString()

                // Keep only digits
                val digitsOnly = otp.filter { it.isDigit() }

                if (digitsOnly.length == otpFields.size) {
                    var index = 0
                    for (digit in digitsOnly) {
                        otpFields[index++].setText(digit.toString())
                    }
                    otpFields.last().clearFocus()
                }
            }
        }

        // Return null to indicate we handled it
        return null
    }

    /**
     * The receiver object is created first because attachSmsListener here and registerSmsReceiver
     * in onResume both need it.
     */
    private fun setupFlow() {
        mSmsBroadcastReceiver = NewSmsBroadcastReceiver()

        // Resume the timer state kept in the ViewModel
        val state = viewModel.state
        // A countdown that already ran out in an earlier view only gets its prompt back; every
        // other state restarts or resumes the timer from the ViewModel.
        if (state == STATE_INITIAL && viewModel.timerCompleted) {
            updateResendMessage()
        } else {
            startResendTimer(state)
        }

        attachSmsListener()
        startSmsRetriever()
        startRetryTimer()

        setupDescription()
        checkTermsAccepted()
        setupOtpFields()

        MLog.i(LOG_TAG, "Previous State :$previousState")

        // Runs after the timer is set up, because the replayed states check whether resendTimer is
        // running.
        restorePreviousState()

        previousState = STATE_INITIAL
    }

    /**
     * Builds the description from the configured email or, when none is set, from the saved device
     * number. It wires the submit button and shows the terms note unless VVM is enabled.
     */
    private fun setupDescription() {

        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings!!
        val savedEmail: String

        if (TextUtils.isEmpty(globalSettings.userEmail)) {
            val deviceNumber = MyIDsApplication.instance.deviceNumber!!
            // The number gets a leading plus if it lacks one, so E164NumberRules always receives
            // it in international form.
            val number = if (!deviceNumber.contains("+")) "+$deviceNumber" else deviceNumber
            savedEmail = E164NumberRules.formatNumber(number)
        } else {
            val activity = activity as AppCompatActivity?
            activity!!.supportActionBar?.title =
                viewModel.formatWelcome(getString(R.string.msg_otp_device_number))
            savedEmail = MyIDsApplication.remoteConfig?.globalSettings?.userEmail.toString()
            // Any address containing "@" or "." marks the email flow.
            if (savedEmail.contains("@") || savedEmail.contains(".")) {
                isEmailFlow = true
            }
        }

        MLog.i(
            LOG_TAG,
            "emailOTPEnabled " + globalSettings.isEmailOtpEnabled()
        )

        // Only the case of email OTP on and prefF0Flag off uses the second text; the other two
        // cases share msg_otp_email_text.
        val description =
            if (globalSettings.isEmailOtpEnabled() && globalSettings.prefF0Flag) {
                resources.getString(R.string.msg_otp_email_text, savedEmail)
            } else if (globalSettings.isEmailOtpEnabled()) {
                resources.getString(R.string.msg_otp_email_text2, savedEmail)
            } else {
                resources.getString(R.string.msg_otp_email_text, savedEmail)
            }

        binding?.descriptionText?.text = description

        binding?.saveButton?.setOnClickListener {
            onSubmitClicked()
        }

        if (globalSettings.isVvmEnabled()) {
            binding?.noteText?.setGone()
        } else {
            binding?.noteText?.setVisible()
            binding?.noteText?.let { view ->
                AppUtils.applyClickableSpans(
                    view,
                    getString(R.string.text_agree) to View.OnClickListener {
                        val context = requireActivity()

                        val intent = Intent(context, SettingContainerActivity::class.java)
                        intent.putExtra("setting_screen", "TermsAndConditionsScreen")
                        context.startActivity(intent)

                        // Records where the countdown stood before the terms screen opens: sent or
                        // expired becomes TIMER_EXPIRED, resent or wrong code becomes RESENT, and
                        // anything else becomes TIMER_ACTIVE.
                        previousState = when (previousState) {
                            STATE_SENT, STATE_TIMER_EXPIRED -> STATE_TIMER_EXPIRED
                            STATE_RESENT, STATE_WRONG_OTP -> STATE_RESENT
                            else -> STATE_TIMER_ACTIVE
                        }

                        AnalyticsManager.trackEvent(AnalyticsEventNames.otpLinkTermsConditions2)
                        MLog.i(LOG_TAG, "Previous State : $previousState")
                    }
                )
            }
        }
    }

    private fun onSubmitClicked() {
        submitOtp()
        AnalyticsManager.trackEvent(AnalyticsEventNames.otpBtnActivate)
    }

    /**
     * Validates the entered code and moves to the next step
     */
    private fun submitOtp() {
        // Offline submits only show a toast. An incomplete code disables the button; a complete
        // one stops the countdown and clears the global message.
        if (NetworkChangeCallback.isConnected(activity)) {
            if (isOtpComplete()) {
                setSubmitEnabled(true)
                resendTimer?.cancel()
                MyIDsApplication.instance.setMessage(null)
                // Navigation happens only while prefM0Flag is off. isOtpApiCalled is reset so the
                // next visit sends a fresh code.
                if (!preferences.prefM0Flag) {
                    viewModel.clearData()
                    val action = ManualOnBoardFragmentDirections.actionRedirectToAccountSetup(enteredOtp, "true")
                    this.findNavController().navigate(action)
                    viewModel.isOtpApiCalled = false
                }

            } else {

                setSubmitEnabled(false)
            }
        } else {
            val message = getString(
                R.string.please_check_your_network_connection_and_try_again_later
            )
            showInfoToast(message)
        }
    }

    private fun restorePreviousState() {
        when (previousState) {

            STATE_RESENT -> {
                if (resendTimer == null) {
                    binding?.headerText?.getStringFromView(R.string.label_please_enter_code)
                } else {
                    binding?.headerText?.getStringFromView(R.string.otp_resend_message)
                }
            }

            STATE_WRONG_OTP -> {
                binding?.headerText?.getStringFromView(R.string.label_please_enter_code)

                AnalyticsManager.trackEvent(
                    AnalyticsEventNames.onboardFail,
                    mutableMapOf<String, Any>("error" to "wrong otp")
                )
            }

            // Both timer states rebuild the header only when setupFlow left a countdown running.
            STATE_TIMER_ACTIVE -> {
                if (resendTimer != null) {
                    updateResendMessage()
                }
            }

            STATE_TIMER_EXPIRED -> {
                if (resendTimer != null) {
                    updateResendMessage()
                }
            }

            else -> {
                MLog.i(LOG_TAG, "else condition$previousState")
            }
        }
    }

    /**
     * Collects only while the view is at least STARTED and stops when the view is destroyed, so
     * the flag follows the shared terms state for the life of this view.
     */
    private fun checkTermsAccepted() {
        viewLifecycleOwner.lifecycleScope.launch {

            // Collect only while the view is at least STARTED
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                accountViewModel.termsAccepted.collect { accepted ->
                    isTermsAccepted = accepted
                }
            }
        }

        MLog.i(LOG_TAG, "isTermsAccepted State :$isTermsAccepted")
    }

    private fun hideErrorBanner() {
        binding?.errorBanner?.container?.setGone()
    }

    /**
     * Clears the red wrong-code styling if it is showing, asks for the code by voice call and
     * empties the boxes. The state is stored as RESENT so a recreated view restarts the timer in
     * that mode.
     */
    private fun onRequestVoiceOtp() {
        binding?.let {
            if (it.footerText?.visibility == View.VISIBLE) {
                resetOtpViewState()
            }
        }
        viewModel.getPinViaCallApi()

        voiceOtpCount++

        clearOtpFields()

        viewModel.state = STATE_RESENT

        startResendTimer(STATE_RESENT)

        AnalyticsManager.trackEvent(AnalyticsEventNames.otpTextBtnGetPin)
    }

    /**
     * Sends a new code by SMS, restarting the countdown and the SMS listener. otpSentCount goes up
     * before startResendTimer, so the first resend (0 to 1) already shows the resend_in_s_button
     * label.
     */
    private fun onResendClicked() {

        binding?.let {
            if (it.footerText?.visibility == View.VISIBLE) {
                resetOtpViewState()
            }
        }

        onSendOtpRequest()

        otpSentCount++

        startRetryTimer()

        clearOtpFields()
        disableSubmitButton()

        startResendTimer(STATE_SENT)
        attachSmsListener()
        startSmsRetriever()

        AnalyticsManager.trackEvent(AnalyticsEventNames.otpTextBtnResendPin)
    }

    /** Stores the code from all 6 fields and checks that it is complete */
    fun isOtpComplete(): Boolean {
        enteredOtp = readOtpFromFields()
        return enteredOtp.length == 6
    }

    /**
     * Reads the full OTP from all 6 fields
     */
    private fun readOtpFromFields(): String {
        return StringBuilder()
            .append(binding?.nameInput?.text.toString())
            .append(binding?.emailInput?.text.toString())
            .append(binding?.phoneInput?.text.toString())
            .append(binding?.addressInput?.text.toString())
            .append(binding?.cityInput?.text.toString())
            .append(binding?.zipInput?.text.toString())
            .toString()
    }

    /**
     * Nulling the field lets restorePreviousState and other checks treat the timer as gone.
     */
    private fun cancelResendTimer() {
        resendTimer?.cancel()
        resendTimer = null
    }

    /**
     * Also clears the returning flag, so later backspaces no longer call this reset.
     */
    private fun resetOtpViewState() {
        // Hide the "wrong OTP" label
        binding?.footerText?.visibility = View.GONE

        AccountSetupFragment.setReturning(false)

        // Restore OTP box normal style
        setOtpFieldStyle(
            R.drawable.bg_otp_normal,
            ContextCompat.getColor(requireContext(), R.color.text_primary)
        )
    }

    private fun setOtpFieldStyle(backgroundRes: Int, textColor: Int) {
        for (field in otpFields) {
            field.apply {
                setBackgroundResource(backgroundRes)
                setTextColor(textColor)
            }
        }
    }

    /**
     * Enabling also sets the primary tint, since the disabled tint is applied by hand in
     * disableSubmitButton.
     */
    private fun enableSubmitButton() {
        binding?.saveButton?.let {

            it.apply {
                isEnabled = true
                isClickable = true
                backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.primary)
            }
        }
    }

    private fun disableSubmitButton() {
        binding?.saveButton?.let {

            it.apply {
                isEnabled = false
                isClickable = false
                backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.disable_button_color
                )
            }
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) enableSubmitButton() else disableSubmitButton()
    }

    /**
     * Only the first box loses focus here.
     */
    private fun clearOtpFields() {
        binding?.let {

            it.nameInput.setText("")
            it.emailInput.setText("")
            it.phoneInput.setText("")
            it.addressInput.setText("")
            it.cityInput.setText("")
            it.zipInput.setText("")

            it.nameInput.clearFocus()
        }
    }

    /**
     * Reads a string through the receiving view's resources.
     */
    fun View.getStringFromView(id: Int): String {
        return resources.getString(id)
    }

    /**
     * State codes are stored in viewModel.state and previousState; several constants share values,
     * so comparisons match on the number.
     */
    companion object {

        private const val LOG_TAG = "OTPScreenFragment"

        private const val STATE_SENT = 1
        private const val STATE_RESENT = 2
        private const val STATE_WRONG_OTP = 3
        private const val STATE_OTP_REQUESTED = 1
        private const val STATE_TIMER_ACTIVE = 4
        private const val STATE_TIMER_EXPIRED = 5
        private const val STATE_INITIAL = 0
    }

    /**
     * Runs at construction, so the listener exists before onCreateView passes it into every
     * OtpKeyListener.
     */
    init {

        // ---------------------------
        // OTP Key Listener for Backspace
        // ---------------------------

        backspaceListener = object : BackspaceListener {
            override fun onBackspace() {
                resetOtpViewState()
            }
        }
    }

    /**
     * Handles backspace for every box except the first. A box with text is cleared in place; an
     * empty box clears the previous box and moves focus there, or just moves focus if that box is
     * empty too. Key events it does not consume return false for default handling.
     */
    class OtpKeyListener(
        private val binding: EditFormBinding2,
        private val listener: BackspaceListener? = null
    ) : View.OnKeyListener {

        override fun onKey(view: View, keyCode: Int, event: KeyEvent?): Boolean {
            if (event!!.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DEL &&
                view.id != R.id.name_input2
            ) {
                val currentEditText = view as EditText
                val prevEditText: EditText? = when (currentEditText.id) {
                    R.id.email_input -> binding.nameInput
                    R.id.phone_input -> binding.emailInput
                    R.id.address_edit -> binding.phoneInput
                    R.id.postcode_edit -> binding.addressInput
                    R.id.code_input -> binding.cityInput
                    else -> null
                }

                // While the returning flag is set, the first backspace also restores the normal
                // box styling through the fragment.
                if (AccountSetupFragment.isReturning()) {
                    listener?.onBackspace()
                }

                if (currentEditText.text.isNotEmpty()) {
                    currentEditText.text.clear()
                    return true
                }

                // If the current field is empty, clear the previous one and move focus there
                if (prevEditText != null && prevEditText.text.isNotEmpty()) {
                    prevEditText.text.clear()
                    prevEditText.requestFocus()
                    return true
                }
                if (prevEditText!!.text.isNullOrEmpty()) {
                    prevEditText.requestFocus()
                    return true
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(LOG_TAG, "onCreate")
    }

    /**
     * Order matters here: the binding and otpFields must exist before setupFlow styles and wires
     * the boxes, and sendInitialOtp may call onWrongOtp, which loops over otpFields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditFormBinding2.inflate(inflater, container, false)
        // Decides the pin flow once per view, before any prompt is built.
        isPinFlow = viewModel.isSatelliteEnabled()

        otpFields = binding?.let {
            listOf(
                it.nameInput,
                it.emailInput,
                it.phoneInput,
                it.addressInput,
                it.cityInput,
                it.zipInput
            )
        } ?: emptyList()
        setupFlow()
        sendInitialOtp()
        observeViewModel()

        binding?.errorBanner?.container?.setOnClickListener {
            hideErrorBanner()
        }

        return binding?.root!!
    }

    /**
     * Dismisses any open dialog and clears the returning flag. Only the CountDownTimer is
     * cancelled; the remaining seconds stay in the ViewModel for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MLog.g(LOG_TAG, "onDestroyView")

        if (currentDialog != null) {
            if (currentDialog!!.isShowing) {
                currentDialog!!.dismiss()
            }
        }
        if (AccountSetupFragment.isReturning()) {
            AccountSetupFragment.setReturning(false)
        }
        // The countdown resumes from the ViewModel when the view is created again.
        cancelResendTimer()
        binding = null
    }

    /**
     * Paired with the registration in onResume, so SMS results arrive only while the screen is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        // Unregister SMS receiver
        requireActivity().unregisterReceiver(mSmsBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Register SMS receiver
        registerSmsReceiver()
    }

    /**
     * Shows the action bar each time the screen starts and clears its title.
     */
    override fun onStart() {
        super.onStart()
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity!!.supportActionBar?.show()
        val titleActivity = activity as AppCompatActivity?
        titleActivity!!.supportActionBar?.title = ""
    }

    override fun onStop() {
        super.onStop()
        MLog.g(LOG_TAG, "onStop")
    }
}
