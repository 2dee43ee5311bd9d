package app.calllog.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields reflectively, so a key missing from the JSON can still leave a non-null
 * type holding null.
 */
data class CallLogSyncResponse(
    @SerializedName(value = "calls") @Expose val calls: List<CallLogModel>,
    @SerializedName(value = "desc") @Expose val desc: String,
    @SerializedName(value = "return") @Expose val jsonMemberReturn: Int
) {
    /**
     * Unlike the generated toString, desc is shown in quotes.
     */
    /** The synced calls, under the name the recents view model reads them by. */
    val callsAlias: List<CallLogModel>
        get() = calls

    override fun toString(): String =
        "CallLogSyncResponse(calls=$calls, desc='$desc', jsonMemberReturn=$jsonMemberReturn)"
}
