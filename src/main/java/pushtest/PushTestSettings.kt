package pushtest

/** The diagnostics' push test: set when the test push the server was asked to send arrives. */
object PushTestSettings {
    private var enabled = false

    fun setEnabled(received: Boolean) {
        enabled = received
    }

    fun isEnabled(): Boolean = enabled
}
