package callbacks

/** The home activity's floating action button callback under the name the messages tab uses. */
typealias FabController = hostcallbacks.FabCallback
