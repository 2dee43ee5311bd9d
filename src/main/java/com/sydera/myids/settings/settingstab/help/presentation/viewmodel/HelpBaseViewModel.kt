/*
 * Exposes customer-care contact details from the remote global settings to the help screen as
 * state flows, and handles the contact and send-email actions. The init block runs loadState once
 * at construction, which fills each value flow and its paired visibility flow, so the UI can hide
 * a row whose source setting is null or empty. onEmailClick reads the current email flow value,
 * and sendEmails splits a comma-separated address string and passes the recipients on.
 * onEmailClick always records an analytics event, while sendEmails records one only when it sends.
 */
package com.sydera.myids.settings.settingstab.help.presentation.viewmodel

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.settings.util.SettingUtil
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.AnalyticsEventNames
import analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class HelpBaseViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
) : SatelliteViewModel(satelliteNetworkStateRepository) {

    private var recipientEmails: Array<String>? = null
    /**
     * Read once at construction; the !! throws if the remote config or its global settings is
     * null, so that config must be loaded before this view model is created.
     */
    val settings: GlobalSettings =  MyIDsApplication.remoteConfig?.globalSettings!!

    private val mutableEmail = MutableStateFlow<String?>(null)
    val email: StateFlow<String?> = mutableEmail
    private val mutableEmailVisible = MutableStateFlow(false)
    val emailVisible:StateFlow<Boolean> = mutableEmailVisible

    private val mutablePhoneNumber = MutableStateFlow<String?>(null)
    val phoneNumber: StateFlow<String?> = mutablePhoneNumber
    private val mutablePhoneVisible = MutableStateFlow(false)
    val phoneVisible:MutableStateFlow<Boolean> = mutablePhoneVisible

    private val mutableGdprVisible = MutableStateFlow(false)
    val gdprVisible: StateFlow<Boolean> = mutableGdprVisible.asStateFlow()


    init {
        loadState()
    }

    /**
     * Both branches set each visibility flow, so an empty setting leaves its value flow at null
     * and its row hidden.
     */
    private fun loadState() {
        val displayEmail = settings.customerCarePhone
        val emailPhone = settings.customerCareEmail
        if (!displayEmail.isNullOrEmpty()) {
            // The email flow holds the display-formatted customerCarePhone setting, and the phone
            // flow below holds customerCareEmail unformatted.
            val formatted = E164NumberRules.formatForDisplay(displayEmail)
            mutableEmail.value = formatted
            mutableEmailVisible.value = true
        } else {
            mutableEmailVisible.value = false
        }
        if (!emailPhone.isNullOrEmpty()) {
            mutablePhoneNumber.value =emailPhone
            mutablePhoneVisible.value = true
        } else {
            mutablePhoneVisible.value = false
        }

        // The GDPR row visibility comes straight from the settings and is logged for debugging.
        val isGdprVisible: Boolean = settings.isAllowGdpr()
        mutableGdprVisible.value = isGdprVisible
        MLog.logDebug(TAG, "isGdprVisible + $isGdprVisible")
    }

    fun onEmailClick(context: Context) {
        val emailPhone = email.value
        if (!emailPhone.isNullOrEmpty()) {
            // Formats the stored value again, this time with the ISO region looked up for that
            // number, before passing it to the email chooser.
            val formatted = E164NumberRules.formatForDisplay(
                emailPhone,
                E164NumberRules.getIsoCodeForNumber(emailPhone))
            AppPreferences.showEmailChooser(context, formatted)
        } else {
            // With nothing stored, an alert built from string resources is shown instead.
            val title = context.getString(R.string.customer_care)
            val message = context.getString(R.string.incoming_calls_not_set_up)
            val okText = context.getString(R.string.dialog_ok)
            AlertUtil.showMessageAlert(title, message, false, okText,
                context = context)
        }
        // Tracked on every click, whether the chooser or the alert was shown.
        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnLine)
    }

    fun sendEmails(context: Context,emails:String?) {
        if (!emails.isNullOrEmpty()) {
            val recipients = emails.split(",").toTypedArray()
            recipientEmails = recipients
            SettingUtil.sendMultiEmail(
                context,recipients,"", "",context.getString(R.string.body_audiology_hipaa_sent_email)
            )
            AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnSave)
        }
    }

    companion object {
        private const val TAG = "HelpBaseViewModel"
    }
}
