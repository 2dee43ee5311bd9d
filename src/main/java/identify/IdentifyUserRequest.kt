package identify

/**
 * Fields of the onboarding identify call: the exchange user name and its access token, and the
 * app that asks.
 */
data class IdentifyUserRequest(
    var exchUserName: String? = null,
    var accessToken: String? = null,
    var app: String? = null
)
