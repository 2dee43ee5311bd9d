package dnd

import com.google.gson.annotations.SerializedName

/**
 * Body of getdonotdisturb: the line's credentials and the identity whose do-not-disturb state is
 * asked for. Filled field by field after construction.
 */
class DndCallsRequest {
    @SerializedName("sip_password")
    var sipPassword: String? = null
    @SerializedName("device_number")
    var deviceNumber: String? = null
    @SerializedName("identity")
    var number: String? = null
}
