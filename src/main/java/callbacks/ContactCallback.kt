package callbacks

/** The home activity's ContactCallback under the package the messages tab imports it from. */
typealias ContactCallback = hostcallbacks.ContactCallback
