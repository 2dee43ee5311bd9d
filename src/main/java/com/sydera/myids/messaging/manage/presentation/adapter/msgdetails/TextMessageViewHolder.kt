/*
 * Binds a plain text message. After the base bind, it makes the image and bubble calls for a text
 * row and fills the text and bubble through the superclass's bindText and bindBubble.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails

import android.app.Activity
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage

@StabilityInferred(parameters = 0)
class TextMessageViewHolder(view: View?, activity: Activity?, isSender: Boolean, viewType: Int) : BaseMessageViewHolder(view, activity, isSender, viewType) {

    override fun bindMessage(message: ChatMessage) {
        super.bindMessage(message)
        setMessageImageVisible(true)
        setBubbleVisible(false)

        // Both calls get the message id along with the body, so the superclass can key its
        // handling per message.
        bindText(messageText, message.msgId, message.msg_body)
        bindBubble(messageBubble, message.msgId, message.msg_body)
    }
}
