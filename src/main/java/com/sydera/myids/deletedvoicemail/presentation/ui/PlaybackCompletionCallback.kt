package com.sydera.myids.deletedvoicemail.presentation.ui

import androidx.core.content.ContextCompat
import com.sydera.myids.R
import com.sydera.myids.deletedvoicemail.presentation.adaptor.DeletedVoiceMailAdaptor
import contract.PlaybackCallback

/**
 * A deleted voicemail played to its end: the row shows the play icon again and the screen no
 * longer counts as playing.
 */
class PlaybackCompletionCallback(
    private val viewHolder: DeletedVoiceMailAdaptor.ViewHolder,
    private val fragment: DeletedVoiceMailFragment
) : PlaybackCallback {

    override fun onCompletion(completed: Boolean) {
        DeletedVoiceMailFragment.isPlaying = false
        DeletedVoiceMailFragment.isShowingPauseIcon = false
        val context = fragment.context ?: return
        viewHolder.binding.ivPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_icon))
    }
}
