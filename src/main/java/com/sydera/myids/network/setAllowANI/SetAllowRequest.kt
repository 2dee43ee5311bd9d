/*
 * Carries the JSON body for the allow-ANI call; the client fills it positionally as password,
 * device number, identity, value, and the device number may be null.
 */
package com.sydera.myids.network.setAllowANI

import com.google.gson.annotations.SerializedName

data class SetAllowRequest(  @SerializedName("sip_password")
                             var sip_password  :String? = null,

                             @SerializedName("device_number")
                             var device_number : String? = null,

                             @SerializedName("identity")
                             var identity : String? = null,

                             @SerializedName("value")
                             var value : String? = null)
