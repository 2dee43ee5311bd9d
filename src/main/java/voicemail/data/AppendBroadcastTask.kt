package voicemail.data

/**
 * Published on FlowBus by syncInboxTask to tell the voicemail screens that the inbox changed.
 */
class AppendBroadcastTask
