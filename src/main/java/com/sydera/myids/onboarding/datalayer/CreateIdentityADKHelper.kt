/*
 * Processes the result of the create-identity request and turns it into a CustomDataModel for the
 * UI. On failure, onCreateIdentityFailure deletes any identity row already created, along with its
 * dependent records, and picks a toast. On success, onCreateIdentitySuccess copies the line data
 * (slsNumData) and device data from the response onto the identity from UserCache and onto the
 * GlobalSettings passed in. It then saves or updates the identity, schedules data-channel and
 * contact-sync work, and maps the response's return code to a message or alert. Both methods run
 * synchronously, apart from one coroutine that publishes a Teams-calling event.
 */
package com.sydera.myids.onboarding.datalayer

import android.text.TextUtils
import app.api.model.CreateIdentityResponse
import events.TeamsCallingEvent
import app.calling.settings.WhatsAppConfig
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.Identity_Contact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.model.Relationship
import com.sydera.myids.model.Schedule
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.ContactSyncDetails
import com.sydera.myids.networkframework.service.proclets.BaseProclet
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.settings.util.SettingPersist
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PeriodScheduler
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils
import contacts.AccountType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This is helper class for createIdentityADK API.
 * It's responsible for handling both Success and Failure cases
 * and it perform persisting values in preferences, database, preparing data
 * to display as per the response
 */
class CreateIdentityADKHelper @Inject constructor() {

    /**
     * Rolls back a failed creation and chooses the error toast. A positive identityId means a row
     * already exists: that row is deleted and the handle closed, then deleteAssociatedRecords
     * removes its calls, contacts, relationships and schedules. An empty returnValue together with
     * a null errorDescription gives the no_network toast. Any other combination gives
     * please_retry. For example, returnValue "" with errorDescription "" still gives please_retry,
     * because the description is empty but not null.
     */
    fun onCreateIdentityFailure(identityId: Long, returnValue: String, errorDescription: String?): CustomDataModel<ContactSyncDetails> {
        var customDataModel: CustomDataModel<ContactSyncDetails>
        val identity = Identity()
        // Zero or negative ids skip deletion entirely, so a failure before any row was saved only
        // produces the toast.
        if (identityId > 0) {
            identity.delete(identityId)
            identity.close()
            deleteAssociatedRecords(identityId)
        }
        val contactSyncDetails = ContactSyncDetails()
        contactSyncDetails.syncToken = returnValue
        contactSyncDetails.syncError = errorDescription
        contactSyncDetails.contactSyncModel = identity
        // TextUtils.isEmpty treats null and "" alike, while errorDescription is checked for null
        // only.
        if (TextUtils.isEmpty(returnValue) && errorDescription == null) {
            customDataModel = CustomDataModel(true, R.string.no_network, "", true, DisplayMode.TOAST, null)
        } else {
            MLog.w(TAG, "Create Identity Failed: $returnValue - $errorDescription")
            customDataModel = CustomDataModel(true, R.string.please_retry, "", true, DisplayMode.TOAST, null)
        }
        return customDataModel
    }

    /**
     * Applies a successful create-identity response. It fills the cached identity and
     * globalSettings field by field from slsNumData and deviceData, then persists the identity: it
     * is inserted when identityId < 1, otherwise updated under identityId. It then starts the data
     * channel, the outbound call type, the identity configuration and contact sync. Finally it
     * converts response._return into a CustomDataModel. Outside the try blocks, many fields are
     * read with !!, so slsNumData, deviceData, deviceData.capabilities and the listed flags must
     * all be present, or the method throws before anything is persisted.
     */
    fun onCreateIdentitySuccess(name: String, identityId: Long, response: CreateIdentityResponse, globalSettings: GlobalSettings): CustomDataModel<ContactSyncDetails> {
        // Holds slsNumData.outboundCallsAllowMinutes, or false when that is absent; it is assigned
        // only inside the try block below.
        var isE911DefaultDataOverride: Boolean
        val userCache = UserCache
        // Every setter below writes to this identity object, which is what gets saved or updated
        // near the end of the method.
        val identity = userCache.user
        AppPreferences.setCurrentIdentity(identity)
        val tdmDeviceData = response.slsNumData
        val teamsCallingEnabled = tdmDeviceData?.teamsCallingEnabled
        identity.ringOnMultiline = teamsCallingEnabled
        identity.teamsCallingEnabled = teamsCallingEnabled

        // Fire-and-forget publication on the IO dispatcher. The rest of the method does not wait
        // for it, and no event is sent when slsNumData or its teamsCallingEnabled value is null.
        CoroutineScope(Dispatchers.IO).launch {

            if(teamsCallingEnabled != null){
                FlowBus.publish(
                    TeamsCallingEvent(teamsCallingEnabled,teamsCallingEnabled),
                    TAG
                )
            }
        }

        MLog.i(TAG, "CreateIdentity identity teamsCallingEnabled is  " + userCache.user.teamsCallingEnabled)
        if (tdmDeviceData != null) {
            identity.number = tdmDeviceData.slsNumber
            identity.setSmsEnabled(tdmDeviceData.slsSmsEnabled)
            identity.myidVmAccessNumber = tdmDeviceData.myidVmAccessNumber
            identity.setAllowDataSatelliteCalls(tdmDeviceData.allowSatelliteDataCalls)
            identity.setSatelliteData(tdmDeviceData.satelliteDataEnabled)
            identity.setAllowDataSatelliteContactSync(tdmDeviceData.allowSatelliteDataContactSync)
            identity.setAllowDataSatelliteMli(tdmDeviceData.allowSatelliteDataMliSync)
        }
        globalSettings.deleteMessageFlag = response.deleteMessage
        MLog.d(TAG, "before defaultIsoCode : " + globalSettings.storedI1)
        // The resolved ISO code replaces the stored label only when resolveIsoCode returns
        // non-null; otherwise the previous label is kept. The before and after log lines show
        // whether it changed.
        val defaultIsoCode: String? = AppPreferences.resolveIsoCode(E164NumberRules.addPlusPrefix(tdmDeviceData?.slsNumber.toString()))
        if (defaultIsoCode != null) {
            globalSettings.setStoredLabel(defaultIsoCode)
        }
        MLog.d(TAG, "after defaultIsoCode : " + globalSettings.storedI1)
        val organizationId = tdmDeviceData?.orgId
        val deviceData = response.deviceData
        identity.sipPassword = deviceData?.sipPassword
        globalSettings.sipPassword = deviceData?.sipPassword
        // The SIP registration interval arrives as a value converted with toInt and is applied
        // only when present. It is copied again into globalSettings further down.
        val sipRegIntervalProp = deviceData?.sipRegInterval
        if (sipRegIntervalProp != null) {
            identity.setSipRegInterval(sipRegIntervalProp.toInt())
        }
        identity.setSipUsername(deviceData?.sipUsername)
        identity.setLookUpServiceAddress(deviceData?.lookupServiceAddress)
        identity.setEnterpriseUid(response.enterprise_uid)
        identity.setEnableUserLookUpService(response.enable_user_lookup_service)
        identity.accessToken = response.access_token
        AppConstants.isFirstLaunch = true
        // When prefF0Flag is true, both call mechanisms are set to 1 and dialer minutes are turned
        // off. Otherwise dialer minutes are on, and the outbound mechanism is 2 only if
        // outboundCallsAllowChooseOnDialer is exactly "true"; any other value or null gives 0.
        if (globalSettings.prefF0Flag == true) {
            identity.setCallMechanismIn(1)
            identity.setCallMechanismOut(1)
            identity.dialerMinutesOn = false
        } else {
            identity.dialerMinutesOn = true
            if (TextUtils.equals(tdmDeviceData?.outboundCallsAllowChooseOnDialer, "true")) {
                identity.setCallMechanismOut(2)
            } else {
                identity.setCallMechanismOut(0)
            }
        }
        val sBrandingLastUpdated = tdmDeviceData?.brandingsLastUpdated
        MLog.i(TAG, "brandingsLastUpdated $sBrandingLastUpdated")
        // Empty or absent branding timestamps are stored as 0; otherwise the string is parsed with
        // TypeUtils.parseDateTime.
        globalSettings.brandingsLastUpdated = if (!StringUtils.isNullOrEmpty(sBrandingLastUpdated)) TypeUtils.parseDateTime(sBrandingLastUpdated!!) else 0
        // Mirrors the default org id and SIP password into the remote-config settings, but only
        // when remoteConfig and its globalSettings exist.
        MyIDsApplication.remoteConfig?.globalSettings?.setDefaultOrgId2(globalSettings.getDefaultOrgId())
        MyIDsApplication.remoteConfig?.globalSettings?.sipPassword = globalSettings.sipPassword
        // The org lookup task is queued only when a default IP is stored.
        globalSettings.defaultIp?.let { defaultIp ->
            GetOrgWorker.addTask(null, globalSettings.getDefaultOrgId(), defaultIp, true)
        }
        val sInboundCallsAllowData = tdmDeviceData?.inboundCallsAllowData
        // Each inbound permission is overwritten only when the response carries it. When it is
        // absent, the identity keeps its previous value and that value is logged.
        if ((sInboundCallsAllowData != null)) {
            identity.setInboundCallsAllowData(sInboundCallsAllowData)
        } else {
            MLog.i(TAG, "identity INBOUND_CALLS_ALLOW_DATA :" + identity.inboundCallsAllowData)
        }
        val sInboundCallsAllowMinutes = tdmDeviceData?.inboundCallsAllowMinutes
        if ((sInboundCallsAllowMinutes != null)) {
            identity.setInboundCallsAllowMinutes(sInboundCallsAllowMinutes)
        } else {
            MLog.i(TAG, "identity INBOUND_CALLS_ALLOW_MINUTES :" + identity.inboundCallsAllowMinutes)
        }
        val sInboundCallsAllowFallback = tdmDeviceData?.inboundCallsAllowFallback
        if ((sInboundCallsAllowFallback != null)) {
            identity.setInboundCallsAllowFallback(sInboundCallsAllowFallback)
        } else {
            MLog.i(TAG, "identity INBOUND_CALLS_ALLOW_FALLBACK :" + identity.inboundCallsAllowFallback)
        }
        // Everything up to the catch is best-effort. The first exception is logged and every later
        // step in this block is skipped, including the ELK addresses, the G/H/I flags, prefM and
        // the call-feedback settings. The rest of the method still runs.
        try {
            val sOutboundCallsAllowData = tdmDeviceData?.outboundCallsAllowData
            if ((sOutboundCallsAllowData != null)) {
                identity.setOuboundCallsAllowData(sOutboundCallsAllowData)
            } else {
                MLog.i(TAG, "identity OUTBOUND_CALLS_ALLOW_DATA :" + identity.ouboundCallsAllowData)
            }
            val sOutboundCallsAllowMinutes = tdmDeviceData?.outboundCallsAllowMinutes
            if ((sOutboundCallsAllowMinutes != null)) {
                isE911DefaultDataOverride = sOutboundCallsAllowMinutes
            } else {
                MLog.i(TAG, "identity OUTBOUND_CALLS_ALLOW_MINUTES :" + identity.ouboundCallsAllowMinutes)
                isE911DefaultDataOverride = false
            }
            // outboundCallsAllowMinutes is always written here, as false when the response omits
            // it, unlike the inbound flags, which keep their old value.
            identity.setOuboundCallsAllowMinutes(isE911DefaultDataOverride)
            val sOutboundCallsAllowChooseOnDialer = tdmDeviceData?.outboundCallsAllowChooseOnDialer
            if ((sOutboundCallsAllowChooseOnDialer != null)) {
                // Unlike the check near the top of the method, which needs an exact "true", this
                // uses TypeUtils.startsWithTypeCode on the same field.
                val hasChoice = TypeUtils.startsWithTypeCode(sOutboundCallsAllowChooseOnDialer)
                MLog.i(TAG, "choose_on_dialer $hasChoice")
                if (!hasChoice && isE911DefaultDataOverride) {
                    identity.setOuboundCallsAllowMinutes(true)
                }
                identity.setOuboundCallsAllowChooseOnDialer(hasChoice)
            } else {
                MLog.i(TAG, "identity OUTBOUND_CALLS_ALLOW_CHOOSE_ON_DIALER :" + identity.ouboundCallsAllowChooseOnDialer)
            }
            val elkAddress = deviceData?.elkAddress
            val elkAddressUser = deviceData?.elkAddressUser
            val elkAddressPassword = deviceData?.elkAddressPwd
            // ELK settings are trimmed and stored individually, and only when present; a missing
            // one keeps the stored value.
            if (elkAddress != null) {
                globalSettings.elkAddress = elkAddress.trim()
            }
            if (elkAddressUser != null) {
                globalSettings.elkAddressUser = elkAddressUser.trim()
            }
            if (elkAddressPassword != null) {
                globalSettings.elkAddressPwd = elkAddressPassword.trim()
            }
            // With slsNumData or one of these flags null, the !! throws here and is caught below,
            // so the remaining feedback settings in this block are not stored.
            globalSettings.saveGFlag(tdmDeviceData?.enableEndcallPush!!)
            globalSettings.saveHFlag(tdmDeviceData?.enableCallQosRecents!!)
            globalSettings.saveIFlag(tdmDeviceData?.enableCallQosLogsAlways!!)
            // Fixed, pipe-separated list of four call-feedback reasons, written on every
            // successful creation.
            globalSettings.prefM = "One side couldn\u2019t hear|Delayed speech in call|Unexpected call drop off|Marketing or Spam call"
            val callFeedbackParameters = tdmDeviceData?.callFeedbackParameters
            if (callFeedbackParameters != null) {
                BackProcessorService.saveCallFeedbackValues(globalSettings, callFeedbackParameters)
            }
            if (tdmDeviceData != null) {
                globalSettings.saveNFlag(tdmDeviceData.showOtherReasonsForCallFeedback)
            }
            MLog.i(
                TAG,
                "show other reason for cal feedback  : " + tdmDeviceData?.showOtherReasonsForCallFeedback.toString()
            )
        } catch (e: Exception) {
            MLog.e(TAG, "Parsing ELK data " + e.message)
        }
        globalSettings.saveJFlag(true)
        // These reads are outside any try block, so a missing slsNumData or a missing field aborts
        // the whole method at this point.
        identity.contactsAllowUseNative = tdmDeviceData?.contactsAllowUseNative!!
        identity.contactsAllowImportNative = tdmDeviceData?.contactsAllowImportNative!!
        identity.contactsAllowUseExchange = tdmDeviceData?.contactsAllowExchange!!
        identity.outboundCallsHideTdm = tdmDeviceData?.outboundCallsHideTdm!!
        identity.setAllowLineNameChange(tdmDeviceData?.allowLineNameChange!!)
        identity.setAllowCallForwarding(tdmDeviceData?.allowCallForwarding!!)
        // The contacts source is chosen from the three permissions. If import-native and exchange
        // are both false, the source is Native. Otherwise, if import-native and use-native are
        // both false, it is Exchange. Every other mix is Unknown. Example: importNative=false,
        // exchange=false, useNative=false gives Native, because the first test wins.
        if (!identity.contactsAllowImportNative && !identity.contactsAllowUseExchange) {
            identity.contactsUse = AccountType.Native.value
        } else if (!identity.contactsAllowImportNative && !identity.contactsAllowUseNative) {
            identity.contactsUse = AccountType.Exchange.value
        } else {
            identity.contactsUse = AccountType.Unknown.value
        }
        // A non-empty forwarding number turns call forwarding on with that number. Otherwise the
        // number is cleared and forwarding is turned off.
        if (!TextUtils.isEmpty(tdmDeviceData?.forwardingNumber)) {
            identity.setForwardedNumber(tdmDeviceData?.forwardingNumber)
            identity.setIsCallForward(true)
        } else {
            identity.setForwardedNumber(null)
            identity.setIsCallForward(false)
        }
        MLog.i(
            TAG,
            "forwarding_number found:  " + !StringUtils.isNullOrEmpty(identity.forwardedNumber) + "  and flag " + tdmDeviceData?.slsEnabled.toString()
        )
        identity.setAllowTimeOfDayScheduling(tdmDeviceData?.allowTimeOfDayScheduling!!)
        identity.setAllowCliRestriction(tdmDeviceData?.allowCliRestriction!!)
        identity.setAllowBroadcastCalling(tdmDeviceData?.allowBroadcastCalling!!)
        identity.setVvmAllowSpokenNameRecording(tdmDeviceData?.vvmAllowSpokenNameRecording!!)
        identity.setVvmAllowCustomGreetingRecording(tdmDeviceData?.vvmAllowCustomGreetingRecording!!)
        identity.setV2tAllow(tdmDeviceData?.v2tAllow!!)
        identity.setNumberOfSmsRecipients(tdmDeviceData?.numberOfSmsRecipients!!)
        // This is the only permission in this group that falls back to false instead of requiring
        // a value.
        identity.setAllowZombieWifi(tdmDeviceData?.allowZombieWifi ?: false)
        identity.setAllowBlacklist(tdmDeviceData?.allowBlacklist!!)
        // Align the inbound call mechanism with what the identity is allowed to use
        if (identity.inboundCallsAllowMinutes && !identity.inboundCallsAllowData) {
            // When minutes are the only inbound option, inboundMap index 1 and type "minutes" are
            // used. The update persists the change under the identity's current _id before the
            // data channel is scheduled with wifi-only true, no number and isActivation false.
            // When neither or both options are allowed, nothing is changed here.
            identity.setCallMechanismIn(SettingPersist.inboundMap.getValueFromIndex(Integer.valueOf("1")))
            identity.setInboundCallType("minutes")
            identity.update(identity._id)
            startDataChannel(identity._id, true, null)
        } else if (!identity.inboundCallsAllowMinutes && identity.inboundCallsAllowData) {
            identity.setCallMechanismIn(SettingPersist.inboundMap.getValueFromIndex(Integer.valueOf("0")))
            identity.setInboundCallType("data")
            identity.update(identity._id)
            startDataChannel(identity._id, true, null)
        }
        // Each service endpoint, domain and region value is trimmed and stored only when the whole
        // chain down to it is non-null; absent values keep what was stored.
        tdmDeviceData?.serviceSettings?.endpoint?.address?.let { globalSettings.serviceAddress = it.trim() }
        tdmDeviceData?.serviceSettings?.endpoint?.protocol?.let { globalSettings.serviceProtocol = it.trim() }
        tdmDeviceData?.serviceSettings?.endpoint?.host?.let { globalSettings.serviceHost = it.trim() }
        tdmDeviceData?.serviceSettings?.endpoint?.port?.let { globalSettings.servicePort = it.trim() }
        tdmDeviceData?.serviceSettings?.domain?.let { globalSettings.serviceDomain = it.trim() }
        tdmDeviceData?.serviceSettings?.region?.let { globalSettings.serviceRegion = it.trim() }
        // Only the exact strings WEEK, MONTH and YEAR schedule anything; any other value, or null,
        // schedules nothing.
        val schedulePeriod = globalSettings.schedulePeriod
        if (schedulePeriod != null) {
            if (schedulePeriod == "WEEK") {
                PeriodScheduler.scheduleWeekly()
            }
            if (schedulePeriod == "MONTH") {
                PeriodScheduler.scheduleMonthly()
            }
            if (schedulePeriod == "YEAR") {
                PeriodScheduler.scheduleYearly()
            }
        }
        MyIDsApplication.identityCreated = true
        val sipAddress = deviceData?.sipAddress
        identity.setSipAddress(sipAddress)
        identity.active = true
        identity.voicemailAllowed = tdmDeviceData?.voicemailAllowed!!
        val isVvmEnabled = tdmDeviceData?.vvmEnabled!!
        identity.vvmEnabled = isVvmEnabled
        /**
         * If an identity existed before, the stored VVM Enable state is combined with this one,
         * otherwise this identity's VVM Enable state becomes the local setting.
         */
        if (identity.count(null, null) > 0) {
            // The check counts all stored identity rows. Because enable is ORed in, an existing
            // true setting stays true even when this identity has VVM disabled.
            globalSettings.setEnableVvm(globalSettings.isEnableVvm || isVvmEnabled)
        } else {
            globalSettings.setEnableVvm(isVvmEnabled)
        }
        identity.setCallTransfer(tdmDeviceData?.allowCallTransfer!!)
        // organizationId must be a decimal integer string when non-empty, because it is converted
        // with toInt.
        if (!TextUtils.isEmpty(organizationId) && (organizationId != null)) {
            identity.setOrgId(organizationId.toInt())
        }
        val sipRegIntervalSetting = deviceData?.sipRegInterval
        if (sipRegIntervalSetting != null) {
            globalSettings.sipRegistrationInterval = sipRegIntervalSetting.toInt()
        }
        globalSettings.sipUsername = deviceData?.sipUsername!!
        val sipUserName = globalSettings.sipUsername!!
        // The SIP username is used as userName2 only while userName is empty. It is used as the
        // device number, trimmed, only while no device number is stored, so existing values are
        // never overwritten.
        if (TextUtils.isEmpty(globalSettings.userName)) {
            globalSettings.userName2 = sipUserName
        }
        if (TextUtils.isEmpty(globalSettings.getDeviceNumber()) && !StringUtils.isNullOrEmpty(sipUserName)) {
            globalSettings.setDeviceNumber(sipUserName.trim(), globalSettings.prefF0Flag)
        }
        val authAddressSetting = deviceData?.adkAddress
        // An empty or missing ADK address leaves the stored adkAddress unchanged.
        if (authAddressSetting != null && authAddressSetting.length != 0) {
            globalSettings.adkAddress = authAddressSetting.trim()
        } else {
            MLog.i(TAG, "ADK Address is empty")
        }
        deviceData?.stunAddress?.let { globalSettings.setStunAddress(it.trim()) }
        if (!TextUtils.isEmpty(deviceData?.imapAddress)) {
            globalSettings.saveDefaultVoicemail(deviceData?.imapAddress?.trim())
        }

        // When deviceData has no authAddress, the auth address falls back to adkAddress, which the
        // step above may just have updated.
        deviceData?.authAddress?.let { authAddress ->
            globalSettings.authAddressOnly = authAddress
        } ?: run {
            globalSettings.authAddressOnly = globalSettings.adkAddress
        }

        globalSettings.setSipAddressOnly(sipAddress)
        // The push happens at this point, before the capability, MOS, messaging and identity-count
        // values below are written to globalSettings.
        WorkScheduler.pushGlobalSettings(globalSettings)
        globalSettings.setWifiOnlyEnabled2(deviceData?.capabilities?.wifiOnly!!)
        globalSettings.setDiagnosticsEnabled(deviceData?.capabilities?.diagnostics!!)
        val mosThresholdResponse = tdmDeviceData?.mosThreshold
        // The MOS threshold defaults to 3.5 and the occurrence threshold defaults to 10 when the
        // response omits them.
        if (mosThresholdResponse != null) {
            globalSettings.setMosThreshold2(mosThresholdResponse.toFloat())
        } else {
            globalSettings.setMosThreshold2(3.5f)
        }
        val mosOccurrenceThresholdResponse = tdmDeviceData?.mosOccurrenceThreshold
        if (mosOccurrenceThresholdResponse != null) {
            globalSettings.setMosOccurrenceThreshold(mosOccurrenceThresholdResponse.toInt())
        } else {
            globalSettings.setMosOccurrenceThreshold(10)
        }
        val minClientVersionKey = deviceData?.capabilities?.minimumClientVersion
        val allowedApplicationNamesKey = deviceData?.capabilities?.allowedApplicationNames
        val pendingEventNamesKey = deviceData?.capabilities?.pendingEvents
        // A missing or empty minimum client version is stored as "", clearing any earlier value.
        // allowedApplicationNames, by contrast, is written only when present.
        if (!TextUtils.isEmpty(minClientVersionKey)) {
            globalSettings.setMinimumClientVersion2(minClientVersionKey)
        } else {
            globalSettings.setMinimumClientVersion2("")
        }
        if (allowedApplicationNamesKey != null) {
            globalSettings.setAllowedApplicationNames2(allowedApplicationNamesKey)
        }
        globalSettings.savePendingEvents(pendingEventNamesKey)
        globalSettings.setSmsCapable(deviceData?.smsCapable!!)
        BaseProclet.syncUserIdWithSettings(deviceData?.myidToken, globalSettings)
        // The identity's SIP password is re-read from globalSettings after syncUserIdWithSettings,
        // so this final value is whatever globalSettings holds at this point.
        identity.sipPassword = globalSettings.sipPassword
        val externalInvokeApps = tdmDeviceData?.externalInvokeApps
        // customerName is cleared to null whenever externalInvokeApps is empty or absent.
        if (!TextUtils.isEmpty(externalInvokeApps)) {
            MLog.g(TAG, " external_invoke_apps ==$externalInvokeApps")
            globalSettings.customerName = externalInvokeApps
        } else {
            globalSettings.customerName = null
        }
        val enableGroupMessage = tdmDeviceData?.enableGroupMessage
        MLog.d(TAG, " enable_group_message ==$enableGroupMessage")
        if (!TextUtils.isEmpty(enableGroupMessage)) {
            globalSettings.groupMMS = (enableGroupMessage != null) && TypeUtils.startsWithTypeCode(enableGroupMessage)
        }
        val sNoofParticipants = response.number_of_participants
        MLog.d(TAG, " enable_group_message ==$sNoofParticipants")
        if (!TextUtils.isEmpty(sNoofParticipants)) {
            // Inside this branch the string is non-empty, and therefore non-null, so the null
            // branch is not taken and the !! below receives the parsed value.
            val iNoofParticipants: Int? = if (sNoofParticipants != null) TypeUtils.parseIntOrMinusOne(sNoofParticipants) else null
            globalSettings.saveSyncInterval(iNoofParticipants!!)
        }
        // If anything in this block throws, the identity-count preference is set to 40 instead.
        try {
            val sIdentityCount = response.max_api_msg_count
            if (!TextUtils.isEmpty(sIdentityCount)) {
                val iIdCount: Int? = if (sIdentityCount != null) TypeUtils.parseIntOrMinusOne(sIdentityCount) else null
                globalSettings.hasIdentityCountPref(iIdCount!!)
            }
        } catch (e: Exception) {
            globalSettings.hasIdentityCountPref(40)
        }
        val sMMSMaxSize = response.max_mms_size
        MLog.d(TAG, " MMS_Max_Size ==$sMMSMaxSize")
        if (!TextUtils.isEmpty(sMMSMaxSize)) {
            val iMMSMaxSize: Int? = if (sMMSMaxSize != null) TypeUtils.parseIntOrMinusOne(sMMSMaxSize) else null
            globalSettings.savePInt(iMMSMaxSize!!)
        }
        val enablePictureMessageResponse = tdmDeviceData?.enablePictureMessage!!
        MLog.d(TAG, " Enable_Picture_Message ==$enablePictureMessageResponse")
        if (!TextUtils.isEmpty(enablePictureMessageResponse)) {
            globalSettings.setOverlayBackFeature(TypeUtils.startsWithTypeCode(enablePictureMessageResponse))
        }
        val sGeo911Retry = tdmDeviceData?.geo911Retry
        MLog.d(TAG, "geo_911_retry ==$sGeo911Retry")
        // Errors while evaluating or saving the geo-911 retry flag are only logged and do not stop
        // the method.
        if (!TextUtils.isEmpty(sGeo911Retry) && (sGeo911Retry != null)) {
            try {
                globalSettings.saveRFlag(TypeUtils.startsWithTypeCode(sGeo911Retry))
            } catch (e: Exception) {
                MLog.g(TAG, e.message)
            }
        }
        identity.name = name
        // Wifi-only mode forces inbound mechanism 1, overriding any inbound mechanism set earlier
        // in this method.
        if (globalSettings.isWifiOnly) {
            identity.setCallMechanismIn(1)
            identity.setWifiOnly(true)
            identity.setWifiCalling(true)
        }
        // defaultInboundCall starts as "data". It stays "data" only when E911 support is on and
        // inbound data is allowed. Otherwise it becomes "minutes" if inbound minutes are allowed,
        // else the response's defaultInboundCalling. Example: isE911=false and minutes allowed
        // gives "minutes", which mapConnectionTypeToFlag turns into 0.
        val outCallAllow = tdmDeviceData?.defaultInboundCalling
        val isE911 = tdmDeviceData?.e911SupportEnabled!!
        var defaultInboundCall: String? = "data"
        if (!isE911 || !identity.inboundCallsAllowData) {
            defaultInboundCall = if (identity.inboundCallsAllowMinutes) {
                "minutes"
            } else {
                outCallAllow
            }
        }
        MLog.v(TAG, "identityId: $identityId")

        // An identityId below 1 means a new identity: it is saved, made current, marked
        // configured, and all settings are persisted. Otherwise the given id is assigned to the
        // object and the existing row is updated.
        if (identityId < 1) {
            BackProcessorService.saveIdentity(identity)
            globalSettings.setCurrentIdentity2(identity._id)
            globalSettings.setConfigured(true, null)
            globalSettings.persistAll()
        } else {
            identity._id = identityId
            identity.update(identityId)
        }
        globalSettings.setPrefT(true)
        if (!defaultInboundCall.isNullOrEmpty()) {
            MLog.i("Stuff: ", "Set inbound setting")
            BackProcessorService.setInboundSettingEnabled(true)
            MyIDsApplication.remoteConfig?.globalSettings?.sipPassword = globalSettings.sipPassword
            val outCall = mapConnectionTypeToFlag(defaultInboundCall)
            // identity.number must be non-null here because of the !!. It was set from slsNumber
            // when slsNumData was present.
            startDataChannel(outCall, identity.wifiOnly, identity.number!!, true)

        }
        val defaultCallingCapability = tdmDeviceData?.defaultOutboundCalling
        if (!TextUtils.isEmpty(defaultCallingCapability) && (defaultCallingCapability != null)) {
            BackProcessorService.applyOutboundCallType(identity, defaultCallingCapability)
        }
        val config = IdentityConfig()
        val whatsAppConfig = tdmDeviceData?.whatsappConfig
        // An identity configuration is always saved. A default WhatsAppConfig is used when the
        // response has none, and the reason string records which case applied.
        if (whatsAppConfig != null) {
            config.saveNewIdentityConfiguration(identity._id, whatsAppConfig, config, response.enableReportSpam, response.enableUnsubscribe, "createIdentity_whatsapp_config_not_null")
        } else {
            config.saveNewIdentityConfiguration(identity._id, WhatsAppConfig(), config, response.enableReportSpam, response.enableUnsubscribe, "createIdentity_whatsapp_config_null")
        }

        //resume the Work contact sync operation.
        if ((TdmCallReceiver.getActiveCallId() == 0L) && (!TdmCallReceiver.isCallInProgress())) {
            // Contact sync runs only when there is no active call id and no call in progress.
            // Without a stored device number contactWork2 is used, otherwise
            // createWorkContactNew2, and addContact follows in both cases.
            if (!globalSettings.hasDeviceNumber()) {
                ContactsUtil.contactWork2(identity, true)
            } else {
                ContactsUtil.createWorkContactNew2(identity, true)
            }
            ContactsUtil.addContact(identity)
        }
        val identitySyncDetails = ContactSyncDetails()
        // A null _return throws here.
        val contactSyncToken = response._return!!
        identitySyncDetails.syncToken = contactSyncToken
        identitySyncDetails.syncError = response.desc
        identitySyncDetails.contactSyncModel = identity
        // A return code of "0" gives a message-text model that carries the sync details. Each code
        // listed below maps to an alert with its string resource and no payload; for example,
        // "23008" gives data_exhausted. Any other code gives a model with no resource and no
        // display mode that still carries the details.
        return if (TextUtils.equals(identitySyncDetails.syncToken, "0")) {
            CustomDataModel(true, null, response._return!!, true, DisplayMode.MESSAGE_TEXT, identitySyncDetails)
        } else if (TextUtils.equals(response._return, "23009")) {
            CustomDataModel(true, R.string.data_uninitialized, "", true, DisplayMode.ALERT, null)
        } else if (TextUtils.equals(response._return, "23008")) {
            CustomDataModel(true, R.string.data_exhausted, "", true, DisplayMode.ALERT, null)
        } else if (TextUtils.equals(response._return, "23006")) {
            CustomDataModel(true, R.string.service_unavailable, "", true, DisplayMode.ALERT, null)
        } else if (TextUtils.equals(response._return, "23013")) {
            CustomDataModel(true, R.string.not_supported_for_canada, "", true, DisplayMode.ALERT, null)
        } else if (TextUtils.equals(response._return, "23014")) {
            CustomDataModel(true, R.string.not_supported_for_canada2, "", true, DisplayMode.ALERT, null)
        } else if (TextUtils.equals(response._return, "13000")) {
            CustomDataModel(true, R.string.You_have_exceeded_the_number_of, "", true, DisplayMode.ALERT, null)
        } else if (TextUtils.equals(response._return, "20026")) {
            CustomDataModel(true, R.string.no_wireless_data_in_account, "", true, DisplayMode.ALERT, null)
        } else null ?: CustomDataModel(true, null, "", true, null, identitySyncDetails)

    }

    /**
     * Deletes an identity's calls, contacts, relationships and schedules in that order. An
     * exception is logged and ends the sequence, so the tables after the failing one keep their
     * rows for that identity.
     */
    private fun deleteAssociatedRecords(identityId: Long) {
        try {
            Calls().deleteAllForIdentity(identityId)
            Identity_Contact().deleteAllForIdentity(identityId)
            Relationship().deleteAllForIdentity(identityId)
            Schedule().deleteAllForIdentity(identityId)
        } catch (e: Exception) {
            MLog.e(TAG, "deleteIdentityAssociatedRecords exception : ${e.message}")
        }
    }

    /**
     * Maps "wifi" and "data" to 1. Any other value, including "minutes" and null, maps to 0.
     */
    private fun mapConnectionTypeToFlag(connectionType: String?): Long {
        return when (connectionType) {
            "wifi" -> {
                1L
            }

            "data" -> {
                1L
            }

            else -> {
                0L
            }
        }
    }

    /**
     * This method schedules the data channel setup
     */
    fun startDataChannel(identityId: Long, isWifiOnly: Boolean, number: String?, isActivation: Boolean = false) {
        MLog.g(TAG, "Checking id: " + identityId)

        SetDataChannelWorker.configure(identityId, isWifiOnly, number, isActivation)
    }

    companion object {
        private const val TAG = "CreateIdentityADKHelper"
    }
}
