package events

/**
 * Published on FlowBus by CreateIdentityADKHelper when the server sends the teams calling flag;
 * ring on multiline follows the same flag.
 */
data class TeamsCallingEvent(val teamsCallingEnabled: Boolean, val ringOnMultiline: Boolean)
