package com.norrizo.android.common.model.exchange

/**
 * A postal address of a directory contact, flattened from the Graph location fields and address.
 */
data class BridgeContactPostalAddress(
    var locationUri: String? = null,
    var locationType: String? = null,
    var uniqueIdType: String? = null,
    var street: String? = null,
    var city: String? = null,
    var state: String? = null,
    var countryOrRegion: String? = null,
    var postalCode: String? = null
)
