package events

/**
 * Published on FlowBus once the global settings of a getIdentity reply have been stored.
 */
class GlobalSettingsUpdatedEvent
