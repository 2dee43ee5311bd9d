package requests

/**
 * Fields of the E911 lookup_subscriber call: the subscriber's number and SIP password, the
 * account, and the QrySubscrRqst XML sent as user_info. Filled field by field after construction.
 */
class E911LookUpSubscriberRequest {
    var userId: String? = null
    var password: String? = null
    var accountId: String? = null
    var requestXml: String? = null
}
