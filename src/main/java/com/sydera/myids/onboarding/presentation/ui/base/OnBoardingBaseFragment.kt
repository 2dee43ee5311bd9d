/*
 * Base class for onboarding screens; subclasses supply a view model, and the class provides shared
 * dialogs, toasts, navigation and error reporting. Back handling and the exit checks read session
 * and cached user state. A logged-in user, or one whose profile allows both inbound and outbound
 * calls, simply leaves the activity. Anyone else gets a confirmation popup whose negative button
 * ends the task and the process. showErrorMessage turns server error codes into alerts or toasts
 * and then reports the chosen text to analytics, and handleVerifyInfoResult picks the next
 * navigation destination from a verify-info response.
 */
package com.sydera.myids.onboarding.presentation.ui.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsManager
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.EntUserModel
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.setTDMSmsEnable.SetTDMSmsEnableClient
import com.sydera.myids.networkframework.service.events.ContactSyncDetails
import com.sydera.myids.onboarding.presentation.ui.fragments.OtpNavDirectionsAlt
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortToast
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.branding.VerifyInfoResponse
import kotlin.system.exitProcess

@StabilityInferred(parameters = 0)
abstract class OnBoardingBaseFragment<VM : OnBoardingBaseViewModel> : Fragment() {

    protected abstract val viewModel: VM
    private var retryCount = 0
    private var attemptCount = 0
    /**
     * Defaults to the shared AppPreferences settings; showErrorMessage writes the certificate flag
     * through it.
     */
    var preferences: GlobalSettings = AppPreferences.globalSettings
    var currentDialog: AlertDialog? = null

    /**
     * Finishes the activity outright when the user is logged in or the profile allows both call
     * directions; otherwise it asks for confirmation. In that popup the positive button only
     * dismisses it, and only the negative button exits.
     */
    private fun finishOrShowExitDialog() {
        if (MyIDsApplication.sessionController.isLoggedIn) {
            requireActivity().finish()
        } else {
            val entUserModel: EntUserModel = UserCache.userProfile
            if (entUserModel.isInboundCallsAllowData && entUserModel.isOuboundCallsAllowData) {
                requireActivity().finish()
            } else {
                AlertUtil.showTitledPopup(
                    title = getString(R.string.reg_exit_title),
                    message = getString(R.string.reg_exit_msg),
                    positiveButtonText = getString(R.string.okay),
                    negativeButtonText = getString(R.string.cancel),
                    callback = object : DialogCallback {
                        override fun onPositive() {}
                        override fun onNegative() {
                            requireActivity().finishAffinity()
                            exitProcess(0)
                        }

                        override fun onNeutral() {}
                    },
                    context = requireContext(),
                    cancelable = false
                )
            }
        }
    }

    /**
     * Single-button dialog; tapping the button finishes the host activity through
     * finishActivityOnClick.
     */
    public open fun showExitAlert() {
        val context: Context? = activity
        AlertDialog.Builder(context)
            .setMessage(context?.getString(R.string.exit_dialog_msg))
            .setPositiveButton(context?.getString(R.string.exit_dialog_ok)) { dialog: DialogInterface?, which: Int ->
                finishActivityOnClick(this, dialog, which)
            }.show()
    }

    /**
     * Registers a back callback bound to this fragment's lifecycle, so it is removed along with
     * the fragment. Because it is created enabled, it replaces the default back behaviour with
     * showSettingsChangedAlert for the given activity; tagFrom is used only in logging.
     */
    fun registerBackPressHandler(
        activity: Activity,
        tagFrom: String
    ) {
        requireActivity().onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showSettingsChangedAlert(activity, tagFrom)
                }
            })
    }

    open fun onServiceEvent(resp: ContactSyncDetails) {

    }

    /**
     * Makes the same decision as finishOrShowExitDialog, but acts on the passed activity and uses
     * SettingsAlertCallback, whose negative button exits the app.
     */
    fun showSettingsChangedAlert(activity: Activity, tagFrom: String) {
        if (MyIDsApplication.sessionController.isLoggedIn) {
            activity.finish()
        } else {
            val user = UserCache.userProfile
            if (user.isInboundCallsAllowData && user.isOuboundCallsAllowData) {
                activity.finish()
            } else {
                MLog.i(
                    TAG, "showAlertWhenCallSettingsChanged called from : $tagFrom"
                )
                AlertUtil.showTitledPopup(
                    title = getString(R.string.reg_exit_title),
                    message = getString(R.string.reg_exit_msg),
                    positiveButtonText = getString(R.string.yes_cancel),
                    negativeButtonText = getString(R.string.no_cancel),
                    callback = SettingsAlertCallback(activity),
                    context = activity,
                    cancelable = false
                )
            }
        }
    }

    /**
     * Long toast for information and short toast for errors; both need the fragment attached to a
     * context.
     */
    fun showInfoToast(message: String) {
        requireContext().showLongToast(message)
    }

    fun showErrorToast(message: String) {
        requireContext().showShortToast(message)
    }

    /**
     * The code is compared as an exact string, and any code not listed falls to the generic
     * persistent alert. msgTxt collects whichever text was shown so that analytics can report it.
     */
    fun showErrorMessage(errorMessage: String) {
        val activity: FragmentActivity = requireActivity()
        var msgTxt: String
        when (errorMessage) {
            "13000" -> {
                AlertUtil.showPersistentAlert(getString(R.string.no_msisdn_for_ouid), activity)
                msgTxt = getString(R.string.no_msisdn_for_ouid)
            }
            "23013" -> {
                AlertUtil.showPersistentAlert(getString(R.string.missing_params), activity)
                msgTxt = getString(R.string.missing_params)
            }
            "23014" -> {
                AlertUtil.showPersistentAlert(
                    getString(R.string.request_failure),
                    activity
                )
                msgTxt = getString(R.string.request_failure)
            }
            "24001" -> {
                AlertUtil.showPersistentAlert(getString(R.string.wrong_code), activity)
                msgTxt = getString(R.string.wrong_code)
            }
            "25001" -> {
                AlertUtil.showPersistentAlert(
                    getString(R.string.ont_block_error),
                    activity
                )
                msgTxt = getString(R.string.ont_block_error)
            }
            "-1" -> {
                if (TextUtils.isEmpty(errorMessage)) {
                    showErrorToast(getString(R.string.error_txt))
                    msgTxt = getString(R.string.error_txt)
                } else if ((requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected != true) {
                    showErrorToast(getString(R.string.internet_off_msg))
                    msgTxt = getString(R.string.internet_off_msg)
                } else {
                    showErrorToast(getString(R.string.unstable_internet))
                    msgTxt = getString(R.string.unstable_internet)
                }
            }
            else -> {
                AlertUtil.showPersistentAlert(getString(R.string.common_error), activity)
                msgTxt = getString(R.string.common_error)
            }
        }

        // Checked after the code-specific branch, so a special error shows both that alert and the
        // certificate popup. It also marks the certificate invalid in preferences and overrides
        // the text sent to analytics.
        if (AppPreferences.isSpecialError(errorMessage)) {
            AlertUtil.showTitledPopup(
                title = getString(R.string.certificate_error_title),
                message = getString(R.string.invalid_certificate),
                positiveButtonText = getString(R.string.ok),
                context = activity
            )
            preferences.setCertificateNotValid(true)
            msgTxt = getString(R.string.invalid_certificate)
        }
        // Every call ends with one onboardFail event carrying the final message text under the key
        // "error".
        val initialName = hashMapOf<String, Any>(
            "error" to msgTxt
        )
        AnalyticsManager.trackEvent(AnalyticsEventNames.onboardFail, initialName)
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    fun hideKeyboard(view: View) {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A non-empty otp skips code entry and goes to account setup with that otp and the flag
     * "false". Otherwise, type "getotp" leads to pin_otp, and any other type, including null,
     * leads to pin.
     */
    fun handleVerifyInfoResult(type: String?, response: VerifyInfoResponse) {
        if (!StringUtils.isNullOrEmpty(response.otp)) {
            MLog.i(
                TAG,
                "OnVerifyInfoADKResult deviceNumber  " + MyIDsApplication.sessionController.deviceNumber
            )
            val direction: NavDirections =
                OtpNavDirectionsAlt.redirectToAccountSetup(
                    response.otp, "false"
                )
            findNavController().navigate(direction)
        } else {
            if (type.equals("getotp")) {
                findNavController().navigate(R.id.pin_otp)
            } else {
                findNavController().navigate(R.id.pin)
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity. A retry alert cannot be cancelled and shows
     * a Retry button; otherwise the button reads OK.
     */
    private fun showErrorAlert(
        title: String,
        message: String,
        retry: Boolean = false,
        callback: DialogCallback? = null,
    ) {
        activity?.let {
            val builder = AlertDialogBuilder(it)
            builder.setTitle(title)
            builder.setMessage(message)
            val buttonId = if (retry) {
                builder.setCancelable(false)
                R.string.retry
            } else R.string.ok
            builder.setPositiveButton(
                getString(buttonId),
            ) { _, _ ->
                onErrorAlertButton(retry, callback)
            }
            builder.show()
        }
    }

    /**
     * Inserts errorMessage into the request_failed format string. No callback is passed, so even a
     * retry button only logs and closes the dialog.
     */
    fun showRequestFailedAlert(errorMessage: String, retry: Boolean = false) {
        var message = String.format(getString(R.string.request_failed), errorMessage)
        showErrorAlert(getString(R.string.error_title), message, retry)
    }

    private fun onErrorAlertButton(retry: Boolean, callback: DialogCallback?) {
        if (retry) {
            callback?.onPositive()
            MLog.i(TAG, "OnPositiveButton retry")
        } else {
            MLog.i(TAG, "OnPositiveButton OK")
        }
    }

    /**
     * Sends the TDM SMS setting only when both remote config and its global settings are present;
     * if either is missing, the call is skipped.
     */
    private fun sendTdmsSmsSetting(
        mdn: String,
        activationCode: String, timeStamp: String,
    ) {
        val tdmSmsEnabled: Boolean? =
            MyIDsApplication.remoteConfig?.globalSettings?.isTdmSmsEnabled()
        if (tdmSmsEnabled != null) {
            SetTDMSmsEnableClient().callSetTDMSmsEnable(mdn, activationCode, timeStamp, tdmSmsEnabled)
        }
    }

    companion object {
        private const val TAG = "OnBoardingBaseFragment"

        /**
         * The dialog and button index are ignored; the fragment's activity is finished if it is
         * still attached.
         */
        private fun finishActivityOnClick(
            fragment: OnBoardingBaseFragment<*>,
            dialog: DialogInterface?,
            which: Int,
        ) {
            fragment.activity?.finish()
        }
    }


}
