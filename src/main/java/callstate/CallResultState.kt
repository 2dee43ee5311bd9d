package callstate

/**
 * Outcome of the run-diagnostics inbound-call check: whether a test call may be created, and when
 * not, the reason (resultMessage) and the detail shown under it (responseMessage).
 */
class CallResultState {
    var resultMessage: String = ""
    var responseMessage: String = ""
    var isCallAllowed: Boolean = false
}
