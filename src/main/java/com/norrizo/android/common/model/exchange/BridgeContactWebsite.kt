package com.norrizo.android.common.model.exchange

/**
 * A web site of a contact: its type label and address.
 */
data class BridgeContactWebsite(
    var type: String? = null,
    var address: String? = null
)
