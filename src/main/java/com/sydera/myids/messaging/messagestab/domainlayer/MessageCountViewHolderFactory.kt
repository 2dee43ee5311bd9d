/*
 * Builds the count row for the messages tab by inflating a TextItemBinding detached from the
 * parent and wrapping it in a MessageCountViewHolder, whose bindCount cast depends on exactly this
 * binding type.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.messaging.callbacks.MessageTabViewFactory
import com.sydera.myids.databinding.TextItemBinding

class MessageCountViewHolderFactory : MessageTabViewFactory {
    private val handlerName: String = "CountDisplayHandler"
    override fun createViewHolder(viewType: Int, activity: Activity?, parent: ViewGroup?): MessageViewHolder {
        val binding: TextItemBinding = TextItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return MessageCountViewHolder(binding, activity, viewType)
    }
}
