package events

/**
 * Published on FlowBus by SmsHandlerImpl once a STATUS SMS of the visual voicemail has been
 * handled.
 */
class ServiceEvent
