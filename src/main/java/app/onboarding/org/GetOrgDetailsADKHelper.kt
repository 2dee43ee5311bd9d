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
    var settings: GlobalSettings
    /**
     * Must be assigned before applyEvaluateOrgResponse, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var evaluateOrgIDResponse: EvaluateOrgIdResponse

    fun buildOrgDetails(): EvaluateOrgIdRequest {
        val evaluateOrgIdRequest = EvaluateOrgIdRequest()
        // A non-empty org name wins and is sent as the market code; otherwise orgId is sent as the
        // organization. Either is upper-cased in the default locale.
        if (!TextUtils.isEmpty(this.orgName)) {
            val name = this.orgName
            evaluateOrgIdRequest.setMarketCode(name?.uppercase(Locale.getDefault()))
        }else {
            val id = this.orgId
            val locale: Locale = Locale.getDefault()
             evaluateOrgIdRequest.setOrganization(id?.uppercase(locale))
        }
        return evaluateOrgIdRequest
    }
    fun applyEvaluateOrgResponse() {
        // Captured before the settings are updated from the response, so the version check below
        // uses the earlier value.
        var minVersion = this.settings.minimumClientVersion
        val provisionFlow = evaluateOrgIDResponse.getInternalMyidProvision()
        val authFlow = evaluateOrgIDResponse.getMyidAuthReqReg()
        val gdpr = evaluateOrgIDResponse.getGdprCompliant()
        val eulaEnabledResponse = evaluateOrgIDResponse.isHideTermsPrivacyPolicy()
        val organization = evaluateOrgIDResponse.getOrgId()
        val e911SupportEnabled = evaluateOrgIDResponse.isE911SupportEnable()
        val branding = evaluateOrgIDResponse.getBranding()
        val newMinVersion =
            branding?.minimumClientVersion
        val appName =
            branding?.allowedApplicationNames2
        val isIVROtpEnabled = evaluateOrgIDResponse.isIvrForOtpWithTimerEnable()
        val countDownTimer = evaluateOrgIDResponse.getIvrForOtpTimer()

        MLog.d(TAG, " GDPR gdpr Compliant Status ==$gdpr")
        this.settings.allowGdpr2 = (gdpr)
        // When isAllowGdpr holds, VVM is always saved as disabled; otherwise it follows the
        // hide-terms flag from the response.
        if(this.settings.isAllowGdpr){
            settings.saveVvmEnabled(false)
        }else{
            settings.saveVvmEnabled(eulaEnabledResponse)
        }
        MLog.d(TAG, "EULA ... :$eulaEnabledResponse")


        // A failure reading the organization id is only logged, so the remaining response values
        // are still applied.
        try{
            val organizationId = evaluateOrgIDResponse.getOrganizationId()
            if (!TextUtils.isEmpty(organizationId)) {
                settings.saveSecondaryPhone(organizationId)
            }

        }catch (exception:Exception){
            MLog.d(TAG, "orgnizationId not found")

        }


        // A missing or empty branding version is stored as an empty string, never null.
        if (!TextUtils.isEmpty(newMinVersion)) {
            this.settings.minimumClientVersion2 =(newMinVersion)
        } else {
            this.settings.minimumClientVersion2 =("")
        }
        if (minVersion != null && AppPreferences.isClientVersionSupported(minVersion)) {
            // Posted so that the alert dismissal runs on the main thread, whichever thread calls
            // this method.
            Handler(Looper.getMainLooper())
                .post(Runnable { logOnMainThread() })
        }
        if (!TextUtils.isEmpty(appName) && appName != null) {
            this.settings.allowedApplicationNames2 =(appName)
        }
        this.settings.tdmSmsEnabled2 =(evaluateOrgIDResponse.isTdmSmsEnable())
        // Applies when a provision flow is given or no auth flow is given; otherwise this whole
        // block, including persistAll, is skipped.
        if (!TextUtils.isEmpty(provisionFlow) || TextUtils.isEmpty(authFlow)) {
            val isInternalProvision =
                provisionFlow != null && TypeUtils.startsWithTypeCode(provisionFlow)

            MyIDsApplication.getAppState().setInternalMyidProvision(isInternalProvision)
            MyIDsApplication.getAppState().setMyidAuthReqReg(authFlow != null && TypeUtils
                    .startsWithTypeCode(
                        authFlow
                    )
            )
            this.settings.defaultIp2 = (orgDomain)
            this.settings.defaultOrgId2 = (organization)
            this.settings.e911Support2 = (e911SupportEnabled)
            this.settings.saveIvrForOtpEnabled(isIVROtpEnabled)
            MLog.i(TAG, "isIVROtpEnabled : $isIVROtpEnabled")
            this.settings.saveMaxRetries(countDownTimer)
            MLog.i(
                TAG,
                "countDownTimerForOtp : $countDownTimer"
            )
            if (branding != null) {
                AppPreferences.applyBranding(branding, settings)
            }

            this.settings.persistAll()
        }
        // Runs whether or not the provisioning block applied.
        ContactsUtil.addContact(UserCache.Companion.instance)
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
