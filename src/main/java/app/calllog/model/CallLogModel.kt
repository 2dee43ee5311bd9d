/*
 * Holds one call-log record as Gson reads it from JSON, with each property bound to the snake_case
 * key in its annotation. Every field is nullable and defaults to null, so a key missing from the
 * payload leaves that property null. @Expose on each field keeps it included when the Gson
 * instance excludes unannotated fields.
 */
package app.calllog.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydera.myids.model.SpamInfo

/**
 * Durations, start times and timestamps stay raw strings that nothing here parses or checks; spam
 * is the only nested object.
 */
data class CallLogModel(
    @SerializedName("caller_number") @Expose val callerNumber: String? = null,
    @SerializedName("called_number") @Expose val calledNumber: String? = null,
    @SerializedName("call_type") @Expose val callType: String? = null,
    @SerializedName("call_duration") @Expose val callDuration: String? = null,
    @SerializedName("call_starttime") @Expose val callStarttime: String? = null,
    @SerializedName("call_mode") @Expose val callMode: String? = null,
    @SerializedName("created_at") @Expose val createdAt: String? = null,
    @SerializedName("updated_at") @Expose val updatedAt: String? = null,
    @SerializedName("uuid") @Expose val uuid: String? = null,
    @SerializedName("participant") @Expose val participant: String? = null,
    @SerializedName("caller_device_type") @Expose val callerDeviceType: String? = null,
    @SerializedName("called_device_type") @Expose val calledDeviceType: String? = null,
    @SerializedName("a_caller_number") @Expose val a_caller_number: String? = null,
    @SerializedName("a_called_number") @Expose val a_called_number: String? = null,
    @SerializedName("spam") @Expose val spam: SpamInfo? = null,

    ) {
}
