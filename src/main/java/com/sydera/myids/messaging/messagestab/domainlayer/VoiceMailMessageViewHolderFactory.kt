/*
 * Creates voicemail rows for the messages tab by inflating MessageSingleThreadBinding with the
 * activity's inflater, without attaching it to the parent, and wrapping it in a
 * VoiceMailMessageViewHolder that receives the given view type.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.messaging.callbacks.MessageTabViewFactory
import com.sydera.myids.databinding.MessageSingleThreadBinding

class VoiceMailMessageViewHolderFactory : MessageTabViewFactory {
    override fun createViewHolder(
        viewType: Int,
        activity: Activity?,
        parent: ViewGroup?
    ): MessageViewHolder = VoiceMailMessageViewHolder(
        MessageSingleThreadBinding.inflate(
            LayoutInflater.from(
                activity
            ), parent, false
        ), activity, viewType
    )
}
