package app.sip.observer

/**
 * The SIP stack's side of the app: PjSipManager, which owns the pjsua2 endpoint and hands its
 * events to the SipObserver set on it.
 */
interface SipAppHandler
