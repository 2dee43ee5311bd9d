/*
 * Copies the settings in a verify-info response into the shared preferences and services, then
 * decides whether onboarding may go on. validateResponse first calls applyVerifyInfo, which writes
 * the OTP, GDPR, name, client-version, branding and provisioning values into the GlobalSettings
 * instance and persists them, then adds a contact for each stored identity row. validateResponse
 * then checks the stored version rules against the running app and requires both provisioning
 * fields. For a primary line that does not use ADK identities, it also inserts the remote-config
 * identity before returning nstep. The checks read values that applyVerifyInfo has just written,
 * so that call must come first.
 */
package com.sydera.myids.onboarding.datalayer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.branding.VerifyInfoResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils
import com.sydera.myids.contacts.utils.ContactsUtil
import java.util.Locale
import javax.inject.Inject

class VerifyInfoADKHelper @Inject constructor() {

    private val TAG = "VerifyInfoADKHelper"

    /**
     * Fetched once, when the helper is built. Every read and write in this class goes through this
     * one instance, and persistAll stores it.
     */
    val preferences: GlobalSettings = AppPreferences.getGlobalSettings()

    /**
     * Fails with a string resource when the app version is rejected or a provisioning field is
     * missing. Otherwise succeeds with nstep, and the !! throws if nstep is null.
     */
    fun validateResponse(verifyInfoResponse: VerifyInfoResponse): CustomDataModel<VerifyInfoResponse>{
        applyVerifyInfo(verifyInfoResponse)
        val allowedApplicationNames = preferences.getAllowedApplicationNames()
        val minimumClientVersion = preferences.minimumClientVersion
        val allowedVersions = AppPreferences.splitAllowedNames(allowedApplicationNames)
        // The check runs only when the stored list is non-empty and the split gives a non-null
        // array. Only the version name is lowercased, so a list entry "b" matches a version name
        // "B", but an entry "B" matches nothing.
        if (!TextUtils.isEmpty(preferences.getAllowedApplicationNames()) && allowedVersions != null) {
            if (!listOf(*allowedVersions).contains(AppPreferences.appVersionName.lowercase(
                    Locale.getDefault()))) {
                MLog.i(TAG, "This is an older build version. Need to upgrade to the latest");
                return CustomDataModel(isSuccess = false, stringResId = R.string.versionselector_version_message_values )
            }
        }
        // applyVerifyInfo has just stored the branding value here, or "" when it is absent, so a
        // response without a minimum version skips this check.
        if (!TextUtils.isEmpty(minimumClientVersion)) {
            if (!AppPreferences.isValidPreference(minimumClientVersion!!)){
                MLog.i(TAG, "This is an older build version. Need to upgrade to the latest")
                return CustomDataModel(isSuccess = false, stringResId = R.string.the_applicationv0_version_older_message_values )
            }
        }
        val provision = verifyInfoResponse.orgdetails?.internal_myid_provision
        val reg = verifyInfoResponse.orgdetails?.myid_auth_req_reg
        // This is the same condition that applyVerifyInfo uses to set the sipService flags. When
        // it fails here, those flags and the org settings were not updated.
        if (TextUtils.isEmpty(provision) || TextUtils.isEmpty(reg)) {
            return CustomDataModel(isSuccess = false, stringResId = R.string.local___registration_failed_try_again_values )
        }
        MLog.i(TAG, "Previous value of SSL certification: ${preferences.isCertificateNotValid}")
        // The certificate flag is cleared only after the version and provisioning checks have
        // passed.
        preferences.setCertificateNotValid(false)
        if (preferences.isPrimaryLine() && !preferences.isUseAdkIdentities()) {
            if (!MyIDsApplication.remoteConfig?.idItems.isNullOrEmpty()) {
                // When the map is non-empty, it must hold the key "1".
                val identity: Identity = MyIDsApplication.remoteConfig?.idItems!!["1"]!!
                // A number of "[mobile]" in the config is replaced with the SIP service's own
                // number before the insert.
                if (TextUtils.equals(identity.number, "[mobile]")) {
                    identity.setNumber(MyIDsApplication.sipService.number)
                }
                // When the insert fails, the identity is neither marked configured nor closed
                // here, and the method falls through to the same success result.
                if (identity.insert()) {
                    preferences.setConfigured(true, null)
                    preferences.setCurrentIdentity2(identity.insertedId())
                    preferences.persistAll()
                    identity.close()
                    return CustomDataModel(isSuccess = true, value = verifyInfoResponse.nstep!! )
                }
            }
        }
        return CustomDataModel(isSuccess = true, value = verifyInfoResponse.nstep!! )
    }

    /**
     * Every orgdetails value is read with safe calls, so a missing orgdetails gives nulls rather
     * than a crash until the provisioning block.
     */
    private fun applyVerifyInfo(response: VerifyInfoResponse) {
        val internalMyidProvision = response.orgdetails?.internal_myid_provision
        val myidAuthReqReg = response.orgdetails?.myid_auth_req_reg
        val gdprCompliant = response.orgdetails?.gdpr_compliant
        val hideTermsPrivacyPolicy = response.orgdetails?.hide_terms_privacy_policy
        val orgId = response.orgdetails?.orgid
        val minimumClientVersion = response.orgdetails?.branding?.minimum_client_version
        val allowedApplicationNames = response.orgdetails?.branding?.allowed_application_names
        val firstName = response.first_name
        val lastName = response.last_name
        // This is read before setMinimumClientVersion2 overwrites it, so the alert dismissal below
        // depends on the previously stored value.
        val minimumClientVersionLocal = preferences.minimumClientVersion
        response.getpwd?.sipAddress
        response.getpwd?.stunAddress
        response.getpwd?.adkAddress
        response.getpwd?.imapAddress
        val e911SupportEnable2 = response.orgdetails?.e911_support_enable
        val ivrForOtpWithTimerEnable = response.orgdetails?.ivr_for_otp_with_timer_enable
        val identity = Identity()
        preferences.setCallSettingsDataOnly(response.call_settings_data_only)
        MLog.i(TAG, "callSettingsDataOnly  ${preferences.isCallSettingsDataOnly()}")
        if (!StringUtils.isNullOrEmpty(response.otp)) {
            MyIDsApplication.sipService.setOtp(response.otp)
        }
        preferences.setEmailOtpEnabled(response.enable_email_otp)
        MLog.i(TAG, "emailOTPEnabled 2 ${preferences.isEmailOtpEnabled()}")
        // The masked and encrypted values are stored only when nstep equals "getotp", ignoring
        // case. A null value keeps what was stored before.
        if (response.nstep.equals("getotp", true)) {
            val maskedOtpValue = response.masked_otp
            preferences.maskedOtpValue = maskedOtpValue
            val encdnValue = response.encdn
            if (encdnValue != null) {
                preferences.setEmailPref(encdnValue)
            }
            val encemValue = response.encem
            if (encemValue != null) {
                preferences.encemValue = encemValue
            }
        }
        MLog.d(TAG, " GDPR gdpr Compliant Status ==$gdprCompliant")
        gdprCompliant?.let { preferences.setAllowGdpr2(it) }
        preferences.persistAll()
        // VVM is off whenever GDPR is allowed. Otherwise it follows hide_terms_privacy_policy, and
        // a null value counts as false.
        if (preferences.isAllowGdpr()) {
            preferences.saveVvmEnabled(false)
        } else {
            preferences.saveVvmEnabled(hideTermsPrivacyPolicy == true)
        }
        MLog.d(TAG, "EULA ... :$hideTermsPrivacyPolicy")
        response.orgdetails?.organization_id?.let { preferences.saveOrganizationId(it) }
        // Null names are stored as empty strings.
        preferences.setUserFirstName(firstName?: "")
        preferences.setUserLastName(lastName?: "")
        preferences.setMinimumClientVersion2(minimumClientVersion?: "")
        if (minimumClientVersionLocal != null) {
            if (AppPreferences.isValidPreference(minimumClientVersionLocal)) {
                // The dismissal is posted to the main looper, so it runs on the main thread
                // whichever thread calls this method.
                Handler(Looper.getMainLooper()).post {
                    runMainThreadTask()
                }
            }
        }
        allowedApplicationNames?.let { preferences.setAllowedApplicationNames2(it) }
        response.orgdetails?.tdm_sms_enable?.let { preferences.setTdmSmsEnabled2(it) }
        // Each flag is true only when its field starts with a type code as
        // TypeUtils.startsWithTypeCode judges it. The e911 and IVR fields must be non-null inside
        // this block.
        if (!TextUtils.isEmpty(internalMyidProvision) && !TextUtils.isEmpty(myidAuthReqReg)) {
            MyIDsApplication.sipService.isEnabled= (internalMyidProvision != null) && TypeUtils.startsWithTypeCode(
                internalMyidProvision
            )
            MyIDsApplication.sipService.isSecureEnabled= (myidAuthReqReg != null) && TypeUtils.startsWithTypeCode(
                myidAuthReqReg
            )
            preferences.setDefaultOrgId2(orgId)
            preferences.setE911Support2(e911SupportEnable2!!)
            // The default is 60, and it is replaced by ivr_for_otp_timer only when the IVR timer
            // flag is true. For example, a false or null flag saves 60 through saveMaxRetries.
            var resTimer = 60
            if (ivrForOtpWithTimerEnable == true) {
                resTimer = response.orgdetails?.ivr_for_otp_timer!!
            }
            preferences.setIvrOtpEnabled(ivrForOtpWithTimerEnable!!)
            MLog.i(TAG, "isIVROtpEnabled : $ivrForOtpWithTimerEnable")
            preferences.saveMaxRetries(resTimer)
            MLog.i(TAG, "countDownTimerForOtp : $resTimer")
            response.orgdetails?.branding?.let { AppPreferences.applyBranding(it, preferences) }
            preferences.persistAll()
        }
        // Any exception while walking the rows is logged and swallowed, and finally closes the
        // identity whether or not the walk finished.
        try {
            // Add a contact for each stored identity row
            var hasRow = identity.get()
            while (hasRow) {
                ContactsUtil.addContact(identity)
                hasRow = identity.next()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "exception : ${e.message}")
        } finally {
            identity.close()
        }
    }

    /**
     * Dismisses the alert tagged with this class's TAG.
     */
    private fun runMainThreadTask() {
        AlertUtil.dismissAlert( this@VerifyInfoADKHelper.TAG)
    }
    
}
