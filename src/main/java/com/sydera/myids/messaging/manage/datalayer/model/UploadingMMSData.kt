/*
 * Carries everything needed to upload one MMS: the thread, message, recipients, identity, file
 * path and the IDs the server returns. Equality and hashing use msgId alone.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.sydera.myids.model.Identity

class UploadingMMSData() {

    var threadId: Long = 0

    var threadType: Int = 0

    var message: MessageThreadModel? = null

    var recipients: ArrayList<RecipientContact>? = null

    var identity: Identity? = null

    var filePath: String? = null

    var server_threadId: String? = null

    var msgId: Long = 0

    var pictureUniqueIdFromServer: String? = null


    /**
     * Two objects are equal only when both are exactly this class, not a subclass, and their msgId
     * values match. Two uploads with different files but the same msgId therefore count as one
     * entry in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null){
            return false
        }
        var isEqual: Boolean = false
        if (UploadingMMSData::class.java == other::class.java){
            isEqual = this.msgId == (other as UploadingMMSData).msgId
        }

        return isEqual

    }

    override fun hashCode(): Int {
        return msgId.hashCode()
    }


}
