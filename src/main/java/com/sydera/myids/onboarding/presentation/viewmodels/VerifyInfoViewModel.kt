/*
 * Runs the QR-code onboarding flow. onBarCodeDetected puts a scanned code's raw text into uiState.
 * onQrCodeScanned stores a code string and derives from it a market code and a URL-decoded token,
 * which it stores as userProfile.identityName. verifyInfoAPICallFromViewModel then builds a
 * request from those values plus tokenValue and customerId, collects the use case's flow, and
 * publishes the outcome on verifyInfoResult while uiState tracks loading. A pending result stays
 * until onVerifyInfoHandled or onCleared sets it back to null.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.mlkit.vision.barcode.common.Barcode
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.firebase.FBConfigHelper
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper
import com.sydera.myids.onboarding.datalayer.repo.VerifyInfoRepo
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase
import com.sydera.myids.onboarding.presentation.ui.QrCodeUiState
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.branding.VerifyInfoRequest
import app.branding.VerifyInfoResponse

@HiltViewModel
open class VerifyInfoViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
) : OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    companion object {
        private const val TAG = "VerifyInfoViewModel"
    }

    @Inject
    lateinit var verifyInfoUseCase: VerifyInfoUseCase

    @Inject
    lateinit var verifyInfoADKHelper: VerifyInfoADKHelper

    /**
     * Every update below builds a fresh QrCodeUiState rather than copying, so any field not passed
     * falls back to its default.
     */
    private val _uiState = MutableStateFlow(QrCodeUiState())
    val uiState: StateFlow<QrCodeUiState> = _uiState
    /**
     * tokenValue and customerId are read when the request is built, so callers must set them
     * before verifyInfoAPICallFromViewModel.
     */
    var tokenValue: String = ""
    var customerId: String = ""
    var marketCode: String = ""
    var qrCodeValue: String = ""
    private val logTag = "VerifyInfoViewModel"

    /**
     * Null means no result is pending for the screen.
     */
    private val mutableResult = MutableLiveData<CustomDataModel<VerifyInfoResponse>?>()
    val verifyInfoResult: LiveData<CustomDataModel<VerifyInfoResponse>?> = mutableResult

    /**
     * Publishes only the first barcode in the list whose rawValue is non-null; barcodes without
     * raw text are skipped.
     */
    fun onBarCodeDetected(barcodes: List<Barcode>) {
        viewModelScope.launch {
            if (barcodes.isEmpty()) return@launch
            // Extract raw values and process them
            barcodes.forEach { barcode ->
                barcode.rawValue?.let { barcodeValue ->
                    MLog.logInfoIfAllowed(TAG, "barcodeValue length: ${barcodeValue.length}")
                    try {
                        _uiState.update {
                            QrCodeUiState(
                                isLoading = false,
                                qrCode = barcodeValue
                            )
                        }
                    } catch (e: Exception) {
                        MLog.logError(TAG, "Error processing barcode", e)
                        _uiState.update {
                            QrCodeUiState(
                                isLoading = false,
                                isError = true,
                                errorMessage = "Error processing barcode: ${e.message}"
                            )
                        }
                    }
                    // Leaves the coroutine after the first usable barcode, so later barcodes in
                    // the same list are ignored.
                    return@launch
                }
            }
        }
    }

    /**
     * Also writes the parsed market code, host and credentials into userProfile as a side effect,
     * so each call changes stored profile data.
     */
    private fun buildVerifyInfoRequest(): VerifyInfoRequest {
        MLog.logInfo(TAG, "getVerifyInfoRequest fun called")
        MLog.logInfo(TAG, "MarketCode: $marketCode")

        // The destructured marketCode shadows the property, so the log above shows the raw value
        // and everything below uses the parsed one.
        val (marketCode, host) = AppPreferences.E911XmlHandler.parseMarketCodeAndHost(marketCode)
        MLog.logInfo(TAG, "host: $host and marketCode: $marketCode")

        userProfile.setAccessCode2(marketCode)
        userProfile.setDefaultIp(host)
        val cltoken = userProfile.identityName
        val verifyInfoRequest = VerifyInfoRequest().apply {
            capabilities = "DataOnly"
            // A token from the scanned code wins. With identityName set, only cltoken is sent;
            // with it empty, tokenValue, customerId and the parsed market code go as username,
            // password and market_code.
            if (!TextUtils.isEmpty(cltoken)) {
                this.cltoken = (cltoken)
            } else {
                username = (tokenValue)
                password = (customerId)
                this.market_code = (marketCode)
            }
            app_sms_hash = userProfile.getSmsHash()
        }
        // Credentials are stored even when the cltoken branch was taken.
        userProfile.apply {
            setEapUsername2(tokenValue)
            setEmail(tokenValue)
            setEapPassword2(customerId)
            persistAll()
        }

        return verifyInfoRequest
    }

    fun onQrCodeScanned(qrCode: String) {
        qrCodeValue = qrCode
        // Clears the global identity name before extractOrg sets a new one on userProfile.
        MyIDsApplication.getSettingsManager()?.getGlobalSettings()?.setIdentityName(null)
        marketCode = extractOrg(qrCode)
    }

    fun resetState() {
        _uiState.update { QrCodeUiState() }
    }

    fun setLoading(isLoading: Boolean) {
        _uiState.update { QrCodeUiState(isLoading = isLoading) }
    }

    /**
     * Sets loading first, which also clears any qrCode held in uiState.
     */
    fun verifyInfoAPICallFromViewModel() {
        setLoading(true)
        MLog.logDebug(
            logTag,
            "verifyInfoAPICallFromViewModel verifyInfoUseCase: ${::verifyInfoUseCase.isInitialized}"
        )
        // Falls back to hand-built instances when field injection has not filled these lateinit
        // properties, which keeps the later accesses from throwing.
        if (!::verifyInfoUseCase.isInitialized) {
            verifyInfoUseCase = VerifyInfoUseCase(verifyInfoRepo = VerifyInfoRepo())
        }
        MLog.logDebug(
            logTag,
            "verifyInfoAPICallFromViewModel verifyInfoADKHelper: ${::verifyInfoADKHelper.isInitialized}"
        )
        if (!::verifyInfoADKHelper.isInitialized) {
            verifyInfoADKHelper = VerifyInfoADKHelper()
        }
        viewModelScope.launch {
            // The request is built inside the coroutine, so tokenValue and customerId are read
            // when it starts, not when this method is called.
            verifyInfoUseCase.verifyInfo(buildVerifyInfoRequest())
                .collect { result: ApiResult<VerifyInfoResponse> ->
                    MLog.logInfoIfAllowed(logTag, "inside verifyInfoLaunch:")
                    when (result.status) {
                        ApiResult.Status.SUCCESS -> {
                            // A SUCCESS with a null payload changes neither the result nor
                            // uiState, so loading stays true.
                            result.payload?.let { payload ->
                                MLog.logInfoIfAllowed(logTag, "verifyInfoAPICall: success: $payload")
                                val r = verifyInfoADKHelper.validateResponse(payload)
                                // The validated model is given the raw payload so observers get
                                // both the check outcome and the response.
                                r.model = payload
                                mutableResult.value = r
                                // Remote config is initialized on both success and error.
                                MyIDsApplication.getAppContext()?.let { context ->
                                    FBConfigHelper.initialize(
                                        context,
                                        Firebase.remoteConfig
                                    )
                                }
                                _uiState.update {
                                    QrCodeUiState(
                                        isLoading = false,
                                    )
                                }
                            }
                        }

                        ApiResult.Status.ERROR -> {
                            MLog.logError(logTag, "verifyInfoAPICall: error: $result")
                            _uiState.update {
                                QrCodeUiState(
                                    isLoading = false,
                                )
                            }
                            MyIDsApplication.getAppContext()?.let { context ->
                                FBConfigHelper.initialize(
                                    context,
                                    Firebase.remoteConfig
                                )
                            }
                            // The error result carries the message, or an empty string when it is
                            // null.
                            mutableResult.value =
                                CustomDataModel(
                                    value = result.message ?: "",
                                    isSuccess = false
                                )
                        }
                    }
                }
        }
    }

    override fun onCleared() {
        mutableResult.value = null
    }

    /** Drops a handled result so that a new view of the screen does not get it again. */
    fun onVerifyInfoHandled() {
        mutableResult.value = null
    }

    /**
     * Returns the organisation part of the code and, as a side effect, stores the decoded ct=
     * value as the profile's identity name; any failure is logged and yields an empty string.
     */
    fun extractOrg(token: String): String {
        try {
            // Needs at least two "//" before "ct=". For "x//y//org1/p?ct=abc", the split on "//"
            // gives ["x", "y", "org1/p?"], and the text before the first "/" gives "org1". With
            // fewer separators the index throws and "" is returned.
            val org = token.split("ct=")[0].trim().split("//")[2].trim().split("/")[0].trim()
            MLog.logInfoIfAllowed(TAG, "Org = $org")

            // A code without "ct=" throws here, so "" is returned and the identity name stays as
            // it was.
            val clToken = token.split("ct=")[1].trim()
            // A malformed percent-encoding makes decode throw, which is also caught below.
            userProfile.setIdentityName(URLDecoder.decode(clToken, "utf-8"))
            MLog.logInfoIfAllowed(
                TAG,
                "clToken set = ${!TextUtils.isEmpty(userProfile.identityName)}"
            )
            return org
        } catch (ex: Exception) {
            MLog.logError(TAG, ex.message)
        }
        return ""
    }

}
