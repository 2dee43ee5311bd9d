/*
 * Holds a call feedback payload that Gson turns into JSON, with each constructor property mapped
 * to a fixed key by its @SerializedName. Every field is mutable and has a default, so an instance
 * can be built empty and filled in step by step. Three alias properties read and write the same
 * state as callingNumber, calledNumber and lastCallMOS, so both sets of names always agree.
 */
package com.sydera.myids.network.callFeedback

import com.google.gson.annotations.SerializedName

data class CallFeedbackRequest(


    @SerializedName("CalledNumber")
    var calledNumber: String? = null,

    @SerializedName("PublicIP")
    var publicIP: String? = null,

    @SerializedName("Latitude")
    var latitude: String? = null,

    @SerializedName("CallMode")
    var callMode: String? = null,

    @SerializedName("CompanyOrg")
    var companyOrg: String? = null,

    @SerializedName("CallingNumber")
    var callingNumber: String? = null,

    @SerializedName("AppName")
    var appName: String? = null,

    @SerializedName("AppVersion")
    var appVersion: String? = null,

    @SerializedName("RelationshipNumber")
    var relationshipNumber: String? = null,

    @SerializedName("ContactSource")
    var contactSource: String? = null,

    @SerializedName("StartTimeOfTheCall")
    var startTimeOfTheCall: String? = null,

    @SerializedName("LastCallMOS")
    var lastCallMOS: Double? = 0.0,

    @SerializedName("OSVersion")
    var oSVersion: String? = null,

    @SerializedName("MobileOriginatedTerminated")
    var mobileOriginatedTerminated: String? = null,

    @SerializedName("AvailabilitySetting")
    var availabilitySetting: String? = null,

    @SerializedName("Call-ID")
    var callID: String? = null,

    @SerializedName("DeviceNumber")
    var deviceNumber: String? = null,

    @SerializedName("ShowCallerID")
    var showCallerID: Int? = 0,

    @SerializedName("VirtualNumber")
    var virtualNumber: String? = null,

    @SerializedName("SIMProvider")
    var sIMProvider: String? = null,

    @SerializedName("DeviceModelNumber")
    var deviceModelNumber: String? = null,

    @SerializedName("ThumbsUpDown")
    var thumbsUpDown: Int? = -1,

    @SerializedName("EndTimeOfTheCall")
    var endTimeOfTheCall: String? = null,

    @SerializedName("DurationOfCall")
    var durationOfCall: Int? = 0,

    @SerializedName("OrganizationID")
    var organizationID: String? = null,

    @SerializedName("Longitude")
    var longitude: String? = null,

    @SerializedName("CallerConnectivity")
    var callerConnectivity: String? = null,

    @SerializedName("SessionID")
    var sessionID: String? = null,

    var isMetaDataRequest: Boolean = false,

    @SerializedName("CallThumbDownReason")
    var callThumbDownReason: Int = 0,

    @SerializedName("Survey")
    var survey: String ?= null,

    @SerializedName("spamBlock")
    var spamBlock: String? = null,

    @SerializedName("DeviceType")
    var deviceType: String? = null,
) {
    /* The SIP observer's names for the caller, callee and MOS fields. */
    var callerNumber: String?
        get() = callingNumber
        set(value) { callingNumber = value }

    // The alias has no backing field, so Gson never serializes it. Setting calleeNumber writes
    // calledNumber, which goes out under the key CalledNumber.
    var calleeNumber: String?
        get() = calledNumber
        set(value) { calledNumber = value }

    // The alias also has no backing field. Assigning null here makes lastCallMOS null, replacing
    // its 0.0 default.
    var mosValue: Double?
        get() = lastCallMOS
        set(value) { lastCallMOS = value }
}
