package listener

/** Implemented by the activity that hosts the keypad; KeypadFragment requires its host to be one. */
interface DialerCallbacks
