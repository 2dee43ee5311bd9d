package callbacks

/**
 * Told which row of a participant list was tapped.
 */
interface ParticipantsListener {
    fun onItemClick(position: Int)
}
