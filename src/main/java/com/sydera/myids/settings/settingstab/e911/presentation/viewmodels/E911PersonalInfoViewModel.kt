/*
 * A Hilt view model for E911 setup that sends two kinds of requests and reports their results
 * through LiveData. saveDetails records the given value with analytics, then sends a
 * terms-and-conditions status request. addE911Subscriber turns a delimited address string into an
 * add-subscriber XML document and sends it. Each collected flow writes into its own private
 * MutableLiveData, and errors become a localized generic message. The session and userInfo values
 * are read once at construction and supply the numbers and passwords for both requests.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.e911.domainlayer.PersonalInfoUseCase
import com.sydera.myids.settings.settingstab.e911.domainlayer.TermsConditionUseCase
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.e911.SetE911StatusResponse
import java.security.SecureRandom
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class E911PersonalInfoViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "E911PersonalInfoViewModel"
    }

    /**
     * Both use cases are lateinit, so they must be injected before saveDetails or
     * addE911Subscriber runs; reading them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var personalInfoUseCase: PersonalInfoUseCase
    @Inject lateinit var termsConditionUseCase: TermsConditionUseCase

    private val application:Application = application

    /**
     * Private writable holder behind the read-only subscriberStatus, so only this class can post
     * results.
     */
    private val mutableSubscriberStatus: MutableLiveData<ApiResult<SetE911StatusResponse>> = MutableLiveData()
    val subscriberStatus: LiveData<ApiResult<SetE911StatusResponse>>
        get() = mutableSubscriberStatus

    private val mutableMessageStatus: MutableLiveData<ApiResult<String>> = MutableLiveData()
    val messageStatus: LiveData<ApiResult<String>>
        get() = mutableMessageStatus

    // Escapes characters that would otherwise break the generated XML document
    private fun escapeXml(value: String): String {
        // Ampersands must be replaced first; otherwise the "&" in every entity added below would
        // be escaped again, e.g. "<" would come out as "&amp;lt;".
        return value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }

    // The address details are "@@@"-separated (or ", "-separated): first name, last name,
    // house number, road, location, city, state, postal code
    private fun buildAddSubscriberXml(phoneNumber: String?, addressDetails: String?): String {
        var subscriberXml: String = ""
        var XML: String = ""
        var CallBackNumber: String = ""
        var Prefix: String = ""
        var HouseNo: String = ""
        var StreetName: String = ""
        var City: String = ""
        var StateCode: String = ""
        var FirstName: String = ""
        var LastName: String = ""
        var ZipCode: String = ""
        // substring(1) drops the first character, so "X123" becomes "123"; an empty phoneNumber
        // would throw StringIndexOutOfBoundsException.
        if (phoneNumber != null) {
            CallBackNumber = phoneNumber.substring(1)
        }
        if (addressDetails != null) {
            var normalized = addressDetails
            // Every ", " becomes "@@@", so either separator, or a mix of both, splits the same
            // way, e.g. "A, B@@@C" becomes "A@@@B@@@C".
            if (addressDetails.contains(", ")) {
                normalized = Regex(", ").replace(addressDetails, "@@@")
            }
            // At least eight fields are needed; fewer throws ArrayIndexOutOfBoundsException on the
            // first missing index, and any extra fields are ignored.
            val split = normalized.split("@@@").toTypedArray()
            FirstName = split[0]
            LastName = split[1]
            HouseNo = split[2]
            // The fourth field is stored as Prefix and written to the RD element, while the fifth,
            // StreetName, goes to LOC.
            Prefix = split[3]
            StreetName = split[4]
            City = split[5]
            StateCode = split[6]
            ZipCode = split[7]
            // nextInt(6) yields 0 to 5, so the request id is always between 5 and 10.
            val rqstId: Int = SecureRandom().nextInt(6) + 5
            val builder: StringBuilder = StringBuilder()
            // The subscriber id uses the full phoneNumber, including the first character that was
            // dropped from CBN.
            builder.append(phoneNumber)
            builder.append("@provider.example")
            val subscriberId: String = builder.toString()
            // Every text value is passed through escapeXml; only the numeric rqstId is inserted as
            // is.
            XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><AddSubscrRqst xmlns=\"http://lis.telecomsys.com/prov\">" +
                    "<RqstId>" + rqstId + "</RqstId>" +
                    "<SubscriberID>" + escapeXml(subscriberId) + "</SubscriberID>" +
                    "<SubscrName>" + escapeXml(FirstName) + " " + escapeXml(LastName) + "</SubscrName>" +
                    "<CBN>" + escapeXml(CallBackNumber) + "</CBN>" +
                    "<Location>" +
                    "<civicAddress xmlns=\"urn:ietf:params:xml:ns:pidf:geopriv10:civicAddr\">" +
                    "<country>US</country>" +
                    "<A1>" + escapeXml(StateCode) + "</A1>" +
                    "<RD>" + escapeXml(Prefix) + "</RD>" +
                    "<HNO>" + escapeXml(HouseNo) + "</HNO>" +
                    "<LOC>" + escapeXml(StreetName) + "</LOC>" +
                    "<PC>" + escapeXml(ZipCode) + "</PC>" +
                    "<PCN>" + escapeXml(City) + "</PCN>" +
                    "</civicAddress>" +
                    "</Location>" +
                    "</AddSubscrRqst>"
            subscriberXml = XML
        }
        // Returns an empty string when addressDetails is null, because the XML is built only
        // inside the null check.
        return subscriberXml
    }

    /**
     * The value goes only to analytics; the request itself always uses the fixed status "1" and
     * the current UTC timestamp.
     */
    fun saveDetails(value: String?, ) {
        AnalyticsTracker.setDetails(value)
        AnalyticsTracker.setStatus(1)
        viewModelScope.launch {
            val setE911StatusRequest = termsConditionUseCase.buildTermsConditionStatusRequest(
                session.number,
                userInfo.deviceNumber,
                userInfo.sipPassword,
                "1",
                DateUtils.getUtcTimestamp()
            )

            // Each emission from the flow replaces the previous subscriberStatus value.
            termsConditionUseCase.setE911Status(setE911StatusRequest).collect { status ->
                when (status.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.i(TAG, "response success")
                        // payload!! throws if a success arrives with a null payload.
                        mutableSubscriberStatus.value = ApiResult.success(status.payload!!)
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.i(TAG, "response failure")
                        mutableSubscriberStatus.value =
                            ApiResult.fromError(
                                application.getString(R.string.something_went_wrong), null, null
                            )
                    }
                }
            }
        }
    }
    /**
     * Starts as an empty list, set in init, and is replaced by refreshDetailList.
     */
    private val detailList = MutableLiveData<List<String>>()
    /**
     * A TreeMap keeps its keys sorted, so the generated lists come out in key order.
     */
    var details: TreeMap<String, String> = TreeMap<String, String>()
    /**
     * userInfo and session are read once, when the view model is created, and both requests use
     * these instances.
     */
    val userInfo = AppPreferences.E911XmlHandler.getUserInfo()
    val session = UserCache.getUser()
    init {
        detailList.value = emptyList()
    }
    fun addE911Subscriber(addressDetails: String?) {
        // The phone number comes from session.number, which supplies both the callback number and
        // the subscriber id.
        val xmlInput = buildAddSubscriberXml(session.number, addressDetails)
        // The request is built synchronously before the coroutine starts, so an invalid address
        // throws in the caller rather than inside the launch.
        val setE911PersonalInfoRequest = personalInfoUseCase.buildPersonalInfoRequest(
            session.number,
            session.sipPassword,
            userInfo.deviceNumber,
            xmlInput
        )
        viewModelScope.launch {
            personalInfoUseCase.e911PersonalInfoData(setE911PersonalInfoRequest)
                .collect { status ->
                    when (status.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // A success with a null payload posts nothing, so observers keep the
                            // previous messageStatus.
                            status.payload?.let {
                                mutableMessageStatus.value = ApiResult.success(it.string())
                            }
                        }

                        ApiResult.Status.ERROR -> {
                            mutableMessageStatus.value =
                                ApiResult.fromError(
                                    application.getString(R.string.something_went_wrong),
                                    null,
                                    null
                                )
                        }
                    }
                }
        }
    }

    fun refreshDetailList() {
        // The current map is handed to updateDetails, and the map it returns replaces the field.
        details = AppPreferences.E911XmlHandler.updateDetails(details)
        // Each entry becomes "key(value)", e.g. "a" mapped to "1" gives "a(1)".
        val shrinkedList = details.entries.map { (key, value) ->
            "$key($value)"
        }

        detailList.value = shrinkedList
    }

    /**
     * Performs the same refresh and formatting as refreshDetailList but returns the list instead
     * of posting it to detailList.
     */
    fun buildDetailList(): List<String> {
        details = AppPreferences.E911XmlHandler.updateDetails(details)

        // Map the entries -> convert each entry in the map to a formatted string
        val shrinkedList: List<String> = details.entries.map { (key, value) ->
            "$key($value)"
        }

        return shrinkedList
    }
}
