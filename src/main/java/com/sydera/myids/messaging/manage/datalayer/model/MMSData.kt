/*
 * Holds the details of one MMS transfer; two instances are equal when they share messageId,
 * whatever their other fields hold.
 */
package com.sydera.myids.messaging.manage.datalayer.model

class MMSData {
    var server_threadId: String? = null
    var threadId: Long = 0
    var messageId: Long = 0
    var mmsId: String? = null
    var localPath: String? = null
    var retrunCode: String? = null
    var secondPartyNumber: String? = null
    var threadType: Int = 0
    var isOutGoingMMS: Boolean = false

    override fun equals(other: Any?): Boolean {

        if (other == null) return false

        // The exact class check means a subclass instance never equals an MMSData.
        return if (MMSData::class.java != other.javaClass) false else messageId == (other as MMSData).messageId
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }
}
