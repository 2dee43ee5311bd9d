/*
 * Stores and lists voicemail paths through MessageUtils against one shared message thread model
 * that is built lazily. Reading fetches every entry, then keeps only those with marked
 * attachments.
 */
package com.sydera.myids.messaging.util.helper

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import voicemail.data.VoiceMailData

object VoiceMailHelper {
    private val TAG = "VoiceMailHelper"
    /**
     * Created on first access by either public method, then reused for the life of the process.
     */
    val messageThread: MessageThreadModel by lazy { createMessageThread() }

    fun saveVoiceMail(messageId: Long, path: String) {
        MessageUtils.updateVoicemailPath(messageThread, messageId, path)
    }

    fun getAllVoiceMails(): List<VoiceMailData> {
        val listOfAllVoiceMail = MessageUtils.getVoicemailPathList(messageThread)
        MLog.i(TAG, "listOfAllVoiceMail: $listOfAllVoiceMail")

        return filterVoiceMails(listOfAllVoiceMail)
    }

    // Keeps only the items whose attachment data carries the "NorrizoVVM" marker.
    private fun filterVoiceMails(listOfVoiceMail: List<VoiceMailData>): List<VoiceMailData> {
        val res = ArrayList<VoiceMailData>()

        for (item in listOfVoiceMail) {
            // A null attachment makes the safe call yield null, which is not true, so that item is
            // dropped; the match is case-sensitive.
            if (item.attachment?.contains("NorrizoVVM") == true) {
                res.add(item)
            }
        }

        MLog.i(TAG, "filteredItems: $res")

        return res
    }

    private fun createMessageThread(): MessageThreadModel {
        return MessageThreadModel()
    }
}
