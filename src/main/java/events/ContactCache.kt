package events

/**
 * Published on FlowBus by ImapInterfaceServiceForBodyDownload when a download-all request for
 * voicemail bodies has been handled.
 */
class ContactCache
