package bridgecall

/**
 * The six values of a multiline bridge call, in the order BridgeCallApiClient sends them.
 */
data class BridgeCallRequest(
    var identity: String? = null,
    var deviceNumber: String? = null,
    var primaryNumber: String? = null,
    var number: String? = null,
    var password: String? = null,
    var value: String? = null
)
