package calltracker

/**
 * Set when an inbound call reaches the app, so run diagnostics can tell whether its test call
 * arrived.
 */
object InboundCallTracker {
    @JvmStatic
    var isInboundCallReceived: Boolean = false
}
