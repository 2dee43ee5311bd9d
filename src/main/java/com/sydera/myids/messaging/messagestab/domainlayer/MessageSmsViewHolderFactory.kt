/*
 * Builds message thread rows by inflating MessageThreadItemBinding2 and wrapping it in a
 * MessageSmsViewHolder.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.messaging.callbacks.MessageTabViewFactory
import com.sydera.myids.databinding.MessageThreadItemBinding2

class MessageSmsViewHolderFactory : MessageTabViewFactory {
    override fun createViewHolder(viewType: Int, activity: Activity?, parent: ViewGroup?): MessageViewHolder {
        // MessageSmsViewHolder casts its binding to MessageThreadItemBinding2, so this
        // factory must inflate exactly that layout.
        val binding: MessageThreadItemBinding2 = MessageThreadItemBinding2.inflate(LayoutInflater.from(activity), parent, false)
        return MessageSmsViewHolder(binding, activity, viewType)
    }
}
