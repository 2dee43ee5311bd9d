/*
 * Builds an organization lookup request from a caller-set name or ID, then copies the lookup
 * response into global settings and app state. Set orgName or orgId before buildOrgDetails. Assign
 * evaluateOrgIDResponse before applyEvaluateOrgResponse, because that lateinit field throws if it
 * is unset. GDPR, VVM, version, application-name and SMS values are applied on every call.
 * Provisioning, domain, IVR and branding values, and persistAll, are applied only when the
 * response names a provision or auth flow.
 */
package app.onboarding.org

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.orgid.EvaluateOrgIdRequest
import app.orgid.EvaluateOrgIdResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils
import java.util.Locale

class GetOrgDetailsADKHelper {

    var orgName: String? = ""
    var orgId: String? = ""
    var orgDomain: String? = ""
    var isEulaAccepted = false
    /**
     * Assigned once by the init block from AppPreferences.getGlobalSettings.
     */
    var settings: GlobalSettings
    lateinit var evaluateOrgIDResponse: EvaluateOrgIdResponse

    fun buildOrgDetails(): EvaluateOrgIdRequest {
        val evaluateOrgIdRequest = EvaluateOrgIdRequest()
        // A non-empty name goes into market_code and orgId is ignored. Only a null or empty name
        // sends orgId as organization; for example, name "acme" gives market_code "ACME".
        if (!TextUtils.isEmpty(this.orgName)) {
            val name = this.orgName
            evaluateOrgIdRequest.market_code = name?.uppercase(Locale.getDefault())
        }else {
            val id = this.orgId
            val locale: Locale = Locale.getDefault()
             evaluateOrgIdRequest.organization = id?.uppercase(locale)
        }
        return evaluateOrgIdRequest
    }
    fun applyEvaluateOrgResponse() {
        // Captured before this response's minimum version is stored, so the later support check
        // uses the value held when the call began.
        var minVersion = this.settings.minimumClientVersion
        val provisionFlow = evaluateOrgIDResponse.internal_myid_provision
        val authFlow = evaluateOrgIDResponse.myid_auth_req_reg
        val gdpr = evaluateOrgIDResponse.gdpr_compliant
        val eulaEnabledResponse = evaluateOrgIDResponse.hide_terms_privacy_policy
        val organization = evaluateOrgIDResponse.orgid
        val e911SupportEnabled = evaluateOrgIDResponse.e911_support_enable
        val branding = evaluateOrgIDResponse.branding
        val newMinVersion =
            branding?.minimum_client_version
        val appName =
            branding?.allowed_application_names
        val isIVROtpEnabled = evaluateOrgIDResponse.ivr_for_otp_with_timer_enable
        val countDownTimer = evaluateOrgIDResponse.ivr_for_otp_timer

        MLog.d(TAG, " GDPR gdpr Compliant Status ==$gdpr")
        this.settings.setAllowGdpr2(gdpr)
        // When settings report GDPR allowed, VVM is forced off; otherwise VVM follows
        // hide_terms_privacy_policy.
        if(this.settings.isAllowGdpr()){
            settings.saveVvmEnabled(false)
        }else{
            settings.saveVvmEnabled(eulaEnabledResponse)
        }
        MLog.d(TAG, "EULA ... :$eulaEnabledResponse")


        // Any exception while reading or saving the organization ID is only logged, so the
        // remaining settings are still applied.
        try{
            val organizationId = evaluateOrgIDResponse.organization_id
            if (!TextUtils.isEmpty(organizationId)) {
                settings.saveOrganizationId(organizationId)
            }

        }catch (exception:Exception){
            MLog.d(TAG, "orgnizationId not found")

        }


        // A missing or empty branding minimum version stores an empty string instead of keeping
        // the previous value.
        if (!TextUtils.isEmpty(newMinVersion)) {
            this.settings.setMinimumClientVersion2(newMinVersion)
        } else {
            this.settings.setMinimumClientVersion2("")
        }
        // Posting to the main looper runs the alert dismissal on the UI thread, whatever thread
        // calls this method.
        if (minVersion != null && AppPreferences.isClientVersionSupported(minVersion)) {
            Handler(Looper.getMainLooper())
                .post(Runnable { logOnMainThread() })
        }
        // The null test lets the compiler smart-cast appName to a non-null value for the setter.
        if (!TextUtils.isEmpty(appName) && appName != null) {
            this.settings.setAllowedApplicationNames2(appName)
        }
        this.settings.setTdmSmsEnabled2(evaluateOrgIDResponse.tdm_sms_enable)
        // Applies when a provision flow or an auth flow is given; otherwise this whole
        // block, including persistAll, is skipped.
        if (!TextUtils.isEmpty(provisionFlow) || !TextUtils.isEmpty(authFlow)) {
            // A null flow yields false; otherwise the TypeUtils prefix check sets each app-state
            // flag.
            val isInternalProvision =
                provisionFlow != null && TypeUtils.startsWithTypeCode(provisionFlow)

            MyIDsApplication.getAppState().setInternalMyidProvision(isInternalProvision)
            MyIDsApplication.getAppState().setMyidAuthReqReg(authFlow != null && TypeUtils
                    .startsWithTypeCode(
                        authFlow
                    )
            )
            // orgDomain is the field set by the caller, not a value from the response.
            this.settings.setDefaultIp(orgDomain)
            this.settings.setDefaultOrgId2(organization)
            this.settings.setE911Support2(e911SupportEnabled)
            this.settings.setIvrOtpEnabled(isIVROtpEnabled)
            MLog.i(TAG, "isIVROtpEnabled : $isIVROtpEnabled")
            this.settings.saveMaxRetries(countDownTimer)
            MLog.i(
                TAG,
                "countDownTimerForOtp : $countDownTimer"
            )
            if (branding != null) {
                AppPreferences.applyBranding(branding, settings)
            }

            // This is the only place the apply step calls persistAll, so values set outside this
            // block depend on the settings object itself to keep them.
            this.settings.persistAll()
        }
        // Runs on every call, whether or not a flow was present.
        ContactsUtil.addContact(UserCache.getUser())
    }

    companion object {
        private const val TAG: String = "GetOrgDetailsADKHelper"
        private fun logOnMainThread() {
            AlertUtil.dismissAlert("GetOrgDetailsADKHelper")
        }
    }

    init {
         settings = AppPreferences.getGlobalSettings()

    }
}
