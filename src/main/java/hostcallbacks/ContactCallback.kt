package hostcallbacks

/** Marks the host activity the messages tab reaches for contact actions. */
interface ContactCallback
