package callbacks

/** The home activity's DeleteViewCallback under the package the messages tab imports it from. */
typealias DeleteViewCallback = hostcallbacks.DeleteViewCallback
