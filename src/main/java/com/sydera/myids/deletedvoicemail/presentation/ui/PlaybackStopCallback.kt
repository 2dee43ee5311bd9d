package com.sydera.myids.deletedvoicemail.presentation.ui

import androidx.core.content.ContextCompat
import com.sydera.myids.R
import com.sydera.myids.deletedvoicemail.presentation.adaptor.DeletedVoiceMailAdaptor
import contract.PlaybackCallback

/**
 * Playback restarted on the other audio route (speaker or earpiece) came to its end: the row
 * stops, its seek bar is disabled and it shows the play icon again.
 */
class PlaybackStopCallback(
    private val viewHolder: DeletedVoiceMailAdaptor.ViewHolder,
    private val fragment: DeletedVoiceMailFragment
) : PlaybackCallback {

    override fun onCompletion(completed: Boolean) {
        DeletedVoiceMailFragment.isPlaying = false
        DeletedVoiceMailFragment.isShowingPauseIcon = false
        viewHolder.binding.seekBar.isEnabled = false
        val context = fragment.context ?: return
        viewHolder.binding.ivPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_icon))
    }
}
