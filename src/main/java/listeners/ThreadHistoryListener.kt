package listeners

import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel

/**
 * Opens a thread tapped in a contact's or caller's message history (threadType is the channel:
 * 3 WhatsApp, 4 channel, 5 Telegram); the history list reports the tap through onThreadClicked.
 */
interface ThreadHistoryListener {
    fun sendMessage(messageSingleThreadModel: MessageSingleThreadModel, position: Int, threadType: Int)

    fun onThreadClicked(messageSingleThreadModel: MessageSingleThreadModel, position: Int, iconType: Int) =
        sendMessage(messageSingleThreadModel, position, iconType)
}
