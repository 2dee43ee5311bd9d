/*
 * Gson request body holding a password, user name, email, device number and other string fields,
 * all nullable with null defaults; the annotations set each JSON key, such as user_name for
 * userName, so renaming a property leaves the wire format unchanged.
 */
package app.pwd.response

import com.google.gson.annotations.SerializedName

data class GetPwdApiRequest (
    @SerializedName("password") var password : String? = null,
    @SerializedName("user_name") var userName : String? = null,
    @SerializedName("email_id") var emailId : String? = null,
    @SerializedName("device_number") var deviceNumber : String? = null,
    @SerializedName("cltoken") var cltoken: String? = null,
    @SerializedName("encdn") var encdn : String? = null,
    @SerializedName("encem") var encem: String? = null,
    @SerializedName("orgid") var orgid: String? = null,
    @SerializedName("app_sms_hash") var appSMSHash : String? = null,
    @SerializedName("capabilities") var capabilities : String? = null
)
