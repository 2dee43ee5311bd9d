package toast

/**
 * Toast kinds the contact settings view model emits by name; the screen compares the emitted
 * string with toString(), which is the constant's name.
 */
enum class ToastMessages {
    ExchangeStarted,
    ExchangeSyncInProgress,
    NoInternet
}
