/*
 * Turns a getIdentity response into stored state and a result to display. handleResponse writes
 * server values into the shared GlobalSettings object and, when the response carries an slsNumber,
 * into the cached Identity. It then passes the response to onSuccessResult, which maps the return
 * code to a resource id, a text value and a DisplayMode, wrapped in a CustomDataModel.
 * prepareIdentity, updateToken and refreshRelationship are steps of handleResponse, while
 * checkInboundSettings and setDataChannel in the companion reconcile inbound call settings and
 * queue SetDataChannelWorker. The needsDataChannel flag is set in prepareIdentity and consumed
 * later in the same handleResponse call, and sessionToken must be assigned before handleResponse
 * for saveSession to store it.
 */
package com.sydera.myids.onboarding.datalayer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.network.onboardingclient.updateUserDevice.UpdateUserDeviceWorker
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.settings.util.SettingPersist
import com.sydera.myids.syncservice.worker.UpLoadCallSMSJobService
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallMechanismUtil
import com.sydera.myids.util.DateUtils
import com.sydera.myids.util.GdprHelper
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.PopupMessageUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils
import contacts.AccountType
import app.common.IconType
import app.calling.settings.DeviceData
import app.calling.settings.GetIdentityResponse
import app.calling.settings.WhatsAppConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Applies the getIdentity response to the global settings and the identity,
 * and maps error return codes to the message that has to be shown.
 */
class GetIdentityADKHelper @Inject constructor() {
    /**
     * Set by prepareIdentity only when it fills in a new identity that has a non-empty inbound
     * call type. handleResponse reads it after saving that identity, queues one data channel
     * configure call and resets it. If a throw happens before that point, the flag stays true and
     * carries over to the next call on this instance.
     */
    private var needsDataChannel = false

    /**
     * Stored through saveSession near the end of a successful handleResponse. Callers must assign
     * it beforehand, otherwise the empty default is saved.
     */
    var sessionToken: String = ""

    /**
     * Fetched once when the helper is built. Every read and write in the instance methods goes
     * through this same object, so values written early in handleResponse are seen by the checks
     * in onSuccessResult at its end.
     */
    val settings: GlobalSettings = AppPreferences.getGlobalSettings()

    /**
     * True only when outbound data is allowed and both minutes and choose-on-dialer are refused.
     * For example, data true, minutes false and choose false gives true, while choose true gives
     * false. handleResponse uses it to pin both call mechanisms to 1.
     */
    private fun isDataOnlyOutbound(identity: Identity): Boolean =
        identity.getOuboundCallsAllowData() &&
                !identity.getOuboundCallsAllowMinutes() &&
                !identity.getOuboundCallsAllowChooseOnDialer()

    /**
     * Returns the cached identity. A new identity gets its call mechanisms and
     * default calling types from the passed server values.
     *
     * @param deviceNumber The device number (not used here)
     * @param outboundCallType Default outbound calling type from server
     * @param inboundCallType Default inbound calling type from server
     * @param chooseOnDialer Choose-on-dialer flag from server
     * @return The prepared Identity entity
     */
    private fun prepareIdentity(
        deviceNumber: String,
        outboundCallType: String,
        inboundCallType: String,
        chooseOnDialer: String
    ): Identity {
        // An _id above zero means the cached identity is already stored. It is closed and returned
        // without applying the server call types, which are applied only to an identity that has
        // no stored id yet.
        val identity = UserCache.getUser()
        if (identity._id > 0L) {
            identity.close()
        } else {
            // Saves the current call settings for the fresh identity before its call mechanisms
            // are set from the server values below.
            AppPreferences.saveIdentityCallSettings(identity)
            // Because && binds tighter than ||, this is true when chooseOnDialer is non-empty and
            // parses as true, or when call-with-minutes is on in settings. Data-only settings then
            // give mechanism 1; otherwise dialer minutes are switched on with mechanism 2.
            if (!TextUtils.isEmpty(chooseOnDialer) && TypeUtils.parseBoolean(chooseOnDialer) || settings.isCallWithMinutes()) {
                if (settings.isCallSettingsDataOnly()) {
                    identity.callMechanismOut = 1L
                } else {
                    identity.dialerMinutesOn = true
                    identity.callMechanismOut = 2L
                }
            } else {
                // The minutes label maps to mechanism 0, and the data or wifi labels map to 1. An
                // unmatched label leaves callMechanismOut as it was, but it is still stored as the
                // default outbound calling.
                if (!TextUtils.isEmpty(outboundCallType)) {
                    when (outboundCallType) {
                        AppConstants.CallType.CALL_TYPE_MINUTES.label -> identity.callMechanismOut = 0L
                        AppConstants.CallType.CALL_TYPE_DATA.label -> identity.callMechanismOut = 1L
                        AppConstants.CallType.CALL_TYPE_WIFI.label -> identity.callMechanismOut = 1L
                    }
                    identity.defaultOutboundCalling = outboundCallType
                }
            }

            // Uses the same label mapping for the inbound side. Any non-empty inbound type also
            // marks the data channel for configuration once the identity has been saved.
            if (!TextUtils.isEmpty(inboundCallType)) {
                when (inboundCallType) {
                    AppConstants.CallType.CALL_TYPE_MINUTES.label -> identity.callMechanismIn = 0L
                    AppConstants.CallType.CALL_TYPE_DATA.label -> identity.callMechanismIn = 1L
                    AppConstants.CallType.CALL_TYPE_WIFI.label -> identity.callMechanismIn = 1L
                }
                identity.defaultInboundCalling = inboundCallType
                needsDataChannel = true
            }
        }
        return identity
    }

    /**
     * Reconciles the device token between the server and local settings. When both are non-empty
     * and differ, or the server sends none, an UpdateUserDeviceWorker task is queued. When only
     * the local token is empty, the server token is stored locally, and equal tokens change
     * nothing. For example, server "b" with local "a" queues the worker, while server "b" with
     * local empty stores "b".
     */
    private fun updateToken(deviceData: DeviceData) {
        if (!TextUtils.isEmpty(deviceData.myidToken)) {
            val deviceToken = settings.getMyidToken()
            if (!TextUtils.isEmpty(deviceToken) && !TextUtils.equals(deviceData.myidToken, deviceToken)) {
                MLog.i(TAG, "updateToken localToken to server")
                // The server's copy differs from the local token, so the device update is queued.
                UpdateUserDeviceWorker.addTask()
            } else if (TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(deviceData.myidToken)) {
                MLog.i(TAG, "updateToken localToken myid_token is empty, saving server token to local")
                settings.setMyidToken2(deviceData.myidToken)
            } else {
                MLog.i(TAG, "updateToken doing nothing and server token is not empty " + !TextUtils.isEmpty(deviceData.myidToken))
            }
        } else {
            MLog.i(TAG, "updateToken server myid_token is empty")
            // An empty server token also queues the device update, whatever the local token holds.
            UpdateUserDeviceWorker.addTask()
        }
    }

    /**
     * Maps the return code of the getIdentity response to the result shown to the user.
     */
    fun onSuccessResult(response: GetIdentityResponse): CustomDataModel<GetIdentityResponse> {
        MLog.i(TAG, "onSuccessResult " + response.returnCode)
        val returnCode = response.returnCode
        // A null minimum version becomes empty, which turns off the version check further down.
        val minimumClientVersionFromServer = settings.getMinimumClientVersion() ?: ""
        val allowedApps = settings.getAllowedApplicationNames()
        // The allowed names are split once here. The check below runs only when the raw setting is
        // non-empty and splitCsv returned an array.
        val applicationNames = AppPreferences.splitCsv(allowedApps)

        // Any non-zero code takes the error mapping below. Zero falls through to the success steps
        // after this block.
        if (response.returnCode != "0".toInt()) {
            // Suspension is checked before the configured state. A suspended device that is not
            // configured gets the alert only, while a configured one also runs SipHelper.deepCycle
            // before returning.
            if (settings.fetchAccountSuspended() && !settings.fetchConfigured()) {
                return CustomDataModel(isSuccess = true, stringResId = 2131952816, value = response.returnCode.toString(), displayType = DisplayMode.ALERT)
            }
            if (settings.fetchAccountSuspended() && settings.fetchConfigured()) {
                SipHelper.deepCycle()
                return CustomDataModel(isSuccess = true, stringResId = 2131952816, value = response.returnCode.toString(), displayType = DisplayMode.ALERT)
            }
            // For a device that is not configured: -1 gives a toast, 21002 or 11002 an alert,
            // 24001 an alert and 25004 a toast. Any other code returns a bare success with no
            // message. For example, 11002 yields value "11002" shown as an ALERT.
            if (!settings.fetchConfigured()) {
                if (response.returnCode == -1) {
                    return CustomDataModel(isSuccess = true, stringResId = 2131952210, value = response.returnCode.toString(), displayType = DisplayMode.TOAST)
                } else if (response.returnCode == "21002".toInt() || response.returnCode == 11002) {
                    return CustomDataModel(isSuccess = true, stringResId = 2131953380, value = response.returnCode.toString(), displayType = DisplayMode.ALERT)
                } else if (response.returnCode == "24001".toInt()) {
                    return CustomDataModel(isSuccess = true, stringResId = 2131951981, value = response.returnCode.toString(), displayType = DisplayMode.ALERT)
                } else if (response.returnCode == 25004) {
                    return CustomDataModel(isSuccess = true, stringResId = 2131952288, value = response.returnCode.toString(), displayType = DisplayMode.TOAST)
                } else {
                    return CustomDataModel(isSuccess = true)
                }
            } else if (settings.fetchConfigured()) {
                // On a configured device 24001 is shown as a toast, whereas the unconfigured path
                // above shows it as an alert.
                if (response.returnCode == "24001".toInt()) {
                    return CustomDataModel(isSuccess = true, stringResId = 2131951981, value = response.returnCode.toString(), displayType = DisplayMode.TOAST)
                } else if ((returnCode == "21002".toInt() || returnCode == 25004) && settings.isDevicePinSet() || settings.fetchAccountSuspended()) {
                    settings.setAccountNotActive(true)
                    SipHelper.deepCycle()
                    return CustomDataModel(isSuccess = true, stringResId = 2131952816, value = returnCode.toString(), displayType = DisplayMode.ALERT)
                } else if (returnCode == "25001".toInt()) {
                    // Code 25001 gives a toast without a value string.
                    return CustomDataModel(isSuccess = true, stringResId = 2131952288, displayType = DisplayMode.TOAST)
                } else if (returnCode == "20026".toInt()) {
                    return CustomDataModel(isSuccess = true, stringResId = 2131953111, value = returnCode.toString(), displayType = DisplayMode.ALERT)
                }
                // Uses the version read at the top of this method. handleResponse writes that
                // setting only for a zero return code, so here it holds what an earlier successful
                // call stored. An unsupported version sets the app-not-supported flag.
                if (!TextUtils.isEmpty(minimumClientVersionFromServer) && !AppPreferences.isVersionSupported(minimumClientVersionFromServer)) {
                    settings.setAppNotSupported(true)
                    return CustomDataModel(isSuccess = true, stringResId = 2131952615, value = returnCode.toString(), displayType = DisplayMode.ALERT)
                }
                // Only the local name is lowercased; the allowed entries are compared exactly as
                // splitCsv returns them. For example, an allowed list holding "beta" matches a
                // local name "Beta", but an entry "Beta" never matches.
                if (!TextUtils.isEmpty(settings.getAllowedApplicationNames()) && applicationNames != null) {
                    val names = listOf(*applicationNames)
                    val appName = AppPreferences.getLocalApplicationName().lowercase(Locale.getDefault())
                    if (!names.contains(appName)) {
                        return CustomDataModel(isSuccess = true, stringResId = 2131951720, value = returnCode.toString(), displayType = DisplayMode.ALERT)
                    }
                }
                // Reached when no code or check above matched. It clears the certificate and
                // not-active flags and returns isSuccess false carrying the response itself as the
                // model.
                if (!settings.fetchAccountSuspended()) {
                    settings.setCertificateNotValid(false)
                    settings.setAccountNotActive(false)
                    return CustomDataModel(isSuccess = false, model = response)
                }
                settings.setCertificateNotValid(true)
                return CustomDataModel(isSuccess = true)
            } else {
                return CustomDataModel(isSuccess = true)
            }
        }

        // Success path. It clears the pending sync state and copies lookup and enterprise values
        // onto the cached user.
        MyIDsApplication.getAppState().isSyncPending = false
        // Applies the outbound mechanism of the cached user before the lookup values below are
        // copied onto it.
        CallMechanismUtil.applyCallMechanism(UserCache.getUser().getCallMechanismOut())
        val user = UserCache.getUser()
        // A missing deviceData passes null as the lookup address.
        user.setLookUpServiceAddress(response.deviceData?.lookupServiceAddress)
        UserCache.getUser().setEnterpriseUid(response.enterpriseUid)
        UserCache.getUser().setEnableUserLookUpService(response.enableUserLookupService)

        // Undoes a not-active mark left by an earlier error response and wakes SIP with the
        // RegisterIfRequired strategy.
        if (settings.isAccountNotActive()) {
            settings.setAccountNotActive(false)
            MLog.i(TAG, "onSuccessMethodCall: getIsAccountNotActive true")
            SipService.getInstance().wakeUpSipOnFcmPush(SipService.WakeUpStrategy.RegisterIfRequired)
        }
        // The success result carries no resource id, and its value is the code as text, "0".
        return CustomDataModel(isSuccess = true, value = response.returnCode.toString(), displayType = DisplayMode.MESSAGE_TEXT)
    }

    /**
     * Parses and saves all relevant fields from the getIdentity API response
     * into the global settings and the identity, then maps the result.
     */
    fun handleResponse(response: GetIdentityResponse): CustomDataModel<GetIdentityResponse> {
        // Non-zero codes skip every settings write below. If a contact refresh is pending, it is
        // cancelled, the contacts use is reset to Unknown and the identity is saved, before the
        // common tail runs.
        if (response.returnCode != 0) {
            if (MyIDsApplication.isPendingRefresh()) {
                MyIDsApplication.setPendingRefresh(false)
                val identity = UserCache.getUser()
                identity?.setContactsUse(AccountType.Unknown.value)
                BackProcessorService.saveIdentity(identity)
            }
        } else {
            // Formats the current time with dateFormatPattern in the default locale. With "SS",
            // SimpleDateFormat prints milliseconds padded to at least two digits, so 5 ms prints
            // as 05 and 123 ms as 123. The result is stored through setLastNumber2.
            val currentDateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
            val currentDate = Calendar.getInstance().time
            val currentDateFormatted = currentDateFormat.format(currentDate)

            settings.setLastNumber2(currentDateFormatted)

            MyIDsApplication.getAppState().isSyncPending = false
            // A suspended number returns straight to onSuccessResult. This skips the token,
            // address and identity updates, as well as the relationship refresh and global
            // settings sync at the end. A suspended value of false, or a missing number or flag,
            // carries on.
            if (response.slsNumData?.slsNumber != null && response.slsNumData?.suspended != null) {
                val isSuspended = response.slsNumData?.suspended
                if (isSuspended == true) {
                    settings.setSuspended(isSuspended)
                    return onSuccessResult(response)
                }
            }
            MLog.i(TAG, "updateToken")
            // deviceData must be present in a successful response; the !! throws here, outside any
            // catch, if it is not.
            updateToken(response.deviceData!!)

            settings.setDeleteMessageFlag(response.deleteMessage)
            MLog.d(TAG, "before defaultIsoCode : " + settings.defaultIsoCode)
            // The default ISO code is filled only while none is stored. It is derived from
            // slsNumber with a plus prefix added, and a null lookup result leaves it empty.
            if (settings.getDefaultIsoCode().isNullOrEmpty()) {
                val isoCode = AppPreferences.getCountryIso(E164NumberRules.addPlusPrefix(response.slsNumData?.slsNumber.toString()))
                if (isoCode != null) {
                    MLog.i(TAG, "updating Default ISO Pref : $isoCode")
                    settings.setStoredLabel(isoCode)
                }
            }
            MLog.d(TAG, "after defaultIsoCode : " + settings.defaultIsoCode)

            val sipRegInterval = response.deviceData?.sipRegInterval
            if (sipRegInterval != null) {
                // 600 is the default handed to parseIntOrDefault for a value it cannot parse. A
                // missing interval leaves the stored setting untouched.
                val sipRegIntervalInt = TypeUtils.parseIntOrDefault(sipRegInterval, 600)
                settings.sipRegistrationInterval = sipRegIntervalInt
            }
            // Addresses and credentials are trimmed before storing, and null values keep the
            // previous settings.
            val sipPassword = response.deviceData?.sipPassword
            if (sipPassword != null) {
                settings.setSipPassword(sipPassword.trim())
            } else {
                MLog.i(TAG, "SIP Password is null")
            }
            val stunAddress = response.deviceData?.stunAddress
            if (stunAddress != null) {
                settings.setStunAddress(stunAddress.trim())
            }
            // The steps in this block run in order and share one catch. A throw, such as from a !!
            // on a missing allowCallForwarding, skips every later step in the block, including the
            // feedback values and data-only flags, and is only logged.
            try {
                val elkAddress = response.deviceData?.elkAddress
                val elkAddressUser = response.deviceData?.elkAddressUser
                val elkAddressPwd = response.deviceData?.elkAddressPwd
                if (elkAddress != null) {
                    settings.setElkAddress(elkAddress.trim())
                }
                if (elkAddressUser != null) {
                    settings.setElkAddressUser(elkAddressUser.trim())
                }
                if (elkAddressPwd != null) {
                    settings.setElkAddressPwd(elkAddressPwd.trim())
                }

                settings.setAllowCallForwarding(response.slsNumData?.allowCallForwarding!!)
                settings.setSlsEnabled(response.slsNumData?.allowSatelliteDataMliSync!!)
                settings.setSlsEnabled2(response.slsNumData?.slsEnabled!!)

                // The built-in feedback reasons are written first, separated by "|". They stand
                // unless the server sends parameters, which saveCallFeedbackValues then stores
                // over them.
                settings.setConfiguredCallFeedbackValues("One side couldn\u2019t hear|Delayed speech in call|Unexpected call drop off|Marketing or Spam call")
                val callFeedbackParameters = response.slsNumData?.callFeedbackParameters

                if (callFeedbackParameters != null) {
                    BackProcessorService.saveCallFeedbackValues(settings, callFeedbackParameters)
                }
                val showOtherReasons = response.slsNumData?.showOtherReasonsForCallFeedback

                if (showOtherReasons != null) {
                    // The flag for offering other reasons is stored only when the server sends it.
                    settings.setShowOtherReason(showOtherReasons)

                    MLog.i(
                        TAG,
                        "show other reason for cal feedback  : " + showOtherReasons
                    )
                }
                // Data-only settings also turn off satellite data calls. The else branch runs only
                // when data-only is false, so updateDataSettings always receives false there. It
                // runs when either inbound or outbound data calling is refused.
                if (response.slsNumData?.callSettingsDataOnly!!) {
                    settings.setCallSettingsDataOnly(response.slsNumData?.callSettingsDataOnly!!)
                    settings.setAllowSatelliteDataCalls(false)
                } else if (response.slsNumData?.inboundCallsAllowData == false ||
                    response.slsNumData?.outboundCallsAllowData == false
                ) {
                    MyIDsApplication.getAppState().updateDataSettings(response.slsNumData?.callSettingsDataOnly!!)
                }

            } catch (e: Exception) {
                MLog.e(TAG, "Parsing ELK data " + e.message)
            }
            try {
                // A true welcome flag resets the welcome state held by the remote config's global
                // settings and queues the upload job. A missing remote config skips those writes
                // but still queues the job. A false flag changes nothing.
                val mcnWelcomeSent = response.mcnWelcomeSent
                if (mcnWelcomeSent) {
                    MyIDsApplication.getRemoteConfig()?.globalSettings?.setMcnWelcomeSent(mcnWelcomeSent)
                    MyIDsApplication.getRemoteConfig()?.globalSettings?.setWelcomeShown(false)
                    MyIDsApplication.getRemoteConfig()?.globalSettings?.setWelcomeAcknowledged(false)
                    MyIDsApplication.getRemoteConfig()?.globalSettings?.setWelcomeMessage(null)
                    UpLoadCallSMSJobService.enqueue()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "mcn_welcome_sent not found " + e.message)
            }

            // Saved unconditionally on each successful response that gets this far.
            settings.saveSyncInterval(true)
            val adkAddress = response.deviceData?.adkAddress
            // An empty or missing address keeps the stored one.
            if (adkAddress.isNullOrEmpty()) {
                MLog.i(TAG, "ADK Address is empty")
            } else {
                settings.setAdkAddress(adkAddress.trim())
            }

            val authAddress = response.deviceData?.authAddress
            // The auth address is trimmed and stored only when non-empty.
            if (!TextUtils.isEmpty(authAddress)) {
                settings.setAuthAddressOnly(authAddress?.trim())
            }
            // Without a server address in the response, the default IP from settings is stored in
            // its place.
            if (response.deviceData?.getServerAddress() != null) {
                settings.setServerAddress(response.deviceData?.getServerAddress())
            } else {
                settings.setServerAddress(settings.getDefaultIp())
            }
            // Stored even when null, and reused later as the identity's SIP address.
            val sipAddress = response.deviceData?.sipAddress
            settings.setSipAddressOnly(sipAddress)

            WorkScheduler.persist(settings)
            // Each schedule field is stored trimmed only when present, so a missing field keeps
            // its earlier value.
            if (response.slsNumData?.messagePopup != null) {
                val frequencyValue = response.slsNumData?.messagePopup?.schedule?.frequency
                if (frequencyValue != null) {
                    settings.setMsgPopupFreq(frequencyValue.trim())
                }

                val weekdayValue = response.slsNumData?.messagePopup?.schedule?.weekday
                if (weekdayValue != null) {
                    settings.setMsgPopupWeekDay(weekdayValue.trim())
                }

                val dayValue = response.slsNumData?.messagePopup?.schedule?.day
                if (dayValue != null) {
                    settings.setMsgPopupDay(dayValue.trim())
                }

                val monthValue = response.slsNumData?.messagePopup?.schedule?.month
                if (monthValue != null) {
                    settings.setMsgPopupMonth(monthValue.trim())
                }

                val dateValue = response.slsNumData?.messagePopup?.date
                if (dateValue != null) {
                    settings.setMsgPopupDate(dateValue.trim())
                }

                val messageValue = response.slsNumData?.messagePopup?.message
                if (messageValue != null) {
                    settings.setMsgPopupMessage(messageValue.trim())
                }

                // Runs after the schedule fields are stored. Schedule types other than WEEK, MONTH
                // and YEAR recompute no date.
                when (settings.getPopupScheduleType()) {
                    "WEEK"  -> PopupMessageUtil.updateWeeklyDate()
                    "MONTH" -> PopupMessageUtil.updateMonthlyDate()
                    "YEAR"  -> PopupMessageUtil.updateYearlyDate()
                }
            }

            // Starts from the previous maximum. With a stored maximum of 5 and numberOfIdsAllowed
            // 3, both the maximum and the notified value become 3. With a stored maximum of 2 and
            // 3 allowed, the maximum becomes 3, but the notified value written further down stays
            // 2.
            var maxNumberOfIdentitiesNotifiedValue = settings.getMaxNumberOfIdentities()
            if (response.numberOfIdsAllowed != null) {
                val numberOfIdsAllowed = response.numberOfIdsAllowed!!
                settings.setMaxNumberOfIdentities2(numberOfIdsAllowed)
                if (maxNumberOfIdentitiesNotifiedValue > numberOfIdsAllowed) {
                    settings.setMaxNumberOfIdentitiesNotified2(numberOfIdsAllowed)
                    maxNumberOfIdentitiesNotifiedValue = numberOfIdsAllowed
                }
            }
            // The externalInvokeApps value is saved as the customer name; an empty or missing one
            // clears it with null.
            val customerName = response.slsNumData?.externalInvokeApps
            if (!TextUtils.isEmpty(customerName)) {
                settings.saveCustomerName(customerName)
            } else {
                settings.saveCustomerName(null)
            }
            val enableGroupMessage = response.slsNumData?.enableGroupMessage
            MLog.i("GetIdentities", " enable_group_message ==" + enableGroupMessage)
            // The parsed group-message flag is stored through setEnableVvm. An empty value leaves
            // that setting unchanged.
            if (!TextUtils.isEmpty(enableGroupMessage)) {
                if (enableGroupMessage != null) {
                    settings.setEnableVvm(TypeUtils.parseBoolean(enableGroupMessage))
                }
            } else {
                MLog.i("GetIdentities", "Group message enabled state s empty")
            }
            val numberOfParticipants = response.numberOfParticipants
            MLog.i(TAG, " enable_group_message size  ==" + numberOfParticipants)
            // Parsed with parseIntOrMinusOne; the !! cannot fail because let runs only on a
            // non-null string. An empty value keeps the stored count.
            if (!TextUtils.isEmpty(numberOfParticipants)) {
                settings.saveNumberOfParticipants(numberOfParticipants?.let { TypeUtils.parseIntOrMinusOne(it) }!!)
            } else {
                MLog.i(TAG, "Group message participant size is empty")
            }
            val maxMmsSize = response.maxMmsSize
            MLog.d(TAG, " MMS_Max_Size ==" + maxMmsSize)
            // Stored through the same parse helper only when non-empty, so an absent size keeps
            // the previous limit.
            if (!TextUtils.isEmpty(maxMmsSize)) {
                settings.setMaxMmsSize(maxMmsSize?.let { TypeUtils.parseIntOrMinusOne(it) }!!)
            }
            val enablePictureMessage = response.slsNumData?.enablePictureMessage
            MLog.d(TAG, " Enable_Picture_Message ==" + enablePictureMessage)
            // Stored only when the server sends a non-empty value.
            if (!TextUtils.isEmpty(enablePictureMessage) && enablePictureMessage != null) {
                settings.setPictureMessageEnabled(TypeUtils.parseBoolean(enablePictureMessage))
            }
            val e911Retry = response.slsNumData?.geo911Retry
            MLog.d(TAG, "geo_911_retry ==" + e911Retry)
            // Parse failures are logged verbosely and leave the setting as it was.
            if (!TextUtils.isEmpty(e911Retry) && e911Retry != null) {
                try {
                    settings.setE911Support2(TypeUtils.parseBoolean(e911Retry))
                } catch (e: Exception) {
                    MLog.logVerbose(TAG, e.message)
                }
            }
            val e911CalledTime = response.slsNumData?.e911LastCalled
            val e911Called = response.slsNumData?.e911LastCalled
            // The server time is taken as epoch seconds, while the local fallback is divided by
            // 1000, so the local value is kept in milliseconds. For example, a stored 90,000 ms
            // becomes 90 s. A non-numeric server value or any other throw is only logged.
            try {
                val lastSuccessTime: Date
                val startTime: Date
                if (!TextUtils.isEmpty(e911CalledTime)) {
                    MLog.d(TAG, "e911CalledTimes from API")
                    lastSuccessTime = DateUtils.fromEpochSeconds(e911CalledTime?.toLong()!!)
                    startTime = DateUtils.fromEpochSeconds(System.currentTimeMillis() / 1000)
                } else {
                    MLog.d(TAG, "e911CalledTimes from Local")
                    lastSuccessTime = DateUtils.fromEpochSeconds(AppPreferences.getGlobalSettings().getE911LastCalled() / 1000)
                    startTime = DateUtils.fromEpochSeconds(System.currentTimeMillis() / 1000)
                }
                DateUtils.checkElapsedTime(lastSuccessTime, startTime)
            } catch (e: Exception) {
                MLog.logVerbose(TAG, "Exception in calcE911Time " + e.message)
            }
            val gdpr = response.gdprCompliant
            MLog.d(TAG, " GDPR gdpr Compliant Status ==$gdpr")
            // An empty or missing compliance value leaves the GDPR setting unchanged.
            if (!TextUtils.isEmpty(gdpr)) {
                if (gdpr != null) {
                    settings.setAllowGdpr2(TypeUtils.parseBoolean(gdpr))
                }
            } else {
                MLog.i(TAG, "GDPR complaint status is empty")
            }
            val gdprDeferred = response.gdprDeferred
            MLog.d(TAG, " Is GDPR allowed accepted deferred = $gdprDeferred")
            // An empty or missing deferral is stored as an empty string rather than leaving the
            // earlier value.
            if (!TextUtils.isEmpty(gdprDeferred)) {
                settings.setGdprSuspended2(gdprDeferred)
            } else {
                settings.setGdprSuspended2("")
            }

            val hideTermsPrivacyPolicy = response.hideTermsPrivacyPolicy
            // When GDPR deferral is allowed, hiding the terms and privacy policy is always
            // switched off, whatever the server sends.
            if (settings.isGdprDeferredAllowed()) {
                settings.setHideTermsPrivacyPolicy(false)
            } else {
                settings.setHideTermsPrivacyPolicy(hideTermsPrivacyPolicy)
            }
            MLog.logVerbose(TAG, "EULA ... :$hideTermsPrivacyPolicy")
            // Writes the notified maximum worked out above, so it never exceeds a newly received
            // numberOfIdsAllowed.
            settings.setMaxNumberOfIdentitiesNotified2(maxNumberOfIdentitiesNotifiedValue)

            // A missing deviceData means no SMS capability. When deviceData is present, a null
            // smsCapable throws here outside any catch.
            if (response.deviceData != null) {
                settings.setSmsCapable(response.deviceData?.smsCapable!!)
            } else {
                settings.setSmsCapable(false)
            }
            // The account flags are cleared here and again in the common tail.
            settings.clearAccountFlags()

            // deviceType is read into sipUsername. The value "prefix" sends the response straight
            // to onSuccessResult, skipping the identity update, the capability flags, the session
            // save and the common tail.
            val sipUsername = response.deviceData?.let { response.deviceData!!.deviceType ?: "" } ?: ""
            if ("prefix" == sipUsername) {
                return onSuccessResult(response)
            }
            // Identity fields are updated only when the response carries an slsNumber. The
            // capability and session writes after this block run either way.
            if (response.slsNumData?.slsNumber != null) {
                val deviceNumber = response.slsNumData?.slsNumber!!
                MLog.i(
                    TAG,
                    "callSettingsDataOnly Before " + settings.isCallSettingsDataOnly()
                )
                val sipUsernameFromResponse = response.deviceData?.sipUsername
                // Both SIP username settings get the trimmed value. The device number and a
                // data-only flag, derived as "not in phone format", are set only while app state
                // has no SIP username yet.
                if (StringUtils.isNullOrEmpty(sipUsernameFromResponse)) {
                    MLog.i(TAG, "SIP Username is null")
                } else {
                    settings.setSipUsername(sipUsernameFromResponse?.trim())
                    settings.setSipUsername2(sipUsernameFromResponse?.trim())
                    if (TextUtils.isEmpty(MyIDsApplication.getAppState().getSipUsername())) {
                        val callSettingsDataOnly =
                            !PhoneUtil.isPhoneFormat(sipUsernameFromResponse!!)
                        settings.setDeviceNumber(sipUsernameFromResponse.trim(), callSettingsDataOnly)
                        settings.setCallSettingsDataOnly(callSettingsDataOnly)
                    }
                }
                MLog.i(
                    TAG,
                    "callSettingsDataOnly After  " + settings.isCallSettingsDataOnly()
                )

                // The server flag overwrites the data-only setting unconditionally, so the value
                // derived from the username survives only in the setDeviceNumber call above. A
                // missing flag throws here, outside any catch.
                settings.setCallSettingsDataOnly(response.slsNumData?.callSettingsDataOnly!!)

                // Same satellite and data-settings rule as in the ELK block, but here with no
                // catch around it.
                if (response.slsNumData?.callSettingsDataOnly!!) {
                    settings.setAllowSatelliteDataCalls(false)
                } else if (response.slsNumData?.inboundCallsAllowData == false ||
                    response.slsNumData?.outboundCallsAllowData == false
                ) {
                    MyIDsApplication.getAppState().updateDataSettings(response.slsNumData?.callSettingsDataOnly!!)
                }

                var outboundCallType = response.slsNumData?.defaultOutboundCalling
                var inboundCallType = response.slsNumData?.defaultInboundCalling
                val chooseOnDialer = response.slsNumData?.outboundCallsAllowChooseOnDialer
                // Data-only settings force both call types to "data" before prepareIdentity.
                // Otherwise both server types must be non-null, because the !! in the call throws
                // outside any catch.
                if (settings.isCallSettingsDataOnly()) {
                    outboundCallType = "data"
                    inboundCallType = "data"
                }
                val identity = prepareIdentity(
                    deviceNumber,
                    outboundCallType!!,
                    inboundCallType!!,
                    chooseOnDialer ?: ""
                )
                // Any throw inside this try, including the many !! on optional server fields,
                // skips every later step up to and including saveIdentity and the identity config
                // save. It is only logged, and the identity is closed in finally either way.
                try {
                    // An identity without a name gets IconType.FREE's value; an existing name is
                    // kept.
                    identity.name = if (TextUtils.isEmpty(identity.getName())) IconType.FREE.value else identity.getName()

                    identity.number = deviceNumber
                    identity.smsEnabled = response.slsNumData?.slsSmsEnabled!!

                    identity.myidVmAccessNumber = response.slsNumData?.myidVmAccessNumber
                    identity.setSipPassword(response.deviceData?.sipPassword)
                    identity.setLookUpServiceAddress(response.deviceData?.lookupServiceAddress)
                    identity.setEnableUserLookUpService(response.enableUserLookupService)
                    identity.setEnterpriseUid(response.enterpriseUid)
                    identity.setAccessToken(response.accessToken)
                    MLog.i(
                        TAG,
                        "RingOnMulti teams_calling_enabled server " + response.slsNumData?.teamsCallingEnabled.toString()
                    )
                    MLog.i(
                        TAG,
                        "RingOnMulti ring_on_multiline server " + response.slsNumData?.ringOnMultiline.toString()
                    )
                    val isTeamsCallingEnabled = response.slsNumData?.teamsCallingEnabled
                    // A change of ring-on-multiline in either direction turns satellite data calls
                    // off, for example stored true with server false, or stored false with server
                    // true. Stored true with a null server value throws at the !! and ends the
                    // try.
                    val previousRingOnMultiline = identity.getRingOnMultiline() == true
                    if (previousRingOnMultiline && response.slsNumData?.ringOnMultiline!! == false) settings.setAllowSatelliteDataCalls(false)
                    else if (!previousRingOnMultiline && response.slsNumData?.ringOnMultiline == true) settings.setAllowSatelliteDataCalls(false)
                    MLog.i(TAG, "previousRingOnMultiline $previousRingOnMultiline  ring_on_multiline ${response.slsNumData?.ringOnMultiline}")
                    identity.setTeamsCallingEnabled(isTeamsCallingEnabled)
                    identity.setRingOnMultiline(response.slsNumData?.ringOnMultiline)

                    // The four satellite permissions are copied whenever slsNumData exists, even
                    // if a value is null.
                    response.slsNumData?.let {
                        identity.setAllowDataSatelliteCalls(it.allowSatelliteDataCalls)
                        identity.setSatelliteData(it.satelliteDataEnabled)
                        identity.setAllowDataSatelliteContactSync(it.allowSatelliteDataContactSync)
                        identity.setAllowDataSatelliteMli(it.allowSatelliteDataMliSync)
                    }
                    MLog.i(TAG, "mSatelliteData: ${response.slsNumData?.satelliteDataEnabled}")
                    // With teams calling enabled and the ring setting not yet updated, the server
                    // value is pushed through updateRingOnMultiline on SipHelper's coroutine scope
                    // without waiting. A null value pushes nothing. Teams calling that is false or
                    // null turns satellite data calls off.
                    if (isTeamsCallingEnabled == true) {
                        if (!settings.isRingOnMultilineUpdated()) {
                            if (response.slsNumData?.ringOnMultiline == false) {
                                SipHelper.getCoroutineScope().launch {
                                    SipHelper.updateRingOnMultiline(false)
                                }
                            } else if (response.slsNumData?.ringOnMultiline == true) {
                                SipHelper.getCoroutineScope().launch {
                                    SipHelper.updateRingOnMultiline(true)
                                }
                            }
                        }
                    } else {
                        settings.setAllowSatelliteDataCalls(false)
                    }
                    // The interval string goes through toInt, so a non-numeric value throws and
                    // ends the try. A missing interval stores 0.
                    if (response.deviceData?.sipRegInterval != null) {
                        identity.setSipRegInterval(response.deviceData?.sipRegInterval!!.toInt())
                    } else {
                        identity.setSipRegInterval(0)
                    }
                    identity.setSipUsername(response.deviceData?.sipUsername)
                    identity.setVoicemailAllowed(response.slsNumData?.voicemailAllowed!!)
                    // The same voicemail-enabled flag is kept on both the identity and settings.
                    val vvmEnabled = response.slsNumData?.vvmEnabled!!
                    identity.setVvmEnabled(vvmEnabled)
                    settings.saveVvmEnabled(vvmEnabled)
                    val allowedApplicationNames = response.deviceData?.capabilities?.allowedApplicationNames

                    // Saved only when non-empty. onSuccessResult, called at the end of this
                    // method, checks the local app name against this list.
                    if (!TextUtils.isEmpty(allowedApplicationNames)) {
                        settings.setAllowedApplicationNames2(allowedApplicationNames!!)
                    }
                    // Do-not-disturb is the inverse of allowCallForwarding; a null flag throws and
                    // ends the try.
                    identity.setDoNotDisturb(
                        !response.slsNumData?.allowCallForwarding!!
                    )
                    if (response.slsNumData?.isBrandedFlag() != null) identity.setBranded(response.slsNumData?.isBrandedFlag()!!)
                    // The forwarding number is kept only when it is non-empty and forwarding is
                    // allowed. Every other case clears it and turns callForward off.
                    if (!TextUtils.isEmpty(response.slsNumData?.forwardingNumber)) {
                        val globalCallForward = response.slsNumData?.allowCallForwarding!!
                        if (!globalCallForward) {
                            identity.setForwardedNumber(null)
                            identity.callForward = false
                        } else {
                            identity.setForwardedNumber(response.slsNumData?.forwardingNumber)
                            identity.callForward = true
                        }
                    } else {
                        identity.setForwardedNumber(null)
                        identity.callForward = false
                    }

                    val hasForwardingNumber =
                        !StringUtils.isNullOrEmpty(identity.forwardedNumber)
                    MLog.i(
                        TAG,
                        "forwarding_number found:  $hasForwardingNumber  and flag " + response.slsNumData?.allowCallForwarding.toString()
                    )
                    // These are companion fields, so they are shared by every instance and
                    // overwritten by each call that gets this far.
                    GetIdentityADKHelper.sipPassword = response.deviceData?.sipPassword
                    lastNumber = deviceNumber

                    // Runs only when GDPR deferral is allowed. A server suspension of "true" is
                    // stored. Otherwise, a stored empty value is only logged, and a stored "false"
                    // posts onGdprStateChanged to the main thread.
                    if (settings.isGdprDeferredAllowed()) {
                        val gdprSuspended = response.slsNumData?.gdprSuspended
                        if (!TextUtils.isEmpty(gdprSuspended) && gdprSuspended == "true") {
                            settings.setGdprSuspended2(gdprSuspended)
                            MLog.i(
                                TAG,
                                "GDPR suspended state is true, user has rejected GDPR"
                            )
                        } else if (settings.gdprSuspended == "") {
                            MLog.i(
                                TAG, "GDPR suspended state is empty, admin has enabled GDPR for first time"
                            )
                        } else if (settings.gdprSuspended == "false") {
                            Handler(Looper.getMainLooper()).post { GdprHelper.onGdprStateChanged() }
                        }
                    }

                    // For each allow flag, a missing server value keeps what the identity already
                    // holds and is only logged.
                    if (response.slsNumData?.inboundCallsAllowData != null) {
                        identity.setInboundCallsAllowData(
                            response.slsNumData?.inboundCallsAllowData!!
                        )
                    } else {
                        MLog.i(
                            TAG,
                            "identity INBOUND_CALLS_ALLOW_DATA :" + identity.getInboundCallsAllowData()
                        )
                    }
                    if (response.slsNumData?.inboundCallsAllowMinutes != null) {
                        identity.setInboundCallsAllowMinutes(
                            response.slsNumData?.inboundCallsAllowMinutes!!
                        )
                    } else {
                        MLog.i(
                            TAG, "identity INBOUND_CALLS_ALLOW_MINUTES :" + identity.getInboundCallsAllowMinutes()
                        )
                    }
                    if (response.slsNumData?.inboundCallsAllowFallback != null) {
                        identity.setInboundCallsAllowFallback(
                            response.slsNumData?.inboundCallsAllowFallback!!
                        )
                    } else {
                        MLog.i(
                            TAG, "identity INBOUND_CALLS_ALLOW_FALLBACK :" + identity.getInboundCallsAllowFallback()
                        )
                    }
                    if (response.slsNumData?.outboundCallsAllowData != null) {
                        identity.setOuboundCallsAllowData(
                            response.slsNumData?.outboundCallsAllowData!!
                        )
                    } else {
                        MLog.i(
                            TAG, "identity OUTBOUND_CALLS_ALLOW_DATA :" + identity.getOuboundCallsAllowData()
                        )
                    }
                    // Unlike the flags around it, a missing outbound-minutes value does not keep
                    // the identity's value; it is written as false.
                    var outboundCallsAllowMinutesBool = false
                    if (response.slsNumData?.outboundCallsAllowMinutes != null) {
                        outboundCallsAllowMinutesBool =
                            response.slsNumData?.outboundCallsAllowMinutes!!
                    } else {
                        MLog.i(
                            TAG, "identity OUTBOUND_CALLS_ALLOW_MINUTES :" + identity.getOuboundCallsAllowMinutes()
                        )
                    }
                    identity.setOuboundCallsAllowMinutes(outboundCallsAllowMinutesBool)
                    if (response.slsNumData?.outboundCallsAllowChooseOnDialer != null) {
                        val callChooseOnDialer =
                            response.slsNumData?.outboundCallsAllowChooseOnDialer
                        val chooseOnDialerBool =
                            TypeUtils.parseBoolean(callChooseOnDialer!!)
                        MLog.i(
                            TAG, "choose_on_dialer $chooseOnDialerBool"
                        )
                        // minutes stay on when choose on dialer is off
                        if (!chooseOnDialerBool && outboundCallsAllowMinutesBool) {
                            identity.setOuboundCallsAllowMinutes(true)
                        }
                        identity.setOuboundCallsAllowChooseOnDialer(chooseOnDialerBool)
                    } else {
                        MLog.i(
                            TAG,
                            "identity OUTBOUND_CALLS_ALLOW_CHOOSE_ON_DIALER :" + identity.getOuboundCallsAllowChooseOnDialer()
                        )
                    }

                    // A data-only outbound identity gets mechanism 1 in both directions and dialer
                    // minutes off, and is saved right away with update.
                    if (isDataOnlyOutbound(identity)) {
                        identity.callMechanismOut = 1L
                        identity.callMechanismIn = 1L
                        identity.dialerMinutesOn = false
                        identity.update(identity._id)
                    }
                    if (response.slsNumData?.outboundCallsHideTdm != null) {
                        identity.setOutboundCallsHideTdm(
                            response.slsNumData?.outboundCallsHideTdm!!
                        )
                    }
                    if (response.slsNumData?.contactsAllowImportNative != null) {
                        identity.setContactsAllowImportNative(
                            response.slsNumData?.contactsAllowImportNative!!
                        )
                    }
                    if (response.slsNumData?.contactsAllowExchange != null) {
                        identity.setContactsAllowUseExchange(
                            response.slsNumData?.contactsAllowExchange!!
                        )
                    }
                    if (response.slsNumData?.vvmAllowSpokenNameRecording != null) {
                        identity.setVvmAllowSpokenNameRecording(
                            response.slsNumData?.vvmAllowSpokenNameRecording!!
                        )
                    }
                    if (response.slsNumData?.allowLineNameChange != null) {
                        identity.setAllowLineNameChange(
                            response.slsNumData?.allowLineNameChange!!
                        )
                    }
                    if (response.slsNumData?.allowTimeOfDayScheduling != null) {
                        identity.setAllowTimeOfDayScheduling(
                            response.slsNumData?.allowTimeOfDayScheduling!!
                        )
                    }
                    // The suspension flag goes to both the identity and settings.
                    if (response.slsNumData?.suspended != null) {
                        val isSuspended = response.slsNumData?.suspended
                        identity.setSuspended(isSuspended!!)
                        settings.setSuspended(isSuspended)
                    }
                    if (response.slsNumData?.allowCliRestriction != null) {
                        identity.setAllowCliRestriction(
                            response.slsNumData?.allowCliRestriction!!
                        )
                    }
                    if (response.slsNumData?.allowBroadcastCalling != null) {
                        identity.setAllowBroadcastCalling(
                            response.slsNumData?.allowBroadcastCalling!!
                        )
                    }
                    if (response.slsNumData?.v2tAllow != null) {
                        identity.setV2tAllow(response.slsNumData?.v2tAllow!!)
                    }
                    if (response.slsNumData?.vvmAllowCustomGreetingRecording != null) {
                        identity.setVvmAllowCustomGreetingRecording(
                            response.slsNumData?.vvmAllowCustomGreetingRecording!!
                        )
                    }
                    if (response.slsNumData?.allowWebrtcCalls != null) {
                        identity.setAllowWebrtcCalls(
                            response.slsNumData?.allowWebrtcCalls!!
                        )
                    }
                    if (response.slsNumData?.getLineType() != null) {
                        identity.setLineType(response.slsNumData?.getLineType()!!)
                    }
                    // A missing blacklist permission is stored as false.
                    if (response.slsNumData?.allowBlacklist != null) {
                        val allowBlacklist =
                            response.slsNumData?.allowBlacklist
                        identity.setAllowBlacklist(allowBlacklist!!)
                    } else {
                        identity.setAllowBlacklist(false)
                    }
                    response.slsNumData?.let { capability ->
                        identity.setAllowCallTransfer(capability.allowCallTransfer)
                    }
                    // checkInboundSettings may already save the identity and queue a data channel
                    // configure, and the checks after it can do both again. Minutes-only takes the
                    // inboundMap value at index 1 with the minutes label, and data-only takes
                    // index 0 with the data label. With both or neither allowed, nothing changes
                    // here.
                    checkInboundSettings(identity)
                    if (identity.getInboundCallsAllowMinutes() && !identity.getInboundCallsAllowData()) {
                        identity.setCallMechanismIn(
                            SettingPersist.inboundMap.getValueFromIndex(Integer.valueOf("1"))
                        )
                        identity.defaultInboundCalling =
                            AppConstants.CallType.CALL_TYPE_MINUTES.label
                        refreshDataChannel(identity)
                    } else if (!identity.getInboundCallsAllowMinutes() && identity.getInboundCallsAllowData()) {
                        identity.setCallMechanismIn(
                            SettingPersist.inboundMap.getValueFromIndex(Integer.valueOf("0"))
                        )
                        identity.defaultInboundCalling =
                            AppConstants.CallType.CALL_TYPE_DATA.label
                        refreshDataChannel(identity)
                    }

                    // A pending contacts refresh chooses native contacts first, then
                    // AccountType.Exchange, then Unknown; SMS-only identities skip the first two.
                    // It also clears the pending flag. The eligibility block below can replace
                    // this choice.
                    if (MyIDsApplication.isPendingRefresh()) {
                        if (!identity.isSmsOnly() && !identity.isNativeContactsDisabled()) {
                            identity.setContactsUse(AccountType.Native.value)
                        } else if (!identity.isSmsOnly() && !identity.isExchangeContactsDisabled()) {
                            identity.setContactsUse(AccountType.Exchange.value)
                        } else {
                            identity.setContactsUse(AccountType.Unknown.value)
                        }
                        MyIDsApplication.setPendingRefresh(false)
                    }

                    // For an eligible identity the sync flag is always set. The contacts use
                    // becomes Unknown, except for SMS-only identities and for identities needing
                    // sync when isGoodFlavor is true, which get the non-Unknown account type set
                    // in those branches.
                    if (WorkScheduler.isEligibleByType(identity)) {
                        if (!identity.isSmsOnly()) {
                            if (WorkScheduler.needsSyncIdentity(identity)) {
                                if (MyIDsApplication.getRemoteConfig()?.getFeatureFlags()?.isGoodFlavor() == true) {
                                    MyIDsApplication.setSyncFlag(true)
                                    identity.setContactsUse(AccountType.Norrizo.value)
                                } else {
                                    MyIDsApplication.setSyncFlag(true)
                                    identity.setContactsUse(AccountType.Unknown.value)
                                }
                            } else {
                                MyIDsApplication.setSyncFlag(true)
                                identity.setContactsUse(AccountType.Unknown.value)
                            }
                        } else {
                            MyIDsApplication.setSyncFlag(true)
                            identity.setContactsUse(AccountType.Norrizo.value)
                        }
                    }
                    /**
                     * Check if the org_id has changed, and if so
                     * flag it for the next relationship refresh
                     */
                    val localOrgId = settings.getDefaultOrgId()
                    val slsOrgId = response.slsNumData?.orgId

                    // An empty local org id never triggers this. A changed id goes through toInt,
                    // so a non-numeric or null server id throws and ends the try. A successful
                    // change enables the onboarding flag, which makes refreshRelationship queue
                    // GetOrgWorker.
                    if (!TextUtils.isEmpty(localOrgId) && localOrgId != slsOrgId) {
                        identity.setOrgId(slsOrgId?.toInt()!!)
                        settings.setDefaultOrgId2(slsOrgId)
                        OnboardingFlags.setEnabled(true)
                    }

                    try {
                        // Any failure while parsing stores 40 recipients instead.
                        val maxSmsRecipients = response.slsNumData?.numberOfSmsRecipients
                        if (!TextUtils.isEmpty(maxSmsRecipients)) settings.setNumberOfSmsRecipients(maxSmsRecipients?.let { TypeUtils.parseIntOrMinusOne(it) }!!)
                    } catch (e: Exception) {
                        settings.setNumberOfSmsRecipients(40)
                    }
                    try {
                        val organizationId = response.slsNumData?.organizationId
                        if (!TextUtils.isEmpty(organizationId)) settings.saveOrganizationId(organizationId)
                    } catch (e: Exception) {
                        MLog.d(TAG, "orgnizationId not found")
                    }
                    val brandingsLastUpdated = response.slsNumData?.brandingsLastUpdated
                    MLog.i(TAG, "brandingsLastUpdated $brandingsLastUpdated")
                    // A missing timestamp becomes 0. A newer server value enables the onboarding
                    // flag; for example, stored 100 with server "200" enables it and stores 200.
                    // The server value is stored even when lower, so an empty one resets the
                    // stored value to 0.
                    val brandingsUnixTime: Long = if (!StringUtils.isNullOrEmpty(brandingsLastUpdated)) {
                        TypeUtils.parseLongOrMinusOne(brandingsLastUpdated!!)
                    } else {
                        0L
                    }
                    MLog.i(TAG, "getIdentity globalSettingTime:brandingsUnixTime = " + settings.getBrandingsLastUpdated() + ":" + brandingsUnixTime)
                    if (settings.getBrandingsLastUpdated() < brandingsUnixTime) {
                        OnboardingFlags.setEnabled(true)
                    }
                    settings.setBrandingsLastUpdated(brandingsUnixTime)
                    val mosThreshold = response.slsNumData?.mosThreshold
                    if (mosThreshold != null) {
                        // 3.5 is the default handed to parseFloatOrDefault; a missing threshold
                        // keeps the stored one.
                        val thresholdValue = TypeUtils.parseFloatOrDefault(mosThreshold, 3.5f)
                        settings.setMosThreshold2(thresholdValue)
                    }
                    val mosOccurrenceThreshold =
                        response.slsNumData?.mosOccurrenceThreshold
                    if (mosOccurrenceThreshold != null) {
                        // A missing occurrence threshold keeps the stored one.
                        val occurrenceThresholdValue = TypeUtils.parseIntOrMinusOne(mosOccurrenceThreshold)
                        settings.setMosOccurrenceThreshold(occurrenceThresholdValue)
                    }

                    // Uses the SIP address read from deviceData earlier, which may be null.
                    identity.setSipAddress(sipAddress)

                    // check if it is a messaging only user
                    if (!identity.smsEnabled) {
                        // For a data-call-eligible identity, a non-empty server inbound default is
                        // saved and the data channel is configured without fixing the inbound
                        // default.
                        if (WorkScheduler.isDataCallEligible(identity)) {
                            val defaultInboundCalling =
                                response.slsNumData?.defaultInboundCalling
                            MLog.i(
                                TAG, "getDefault inbound calls status no wifi: $defaultInboundCalling"
                            )
                            if (!TextUtils.isEmpty(defaultInboundCalling)) {
                                identity.setDefaultInboundCalling(defaultInboundCalling)
                                identity.update(identity._id)
                                setDataChannel(identity._id, false)
                            }
                        }
                        // A pending secondary line takes a non-empty server outbound default,
                        // saves it and applies it through applyOutboundCallType.
                        if (WorkScheduler.isSecondaryPending(identity)) {
                            val defaultOutboundCalling =
                                response.slsNumData?.defaultOutboundCalling
                            MLog.i(
                                TAG, "getDefault outbound calls status no wifi: $defaultOutboundCalling"
                            )
                            if (!TextUtils.isEmpty(defaultOutboundCalling)) {
                                identity.setDefaultOutboundCalling(defaultOutboundCalling)
                                identity.update(identity._id)
                                if (defaultOutboundCalling != null) {
                                    BackProcessorService.applyOutboundCallType(identity, defaultOutboundCalling)
                                }
                            }
                        }
                    } else {
                        // With SMS enabled, allowed data calling forces the data label on each
                        // side. Otherwise a non-empty server default is used, and only the
                        // outbound default is applied through applyOutboundCallType.
                        val defaultInboundCalling = response.slsNumData?.defaultInboundCalling
                        MLog.i(TAG, "getDefault inbound calls status: $defaultInboundCalling")
                        if (identity.getInboundCallsAllowData()) identity.setDefaultInboundCalling(AppConstants.CallType.CALL_TYPE_DATA.label)
                        else if (!TextUtils.isEmpty(defaultInboundCalling)) {
                            identity.setDefaultInboundCalling(defaultInboundCalling)
                        }
                        val defaultOutboundCalling = response.slsNumData?.defaultOutboundCalling
                        MLog.i(TAG, "getDefault outbound calls status: $defaultOutboundCalling")
                        if (identity.getOuboundCallsAllowData()) identity.setDefaultOutboundCalling("data")
                        else if (!TextUtils.isEmpty(defaultOutboundCalling)) {
                            identity.setDefaultOutboundCalling(defaultOutboundCalling)
                            if (defaultOutboundCalling != null) {
                                BackProcessorService.applyOutboundCallType(identity, defaultOutboundCalling)
                            }
                        }
                    }

                    identity.setDeleteMessage(response.deleteMessage)

                    // Persists the identity with all the fields set above; a throw before this
                    // line leaves them unsaved.
                    BackProcessorService.saveIdentity(identity)

                    // The identity becomes the last sync id only while no sync time is recorded,
                    // meaning zero or less.
                    if (settings.getLastSyncTime() <= 0L) {
                        settings.setLastSyncId(identity._id)
                    }

                    response.identity = identity

                    // Consumes the flag set by prepareIdentity, now that the identity has been
                    // saved and its id is final, then resets it.
                    if (needsDataChannel) {
                        setDataChannel(identity._id, false)
                        needsDataChannel = false
                    }
                    val identityConfig = AppPreferences.getIdentityConfig()
                    MLog.d(
                        TAG,
                        "updateGlobalSettings: response.slsNumData?.whatsapp_config: " + response.slsNumData?.whatsappConfig.toString()
                    )
                    // A missing config still saves a default empty config object, tagged with a
                    // different source string.
                    if (response.slsNumData?.whatsappConfig == null) {
                        identityConfig.saveNewIdentityConfiguration(identity._id, WhatsAppConfig(), identityConfig, response.enableReportSpam, response.enableUnsubscribe,
                            "getIdentity_whatsapp_config_null"
                        )
                    } else {
                        response.slsNumData?.whatsappConfig?.let {
                            identityConfig.saveNewIdentityConfiguration(identity._id, it, identityConfig, response.enableReportSpam, response.enableUnsubscribe,
                                "getIdentity_whatsapp_config_not_null"
                            )
                        }
                    }
                } catch (e: Exception) {
                    MLog.e(TAG, "getIdentity ERROR: " + e.message)
                } finally {
                    identity.close()
                }
            }

            // These capability and SMS flags are written whether or not an slsNumber was present.
            // A missing capabilities object or flag throws here outside any catch.
            settings.setWifiOnlyEnabled2(response.deviceData?.capabilities?.wifiOnly!!)
            settings.setDiagnosticsEnabled(response.deviceData?.capabilities?.diagnostics!!)
            settings.setSmsFlag(response.slsNumData?.slsSmsEnabled!!)
            settings.saveSession(true, sessionToken)

            val minimumClientVersion = response.deviceData?.capabilities?.minimumClientVersion
            val pendingEvents = response.deviceData?.capabilities?.pendingEvents

            // Stored before the tail, so the version check in onSuccessResult uses the version
            // just received. An empty value clears it, which turns the check off.
            if (!TextUtils.isEmpty(minimumClientVersion)) {
                settings.setMinimumClientVersion2(minimumClientVersion)
            } else {
                settings.setMinimumClientVersion2("")
            }

            // Pending events are stored only when non-empty, so an empty value keeps the earlier
            // ones.
            if (!TextUtils.isEmpty(pendingEvents)) {
                if (pendingEvents != null) {
                    settings.setPendingEvents(pendingEvents)
                }
            }
        }

        MLog.d(TAG, "IsSuspended Value: " + settings.gdprSuspended)
        // The common tail, run for non-zero codes and for successes that went through the whole
        // update. It triggers the relationship refresh, launches syncGlobalSettings on the app
        // scope without waiting for it, and then maps the code.
        settings.clearAccountFlags()
        refreshRelationship()

        AppPreferences.getAppScope().launch { AppPreferences.syncGlobalSettings() }

        MLog.d(TAG, "callSettingsDataOnly :: " + AppPreferences.getGlobalSettings().isCallSettingsDataOnly())

        return onSuccessResult(response)
    }

    /**
     * Chooses the refresh by the onboarding flag. When enabled, it queues GetOrgWorker with the
     * default org id and the default IP, skipping it when the IP is null. When disabled, it queues
     * GetRelationshipNumberWorker. The flag is not cleared here.
     */
    private fun refreshRelationship() {
        if (OnboardingFlags.getEnabled()) {
            val mli = settings.getDefaultIp()
            if (mli != null) {
                GetOrgWorker.addTask(null, settings.getDefaultOrgId(), mli, true)
            }
        } else {
            GetRelationshipNumberWorker.addTask()
        }
    }

    companion object {

        private const val TAG = "GetIdentityADKHelper"

        /**
         * The pattern for the processed timestamp. As a var in the companion it is shared, so
         * changing it changes the format of every later timestamp.
         */
        var dateFormatPattern: String = "dd/MM/yyyy HH:mm:ss.SS"
        /**
         * Holds the last device number processed by any instance.
         */
        var lastNumber: String? = null
        /**
         * Holds the SIP password from the last processed response, shared by every instance.
         */
        var sipPassword: String? = null

        /** Outbound calls of the identity go over data only (no minutes, no choice on the dialer). */
        fun isDataOnlyOutbound(identity: Identity): Boolean =
            identity.getOuboundCallsAllowData() &&
                    !identity.getOuboundCallsAllowMinutes() &&
                    !identity.getOuboundCallsAllowChooseOnDialer()

        /**
         * Brings the inbound call mechanism and default inbound calling in line with
         * the inbound call types the identity is allowed to use.
         */
        fun checkInboundSettings(identity: Identity) {
            synchronized(Any()) {
                // Branches are tried in order and the first match wins. Each match rewrites the
                // mechanism and the default and calls refreshDataChannel. For example, minutes not
                // allowed with a default starting with the minutes label, in any letter case,
                // switches to mechanism 1 and the data label.
                if (!identity.getInboundCallsAllowMinutes() && !TextUtils.isEmpty(identity.getDefaultInboundCalling()) &&
                    identity.getDefaultInboundCalling()?.startsWith(AppConstants.CallType.CALL_TYPE_MINUTES.label, ignoreCase = true) == true
                ) {
                    identity.setCallMechanismIn(1L)
                    identity.defaultInboundCalling = AppConstants.CallType.CALL_TYPE_DATA.label
                    MLog.i(TAG, "checkInboundSettings: 1st if")
                    refreshDataChannel(identity)
                } else if (!identity.getInboundCallsAllowData() && !TextUtils.isEmpty(identity.getDefaultInboundCalling()) &&
                    identity.getDefaultInboundCalling()?.startsWith(AppConstants.CallType.CALL_TYPE_DATA.label, ignoreCase = true) == true
                ) {
                    // The mirror case: data not allowed with a default starting with the data
                    // label switches to minutes with mechanism 0.
                    identity.setCallMechanismIn(0L)
                    identity.defaultInboundCalling = AppConstants.CallType.CALL_TYPE_MINUTES.label
                    MLog.i(TAG, "checkInboundSettings: 2nd if")
                    refreshDataChannel(identity)
                } else if (identity.getCallMechanismIn() == 1L && !identity.getInboundCallsAllowData()) {
                    // Branches three and four fix the mechanism itself when the default did not
                    // match. Mechanism 1 without data allowed becomes 0, and mechanism 0 without
                    // minutes allowed becomes 1.
                    identity.setCallMechanismIn(0L)
                    identity.defaultInboundCalling = AppConstants.CallType.CALL_TYPE_MINUTES.label
                    MLog.i(TAG, "checkInboundSettings: 3rd if")
                    refreshDataChannel(identity)
                } else if (identity.getCallMechanismIn() == 0L && !identity.getInboundCallsAllowMinutes()) {
                    identity.setCallMechanismIn(1L)
                    identity.defaultInboundCalling = AppConstants.CallType.CALL_TYPE_DATA.label
                    MLog.i(TAG, "checkInboundSettings: 4th if")
                    refreshDataChannel(identity)
                } else if (!identity.getInboundCallsAllowData() &&
                    !identity.getInboundCallsAllowFallback() &&
                    identity.getInboundCallsAllowMinutes() && identity.getCallMechanismIn() != 0L
                ) {
                    // Reached only for a mechanism other than 0 or 1, because branch three already
                    // takes mechanism 1 without data. For example, mechanism 2 with only minutes
                    // allowed and no fallback becomes 0, and the do-not-disturb fallback is turned
                    // off.
                    identity.setCallMechanismIn(0L)
                    identity.defaultInboundCalling = AppConstants.CallType.CALL_TYPE_MINUTES.label
                    identity.setDoNotDisturbFallback(false)
                    MLog.i(TAG, "checkInboundSettings: 5th if")
                    refreshDataChannel(identity)
                } else {
                    // No change is made, nothing is saved and no worker is queued.
                    MLog.i(TAG, "checkInboundSettings: else executed, " + identity.getCallMechanismOut())
                }
            }
        }

        /**
         * Saves the identity and refreshes its data channel, fixing the default inbound calling.
         *
         * @param identity The Identity instance
         */
        private fun refreshDataChannel(identity: Identity) {
            // Saves the identity before queuing the worker, which is handed only the id, with
            // fixDefaultInbound set to true.
            identity.update(identity._id)
            setDataChannel(identity._id, true)
        }

        /**
         * Logs, then passes the id and flag to SetDataChannelWorker.configure. handleResponse
         * passes false, and refreshDataChannel passes true.
         */
        fun setDataChannel(identityId: Long, fixDefaultInbound: Boolean) {
            MLog.logVerbose(TAG, "setDataChannel identity id: $identityId, fixDefaultInbound: $fixDefaultInbound")
            SetDataChannelWorker.configure(identityId, fixDefaultInbound)
        }
    }
}
