package callbacks

import com.sydera.myids.networkframework.service.events.ServiceResponseEvent

/**
 * Told by the SMS retriever receiver about a one-time code read from an SMS or a timed-out wait.
 */
interface OtpEventListener {
    fun onOtpReceived(otp: String?)

    fun onSmsTimeout()

    fun onServiceResponse(resp: ServiceResponseEvent)
}
