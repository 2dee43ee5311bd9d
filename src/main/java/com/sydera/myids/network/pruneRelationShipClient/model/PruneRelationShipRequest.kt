/*
 * Holds the two values that pruneRelationShipBatch passes whole to the service; both default to
 * null.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

import com.google.gson.annotations.SerializedName

data class PruneRelationShipRequest (
    @SerializedName("sip_password"    )  var sipPassword    : String? = null,
    @SerializedName("device_number"   )  var deviceNumber   : String? = null
)
