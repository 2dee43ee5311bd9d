package app.model3

/**
 * Published on FlowBus by GetIdentityADKHelper after the global settings were applied;
 * isConfDataOnly tells that only conference data changed.
 */
data class GlobalSettingsEvent(val isSuccess: Boolean, val isConfDataOnly: Boolean)
