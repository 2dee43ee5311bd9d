package callbacks

/**
 * Told by the SMS retriever receiver about a one-time code read from an SMS or a timed-out wait.
 */
interface OtpEventListener {
    fun onOtpReceived(otp: String?)

    fun onSmsTimeout()
}
