/*
 * Registers an E911 subscriber by turning a delimited address string into an XML civic-address
 * document and posting it with the user's device and SIP details. addSubscriber starts the suspend
 * call on the IO dispatcher and discards its result. addE911Susbcriber builds the XML, sends it,
 * and maps the HTTP outcome to an ApiResult. On success it also stores "false" under the
 * NeedToResetComtechAddress preference. Failures inside buildXmlRequest, such as an address with
 * too few parts, surface as exceptions that addE911Susbcriber catches.
 */
package com.sydera.myids.network.addE911Subscriber

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.AppPreferences
import e911.AddE911SubscriberRequest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class AddE911SubscriberClient : AddE911SubscriberApi {
    private val logTag = "AddE911SubscriberClient"

    fun addSubscriber(userId: String?, deviceNumber: String?, sipPassword: String?, address: String?) {
        // Each call creates a new scope, so the request is not cancelled with any caller's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            addE911Susbcriber(userId, deviceNumber, sipPassword, address)
        }
    }

    override suspend fun addE911Susbcriber(userId: String?, deviceNumber: String?, sipPassword: String?, address: String?): ApiResult<ResponseBody?> {
        try {
            val userInfo = buildXmlRequest(userId, address)
            val request = AddE911SubscriberRequest()
            request.userid = userId
            request.deviceNumber = deviceNumber
            request.sipPassword = sipPassword
            request.userInfo = userInfo
            val api = RetrofitInstance.getApi()
            // The request object only gathers the fields, which are then passed to the API as
            // separate arguments in this order.
            val response: Response<ResponseBody?> = api.addE911Subscriber(
                    request.sipPassword,
                    request.deviceNumber,
                    request.userid,
                    request.userInfo
            )
            val body: ResponseBody? = response.body()
            // Success needs all three checks. A 2xx code other than 200, or a missing body, is
            // returned as an error.
            if (response.isSuccessful && response.code() == 200 && body != null) {
                AppPreferences.saveString("NeedToResetComtechAddress", "false")
                return ApiResult.success(body)
            } else {
                return ApiResult.fromError(response.message(), response, null)
            }
        } catch (e: java.lang.Exception) {
            MLog.e(logTag, e.message + "")
            return ApiResult.fromError("", null, e)
        }
    }

    // Escapes characters that would break the XML request body
    private fun escapeXml(value: String?): String =
            value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun buildXmlRequest(userId: String?, address: String?): String {
        var result = ""
        // Drops the first character of userId, so an empty userId makes substring throw.
        val cbn = if (userId != null) userId.substring(1) else ""
        if (address != null) {
            var addressFormat: String = address
            if (address.contains(", ")) {
                // For example, "Jo, Li, 12, Main St, Apt 4, Austin, TX, 78701" becomes eight
                // "@@@"-separated parts. These map to first name, last name, HNO, RD, LOC, PCN, A1
                // and PC.
                addressFormat = ", ".toRegex().replace(addressFormat, "@@@")
            }
            // Fewer than eight parts makes one of the indexes below throw. Parts beyond the eighth
            // are ignored.
            val arr: Array<String?> = addressFormat.split("@@@").toTypedArray()
            val firstName = arr[0]
            val lastName = arr[1]
            val hno = arr[2]
            val rd = arr[3]
            val loc = arr[4]
            val pcn = arr[5]
            val a1 = arr[6]
            val pc = arr[7]
            // nextInt(6) returns 0 to 5, so the request id is between 5 and 10.
            val subscribeID = SecureRandom().nextInt(6) + 5
            val userName = "$userId@subscriber.example"
            result = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                    "<AddSubscrRqst xmlns=\"http://lis.telecomsys.com/prov\">" +
                    "<RqstId>$subscribeID</RqstId>" +
                    "<SubscriberID>${escapeXml(userName)}</SubscriberID>" +
                    "<SubscrName>${escapeXml(firstName)} ${escapeXml(lastName)}</SubscrName>" +
                    "<CBN>${escapeXml(cbn)}</CBN>" +
                    "<Location>" +
                    "<civicAddress xmlns=\"urn:ietf:params:xml:ns:pidf:geopriv10:civicAddr\">" +
                    "<country>US</country>" +
                    "" +
                    "<A1>${escapeXml(a1)}</A1>" +
                    "<RD>${escapeXml(rd)}</RD>" +
                    "<HNO>${escapeXml(hno)}</HNO>" +
                    "<LOC>${escapeXml(loc)}</LOC>" +
                    "<PC>${escapeXml(pc)}</PC>" +
                    "<PCN>${escapeXml(pcn)}</PCN>" +
                    "</civicAddress>" +
                    "</Location>" +
                    "</AddSubscrRqst>")
        }
        // Returns an empty string when address is null.
        return result
    }
}
