/*
 * Holds the values for a single prune call, which PruneRelationShipClient unpacks field by field
 * into the service method.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is optional and defaults to null.
 */
data class NewPruneRelationShipRequest (
    @SerializedName("sip_password"    )  var sipPassword    : String? = null,
    @SerializedName("device_number"   )  var deviceNumber   : String? = null,
    @SerializedName("identity"        )  var identity       : String? = null,
    @SerializedName("organization"    )  var organization   : String? = null
        )
