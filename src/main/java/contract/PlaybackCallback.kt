package contract

/**
 * Told by MediaPlayerUtil when a voicemail has played to its end.
 */
interface PlaybackCallback {
    fun onCompletion(completed: Boolean)
}
